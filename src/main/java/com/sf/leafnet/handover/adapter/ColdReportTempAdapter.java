/*
 * Shows one row per ColdReportDate item in a RecyclerView; each row lets the user enter a
 * temperature, attach a photo and submit a report for that cold-storage temperature point. The
 * items come from setmBeanList. Taking a photo and reporting are handed to the OnReportOnclik
 * listener given at construction, together with the row position. Deleting a photo clears the
 * item's local path and uri directly in the shared list. Once an item is marked reported, its row
 * is bound read-only and has no report button.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.bean.coldContral.ColdReportDate;
import com.sf.basebiz.image.GlideUtils;
import com.sf.basebiz.image.PhotoUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.handover.R;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class ColdReportTempAdapter extends RecyclerView.Adapter<ColdReportTempAdapter.ViewHolder> {
  private static final String TAG = "ColdReportTempAdapter";
  private Context mContext;
  /**
   * Starts as an empty list so getItemCount is 0 until setmBeanList is called.
   */
  private List<ColdReportDate> mBeanList;
  private OnReportOnclik mListener;

  public ColdReportTempAdapter(Context context, OnReportOnclik mOnReportListener) {
    mContext = context;
    mBeanList = new ArrayList<>();
    this.mListener = mOnReportListener;
  }

  /**
   * Adopts the caller's list object without notifying the adapter, so the caller must trigger a
   * refresh. From then on the delete handler writes into that same list.
   */
  public void setmBeanList(List<ColdReportDate> mBeanList) {
    this.mBeanList = mBeanList;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_cold_report, parent, false));
  }

  @Override
  public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
    //温度点的内容
    viewHolder.tvItem.setText(getItemString(position));
    //冻库还是冷库
    if(TextUtils.equals("1",mBeanList.get(position).getColdType())){
      // Cold type "1" gets the cold-store label and "3" gets the freezer label; any other value
      // sets no text here.
      viewHolder.tvType.setText(mContext.getText(R.string.omcs_unload_cold_type_cold_store));
    }else if(TextUtils.equals("3",mBeanList.get(position).getColdType())){
      viewHolder.tvType.setText(mContext.getText(R.string.omcs_unload_cold_type_freez));
    }
    //温度内容填充
    viewHolder.etTemp.setText(mBeanList.get(position).getTemp());
    // A non-empty local path means a photo is attached: it is loaded with the add-picture drawable
    // as placeholder and the delete icon is shown.
    if(!TextUtils.isEmpty(mBeanList.get(position).getLocalPath())) {
      GlideUtils.load(mBeanList.get(position).getLocalPath(),R.drawable.picture_add,viewHolder.ivTemp);
      viewHolder.ivDel.setVisibility(View.VISIBLE);
    } else {
      viewHolder.ivTemp.setImageResource(R.drawable.picture_add);
      viewHolder.ivDel.setVisibility(View.INVISIBLE);
    }
    // Reported rows are locked: the photo click listener is removed and the temperature field
    // cannot take focus, so nothing on the row can be edited or sent again.
    if (mBeanList.get(position).isReported()) {
      viewHolder.btReport.setVisibility(View.INVISIBLE);
      viewHolder.ivDel.setVisibility(View.INVISIBLE);
      viewHolder.ivTemp.setFocusable(false);
      viewHolder.ivTemp.setOnClickListener(null);
      viewHolder.etTemp.setFocusable(false);
      viewHolder.btReport.setVisibility(View.INVISIBLE);
    } else {
      // Both focus flags are restored because a recycled view may have been locked while it was
      // bound to a reported item.
      viewHolder.etTemp.setFocusable(true);
      viewHolder.etTemp.setFocusableInTouchMode(true);
      viewHolder.ivTemp.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Sends the temperature text typed so far along with the position captured at bind time.
          mListener.onTakePhoto(position, viewHolder.etTemp.getText().toString());
        }
      });
      viewHolder.ivDel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Clears the photo in both the view and the bean; a null uri is what the report check
          // below treats as no photo.
          viewHolder.ivTemp.setImageResource(R.drawable.picture_add);
          viewHolder.ivDel.setVisibility(View.INVISIBLE);
          mBeanList.get(position).setLocalPath("");
          mBeanList.get(position).setUr(null);
        }
      });
      viewHolder.btReport.setVisibility(View.VISIBLE);
      viewHolder.btReport.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (TextUtils.isEmpty(viewHolder.etTemp.toString())) {
            ToastUtil.showToast(mContext.getString(R.string.omcs_load_cold_report_temp_not_allow));
            return;
          }
          // Float.valueOf rejects text such as "abc" or an empty field, and the catch shows the
          // same not-allowed toast. The parsed value is turned back into a string, so an input of
          // "05" is reported as "5.0".
          float temp;
          try {
            temp = Float.valueOf(viewHolder.etTemp.getText().toString());
          } catch (Exception e) {
            Log.e(TAG,"tempreture input error: " + e);
            ToastUtil.showToast(mContext.getString(R.string.omcs_load_cold_report_temp_not_allow));
            return;
          }
          // A photo is required: the uri must be set and must resolve through PhotoUtils to a
          // non-empty file path.
          if (mBeanList.get(position).getUr() == null ||
              TextUtils.isEmpty(PhotoUtils.getImagePathFromUri(
                  mContext, mBeanList.get(position).getUr()))) {
            ToastUtil.showToast(mContext.getString(R.string.omcs_load_cold_report_please_takephone));
            return;
          }
          mListener.onReportCliskListner(String.valueOf(temp), position);
        }
      });
    }
  }

  @Override
  public int getItemCount() {
    // Returns 0 when setmBeanList was given null.
    return mBeanList == null ? 0 : mBeanList.size();
  }

  static class ViewHolder extends RecyclerView.ViewHolder {
    TextView tvItem;
    EditText etTemp;
    ImageView ivTemp;
    ImageView ivDel;
    Button btReport;
    TextView tvType;

    public ViewHolder(View itemView) {
      super(itemView);
      tvItem = itemView.findViewById(R.id.tv_cold_report_item);
      tvType = itemView.findViewById(R.id.tv_cold_report_type);
      etTemp = itemView.findViewById(R.id.ev_omcs_unload_report_temp);
      ivTemp = itemView.findViewById(R.id.iv_omcs_unload_report_pic);
      ivDel = itemView.findViewById(R.id.iv_omcs_unload_report_del);
      btReport = itemView.findViewById(R.id.bt_omcs_unload_report_confirm);
    }
  }

  /**
   * Positions 0, 1 and 2 get the first, second and third temperature-point labels; any later
   * position keeps the first label, which is set before the switch.
   */
  private String getItemString(int position) {
    String str = UiUtils.getString(R.string.temperature_one);
    switch (position) {
      case 0:
        str = UiUtils.getString(R.string.temperature_one);
        break;
      case 1:
        str = UiUtils.getString(R.string.temperature_two);
        break;
      case 2:
        str = UiUtils.getString(R.string.temperature_three);
        break;
      default:
        break;
    }
    return str;
  }

  @Override
  public long getItemId(int i) {
    return i;
  }

  /**
   * Callbacks for the photo and report actions; both receive the row position captured when the
   * row was bound.
   */
  public interface OnReportOnclik {
    void onTakePhoto(int position, String temp);
    void onReportCliskListner(String value, int position);
  }
}
