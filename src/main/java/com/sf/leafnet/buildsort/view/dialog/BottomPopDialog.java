/*
 * Shows a bottom sheet of containers for a batch build, with a select-all row, per-row checkboxes,
 * a clear action and a slide-to-confirm bar. loadType "sort" selects the PreBuildContainerUtils
 * helpers and hides the clear action, while any other value selects ContainerBuildUtils. Every
 * change to the checks ends in updateFooterStatus, which syncs the select-all box, the look of the
 * clear action and the slider. Sliding runs a binding check first, then a confirm dialog, then, if
 * needed, a package-to-cage picker, and the formatted result goes to the listener's onUnlock. The
 * list passed in is shared with the adapter and the caller: check flags are written into its
 * items, and unSelectList refills it in place.
 */
package com.sf.leafnet.buildsort.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.R;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.SlideUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.buildsort.adapter.PreBuildContainerAdapter;
import com.sf.leafnet.buildsort.bean.AddToContainerReq;
import com.sf.leafnet.buildsort.bean.ContainerInfo;
import com.sf.leafnet.buildsort.util.ContainerBuildUtils;
import com.sf.leafnet.buildsort.util.PreBuildContainerUtils;
import com.sf.leafnet.buildsort.view.PackageToCageDialog;

import java.util.List;

public class BottomPopDialog extends DialogFragment {
    private static final String TAG = "BottomPopDialog";

    private TextView tvPopTitle;
    private ImageView ivClose;

    private RelativeLayout rlAllCheck;
    private CheckBox cbAll;
    private TextView tvClearContainer;

    private PreBuildContainerAdapter containerAdapter;

    private SlideUnlockView unlockView;
    /**
     * One TwoButtonDialog is tracked at a time. Each show method replaces it after dismissing one
     * that is showing, except the clear confirm, which returns instead.
     */
    private TwoButtonDialog commonDialog;
    private PackageToCageDialog ptcDialog;

    private final OnDialogListener mDialogListener;
    private final List<ContainerInfo> containerBeanList;
    private final FragmentActivity mContext;
    private final String title;
    /**
     * A value of "sort" picks the PreBuildContainerUtils paths. Any other value, null included,
     * picks the ContainerBuildUtils paths, because TextUtils.equals is null-safe.
     */
    private String loadType;
    /**
     * Holds the last selection count put on the slider, so updateSlideView can skip redrawing when
     * the count has not changed.
     */
    private int count = 0;

    public BottomPopDialog(FragmentActivity mActivity, String pTitle, List<ContainerInfo> pList, OnDialogListener listener) {
        this.mDialogListener = listener;
        this.containerBeanList = pList;
        this.mContext = mActivity;
        this.title = pTitle;
    }

    /**
     * The framework re-creates the sheet through this after a rotation or a restore. What the
     * constructor took is not kept then, so onCreate closes it.
     */
    public BottomPopDialog() {
        this(null, null, null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the no-argument constructor leaves mContext null. Such an instance is dismissed at
        // once, with state loss allowed.
        if (mContext == null) dismissAllowingStateLoss();
    }

    /**
     * onCreateView reads this value to set the clear action's visibility and the adapter's type,
     * so it must be set before the view is created. Later calls only change the click paths that
     * read loadType when they run.
     */
    public void setLoadType(String loadType) {
        this.loadType = loadType;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (null != window) {
            //去掉窗口背景
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setWindowAnimations(R.style.dialog_pop_animation);
            window.setGravity(Gravity.BOTTOM);
        }
        View view = LayoutInflater.from(mContext).inflate(com.sf.leafnet.buildsort.R.layout.dialog_bottom_pop_container, container, true);

        tvPopTitle = view.findViewById(com.sf.leafnet.buildsort.R.id.tvPopTitle);
        tvPopTitle.setText(title);
        ivClose = view.findViewById(com.sf.leafnet.buildsort.R.id.ivClose);

        rlAllCheck = view.findViewById(com.sf.leafnet.buildsort.R.id.rlAllCheck);
        cbAll = view.findViewById(com.sf.leafnet.buildsort.R.id.cbAll);
        tvClearContainer = view.findViewById(com.sf.leafnet.buildsort.R.id.tvClearContainer);
        tvClearContainer.setVisibility(TextUtils.equals(loadType, "sort") ? View.GONE : View.VISIBLE);

        ListView mListView = view.findViewById(com.sf.leafnet.buildsort.R.id.lvDialogList);

        // The adapter gets the same list instance, so check flags set by the rows and by
        // select-all change the same items.
        containerAdapter = new PreBuildContainerAdapter(mContext, containerBeanList);
        containerAdapter.setLoadType(loadType);
        mListView.setAdapter(containerAdapter);
        unlockView = view.findViewById(com.sf.leafnet.buildsort.R.id.unlockView);
        // The slider starts disabled. The first nonzero selection count enables it in
        // updateSlideView.
        unlockView.setSlidEnable(false);
        unlockView.setSlidText(getString(com.sf.leafnet.buildsort.R.string.pbc_build_slide));

        updateFooterStatus();
        initListener();

        if (getDialog() != null) {
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    //屏蔽物理返回键
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }
        return view;
    }

    private void initListener() {
        unlockView.setCallBack(new SlideToUnlockView.CallBack() {
            @Override
            public void onUnlocked() {
                if (TextUtils.equals(loadType, "sort")) {
                    // For sort, confirmation goes ahead when checkAllBindRFID passes for every
                    // container or the switch value is 0. Otherwise the bind tip is shown, so that
                    // tip only appears with a nonzero switch.
                    if (PreBuildContainerUtils.checkAllBindRFID(containerBeanList) || CheckOpenUtils.getInstance().getBuildContainerBindRFIDSwitch() == 0) {
                        showCommonDialog();
                    } else {
                        showBindTipDialog();
                    }
                } else {
                    // A non-empty barcode from the cage check stops the build and is shown in the
                    // cage warning. An empty or null barcode goes on to confirmation.
                    String barcode = ContainerBuildUtils.checkAllCageBindCageID(containerBeanList);
                    if (TextUtils.isEmpty(barcode)) {
                        showCommonDialog();
                    } else {
                        showBindCageIDDialog(barcode);
                    }
                }

            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss();
            }
        });

        rlAllCheck.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Every item takes the inverse of the box's current state before the box flips.
                // For example, with the box unchecked, all items become checked and then the box
                // becomes checked.
                for (ContainerInfo containerBean : containerBeanList) {
                    containerBean.isChecked = !cbAll.isChecked();
                }
                cbAll.setChecked(!cbAll.isChecked());
                // Passing the same list to replaceList redraws the rows, and updateFooterStatus
                // then recomputes the slider and the clear action.
                containerAdapter.replaceList(containerBeanList);
                updateFooterStatus();
            }
        });

        containerAdapter.setOnItemCheckListener(new PreBuildContainerAdapter.OnItemCheckListener() {
            @Override
            public void onItemCheckChange(int position, boolean isChecked) {
                updateFooterStatus();
            }
        });

        containerAdapter.setOnItemRightClickListener(new PreBuildContainerAdapter.OnItemRightClickListener() {
            @Override
            public void onItemRightClickListener(int position) {
                if (null != mDialogListener) {
                    // The row position is passed to the listener unchanged.
                    mDialogListener.onRightClick(position);
                }
            }
        });

        tvClearContainer.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showClearConfirmDialog();
            }
        });
    }

    private void showBindCageIDDialog(String barcode) {
        if (null != commonDialog && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }

        // Either button closes the warning and resets the slider so the user can slide again. The
        // barcode is given to the dialog as its second text.
        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                commonDialog.dismiss();
                unlockView.resetView();
            }
        }, getString(com.sf.leafnet.buildsort.R.string.bc_cage_unbind_title), barcode, true, getString(com.sf.leafnet.buildsort.R.string.bc_cage_unbind_go));

    }

    private void showClearConfirmDialog() {
        // Unlike the other show methods, this one keeps a showing dialog and returns without
        // building a new one.
        if (null != commonDialog && commonDialog.isShowing())
            return;

        String title = getString(com.sf.leafnet.buildsort.R.string.pbc_build_list_clear);

        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                // A which value of 1 is treated as confirm, and sort lists never delete here.
                // Checked items are picked out, converted to request form and handed to
                // deleteSelectList. This callback does not dismiss the dialog itself.
                if (1 == which && null != mDialogListener && !TextUtils.equals(loadType, "sort")) {
                    List<ContainerInfo> clearList = ContainerBuildUtils.getSelectList(containerBeanList);
                    List<AddToContainerReq> formatList = ContainerBuildUtils.getClearFormatList(clearList);
                    mDialogListener.deleteSelectList(formatList);
                }
            }
        }, title, false);
    }

    /**
     * Refills the list passed to the constructor in place, so the caller and the adapter see the
     * new contents. Then the footer is refreshed from the new contents.
     */
    public void unSelectList() {

        containerBeanList.clear();
        // The list has just been cleared, so the caller briefly sees it empty. It is refilled from
        // whichever helper matches loadType.
        if (TextUtils.equals(loadType, "sort")) {
            containerBeanList.addAll(PreBuildContainerUtils.getUnSelectList());
        } else {
            containerBeanList.addAll(ContainerBuildUtils.getUnSelectList());
        }
        containerAdapter.replaceList(containerBeanList);
        updateFooterStatus();
    }

    private void updateFooterStatus() {
        boolean isCheckAll = true;
        int selectCount = 0;
        boolean canClick = false;

        // A null list closes the sheet and skips every view update below.
        if (null == containerBeanList) {
            onDismiss();
            return;
        }

        // One pass over the list: any checked item enables the clear action and counts toward the
        // slider, and any unchecked item clears isCheckAll. An empty list leaves isCheckAll true,
        // so the box shows checked with zero items selected.
        for (ContainerInfo bean : containerBeanList) {
            if (bean.isChecked) {
                canClick = true;
                selectCount++;
            } else {
                isCheckAll = false;
            }
        }

        cbAll.setChecked(isCheckAll);

        setRightCanClick(canClick);

        updateSlideView(selectCount);
    }

    private void showBindTipDialog() {
        if (null != commonDialog && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }

        // A switch value of 1 offers a choice. A which value of 1 continues to confirmation, and
        // the other button resets the slider and asks the listener to open RFID binding. Any other
        // value shows a warning whose button only resets the slider.
        if (CheckOpenUtils.getInstance().getBuildContainerBindRFIDSwitch() == 1) {
            commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    commonDialog.dismiss();
                    if (1 == which) {
                        showCommonDialog();
                    } else {
                        unlockView.resetView();
                        if (null != mDialogListener) {
                            mDialogListener.gotoBindRFID();
                        }
                    }
                }
            }, getString(com.sf.leafnet.buildsort.R.string.pbc_bind_id_weak), "", false, UiUtils.getString(com.sf.leafnet.buildsort.R.string.dialog_ky_big_special_right_text_2), getString(com.sf.leafnet.buildsort.R.string.pbc_build_bind_id_go));

        } else {
            commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    unlockView.resetView();
                    commonDialog.dismiss();
                }
            }, getString(com.sf.leafnet.buildsort.R.string.pbc_build_bind_id_strong), "", true);
        }

    }

    private void showCommonDialog() {
        if (null != commonDialog && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }

        String title = UiUtils.getString(com.sf.leafnet.buildsort.R.string.pbc_build_batch_confirm);
        // Either button resets the slider, but only a which value of 1 proceeds. The
        // getPkgCouldToCageList result decides the next step. A null or empty result formats the
        // full list with no picks and sends it to onUnlock at once, and a non-empty result opens
        // the picker first.
        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                commonDialog.dismiss();
                unlockView.resetView();
                if (1 == which) {
                    List<ContainerInfo> dataList;
                    if (TextUtils.equals(loadType, "sort")) {
                        dataList = PreBuildContainerUtils.getPkgCouldToCageList(containerBeanList);
                    } else {
                        dataList = ContainerBuildUtils.getPkgCouldToCageList(containerBeanList);
                    }
                    if (null == dataList || dataList.isEmpty()) {
                        if (null != mDialogListener) {
                            if (TextUtils.equals(loadType, "sort")) {
                                List<AddToContainerReq> list = PreBuildContainerUtils.formatUploadList(containerBeanList, null);
                                mDialogListener.onUnlock(list);
                            } else {
                                List<AddToContainerReq> list = ContainerBuildUtils.formatUploadList(containerBeanList, null);
                                mDialogListener.onUnlock(list);
                            }
                        }
                    } else {
                        showPackageToCageDialog(dataList);
                    }
                }
            }
        }, title);

        commonDialog.setTitleText(title);
    }

    private void showPackageToCageDialog(List<ContainerInfo> list) {
        if (null != ptcDialog && ptcDialog.isShowing()) {
            ptcDialog.dismiss();
        }

        // The picker receives only the filtered containers. Closing it dismisses it. A selection
        // formats the full container list together with the picked items and sends the result to
        // onUnlock, without dismissing the picker on that path.
        ptcDialog = new PackageToCageDialog(mContext, list);
        ptcDialog.setLoadType(loadType);
        ptcDialog.setOnExhibitionListener(new PackageToCageDialog.OnExhibitionListener() {
            @Override
            public void onSelectPosition(boolean isClose, List<ContainerInfo> list) {
                if (isClose) {
                    ptcDialog.dismiss();
                } else {
                    List<AddToContainerReq> uploadList;
                    if (TextUtils.equals(loadType, "sort")) {
                        uploadList = PreBuildContainerUtils.formatUploadList(containerBeanList, list);
                    } else {
                        uploadList = ContainerBuildUtils.formatUploadList(containerBeanList, list);
                    }

                    if (null != mDialogListener) {
                        mDialogListener.onUnlock(uploadList);
                    }
                }
            }
        });

        ptcDialog.show();

    }


    /**
     * The enabled state and the look change together. At least one checked item gives the first
     * color resource in bold, and no checked items give the second color in normal weight.
     */
    protected void setRightCanClick(boolean canClick) {
        tvClearContainer.setEnabled(canClick);

        if (canClick) {
            tvClearContainer.setTextColor(getResources().getColor(com.sf.leafnet.buildsort.R.color.color_EE4659));
            tvClearContainer.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            tvClearContainer.setTextColor(getResources().getColor(com.sf.leafnet.buildsort.R.color.Color_D));
            tvClearContainer.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * A count of zero resets the cache and the text and disables the slider. A different nonzero
     * count rewrites the text with that count and enables the slider. The same nonzero count
     * changes nothing, so 3 then 3 skips the redraw, while 3 then 0 then 3 redraws.
     */
    private void updateSlideView(int count) {
        if (0 == count) {
            this.count = 0;
            unlockView.setSlidText(getString(com.sf.leafnet.buildsort.R.string.pbc_build_slide));
            unlockView.setSlidEnable(false);
        } else if (this.count != count) {
            this.count = count;
            String slideText = String.format(getString(com.sf.leafnet.buildsort.R.string.pbc_build_slide_select), count);
            unlockView.setSlidText(slideText);
            unlockView.setSlidEnable(true);
        }
    }

    public void setTitleText(String str) {
        // A null or empty string keeps the current title. This needs onCreateView to have run,
        // because tvPopTitle is bound there.
        if (!TextUtils.isEmpty(str)) {
            tvPopTitle.setText(str);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Widening the window to MATCH_PARENT here makes the bottom sheet span the screen width.
        Window win = this.getDialog().getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(params);
    }

    /**
     * Dismissal is posted to the main looper, so it runs after the current click handler returns.
     */
    public void onDismiss() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                BottomPopDialog.this.dismiss();
            }
        });
    }

    /**
     * The sheet is shown under TAG through the activity's support fragment manager, which needs
     * the full constructor because mContext must not be null.
     */
    public void show() {
        super.show(mContext.getSupportFragmentManager(), TAG);

    }

    /**
     * onUnlock receives the formatted upload list from the confirm path or the picker path.
     * onRightClick receives a row position. gotoBindRFID comes from the RFID bind choice, and
     * deleteSelectList receives the checked items in clear-request form.
     */
    public interface OnDialogListener {
        void onUnlock(List<AddToContainerReq> list);

        void onRightClick(int position);

        void gotoBindRFID();

        void deleteSelectList(List<AddToContainerReq> list);
    }


}
