/*
 * Declares an empty presenter class with no fields or methods.
 */
package com.sf.leafnet.buildunit.presenter.impl;

public class CageBuildMainPresenter {
}
