/*
 * Lists the given ContainerInfo entries through PreBuildPackageToCageAdapter so packages can be
 * put into cages, then reports the user's choice to an OnExhibitionListener. The constructor keeps
 * the list, and setLoadType stores a type that onCreate hands to the adapter. The two buttons
 * wired in setListener call back with either the adapter's current items or a cancel signal.
 */
package com.sf.leafnet.buildsort.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import com.sf.leafnet.buildsort.R;
import com.sf.leafnet.buildsort.adapter.PreBuildPackageToCageAdapter;
import com.sf.leafnet.buildsort.bean.ContainerInfo;

import java.util.List;

/**
 * @Classname PackageToCageDialog
 * @Description 放包进笼弹框界面
 *
 */
public class PackageToCageDialog extends Dialog {
    private final Context mContext;
    private OnExhibitionListener mListener;
    private List<ContainerInfo> containerBeanList;
    private PreBuildPackageToCageAdapter cageAdapter;
    private Button btnCancel;
    private Button btnConfirm;
    private String loadType;

    public PackageToCageDialog(Context context, List<ContainerInfo> containerBeanList) {
        super(context, R.style.CustomDialog);
        mContext = context;
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // -1 is the platform's match-parent width, so the dialog spans the screen horizontally
        // while staying centered.
        p.width = -1;
        p.gravity = Gravity.CENTER;
        this.containerBeanList = containerBeanList;
    }

    /**
     * 设置操作类型
     */
    public void setLoadType(String loadType) {
        // This only takes effect if called before the dialog is first shown, because onCreate is
        // where the value reaches the adapter; later calls are not forwarded.
        this.loadType = loadType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_package_to_cage);
        ListView lvCageList = (ListView) findViewById(R.id.lvContainerList);
        cageAdapter = new PreBuildPackageToCageAdapter(mContext, containerBeanList);
        cageAdapter.setLoadType(loadType);
        lvCageList.setAdapter(cageAdapter);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnConfirm = (Button) findViewById(R.id.btnConfirm);
        setCanceledOnTouchOutside(false);
        // With back and outside touches disabled, the buttons are the only way out. Neither button
        // dismisses the dialog, so the listener must close it.
        setCancelable(false);
        setListener();
    }


    private void setListener() {
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Reads the items back from the adapter so the listener receives any changes
                    // made in the list; isCloseWindow false marks a confirm.
                    containerBeanList = cageAdapter.getAllItems();
                    mListener.onSelectPosition(false, containerBeanList);
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Cancel reports true with a null list, so listeners must check the flag
                    // before using the list. Without a listener, both buttons do nothing.
                    mListener.onSelectPosition(true, null);
                }
            }
        });
    }

    public void setOnExhibitionListener(OnExhibitionListener listener) {
        mListener = listener;
    }

    public interface OnExhibitionListener {
        void onSelectPosition(boolean isCloseWindow, List<ContainerInfo> containerList);
    }
}
