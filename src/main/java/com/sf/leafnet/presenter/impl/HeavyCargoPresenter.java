/*
 * Declares an empty presenter class with no fields, methods or base type.
 */
package com.sf.leafnet.presenter.impl;

public class HeavyCargoPresenter {
}
