/*
 * Builds and shows a one-button message dialog for a given activity. Styling comes from an
 * optional SFSafetyUIBean, and show, ok-click and dismiss are reported to an optional
 * DialogListener. Each show call inflates a fresh layout and replaces the dialog field, and
 * dismiss acts on whichever dialog was created last. A zero value in the UI bean means the
 * layout's value or the default style is left as it is. Dismissal is skipped while the owner
 * activity is finishing.
 */
package com.solrodor.fengsafety.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.solrodor.fengsafety.SFSafetySdk;
import com.solrodor.fengsafety.SFSafetySdkInitBean;
import com.solrodor.sdk_sfsafety.R;

/**
 * message dialog
 */
public class SFSafetyDialog {

    /**
     * activity
     */
    private Activity activity;


    /**
     * dialog
     */
    private AppCompatDialog dialog;


    /**
     * dialog ui bean
     */
    private SFSafetyUIBean sfSafetyUIBean;

    /**
     * screen width
     */
    private int screenWidth;


    /**
     * screen height
     */
    private int screenHeight;


    /**
     * Read once at construction; it is null if SFSafetySdk.init has not yet been called.
     */
    private SFSafetySdkInitBean sfSafetySdkInitBean = SFSafetySdk.getInstance().getSFSafetySdkInitBean();

    /**
     * create dialog
     *
     * @param activity        Activity
     * @param sfSafetyUIBean dialog UI bean
     * @param dialogListener  DialogListener
     */
    public SFSafetyDialog(Activity activity, SFSafetyUIBean sfSafetyUIBean, DialogListener dialogListener) {
        this.activity = activity;
        this.sfSafetyUIBean = sfSafetyUIBean;
        this.dialogListener = dialogListener;
        // Screen size is captured once here from the activity's default display; a null activity
        // leaves both values at 0.
        initWindowSize();
    }

    /**
     * create dialog
     *
     * @param activity Activity
     */
    public SFSafetyDialog(Activity activity) {
        this(activity, null, null);
    }

    /**
     * create dialog
     *
     * @param activity        Activity
     * @param sfSafetyUIBean dialog UI bean
     */
    public SFSafetyDialog(Activity activity, SFSafetyUIBean sfSafetyUIBean) {
        this(activity, sfSafetyUIBean, null);
    }

    /**
     * create dialog
     *
     * @param activity       Activity
     * @param dialogListener DialogListener
     */
    public SFSafetyDialog(Activity activity, DialogListener dialogListener) {
        this(activity, null, dialogListener);
    }


    /**
     * get layout
     *
     * @return View
     */
    private View getDialogView() {
        LayoutInflater inflater = LayoutInflater.from(activity);

        // Inflated with a null parent, so the root view's layout_ attributes are not applied.
        View dialogView = inflater.inflate(R.layout.layout_dialog, null);

        return dialogView;
    }

    /**
     * get window size
     */
    private void initWindowSize() {
        if (activity != null) {
            WindowManager wm = activity.getWindowManager();

            Display display = wm.getDefaultDisplay();
            Point point = new Point();

            display.getSize(point);

            screenWidth = point.x;
            screenHeight = point.y;
        }
    }

    /**
     * dialog listener
     */
    private DialogListener dialogListener;


    /**
     * show dialog
     *
     * @param message message
     */
    private void showDialog(String message) {
        // default style
        int dialogStyle = R.style.MyDialogStyle;
        // A theme of 0 keeps MyDialogStyle; any other value is used as the style resource id.
        if (sfSafetyUIBean != null) {
            if (sfSafetyUIBean.getDialogTheme() != 0) {
                dialogStyle = sfSafetyUIBean.getDialogTheme();
            }
        }

        dialog = new AppCompatDialog(activity, dialogStyle);
        // The final copy lets the click listener dismiss the dialog it belongs to, even after a
        // later show call replaces the dialog field.
        final AppCompatDialog shownDialog = dialog;
        Window window = dialog.getWindow();
        // get dialog layout
        View layout = getDialogView();
        // get ok btn
        Button ok_btn = (Button) layout.findViewById(R.id.ok_btn);
        // get message
        AppCompatTextView message_view = (MyFontTextView) layout.findViewById(R.id.message);

        // cancel on touch outside, not allowed by default
        boolean canceledOnTouchOutside = false;

        // Without a UI bean, outside touches never cancel the dialog and only the default window
        // background is set.
        if (sfSafetyUIBean != null) {

            // can touch
            canceledOnTouchOutside = sfSafetyUIBean.isCanceledOnTouchOutside();

            // set message text color
            if (sfSafetyUIBean.getMessageTextColor() != 0) {
                message_view.setTextColor(sfSafetyUIBean.getMessageTextColor());
            }

            // set message text size
            if (sfSafetyUIBean.getMessageTextSize() != 0) {
                // The int goes to setTextSize(float), which TextView treats as scaled sp units.
                message_view.setTextSize(sfSafetyUIBean.getMessageTextSize());
            }


            // set ok btn text color
            if (sfSafetyUIBean.getButtonTextColor() != 0) {
                ok_btn.setTextColor(sfSafetyUIBean.getButtonTextColor());
            }


            // set ok btn text size
            if (sfSafetyUIBean.getButtonTextSize() != 0) {
                ok_btn.setTextSize(sfSafetyUIBean.getButtonTextSize());
            }


            // set ok btn background
            if (sfSafetyUIBean.getButtonBackground() != 0) {
                ok_btn.setBackground(ContextCompat.getDrawable(activity, sfSafetyUIBean.getButtonBackground()));
            }

            // set dialog background
            if (sfSafetyUIBean.getDialogBackground() != 0) {
                // The window may be null, and then no background is set at all.
                if (window != null) {
                    window.setBackgroundDrawable(ContextCompat.getDrawable(activity, sfSafetyUIBean.getDialogBackground()));
                }
            } else {
                if (window != null) {
                    window.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.dialog_background));
                }
            }
        } else {
            if (window != null) {
                window.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.dialog_background));
            }
        }

        // ok btn click listener
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Runs before the dismiss below, so onOkBtnClick always comes before
                // onDialogDismiss for a button press.
                if (dialogListener != null) {
                    dialogListener.onOkBtnClick();
                }

                if (shownDialog != null) {
                    Activity ownerActivity = shownDialog.getOwnerActivity();
                    // Dismiss is skipped while the owner activity is finishing.
                    if (ownerActivity != null && !ownerActivity.isFinishing()) {
                        shownDialog.dismiss();
                    }
                }
            }
        });

        //set message
        message_view.setText(message);
        // Set content
        dialog.setContentView(layout);
        //set touch
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        //set activity
        dialog.setOwnerActivity(activity);

        // Fires for every dismissal path: the ok button, an outside touch when allowed, a back-key
        // cancel, or dismiss().
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialogListener != null) {
                    dialogListener.onDialogDismiss();
                }
            }
        });

        // show dialog
        dialog.show();


        // Reported after show() returns, so the dialog is already showing when onDialogShow runs.
        if (dialogListener != null) {
            dialogListener.onDialogShow();
        }
    }


    public void dismiss() {
        // Does nothing before the first show call, since no dialog exists yet.
        if (dialog == null) {
            return;
        }

        // Checks only the most recently created dialog; a dialog that is already hidden, or whose
        // activity is finishing, is left alone.
        if (dialog.isShowing()) {
            Activity ownerActivity = dialog.getOwnerActivity();
            if (ownerActivity != null && !ownerActivity.isFinishing()) {
                dialog.dismiss();
            }
        }
    }


    /**
     * Each call builds a new dialog; calling twice without dismissing leaves the first dialog
     * showing.
     */
    public void show(String message) {
        //show dialog
        showDialog(message);
    }
}
