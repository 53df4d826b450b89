/*
 * Declares an empty presenter class with no fields, methods or supertype.
 */
package com.sf.leafnet.buildunit.presenter.impl;

public class SubMainSortMainPresenter {
}
