/*
 * Callback that passes a switch flag and a country code to its listener.
 */
package com.sf.basebiz.loginauthentic.view;

public interface SwitchFragmentListener {
    void onSwitchListener(boolean onSwitch, String countryCode);
}
