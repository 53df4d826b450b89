/*
 * Binds a mixed list of exception handover rows: group header rows showing a title and count, one
 * batch row that hosts a nested horizontal batch list, and waybill rows showing time, type, tag
 * badges and cell number. layoutId and onBindViewHolder branch on the same isHeader/isBatchCode
 * flags, so each position gets a layout and binding that match. The batch row reads shared state
 * that setCurBatchBean and setmAllCountText must supply before binding, and refreshHeader resets
 * the list to that single row. Clicking a waybill row reports analytics and asks the fragment to
 * load the waybill detail.
 */
package com.sf.except.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Html;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.adapter.MultiTypeAdapter;
import com.sf.except.bean.BusOperatorBean;
import com.sf.except.bean.DeptBatchRespBean;
import com.sf.except.bean.ExceptionHandoverListBean;
import com.sf.except.index.HandoverFragment;
import com.sf.except.utils.ExceptCommonUtils;
import com.sf.except.utils.ExceptHandoverHelperUtils;
import com.sf.except.utils.SfGatherUtils;
import com.sf.leafnet.indexui.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 交接适配器
 */
public class HandoverAdapter extends MultiTypeAdapter<ExceptionHandoverListBean.ExceptionInfoBean> {
    /**
     * Batch-row views are cached by updateBatchCode so that showBatchTime can write into them;
     * they point at whichever holder was bound last.
     */
    private TextView tvBatchCodeTime;

    private LinearLayout llBatchTime;

    private HandoverFragment fragment;

    /**
     * Reference time passed to the time-text helper for every waybill row. It is set at
     * construction and by refreshCurrentTime, so all rows compare against one snapshot rather than
     * the moment each row binds.
     */
    private long currentTime = 0;

    /**
     * Label placed into the shared count format for the first header and the batch row; it stays
     * null until setmAllCountText is called.
     */
    private String mAllCountText;

    /**
     * Nested adapter for the horizontal batch list. It is rebuilt on every batch-row bind unless
     * keepBatchCodeAdapter is true.
     */
    private HandoverBatchCodeAdapter batchCodeAdapter;

    /**
     * Currently selected batch/operator. The nested adapter receives this same object and changes
     * its times and dept batch when a batch is clicked. It must be set before the batch row binds,
     * because updateBatchCode reads it without a null check first.
     */
    private BusOperatorBean curBatchBean;

    /**
     * Taken from setCurBatchBean's fromCurrent flag. When true, updateBatchCode keeps the existing
     * nested adapter and RecyclerView setup instead of building new ones.
     */
    private boolean keepBatchCodeAdapter = false;

    private View batchLine;

    public HandoverAdapter(Context context, HandoverFragment fragment, List<ExceptionHandoverListBean.ExceptionInfoBean> data) {
        super(context, data);
        currentTime = System.currentTimeMillis();
        this.fragment = fragment;
    }

    @Override
    public int layoutId(int position) {
        // A row flagged as header wins over the batch-code flag; every other row uses the waybill
        // item layout.
        if(mLists.get(position).isHeader()){
            return R.layout.adapter_handover_header_new;
        }else if(mLists.get(position).isBatchCode()){
            return R.layout.adapter_handover_batch_code_new;
        }else{
            return R.layout.adapter_handover;
        }
    }

    @Override
    public void onBindViewHolder(MultiViewHolder holder, int position) {
        // A null or empty list falls through to binding the batch row with size 0, which clears
        // and hides its title count.
        if(mLists != null && !mLists.isEmpty()) {
            final ExceptionHandoverListBean.ExceptionInfoBean infoBean = mLists.get(position);
            if (infoBean.isHeader()) {
                TextView tvCount = (TextView) holder.getViewForId(R.id.tv_title_count);
                TextView tvTitleGroup = (TextView) holder.getViewForId(R.id.tvTitleGroup);
                tvCount.setVisibility(View.VISIBLE);
                tvTitleGroup.setVisibility(View.GONE);

                // Only the first header, when not flagged isElse, uses the shared total label
                // format. Other headers show description(count); for example, description
                // "Damaged" with count 3 gives "Damaged(3)".
                if (position == 0 && !infoBean.isElse()) {
                    tvCount.setText(String.format(context.getString(R.string.exception_home_send_count), mAllCountText, String
                            .valueOf(infoBean.getCount())));
                } else {
                    tvCount.setText(String.format("%s(%s)", infoBean.getExceptionDesc(), String
                            .valueOf(infoBean.getCount())));

                    //判断是否展示为tagCode Label展示
                    if ("1".equals(String.valueOf(infoBean.getFilterType()))) {
                        tvCount.setVisibility(View.GONE);
                        tvTitleGroup.setVisibility(View.VISIBLE);
                        tvTitleGroup.setText(String.format("%s", infoBean.getExceptionDesc()));
                    }
                }
            }else if(infoBean.isBatchCode()){
                // The full list size is passed here; updateBatchCode subtracts one for the batch
                // row itself.
                updateBatchCode(holder, mLists.size());
            }else {
                TextView tvTime = (TextView) holder.getViewForId(R.id.tv_time_desc);
                TextView tvType = (TextView) holder.getViewForId(R.id.tv_type_desc);
                TextView tvOrderId = (TextView) holder.getViewForId(R.id.tv_waybill);
                TextView tvCustomer = (TextView) holder.getViewForId(R.id.tv_big_customer);//大客户
                TextView tvCold = (TextView) holder.getViewForId(R.id.tvTagCold);//冷链
                TextView tvEpidemicMaterials = (TextView) holder.getViewForId(R.id.tv_epidemic_materials);//防疫物资
                TextView tvCusUrged = (TextView) holder.getViewForId(R.id.tv_cus_urged);//客户紧急
                LinearLayout llTagCode = (LinearLayout) holder.getViewForId(R.id.ll_label_layout);
                TextView tvExceptGridNo = (TextView) holder.getViewForId(R.id.tv_except_grid_no);
                TextView tvTakeStorageLocation = (TextView) holder
                        .getViewForId(R.id.tv_storge_location_text);
                TextView tvPhysicsName = (TextView) holder.getViewForId(R.id.tv_tag_m);
                TextView tvItemPiece = (TextView) holder.getViewForId(R.id.tvItemPiece);
                LinearLayout llTypeDesc = (LinearLayout) holder.getViewForId(R.id.ll_type_desc);

                TextView tvHandoverTypeCode = (TextView) holder.getViewForId(R.id.handoverTypeCode);
                RelativeLayout rlHandoverCode = (RelativeLayout) holder.getViewForId(R.id.rlHandoverCode);

                // The helper returns HTML built from currentTime and the selected batch. If the
                // rendered text is blank, the time view is hidden below.
                tvTime.setText(
                    Html.fromHtml(ExceptHandoverHelperUtils.showTextToTime(context, tvTime, currentTime, infoBean,curBatchBean)));

                tvTime.setTextColor(context.getResources().getColor(R.color.text_color_gray_9));
                if (TextUtils.isEmpty(tvTime.getText().toString().trim())) {
                    tvTime.setVisibility(View.GONE);
                } else {
                    tvTime.setVisibility(View.VISIBLE);
                }
                tvOrderId.setText(StringUtil.splitNumber(infoBean.getWaybillNo()));
                // Source 1 marks a customer-demand item; a null source counts as not customer
                // demand.
                boolean isCustomerDemand = infoBean.getSource() != null && infoBean.getSource() == 1;

                // The type box starts hidden and is shown only by showTypeDesc when there is text.
                // Without this, a recycled holder would keep the box from a previous row.
                llTypeDesc.setVisibility(View.GONE);

                String format = context.getString(R.string.item_handover_list_customer_demand_type);
                // For customer demand, the service description takes priority over the exception
                // description and is placed into the customer-demand format string.
                if (isCustomerDemand) {
                    if (!TextUtils.isEmpty(infoBean
                            .getServiceDesc()) || !TextUtils.isEmpty(infoBean.getExceptionDesc())) {
                        tvType.setText(String
                            .format(format, TextUtils.isEmpty(infoBean.getServiceDesc()) ? infoBean
                                .getExceptionDesc() : infoBean.getServiceDesc()));

                        showTypeDesc(rlHandoverCode, llTypeDesc, tvHandoverTypeCode, tvType, isCustomerDemand,infoBean);
                    }
                } else {
                    if (!TextUtils.isEmpty(infoBean.getExceptionDesc())) {
                        tvType.setText(
                            TextUtils.isEmpty(infoBean.getExceptionDesc()) ? "" : infoBean
                                .getExceptionDesc());
                        showTypeDesc(rlHandoverCode, llTypeDesc, tvHandoverTypeCode, tvType, isCustomerDemand, infoBean);
                    }
                }

                tvType.setOnClickListener(view -> {
                    itemClick(infoBean);
                });

                // Collects, keyed by code, only the tag codes that have a non-empty display label,
                // so a code listed twice ends up as one entry.
                Map<String, String> tagCodes = new HashMap<>();
                if (infoBean.getTagCodes() != null && !infoBean.getTagCodes().isEmpty()) {
                    List<String> tagCodeList = infoBean.getTagCodes();
                    for (int i = 0; i < tagCodeList.size(); i++) {
                        if (!TextUtils.isEmpty(ExceptCommonUtils.getLabelTagStr(tagCodeList
                                .get(i), true))) {
                            tagCodes.put(tagCodeList.get(i), ExceptCommonUtils
                                    .getLabelTagStr(tagCodeList.get(i), true));
                        }
                    }
                }
                // When any labelled tag exists, the label container is shown and each badge is
                // turned on or off. The physics-name badge takes the first entry whose code is in
                // the label list, in HashMap iteration order.
                if (!tagCodes.isEmpty()) {
                    tvPhysicsName.setVisibility(View.GONE);
                    llTagCode.setVisibility(View.VISIBLE);
                    for (Map.Entry<String, String> entry : tagCodes.entrySet()) {
                        if (ExceptCommonUtils.isLabelList(entry.getKey())) {
                            tvPhysicsName.setVisibility(View.VISIBLE);
                            tvPhysicsName
                                    .setText(entry.getValue());
                            break;
                        }
                    }

                    //大客户
                    if (!TextUtils.isEmpty(tagCodes.get("tag.big.cus"))) {
                        tvCustomer.setVisibility(View.VISIBLE);
                        tvCustomer.setText(tagCodes.get("tag.big.cus"));
                    } else {
                        tvCustomer.setVisibility(View.GONE);
                    }
                    //冷链
                    if (!TextUtils.isEmpty(tagCodes.get("tag.refrigerated"))
                            || !TextUtils.isEmpty(tagCodes
                            .get("tag.frozen"))) {
                        tvCold.setVisibility(View.VISIBLE);
                        tvCold.setText(
                            !TextUtils.isEmpty(tagCodes.get("tag.refrigerated"))
                                ? tagCodes.get("tag.refrigerated")
                                : tagCodes.get("tag.frozen"));
                    } else {
                        tvCold.setVisibility(View.GONE);
                    }
                    //标件
                    if (!TextUtils.isEmpty(tagCodes.get("tag.large.sized")) || !TextUtils
                            .isEmpty(tagCodes.get("tag.small.sized"))) {
                        tvItemPiece.setVisibility(View.VISIBLE);
                        tvItemPiece.setText(
                                !TextUtils.isEmpty(
                                        tagCodes.get("tag.large.sized"))
                                        ? tagCodes.get("tag.large.sized")
                                        : tagCodes.get(
                                                "tag.small.sized"));
                    } else {
                        tvItemPiece.setVisibility(View.GONE);
                    }

                    if (StringUtil.isNotBlank(tagCodes.get("tag.anti.epidemic.materials"))) {
                        tvEpidemicMaterials.setVisibility(View.VISIBLE);
                        tvEpidemicMaterials.setText(tagCodes.get("tag.anti.epidemic.materials"));
                    }else {
                        tvEpidemicMaterials.setVisibility(View.GONE);
                    }

                    // Customer-urged takes priority over urgent-emergency. The badge text is
                    // looked up again from the chosen code rather than read from the map.
                    String tagCode = "";
                    if (StringUtil.isNotBlank(tagCodes.get("tag.cus.urged"))){
                        tagCode = "tag.cus.urged";
                    }else if (StringUtil.isNotBlank(tagCodes.get("tag.urged.emergency"))){
                        tagCode = "tag.urged.emergency";
                    }
                    if (StringUtil.isNotBlank(tagCode)) {
                        tvCusUrged.setVisibility(View.VISIBLE);
                        tvCusUrged.setText(ExceptCommonUtils.getLabelTagStr(tagCode, true));
                    }else {
                        tvCusUrged.setVisibility(View.GONE);
                    }
                } else {
                    // With no labelled tags only the container is hidden; the badges inside keep
                    // their last visibility but cannot show while their parent is gone.
                    llTagCode.setVisibility(View.GONE);
                }

                //温馨格口
                if (!TextUtils.isEmpty(infoBean.getCellNo())) {
                    tvExceptGridNo.setText(infoBean.getCellNo());
                    tvExceptGridNo.setVisibility(View.VISIBLE);
                } else {
                    tvExceptGridNo.setVisibility(View.GONE);
                }
                // Tapping the row and tapping the type text both run itemClick.
                holder.itemView.setOnClickListener(view -> {
                    itemClick(infoBean);
                });
            }
        }else{
            updateBatchCode(holder, 0);
        }
    }

    /**
     * 展示类型名称
     * @param tvType
     * @param isCustomerDemand
     * @param infoBean
     */
    private void showTypeDesc(RelativeLayout rlCode, LinearLayout llTypeDesc, TextView tvCode, TextView tvType, boolean isCustomerDemand,
        ExceptionHandoverListBean.ExceptionInfoBean infoBean) {
        // isCustomerDemand picks red (customer demand) or blue styling for the code, its box and the type text.
        llTypeDesc.setVisibility(View.VISIBLE);

        // A stay-reason code, when present, is shown at dimension x42. Otherwise a fixed task tip
        // string is shown at x40.
        if (!TextUtils.isEmpty(infoBean.getFvpStayWhyCode())) {//暂存原因
            tvCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getResources().getDimensionPixelSize(R.dimen.x42));
            tvCode.setText(infoBean.getFvpStayWhyCode());
        }else{
            tvCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getResources().getDimensionPixelSize(R.dimen.x40));
            tvCode.setText(UiUtils.getString(R.string.except_main_title_task_tip));
        }
        tvCode.setTextColor(UiUtils.getResources().getColor(isCustomerDemand ? R.color.color_EE4646
            : R.color.color_2289FF));
        rlCode.setBackgroundResource(isCustomerDemand ? R.drawable.bg_80ee4646_8_3 : R.drawable.bg_802289ff_8_3);

        tvType.setTextColor(
            UiUtils.getResources().getColor(isCustomerDemand ? R.color.color_EE4646 : R.color.color232323));
        llTypeDesc.setBackgroundResource(
            isCustomerDemand ? R.drawable.bg_main_reason_custom : R.drawable.bg_main_reason);
    }

    /**
     * Reports the waybill click and asks the fragment to load the detail by waybill number and
     * exception id. It then records a UI event labelled task/handover.
     */
    private void itemClick(ExceptionHandoverListBean.ExceptionInfoBean infoBean) {

        //大数据，运单点击上报
        SfGatherUtils.uploadClickTime("abnormal_touch4",
            infoBean.getWaybillNo());
        fragment.getWaybillDetail(infoBean.getWaybillNo(),infoBean.getExceptionId());

        //埋点：处理任务任务列表点击/操作 -> 交接
        SfGatherUtils.trackExceptionUi(
                "uiClickHandleTask",
                UiUtils.getString(R.string.except_main_title_task) +
                        "/" +
                        UiUtils.getString(R.string.stock_detain_status_handover));
    }


    /**
     * Caches the batch-row views, rebuilds the nested adapter unless it is kept, and shows the
     * count of the other rows. It then sets the batch time window visibility and pushes the
     * current batch list into the nested adapter.
     */
    private void updateBatchCode(MultiViewHolder holder, int size) {
        tvBatchCodeTime = (TextView) holder.getViewForId(R.id.tvBatchCodeTime);
        llBatchTime = (LinearLayout) holder.getViewForId(R.id.llBatchTime);
        batchLine = holder.getViewForId(R.id.batchLine);

        if(!keepBatchCodeAdapter){
            // The new adapter gets a null list and the very same curBatchBean object, so clicks
            // inside it change this adapter's selected batch directly.
            batchCodeAdapter = new HandoverBatchCodeAdapter(context, fragment, null,
                curBatchBean);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            RecyclerView rvBatchCode = (RecyclerView) holder.getViewForId(R.id.rlBatchCode);
            rvBatchCode.setLayoutManager(linearLayoutManager);
            rvBatchCode.setAdapter(batchCodeAdapter);
        }

        TextView tvTitleCount = (TextView) holder.getViewForId(R.id.tvTitleCount);
        // For example, size 5 shows a count of 4; a size of 1 or 0 clears the text and hides it.
        tvTitleCount.setText(size > 1 ? String
                .format(context.getString(R.string.exception_home_send_count), mAllCountText, String.valueOf(size - 1)) : "");
        tvTitleCount.setVisibility(size > 1 ? View.VISIBLE : View.GONE);

        // The time window is hidden for tomorrow's data and shown otherwise. When there is no dept
        // batch, its visibility is left as it was.
        if(curBatchBean.getDeptBatchBean() != null){
            if(curBatchBean.getDeptBatchBean().isTomorrowData()){
                tvBatchCodeTime.setVisibility(View.GONE);
            }else{
                tvBatchCodeTime.setVisibility(View.VISIBLE);
                showBatchTime();
            }
        }

        // The first list element is cast to DeptBatchBean. When the selected dept batch has the
        // same code as that element, the time row and its divider are hidden; otherwise they are
        // shown.
        if(curBatchBean != null && curBatchBean.getBatchCodeList() != null
            && !curBatchBean.getBatchCodeList().isEmpty() && curBatchBean.getDeptBatchBean() != null &&
            curBatchBean.getDeptBatchBean().getBatchCode().equals(((DeptBatchRespBean.DeptBatchBean) curBatchBean.getBatchCodeList().get(0)).getBatchCode())){
            llBatchTime.setVisibility(View.GONE);
            batchLine.setVisibility(View.GONE);
        }else{
            llBatchTime.setVisibility(View.VISIBLE);
            batchLine.setVisibility(View.VISIBLE);
        }

        if(curBatchBean != null && curBatchBean.getBatchCodeList() != null){
            // The nested list is refreshed on every bind, so selection flags set by clicks appear
            // on screen.
            batchCodeAdapter.notifySimpleDataAll(curBatchBean.getBatchCodeList());
        }
    }

    /**
     * 展示批次时间
     */
    private void showBatchTime() {
        // Joins the batch date with the operator start and end time strings, parses each with
        // FORMAT_17 and reformats it with FORMAT_18. The two results are joined by a fullwidth
        // tilde. This relies on the dept batch being non-null, which updateBatchCode checks before
        // calling.
        long startTime = DateUtil
            .getTimeForFormat(curBatchBean.getDeptBatchBean().getBatchDate() + curBatchBean.getOperatorStartTime(), DateUtil.DATE_FORMAT_17);
        long endTime = DateUtil
            .getTimeForFormat(curBatchBean.getDeptBatchBean().getBatchDate() + curBatchBean.getOperatorEndTime(), DateUtil.DATE_FORMAT_17);
        String batchStart = DateUtil.getTime(startTime, DateUtil.DATE_FORMAT_18);
        String batchEnd = DateUtil.getTime(endTime, DateUtil.DATE_FORMAT_18);
        tvBatchCodeTime.setText(String
            .format("%s\uff5e%s", batchStart, batchEnd));
    }

    /**
     * 设置文字
     *
     * @param allCountText
     */
    public void setmAllCountText(String allCountText) {
        this.mAllCountText = allCountText;
    }

    /**
     * Replacement span that draws its text inside a rounded outline in bgColor. draw uses the
     * mSize computed in getSize, so getSize must run first.
     */
    public class RoundBackgroundColorSpan extends ReplacementSpan {
        private int bgColor;
        private int textColor;
        private int mSize;
        private int mRadius;
        private RectF rectF;

        public RoundBackgroundColorSpan(int bgColor, int textColor, int radius) {
            super();
            this.bgColor = bgColor;
            this.textColor = textColor;
            this.mRadius = radius;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end,
            Paint.FontMetricsInt fm) {
            // Width is the text width plus two radii, and the returned size adds 5 px. For
            // example, text 40 px wide with radius 6 gives mSize 52 and returns 57.
            mSize = (int) (paint.measureText(text, start, end) + (mRadius * 2));
            return mSize + 5;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top,
            int y, int bottom, Paint paint) {
            // The paint's color and stroke width are saved so they can be restored afterwards; the
            // style is left as FILL.
            int color = paint.getColor();
            float stroke = paint.getStrokeWidth();

            paint.setColor(bgColor);

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            paint.setAntiAlias(true);
            // The outline runs from 2.5 px left of x to x+mSize+5, and from 2.5 px above the
            // ascent down to the descent below the baseline.
            rectF = new RectF(x - 2.5f, y - 2.5f + paint.ascent(), x + mSize + 5f,
                y + paint.descent());
            canvas.drawRoundRect(rectF, mRadius, mRadius, paint);

            //绘制文字
            paint.setColor(textColor);

            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(stroke);
            // The text is shifted right by the radius so it sits clear of the rounded corners.
            canvas.drawText(text, start, end, x + mRadius, y, paint);

            paint.setColor(color);
        }
    }

    /**
     * 刷新时间
     */
    public void refreshCurrentTime() {
        // Only moves the reference time; rows show new times once they are rebound.
        currentTime = System.currentTimeMillis();
    }

    /**
     * 头
     */
    public void refreshHeader() {
        // Replaces all items with one placeholder flagged as batch code, so only the batch row
        // shows. Its count is hidden because the size is 1.
        mLists.clear();
        ExceptionHandoverListBean.ExceptionInfoBean infoBean = new ExceptionHandoverListBean.ExceptionInfoBean();
        infoBean.setBatchCode(true);
        mLists.add(infoBean);
        notifyDataSetChanged();
    }

    /**
     * 设置当前选择批次
     * @param curBatchBean
     */
    public void setCurBatchBean(BusOperatorBean curBatchBean,boolean fromCurrent) {
        // No notify is issued; the new batch takes effect at the next bind. When fromCurrent is
        // true, the next bind keeps the existing nested adapter.
        this.curBatchBean = curBatchBean;
        keepBatchCodeAdapter = fromCurrent;
    }
}
