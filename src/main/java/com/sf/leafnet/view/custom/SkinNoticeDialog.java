/*
 * A centred, non-cancelable dialog that offers a skin change and shows itself from its
 * constructor. skinId picks a set of three images. Each of the three buttons logs a result code
 * through SfGatherUtils and dismisses the dialog. Only the confirm button then hands skinId to the
 * listener.
 */
package com.sf.leafnet.view.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.leafnet.R;

/**
 * @Description : 皮肤变更弹窗
 */
public class SkinNoticeDialog extends Dialog implements View.OnClickListener {

    public Context context;
    private String skinId;
    private OnViewClickListener listener;

    public SkinNoticeDialog(Context context, String skinId, OnViewClickListener clickCallBack) {
        super(context, R.style.normal_dialog);
        // context must be an Activity or the cast throws. If the activity is finishing,
        // construction stops here: no view is set, no fields are filled, and the dialog is not
        // shown.
        boolean isDestroyed = ((Activity) context).isFinishing();
        if (isDestroyed) {
            return;
        }
        this.skinId = skinId;
        this.context = context;
        this.listener = clickCallBack;
        View view = View.inflate(context, R.layout.dlg_skin_notice, null);
        initView(view, skinId);
        setContentView(view);
        // Gravity is applied through the window attributes, and setAttributes is called again
        // after the animation is set.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.gravity = Gravity.CENTER;
        onWindowAttributesChanged(p);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        getWindow().setWindowAnimations(R.style.dialog_base_animation);
        getWindow().setAttributes(p);
        // Shown by the constructor itself, so callers do not call show.
        show();
    }

    /**
     * 初始化视图
     */
    private void initView(View view, String skinId) {
        ImageView ivSkinContent = view.findViewById(R.id.iv_skin_content);
        ImageView ivLeft = view.findViewById(R.id.iv_left);
        ImageView ivRight = view.findViewById(R.id.iv_right);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        // Only the ids "3", "2" and "4" swap the images. Any other id, including null, keeps the
        // layout's own images.
        if ("3".equals(skinId)) {
            ivSkinContent.setImageResource(R.mipmap.ic_mid_autumn_coming);
            ivLeft.setImageResource(R.mipmap.ic_mid_autumn_cancel);
            ivRight.setImageResource(R.mipmap.ic_mid_autumn_confirm);
        } else if ("2".equals(skinId)) {
            ivSkinContent.setImageResource(R.mipmap.ic_new_year_coming);
            ivLeft.setImageResource(R.mipmap.ic_new_year_cancel);
            ivRight.setImageResource(R.mipmap.ic_new_year_confirm);
        } else if ("4".equals(skinId)) {
            ivSkinContent.setImageResource(R.mipmap.ic_labour_coming);
            ivLeft.setImageResource(R.mipmap.ic_labour_cancel);
            ivRight.setImageResource(R.mipmap.ic_labour_confirm);
        }
        // All three buttons share this class's onClick.
        ivClose.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Result codes logged: iv_left gives 0, iv_right gives 1 and iv_close gives 2, each sent
        // with skinId and this class's simple name.
        if (v.getId() == R.id.iv_left) {
            //暂不更换
            SfGatherUtils.getInstance().skinDlgShowResultGather(skinId, "0", getClass().getSimpleName());
            dismiss();
        } else if (v.getId() == R.id.iv_close) {
            //关闭
            SfGatherUtils.getInstance().skinDlgShowResultGather(skinId, "2", getClass().getSimpleName());
            dismiss();
        } else if (v.getId() == R.id.iv_right) {
            //立即更换
            SfGatherUtils.getInstance().skinDlgShowResultGather(skinId, "1", getClass().getSimpleName());
            // The dialog is dismissed before the callback, so the listener runs with the dialog
            // already closing.
            dismiss();
            if (listener != null) {
                listener.changeSkin(skinId);
            }
        }
    }

    /**
     * Called only from the confirm button, with the skinId passed to the constructor.
     */
    public interface OnViewClickListener {
        /**
         * 切换皮肤
         */
        void changeSkin(String skinId);
    }
}
