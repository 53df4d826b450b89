/*
 * View contract: the single callback reports an error type and its message.
 */
package com.sf.mvp;

public interface MvpIView {
    public void showErrorMsg(String errorType,String errorMsg);
}
