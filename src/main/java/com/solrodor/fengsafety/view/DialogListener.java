package com.solrodor.fengsafety.view;

/**
 * dialog listener
 */
public interface DialogListener {

    /**
     * call on ok btn click
     */
    void onOkBtnClick();


    /**
     * call on dialog dismiss
     */
    void onDialogDismiss();


    /**
     * call on dialog show
     */
    void onDialogShow();

}
