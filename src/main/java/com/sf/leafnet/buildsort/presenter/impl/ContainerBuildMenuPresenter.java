/*
 * Declares ContainerBuildMenuPresenter, a class with no fields, methods or supertype.
 */
package com.sf.leafnet.buildsort.presenter.impl;

public class ContainerBuildMenuPresenter {
}
