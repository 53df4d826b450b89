/*
 * Lazily created singleton that initialises the safety SDK with the application context and shows
 * or hides one reusable SFSafetyDialog.
 */
package com.sf.leafnet.query.util;

import android.app.Activity;

import com.sf.leafnet.xlog.LeafnetAppContext;
import com.solrodor.fengsafety.SFSafetySdk;
import com.solrodor.fengsafety.SFSafetySdkInitBean;
import com.solrodor.fengsafety.view.SFSafetyDialog;

public class SafetyDialogUtils {
    private static SafetyDialogUtils dialogUtils;
    private SFSafetyDialog sfSafetyDialog;

    public static SafetyDialogUtils getInstance() {
        if (dialogUtils == null) {
            dialogUtils = new SafetyDialogUtils();
        }
        return dialogUtils;
    }

    public void initSafetySdk() {
        SFSafetySdk.getInstance().init(new SFSafetySdkInitBean.Builder().builderContext(LeafnetAppContext.getAppContext()).build());
    }

    public void showSafetyMessage(Activity activity, String message) {
        // The dialog is built with the first Activity passed in; later calls reuse it and ignore
        // their activity argument until hideSafetyMessage runs.
        if (sfSafetyDialog == null) {
            sfSafetyDialog = new SFSafetyDialog(activity);
        }
        sfSafetyDialog.show(message);
    }

    public void hideSafetyMessage() {
        if (sfSafetyDialog != null) {
            // Dismissing and nulling the field means the next show builds a new dialog on the
            // Activity given then.
            sfSafetyDialog.dismiss();
            sfSafetyDialog = null;
        }
    }

}
