/*
 * Callbacks for starting a permission check and reporting grant or denial.
 */
package com.sf.basebiz.utils;

public interface OnPermissionListener {

    void checkPermission();

    void permissionGranted();

    void permissionDenied();

}
