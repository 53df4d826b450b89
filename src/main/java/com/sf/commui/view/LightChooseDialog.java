/*
 * Builds a title-less, centred, screen-wide dialog with three tappable light icons and shows it
 * straight from the constructor, so creating one is enough to display it. Each tap reports the
 * matching colour name constant to the listener given at construction. initView does all the setup
 * in order: inflate, wire clicks, set the content, then widen the window and show.
 */
package com.sf.commui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.sf.commui.R;

public class LightChooseDialog extends Dialog implements View.OnClickListener{

    private Context mContext;

    private View mDialogView;

    private ImageView mIvRedLight, mIvGreenLight, mIvBlueLight;

    /**
     * Receives the colour name on every icon tap; the dialog itself does not dismiss on a tap.
     */
    private OnLightClickListener mLightClickListener;

    /**
     * These strings are what chooseLight receives, one per icon.
     */
    public static final String LIGHT_RED = "red";
    public static final String LIGHT_GREEN = "green";
    public static final String LIGHT_BLUE = "blue";

    public LightChooseDialog(Context context, OnLightClickListener lightClickListener){
        super(context, R.style.normal_dialog);
        mLightClickListener = lightClickListener;
        initView(context);
    }

    private void initView(Context context){
        // Android requires window features to be requested before setContentView, which comes
        // later in this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.mContext = context;
        if (mDialogView == null) {
            mDialogView = View.inflate(mContext, R.layout.dialog_light_choose, null);
        }
        mIvRedLight = mDialogView.findViewById(R.id.iv_light_red);
        mIvGreenLight = mDialogView.findViewById(R.id.iv_light_green);
        mIvBlueLight = mDialogView.findViewById(R.id.iv_light_blue);

        mIvRedLight.setOnClickListener(this);
        mIvGreenLight.setOnClickListener(this);
        mIvBlueLight.setOnClickListener(this);

        // The same attributes object is adjusted again below and only applied in full by
        // setAttributes.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        onWindowAttributesChanged(layoutParams);
        setContentView(mDialogView);
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        //设置窗口宽度为充满全屏
        int width =  ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
        layoutParams.width = width; //设置Dialog宽度
        getWindow().setWindowAnimations(R.style.dialog_base_animation);
        getWindow().setAttributes(layoutParams);
        show();
    }

    @Override
    public void onClick(View v) {
        // Maps the tapped view id to its colour constant; ids other than the three icons are
        // ignored.
        int v_id = v.getId();
        if (v_id == R.id.iv_light_red){
            mLightClickListener.chooseLight(LIGHT_RED);
        } else if (v_id == R.id.iv_light_green){
            mLightClickListener.chooseLight(LIGHT_GREEN);
        } else if (v_id == R.id.iv_light_blue){
            mLightClickListener.chooseLight(LIGHT_BLUE);
        }
    }

    public interface OnLightClickListener{
        void chooseLight(String lightName);
    }
}
