/*
 * Keeps the look of a TabLayout's custom tab views in step with a per-tab type filter: the
 * selected highlight, a dropdown triangle, and a badge counting the chosen exception types. Two
 * maps keyed by tab view hold the types a tab offers (set through configTypeCount) and the types
 * chosen for it. Reselecting a tab toggles SearchWindowManager's type window, opening it after a
 * delay with that tab's lists and the mIExceptType callback. The callback stores the choice under
 * reselectView, redraws the badge, and sends the chosen type strings to CommonTaskFragment.
 * Selecting a tab drops the choices of every other tab.
 */
package com.sf.except.newui;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;
import com.sf.basebiz.utils.UiUtils;
import com.sf.except.index.CommonTaskFragment;
import com.sf.except.utils.SfGatherUtils;
import com.sf.leafnet.indexui.R;
import com.sf.leafnet.search.bean.ExceptionTypeTotal;
import com.sf.leafnet.search.data.IExceptionType;
import com.sf.leafnet.search.window.SearchWindowManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TabHandleHelp {

    /**
     * Custom view of the most recently selected tab; hidePage, clearTypeAllCount and
     * dealSelectTypeCount act on it, and tabUnSelect reads its count arrow.
     */
    private  View selectView; //选中页面view
    /**
     * Custom view of the last reselected tab; the window callback stores choices under it and
     * obtainSelectType reads from it.
     */
    private  View reselectView;//重选中页面view
    private  View unSelectView;//未被选中页面view
    private List<View> tabs = new ArrayList<>();

    private List<String> titles = new ArrayList<>();
    /**
     * Types each tab offers in the window, filled by configTypeCount; an empty list is added on
     * reselect if none was set.
     */
    private Map<View,ArrayList<ExceptionTypeTotal>> typeTotalCount = new HashMap<>();//list集合

    /**
     * Types chosen per tab; the callback stores a copy here, tab selection prunes it to the
     * current tab, and clearTypeAllCount empties it.
     */
    private Map<View,ArrayList<ExceptionTypeTotal>> selectTotalCount = new HashMap<>();//list集合

    /**
     * Receives the chosen type strings after each selection in the window; checked for null before
     * use.
     */
    private CommonTaskFragment commonTaskFragment;//当前类持有父类

    public TabHandleHelp(CommonTaskFragment commonTaskFragment){
        this.commonTaskFragment = commonTaskFragment;
    }


    //关闭二级页面
    public void hidePage(boolean isCloseLast){
        // With false nothing changes; with true the selected tab gets its selected look back and
        // its triangle is set to 360 degrees, which draws the same as 0.
        if(isCloseLast){
            if(selectView == null){
                return;
            }
            selectView(selectView);

            ImageView imgTriangle = selectView.findViewById(R.id.imgTriangle);
            imgTriangle.setRotation(360);
        }
    }

    //未被选中时
    public void tabUnSelect(TabLayout.Tab tab) {
        // Clears the leaving tab's highlight and hides both its badge container and its triangle,
        // so only the text count shows.
        unSelectView = tab.getCustomView();
        if (unSelectView == null) {
            return;
        }
        ConstraintLayout clSelectCount = unSelectView.findViewById(R.id.clUnSelect);
        ImageView imgTriangle = unSelectView.findViewById(R.id.imgTriangle);
        TextView tv_title = unSelectView.findViewById(R.id.tv_title);
        TextView tvTypeCount = unSelectView.findViewById(R.id.tvTypeCount);

        //隐藏提示件数组件
        clSelectCount.setVisibility(View.GONE);
        imgTriangle.setVisibility(View.GONE);
        //取消文字的点击状态
        tv_title.setSelected(false);
        tvTypeCount.setSelected(false);
        unSelectView.setSelected(false);

        // This arrow comes from selectView, not from the unselected view, so the rotations below
        // on imgTriangleCount act on the selected tab; selectView has to be set before this runs.
        ImageView imgTriangleCount = selectView.findViewById(R.id.imgTriangleCount);

        //恢复件数组件未被选中
        ArrayList<ExceptionTypeTotal> typeList = selectTotalCount.get(unSelectView);
        // If the leaving tab has choices its count text shows how many, e.g. three chosen types
        // give "3".
        if(typeList == null || typeList.isEmpty()){
            imgTriangle.setRotation(360);
        }else {
            tvTypeCount.setText(String.valueOf(typeList.size()));
            imgTriangleCount.setRotation(360);
        }

        //设置下拉标识的状态
        if (SearchWindowManager.Companion.getInstance().isShowTypeWindow()) {
            imgTriangle.setRotation(180);
            imgTriangleCount.setRotation(180);
        } else {
            imgTriangle.setRotation(0);
            imgTriangleCount.setRotation(0);
        }
    }

    /**
     * A null tab is ignored; otherwise the new view is stored before it is styled, because
     * selectView() and dealSelectTypeCount both read the field.
     */
    public void tabSelect(TabLayout.Tab tab) {
        if (tab == null) {
            return;
        }

        selectView = tab.getCustomView();
        selectView(selectView);
        // Runs after the field is updated so that the new tab's entry is the one kept.
        dealSelectTypeCount();
    }

    //被选中
    private void selectView(View customView) {
        // The null check and every view lookup use the field; customView is used only as the map
        // key, and all callers pass selectView.
        if (selectView == null) {
            return;
        }

        ConstraintLayout clSelectCount = selectView.findViewById(R.id.clUnSelect);
        ImageView imgTriangle = selectView.findViewById(R.id.imgTriangle);
        ImageView imgTriangleCount = selectView.findViewById(R.id.imgTriangleCount);

        TextView tv_title = selectView.findViewById(R.id.tv_title);
        TextView tvTypeCount = selectView.findViewById(R.id.tvTypeCount);
        tv_title.setSelected(true);
        tvTypeCount.setSelected(true);
        selectView.setSelected(true);

        // Selecting closes the window, which is why the arrows below are reset to 0, the closed
        // position.
        SearchWindowManager.Companion.getInstance().dismissTypeWindow();
        //类型件数组列表
        ArrayList<ExceptionTypeTotal> typeList = selectTotalCount.get(customView);
        // With no choices the plain triangle shows and the badge hides; otherwise the badge shows
        // the count, e.g. 2, and the triangle hides.
        if(typeList == null || typeList.isEmpty()){
            clSelectCount.setVisibility(View.GONE);
            imgTriangle.setVisibility(View.VISIBLE);
            imgTriangle.setRotation(0);
        }else {
            clSelectCount.setVisibility(View.VISIBLE);
            imgTriangle.setVisibility(View.GONE);
            tvTypeCount.setText(String.valueOf(typeList.size()));
            imgTriangleCount.setRotation(0);
        }
    }

    public void onTabReselected(TabLayout.Tab tab,View llFilter,Activity activity) {
        // Stored on every reselect; the delayed window and its callback later read this field, not
        // the tab.
        reselectView = tab.getCustomView();
        if (reselectView == null) {
            return;
        }
        // The arrow is set before the toggle, so it already matches the state the window is about
        // to take.
        reselected();

        TextView tv_title = reselectView.findViewById(R.id.tv_title);
        // Reselecting works as a toggle: it closes an open window, otherwise it opens one.
        if(SearchWindowManager.Companion.getInstance().isShowTypeWindow()) {
            SearchWindowManager.Companion.getInstance().dismissTypeWindow();
        }else {
            // Opening waits 350 ms on the main thread, and the map lookups inside use reselectView
            // as it is when the runnable runs.
            UiUtils.getMainThreadHandler().postDelayed(() -> {
                ArrayList<ExceptionTypeTotal> typeSelectList;
                //重选的View没有默认的list
                if(selectTotalCount.get(reselectView) == null){
                    typeSelectList = new ArrayList<>();
                    selectTotalCount.put(reselectView,new ArrayList<>());
                }else {
                    typeSelectList = selectTotalCount.get(reselectView);
                }

                //重选的Vew没有默认的件数类型list
                if(typeTotalCount.get(reselectView) == null){
                    typeTotalCount.put(reselectView,new ArrayList<>());
                }

                SearchWindowManager.Companion.getInstance().showTypeSelect(activity, typeTotalCount.get(reselectView), mIExceptType, llFilter, typeSelectList);
            },350);
            // Logged at once with the tab title, and only when a window is being opened.
            SfGatherUtils.trackExceptionUi("uiDetentionFilter", tv_title.getText().toString());
        }

    }

    /**
     * 当前选中的view恢复重选状态
     */
    private void reselected() {
        // Only the two triangles are changed here: 360 if the window is showing, 180 if not.
        ImageView imgTriangle = reselectView.findViewById(R.id.imgTriangle);

        ConstraintLayout clSelectCount = reselectView.findViewById(R.id.clUnSelect);
        ImageView imgTriangleCount = reselectView.findViewById(R.id.imgTriangleCount);
        TextView tvSelectCount = reselectView.findViewById(R.id.tvSelectCount);
        TextView tv_title = reselectView.findViewById(R.id.tv_title);

        if(SearchWindowManager.Companion.getInstance().isShowTypeWindow()) {
            imgTriangle.setRotation(360);
            imgTriangleCount.setRotation(360);
        }else {
            imgTriangle.setRotation(180);
            imgTriangleCount.setRotation(180);
        }
    }
    /**
     * tab切换时重置选择件数
     */

    public void dealSelectTypeCount(){
        // Removing through the iterator avoids ConcurrentModificationException. With choices on
        // tabs A and B, selecting B leaves only B's entry; if selectView is null nothing is
        // removed.
        Iterator<Map.Entry<View,ArrayList<ExceptionTypeTotal>>> iterator = selectTotalCount.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry<View, ArrayList<ExceptionTypeTotal>> entry = iterator.next();
            if(selectView != null && entry.getKey() != selectView) {
                iterator.remove();
            }
        }
    }

    /**
     * After clearing, the selected tab is redrawn with no choices (triangle shown, badge hidden)
     * and the window is closed.
     */
    public void clearTypeAllCount(){
        selectTotalCount.clear();
        selectView(selectView);
        SearchWindowManager.Companion.getInstance().dismissTypeWindow();
    }

    /**
     * 增加类型件数
     */
    public void configTypeCount(View obj,ArrayList<ExceptionTypeTotal> typeTotals){
        // Replaces any list already set for this view; the list is stored as given, not copied.
        typeTotalCount.put(obj,typeTotals);
    }

    /**
     * Callback given to SearchWindowManager; both methods act on reselectView.
     */
    private IExceptionType mIExceptType = new IExceptionType() {//事件回调接口
        @Override
        public void resetState() {
            // Puts the triangles back in line with whether the window is still showing.
            reselected();//状态重置
        }

        @Override
        public void onSelectExceptionType(ArrayList<ExceptionTypeTotal> typeList) {
            // Stores a new list, so later changes to the window's list do not alter the stored
            // choice; the elements themselves are shared.
            ArrayList<ExceptionTypeTotal> selectCountList = new ArrayList<>();
            selectCountList.addAll(typeList);
            selectTotalCount.put(reselectView, selectCountList);

            // Redraws after storing and notifies last, so obtainSelectType reads the new copy.
            refreshTab(typeList);

            if (commonTaskFragment != null) {
                commonTaskFragment.onSelectExceptionType(obtainSelectType());
            }
        }
    };

    private void refreshTab(ArrayList<ExceptionTypeTotal> typeList) {
        ImageView imgTriangle = reselectView.findViewById(R.id.imgTriangle);

        ConstraintLayout clSelectCount = reselectView.findViewById(R.id.clUnSelect);
        ImageView imgTriangleCount = reselectView.findViewById(R.id.imgTriangleCount);
        TextView tvSelectCount = reselectView.findViewById(R.id.tvSelectCount);

        // With no choices the badge hides and the triangle returns; otherwise
        // exception_select_count is filled with the size, e.g. 4 types give the string with "4".
        if (typeList == null || typeList.isEmpty()) {
            clSelectCount.setVisibility(View.GONE);
            imgTriangle.setVisibility(View.VISIBLE);
            if (SearchWindowManager.Companion.getInstance().isShowTypeWindow()) {
                imgTriangle.setRotation(180);
            } else {
                imgTriangle.setRotation(360);
            }
        } else {
            clSelectCount.setVisibility(View.VISIBLE);
            imgTriangle.setVisibility(View.GONE);
            tvSelectCount.setText(String.format(UiUtils.getString(R.string.exception_select_count), String.valueOf(typeList.size())));
            if(SearchWindowManager.Companion.getInstance().isShowTypeWindow()) {
                imgTriangleCount.setRotation(180);
            }else {
                imgTriangleCount.setRotation(360);
            }
        }
    }
    /**
     * 拼接选型的类型
     */
    public List<String> obtainSelectType() {
        // Returns an empty list until a tab has been reselected. When the map is not empty, the
        // second check expects an entry for reselectView, which the reselect path creates.
        List<String> stringBuilder = new ArrayList<>();
        if(reselectView == null){
            return stringBuilder;
        }
        if(!selectTotalCount.isEmpty() && !selectTotalCount.get(reselectView).isEmpty()){
            List<ExceptionTypeTotal> typeTotals = selectTotalCount.get(reselectView);
            for (ExceptionTypeTotal typeTotal : typeTotals ){
                stringBuilder.add(typeTotal.getExceptionType());
            }
        }
        return stringBuilder;
    }
}
