/*
 * Empty class with no members and no base type.
 */
package com.sf.leafnet.buildbag.presenter.impl;

public class BuildPluginMenuPresenter {
}
