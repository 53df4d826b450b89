/*
 * Base for the content views that BaseDialogActivity hosts. The view fills the screen with a dark
 * translucent backdrop and centres a subclass layout inside it. The host calls getIntentData and
 * then onCreate, which runs initView and then initListener. The other lifecycle hooks are empty
 * overrides, and subclasses answer the full-screen and back-press questions the host asks.
 */
package com.sf.commui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * 弹窗型activity对应的view
 */
public abstract class BaseDialogView extends RelativeLayout {

    public Context mContext;
    public Activity mActivity;
    public View mView;
    public LayoutInflater mInflater;
    public boolean isFinish = false;

    /**
     * This constructor leaves mContext, mActivity and mInflater null. Only the (Context, Intent)
     * constructor sets them.
     */
    public BaseDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The host finds this exact signature by reflection. The context must be an Activity or the
     * cast fails. mContext holds the application context, so inflating through it uses the
     * application theme.
     */
    public BaseDialogView(Context context, Intent intent) {
        super(context);
        this.mContext = context.getApplicationContext();
        this.mActivity = (Activity) context;
        //初始化inflater
        this.mInflater = LayoutInflater.from(mContext);
        // -1 is MATCH_PARENT in both directions.
        setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        // Black with alpha 0x90, which is 144 out of 255 or about 56% opacity.
        setBackgroundColor(Color.parseColor("#90000000"));

    }

    protected void onCreate() {
        // isFinish is reset on each onCreate. Nothing else in this class changes it.
        isFinish = false;
        initView();
        initListener();
    }

    protected void initView() {
        // Inflated with a null root, so the layout's own root parameters are replaced by the
        // WRAP_CONTENT parameters centred in the parent below.
        mView = LayoutInflater.from(mContext).inflate(setViewLayoutId(), null);
        //将位置放在屏幕中央
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mView.setLayoutParams(params);
        addView(mView);
    }

    protected void initListener() {
    }

    /**
     * Activity的生命周期
     */
    protected void onStart() {
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onStop() {
    }

    protected void onDestroy() {
    }

    protected void onBackPressed() {
    }

    protected void onNewIntent(Intent intent) {
    }

    /**
     * 是否设置全屏
     */
    protected abstract boolean setFullScreenSwitch();

    /**
     * 返回键是否直接交给activity处理
     */
    protected abstract boolean setBackPressedSwitch();

    /**
     * 弹窗内容的布局id
     */

    protected abstract int setViewLayoutId();

    /*
     *解析intent中的数据
     */

    protected abstract void getIntentData(Intent intent);

}
