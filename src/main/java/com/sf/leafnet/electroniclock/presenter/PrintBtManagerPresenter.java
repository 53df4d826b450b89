/*
 * Presenter tying PrintBtManagerConstract's View to BasePresenter; it declares no members of its
 * own.
 */
package com.sf.leafnet.electroniclock.presenter;

import com.sf.basebiz.base.BasePresenter;
import com.sf.leafnet.electroniclock.presenter.constract.PrintBtManagerConstract;

public class PrintBtManagerPresenter extends BasePresenter<PrintBtManagerConstract.View>
        implements PrintBtManagerConstract.Presenter {
}
