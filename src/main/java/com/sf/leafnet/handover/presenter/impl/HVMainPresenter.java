/*
 * Declares a presenter class with no fields or methods.
 */
package com.sf.leafnet.handover.presenter.impl;

public class HVMainPresenter {

}
