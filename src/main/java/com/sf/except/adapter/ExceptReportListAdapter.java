/*
 * Fills each row of an exception report list from an ExceptionInfoResp: the waybill number split
 * into groups of 3, a time text, a description, a grid cell number and a set of tag labels. The
 * owner sets queryType and exceptReportListType through the setters, and getView branches on both
 * to choose which time field and which description source to use. replaceList stamps the current
 * clock before passing the list to the base adapter, and every time text is measured against that
 * one stamp. Rows reuse recycled views through ViewHolder, so each branch sets the visibility of
 * the views it touches explicitly.
 */
package com.sf.except.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.baseutils.StringUtil;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.except.bean.ExceptionInfoResp;
import com.sf.except.utils.ExceptCommonUtils;
import com.sf.except.utils.ExceptHandoverHelperUtils;
import com.sf.leafnet.indexui.R;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExceptReportListAdapter extends CommonBaseAdapter<ExceptionInfoResp> {
    /**
     * Reference clock in milliseconds passed to the time formatters; it stays 0 until replaceList
     * first runs and keeps its value between calls, so scrolling does not change the displayed
     * times.
     */
    private long currentSystemTime = 0;
    /**
     * Outer switch of getView: values 1 and 2 select the two time-and-description layouts; any
     * other value leaves tvTime and tvTypeDesc as the recycled view had them.
     */
    private int queryType;
    /**
     * Inner switch of getView: values 1, 3, 4 and 5 have their own cases depending on queryType,
     * and every other value falls to a default that uses statusTime.
     */
    private int exceptReportListType;

    public ExceptReportListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public void replaceList(List<ExceptionInfoResp> list) {
        // Stamped before delegating, so rows drawn from the new list compare against the moment it
        // arrived rather than an older list's time.
        currentSystemTime = System.currentTimeMillis();
        super.replaceList(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates adapter_except_list_index only when no recycled view is passed, caching its
        // child views in a ViewHolder stored as the view's tag; a recycled view supplies its
        // holder from that tag instead.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_except_list_index, null);
            viewHolder = new ViewHolder();
            viewHolder.tvExpressNo = convertView.findViewById(R.id.tv_waybill);
            viewHolder.tvTime = convertView.findViewById(R.id.tv_time_desc);
            viewHolder.tvTypeDesc = convertView.findViewById(R.id.tv_type_desc);
            viewHolder.tvBigCustomer = convertView.findViewById(R.id.tv_big_customer);
            viewHolder.tvEpidemicMaterials = convertView.findViewById(R.id.tv_epidemic_materials);
            viewHolder.tvCusUrged = convertView.findViewById(R.id.tv_cus_urged);
            viewHolder.llLabelLayout = convertView.findViewById(R.id.ll_label_layout);
            viewHolder.tvExceptGridNo = convertView.findViewById(R.id.tv_except_grid_no);
            viewHolder.tvTagM = convertView.findViewById(R.id.tv_tag_m);
            viewHolder.tvTagCold = convertView.findViewById(R.id.tvTagCold);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 数据填充
        final ExceptionInfoResp printBean = mList.get(position);
        // 运单号
        viewHolder.tvExpressNo.setText(SplitNumberUtil.splitNumber(printBean.getWaybillNo(), 3));
        // For queryType 1, both the description source and the time field depend on
        // exceptReportListType.
        if (queryType == 1) {
            if (exceptReportListType == 4) {
                // Builds a string resource name from the feedback state; for example, state 5
                // gives except_waybill_detail_5, which getStringForString resolves to the
                // description text. An empty result hides the description.
                String s = String.format("except_waybill_detail_%s", String.valueOf(printBean.getFeedbackStateCode()));
                String exceptMainResText = ExceptHandoverHelperUtils.getStringForString(s);
                Log.i("ExceptReportListAdapter", " id " + s);
                if (StringUtil.isTextEmpty(exceptMainResText)) {
                    viewHolder.tvTypeDesc.setVisibility(View.GONE);
                } else {
                    // State 5 is drawn in colorFF6F4B, and every other state in color2A94FF.
                    if (printBean.getFeedbackStateCode() == 5) {
                        viewHolder.tvTypeDesc.setTextColor(context.getResources().getColor(R.color.colorFF6F4B));
                    } else {
                        viewHolder.tvTypeDesc.setTextColor(context.getResources().getColor(R.color.color2A94FF));
                    }
                    viewHolder.tvTypeDesc.setVisibility(View.VISIBLE);
                    viewHolder.tvTypeDesc.setText(exceptMainResText);
                }
                //回访提醒实时运算
                viewHolder.tvTime.setVisibility(View.VISIBLE);
                // Type 4 formats statusTime with the retention formatter; the other types below
                // use showTextToTime.
                viewHolder.tvTime.setText(ExceptHandoverHelperUtils.showTextToRetentionTime(printBean.getStatusTime(), currentSystemTime));
            } else {
                // Types 3 and 1 render identically, using lastHandleTime and the raw
                // exceptionDesc, which is shown only when it is not blank.
                if (exceptReportListType == 3) {
                    viewHolder.tvTime.setVisibility(View.VISIBLE);
                    viewHolder.tvTime.setText(ExceptHandoverHelperUtils.showTextToTime(printBean.getLastHandleTime(), currentSystemTime));
                    if (StringUtil.isNotBlank(printBean.getExceptionDesc())) {
                        viewHolder.tvTypeDesc.setVisibility(View.VISIBLE);
                        viewHolder.tvTypeDesc.setText(printBean.getExceptionDesc());
                    } else {
                        viewHolder.tvTypeDesc.setVisibility(View.GONE);
                    }
                } else {
                    if (exceptReportListType == 1) {
                        viewHolder.tvTime.setVisibility(View.VISIBLE);
                        viewHolder.tvTime.setText(ExceptHandoverHelperUtils.showTextToTime(printBean.getLastHandleTime(), currentSystemTime));
                        if (StringUtil.isNotBlank(printBean.getExceptionDesc())) {
                            viewHolder.tvTypeDesc.setVisibility(View.VISIBLE);
                            viewHolder.tvTypeDesc.setText(printBean.getExceptionDesc());
                        } else {
                            viewHolder.tvTypeDesc.setVisibility(View.GONE);
                        }
                    } else {
                        // The default case reads statusTime instead of lastHandleTime.
                        viewHolder.tvTime.setVisibility(View.VISIBLE);
                        viewHolder.tvTime.setText(ExceptHandoverHelperUtils.showTextToTime(printBean.getStatusTime(), currentSystemTime));
                        if (StringUtil.isNotBlank(printBean.getExceptionDesc())) {
                            viewHolder.tvTypeDesc.setVisibility(View.VISIBLE);
                            viewHolder.tvTypeDesc.setText(printBean.getExceptionDesc());
                        } else {
                            viewHolder.tvTypeDesc.setVisibility(View.GONE);
                            if (printBean.getFeedbackStateCode() == 5) {
                                viewHolder.tvTypeDesc.setTextColor(context.getResources().getColor(R.color.colorFF6F4B));
                            } else {
                                viewHolder.tvTypeDesc.setTextColor(context.getResources().getColor(R.color.color2A94FF));
                            }

                        }
                    }
                }
            }
        } else if (queryType == 2) {
            //异常描述内容
            if (StringUtil.isNotBlank(printBean.getExceptionDesc())) {
                // For queryType 2, the description always comes from exceptionDesc and is shown
                // only when it is not blank, whatever exceptReportListType is.
                viewHolder.tvTypeDesc.setVisibility(View.VISIBLE);
                viewHolder.tvTypeDesc.setText(printBean.getExceptionDesc());
            } else {
                viewHolder.tvTypeDesc.setVisibility(View.GONE);
            }
            // Time source for queryType 2: type 4 gives the retention time from statusTime, type 1
            // uses lastHandleTime, type 5 shows no time at all, and anything else uses statusTime.
            if (exceptReportListType == 4) {
                viewHolder.tvTime.setVisibility(View.VISIBLE);
                viewHolder.tvTime.setText(ExceptHandoverHelperUtils.showTextToRetentionTime(printBean.getStatusTime(), currentSystemTime));
            } else {
                if (exceptReportListType == 1) {
                    viewHolder.tvTime.setVisibility(View.VISIBLE);
                    viewHolder.tvTime.setText(ExceptHandoverHelperUtils.showTextToTime(printBean.getLastHandleTime(), currentSystemTime));
                } else if (exceptReportListType == 5) {
                    viewHolder.tvTime.setVisibility(View.GONE);
                } else {
                    viewHolder.tvTime.setVisibility(View.VISIBLE);
                    viewHolder.tvTime.setText(ExceptHandoverHelperUtils.showTextToTime(printBean.getStatusTime(), currentSystemTime));
                }
            }
        }
        // The grid cell number is shown for every query type whenever it is present.
        if (!TextUtils.isEmpty(printBean.getCellNo())) {
            viewHolder.tvExceptGridNo.setText(printBean.getCellNo());
            viewHolder.tvExceptGridNo.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvExceptGridNo.setVisibility(View.GONE);
        }
        // Maps each tag code to its label. Duplicate codes collapse into one entry, and codes with
        // an empty label are still kept, so the label row appears whenever the bean has any tag
        // code.
        Map<String, String> entrySet = new HashMap<>();
        if (printBean.getTagCodes() != null && !printBean.getTagCodes().isEmpty()) {
            List<String> strings = printBean.getTagCodes();
            for (int i = 0; i < strings.size(); i++) {
                entrySet.put(strings.get(i), ExceptCommonUtils.getLabelTagStr(strings.get(i),true));
            }
        }
        if (!entrySet.isEmpty()) {
            viewHolder.llLabelLayout.setVisibility(View.VISIBLE);
            // Hidden first so it stays hidden unless a key passes isLabelList. HashMap order is
            // undefined, so when several keys pass, which label is shown is not fixed.
            viewHolder.tvTagM.setVisibility(View.GONE);
            for (Map.Entry<String, String> entry : entrySet.entrySet()) {
                if (ExceptCommonUtils.isLabelList(entry.getKey())) {
                    viewHolder.tvTagM.setVisibility(View.VISIBLE);
                    viewHolder.tvTagM.setText(entry.getValue());
                    break;
                }
            }
            // Each fixed tag key below toggles its own view. A missing key yields null, which the
            // empty and blank checks treat as absent.
            String htag="tag.big.cus";
            //大客户
            if (!TextUtils.isEmpty(entrySet.get(htag))) {
                viewHolder.tvBigCustomer.setVisibility(View.VISIBLE);
                viewHolder.tvBigCustomer.setText(entrySet.get(htag));
            } else {
                viewHolder.tvBigCustomer.setVisibility(View.GONE);
            }
          
           // Picks tag.cus.urged if its label is not blank, otherwise tag.urged.emergency,
           // otherwise an empty key that hides the view; for example, codes [tag.urged.emergency]
           // show that tag's label.
           String tagStr = "tag.cus.urged";
            //紧急件
            if (!StringUtil.isNotBlank(entrySet.get(tagStr))) {
                 tagStr = "tag.urged.emergency";
                if (!StringUtil.isNotBlank(entrySet.get(tagStr))) {
                    tagStr = "";
                }
            }
            
            
            if (StringUtil.isNotBlank(tagStr)) {

                viewHolder.tvCusUrged.setVisibility(View.VISIBLE);
                // The label is fetched again by key rather than read from the map.
                viewHolder.tvCusUrged.setText(ExceptCommonUtils.getLabelTagStr(tagStr, true));
            } else {
                viewHolder.tvCusUrged.setVisibility(View.GONE);
            }
            // Refrigerated takes precedence over frozen when both are present, because the view
            // shows only one label.
            String ctagTMP = "tag.refrigerated";
            //冷链件
            if (!TextUtils.isEmpty(entrySet.get(ctagTMP)) || !TextUtils.isEmpty(entrySet.get("tag.frozen"))) {
                viewHolder.tvTagCold.setVisibility(View.VISIBLE);
                String ctagStr = "";
                if (!TextUtils.isEmpty(entrySet.get(ctagTMP))) {
                    ctagStr = entrySet.get(ctagTMP);
                } else {
                    ctagStr = entrySet.get("tag.frozen");
                }
                viewHolder.tvTagCold.setText(ctagStr);
            } else {
                viewHolder.tvTagCold.setVisibility(View.GONE);
            }
            String etag = "tag.anti.epidemic.materials";
            //抗疫物资
            if (StringUtil.isNotBlank(entrySet.get(etag))) {
                viewHolder.tvEpidemicMaterials.setVisibility(View.VISIBLE);
                viewHolder.tvEpidemicMaterials.setText(entrySet.get(etag));
            } else {
                viewHolder.tvEpidemicMaterials.setVisibility(View.GONE);
            }
        } else {
            // Only the container is hidden; its child views keep their last state until a row with
            // tags sets them again.
            viewHolder.llLabelLayout.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * Per-row cache of child view lookups, kept as the inflated view's tag so findViewById runs
     * once per inflation.
     */
    static class ViewHolder {
        RelativeLayout rlRoot;
        TextView tvExpressNo;
        TextView tvTime;
        TextView tvTypeDesc;
        TextView tvBigCustomer;
        TextView tvEpidemicMaterials;
        TextView tvExceptGridNo;
        TextView tvCusUrged;
        TextView tvTagM;
        TextView tvTagCold;
        LinearLayout llLabelLayout;
    }

    /**
     * Takes effect on rows drawn after the call; the adapter does not redraw itself here.
     */
    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }

    /**
     * Like setQueryType, this only affects rows drawn afterwards.
     */
    public void setExceptReportListType(int exceptReportListType) {
        this.exceptReportListType = exceptReportListType;
    }
}
