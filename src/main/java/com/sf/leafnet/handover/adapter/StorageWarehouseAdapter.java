/*
 * Shows the list of waybills and bags for a storage handover scan, and keeps their scan state so
 * they can be counted and uploaded. Each row is a StorageWarehouseItemBean with a status: 0 means
 * expected but not yet scanned, 1 means scanned and expected, and 2 means scanned but not
 * expected. Expected waybills come in through updateFetchWaybills. Scans then go through contains,
 * updateStatus or addExtWaybill, and each of these puts the touched row at index 0. Every change
 * to the list ends in notifyDataChanged, which redraws the list and reports the scanned count and
 * the total count to the listener.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.bean.ExhibitionItemBean;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.StorageWarehouseItemBean;
import com.sf.leafnet.handover.bean.WaybillNoAndTimeReq;
import com.sf.leafnet.handover.util.HVHandoverUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 待运入量，以及运入量表格适配器
 */
public class StorageWarehouseAdapter extends BaseAdapter {
	/**
	 * Used to inflate rows and to read colours and strings.
	 */
	private Context mContext;
	/**
	 * Newest or most recently touched row is at index 0. The constructor creates this as an
	 * ArrayList and nothing reassigns it, which is what lets getBeanList cast it.
	 */
	private List<StorageWarehouseItemBean> mBeanList;
	/**
	 * Optional. When it is null, changes still redraw the list but report nothing.
	 */
	private OnDataSetChangedListener mListener;
	
	public StorageWarehouseAdapter(Context mContext) {
		this.mContext = mContext;
		this.mBeanList = new ArrayList<StorageWarehouseItemBean>(); 
	}

	@Override
	public int getCount() {
		return mBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return mBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so ids are not stable across inserts at index 0.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) { 
		// Rows are recycled, so every colour and visibility below is set on each bind, or a reused
		// row would keep the previous row's style.
		ViewHolder mViewHolder = null;

		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_storage_warehouse, parent, false);
			mViewHolder = new ViewHolder(convertView);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		StorageWarehouseItemBean itemBean = mBeanList.get(position);
		
		// The left label tells a bag number apart from a waybill number.
		if(WayBillUtils.isPackageNo(itemBean.getWaybill())){
			mViewHolder.tvLeft.setText(UiUtils.getString(R.string.handover_bag_text));
		}else {
			mViewHolder.tvLeft.setText(UiUtils.getString(R.string.handover_waybill_text));
		}
		
		// Made visible again here because the storage branch below may have hidden it on a
		// recycled row.
		mViewHolder.tvRight.setVisibility(View.VISIBLE);
		// The top scanned row gets its own gray and later scanned rows a different one, while the
		// status text keeps the row's own colour. In the two in-storage handover types, rows that
		// are not status 1 hide the status text, and the top row is drawn in Color_P.
		if(position == 0 && itemBean.getStatus() == 1){
			mViewHolder.tvLeft.setTextColor(UiUtils.getResources().getColor(R.color.Color_tv_gray));
			mViewHolder.tvWaybill.setTextColor(UiUtils.getResources().getColor(R.color.Color_tv_gray));
			mViewHolder.tvRight.setTextColor(itemBean.getColor());
		}else if(itemBean.getStatus() == 1){
			mViewHolder.tvLeft.setTextColor(UiUtils.getResources().getColor(R.color.Color_tv_common_gray));
			mViewHolder.tvWaybill.setTextColor(UiUtils.getResources().getColor(R.color.Color_tv_common_gray));
			mViewHolder.tvRight.setTextColor(itemBean.getColor());
		}else if("hv_in_storage".equals(HVHandoverUtils.getHandoverType()) || TextUtils.equals(HVHandoverUtils.getHandoverType(), "hv_in_storage_spec")){
			mViewHolder.tvRight.setVisibility(View.GONE);
			if(position == 0){
				mViewHolder.tvLeft.setTextColor(mContext.getResources().getColor(R.color.Color_P));
				mViewHolder.tvWaybill.setTextColor(mContext.getResources().getColor(R.color.Color_P));
			}else{
				mViewHolder.tvLeft.setTextColor(itemBean.getColor());
				mViewHolder.tvWaybill.setTextColor(itemBean.getColor());
			}
		}else{
			mViewHolder.tvLeft.setTextColor(itemBean.getColor());
			mViewHolder.tvWaybill.setTextColor(itemBean.getColor());
			mViewHolder.tvRight.setTextColor(itemBean.getColor());
		}
		
		mViewHolder.tvWaybill.setText(StringUtil.splitNumber(itemBean.getWaybill()));
		mViewHolder.tvRight.setText(itemBean.getRightText());
		// Resets the typeface in case a recycled row had another style.
		mViewHolder.tvWaybill.setTypeface(null, Typeface.NORMAL);
		return convertView;
	}
	
	
	/**
	 * 新增扩展运单号
	 */
	public void addExtWaybill(String waybill,RlsWaybillBean waybillBean){
		StorageWarehouseItemBean itemBean = new StorageWarehouseItemBean();
		String time = String.valueOf(DateUtil.getCurrentTime());
		itemBean.setWaybill(waybill);
		if("hv_in_storage".equals(HVHandoverUtils.getHandoverType()) || TextUtils.equals(HVHandoverUtils.getHandoverType(), "hv_in_storage_spec")){
			itemBean.setColor(mContext.getResources().getColor(R.color.Color_tv_gray));
		}else{
			itemBean.setColor(Color.RED);
		}
		itemBean.setStatus(2);
		itemBean.setRightText("    ! ");
		itemBean.setTimestamp(time);
		if(null != waybillBean && null != waybillBean.getWaybillAttributes()){
			itemBean.setWaybillMask(waybillBean.getWaybillAttributes().getWaybillMask());
		}
		mBeanList.add(0, itemBean);
		notifyDataChanged();
	}
	
	/** 
	 * 数据发生变化的刷新监听回调
	 */
	private void notifyDataChanged(){
		// 更新视图
		notifyDataSetChanged();
		if (mListener != null) {
			mListener.dataSetChanged(getScanedWaybills(false).size(), mBeanList.size());
		}
	}
	
	/**
	 * 删除指定位置的单号
	 */
	public void remove(int position) {
		mBeanList.remove(position);
		notifyDataChanged();
	}

	
	/**
	 * 删除指定的单号
	 */
	public void removeWaybill(String waybill) {
		int position = -1;
		StorageWarehouseItemBean itemBean;
		for (int i = 0; i < mBeanList.size(); i++) {
			itemBean = mBeanList.get(i);
			if(itemBean.getWaybill().equals(waybill)){
				position = i;
				break;
			}
		}
		if(position != -1){
			remove(position);
		}
	}
	
	
	/**
	 * 删除列表中包含的运单号
	 */
	public void removeWaybillList(List<String> removeWaybill) {
		StorageWarehouseItemBean itemBean;
		List<StorageWarehouseItemBean> remove = new ArrayList<>();
		for (int i = 0; i < mBeanList.size(); i++) {
			itemBean = mBeanList.get(i);
			if(removeWaybill.contains(itemBean.getWaybill())){
				remove.add(itemBean);
			}
		}
		mBeanList.removeAll(remove);
		notifyDataChanged();
	}
	
	

	/**
	 * 是否已经扫描过该运单号
	 */
	public boolean isScaned(String waybill){
		StorageWarehouseItemBean itemBean;
		for (int i = 0; i < mBeanList.size(); i++) {
			itemBean = mBeanList.get(i);
			if(itemBean.getWaybill().equals(waybill) && (itemBean.getStatus() == 1 || itemBean.getStatus() == 2)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 更新列表数据
	 */
	public void updateList(ArrayList<StorageWarehouseItemBean> list){
		mBeanList.clear();
		mBeanList.addAll(list);
		notifyDataChanged();
	}
	
	/**
	 * 更新获取待运入量的待运运单号
	 */
	public void updateFetchWaybills(List<String> lists){
		String time = String.valueOf(DateUtil.getCurrentTime());
		StorageWarehouseItemBean mItemBean;
		for (int i = 0; i < lists.size(); i++) {
			mItemBean = new StorageWarehouseItemBean();
			mItemBean.setRightText(UiUtils.getString(R.string.handover_status_unscan));
			mItemBean.setColor(Color.GRAY);
			mItemBean.setStatus(0);
			mItemBean.setWaybill(lists.get(i));
			mItemBean.setTimestamp(time);
			mBeanList.add(0, mItemBean);
		}
		notifyDataChanged();
	}
	
	
	/**
	 * 确认核实，是否已经在列表中
	 */
	public boolean contains(String waybill, List<String> lists){
		boolean isExist = lists.contains(waybill);
		if(isExist){
			// 存在，直接更新状态
			if(!updateStatus(waybill)){
				StorageWarehouseItemBean itemBean = new StorageWarehouseItemBean();
				String time = String.valueOf(DateUtil.getCurrentTime());
				itemBean.setColor(Color.BLUE);
				itemBean.setStatus(1);
				itemBean.setRightText(mContext.getResources()
						.getString(R.string.handover_status_scaned));
				itemBean.setWaybill(waybill);
				itemBean.setTimestamp(time);
				mBeanList.add(0, itemBean);
			}
		}
		notifyDataChanged();
		return isExist;
	}
	
	/**
	 * 获取统计
	 */
	public List<ExhibitionItemBean> getStatistics(){
		// This local variable hides the field of the same name. The getMultipleCount calls still
		// count the adapter's rows.
		List<ExhibitionItemBean> mBeanList = new ArrayList<ExhibitionItemBean>(4);
		// The entries are added in the order normal (status 1), extra (status 2, in red), then
		// missing (status 0).
		ExhibitionItemBean normalCount = new ExhibitionItemBean(mContext.getResources().getString(R.string.handover_dialog_normal_count), getMultipleCount(1), "#999999");
		ExhibitionItemBean moreCount = new ExhibitionItemBean(mContext.getResources().getString(R.string.handover_dialog_more_count), getMultipleCount(2), "#FF0000");
		ExhibitionItemBean lackCount = new ExhibitionItemBean(mContext.getResources().getString(R.string.handover_dialog_lack_count), getMultipleCount(0), "#999999");
		mBeanList.add(normalCount);
		mBeanList.add(moreCount);
		mBeanList.add(lackCount);
		return mBeanList;
	}
	
	/**
	 * 获取多派，多扫以及少扫的次数 ，status： 1：正常；2：多扫；0：未扫
	 */
	private int getMultipleCount(int status) {
		int count = 0;
		StorageWarehouseItemBean itemBean;
		for (int i = 0; i < mBeanList.size(); i++) {
			itemBean = mBeanList.get(i);
			if(itemBean.getStatus() == status){
				count++;
			}
		}
		return count;
	}
	
	
	/**
	 * 获取所有列表
	 */
	public ArrayList<StorageWarehouseItemBean> getBeanList(){
		// Returns the live list, not a copy. Changes made through it skip notifyDataChanged.
		return (ArrayList<StorageWarehouseItemBean>) mBeanList;
	}
	
	
	/**
	 * 返回已经扫描的运单，isPostRlsOrder 为 true 时返回全部运单
	 */
	public List<String> getScanedWaybills(boolean isPostRlsOrder){
		List<String> lists = new ArrayList<String>();
		int status;
		// 先获取已经扫描的运单
		for (int i = 0; i < mBeanList.size(); i++) {
			status = mBeanList.get(i).getStatus();
			// When true, every row is returned, including unscanned status-0 rows.
			if(isPostRlsOrder){
				lists.add(mBeanList.get(i).getWaybill());
			}else{
				if(status == 1 || status == 2){
					lists.add(mBeanList.get(i).getWaybill());
				}
			}
		}
		return lists;
	}
	
	
	/**
	 * 获取上传运单信息
	 */
	public List<WaybillNoAndTimeReq> getUploadWaybills(boolean isPostRlsOrder){
		List<WaybillNoAndTimeReq> mWaybillNoAndTimeReq = new ArrayList<WaybillNoAndTimeReq>();
		WaybillNoAndTimeReq mItemWaybillNoAndTimeReq;
		int status;
		// 先获取已经扫描的运单
		for (int i = 0; i < mBeanList.size(); i++) {
			status = mBeanList.get(i).getStatus();
			mItemWaybillNoAndTimeReq = new WaybillNoAndTimeReq();
			mItemWaybillNoAndTimeReq.setWaybillNo(mBeanList.get(i).getWaybill());
			mItemWaybillNoAndTimeReq.setTimestamp(mBeanList.get(i).getTimestamp());
			mItemWaybillNoAndTimeReq.setWaybillMask(mBeanList.get(i).getWaybillMask());
			if(isPostRlsOrder){
				mWaybillNoAndTimeReq.add(mItemWaybillNoAndTimeReq);
			}else{
				if(status == 1 || status == 2){
					mWaybillNoAndTimeReq.add(mItemWaybillNoAndTimeReq);
				}
			}
		}
		return mWaybillNoAndTimeReq;
	}

	/**
	 * 是否已经存在列表中
	 */
	public boolean containsWaybill(String waybill){
		// Checks for the number in any status, unlike isScaned.
		int position = -1;
		StorageWarehouseItemBean itemBean;
		for (int i = 0; i < mBeanList.size(); i++) {
			itemBean = mBeanList.get(i);
			if(itemBean.getWaybill().equals(waybill)){
				position = i;
				break;
			}
		}
		return position != -1;
	}
	
	/**
	 * 更新状态为已扫描并移到列表顶部
	 */
	public boolean updateStatus(String waybill){
		StorageWarehouseItemBean itemBean;
		boolean isExist = false;
		for (int i = 0; i < mBeanList.size(); i++) {
			itemBean = mBeanList.get(i);
			if(itemBean.getWaybill().equals(waybill)){
				String time = String.valueOf(DateUtil.getCurrentTime());
				itemBean.setColor(Color.BLUE);
				itemBean.setStatus(1);
				itemBean.setRightText(mContext.getResources().getString(R.string.handover_status_scaned));
				itemBean.setTimestamp(time);
				// The loop breaks right after this move, so indices shifted by the remove and add
				// are never read.
				mBeanList.remove(itemBean);
				mBeanList.add(0, itemBean);
				isExist = true;
				break;
			}
		}
		return isExist;
	}
	
	/**
	 * 数据发生变化的刷新监听
	 */
	public interface OnDataSetChangedListener {
		/**
		 * scanedCount counts rows with status 1 or 2, and legalCount is the total number of rows.
		 */
		public void dataSetChanged(int scanedCount, int legalCount);
	}
	
	/**
	 * 设置监听
	 */
	public void setOnDataSetChangedListener(OnDataSetChangedListener mListener){
		this.mListener = mListener;
	}
    

	/**
	 * Holds the three text views of a row, found once when the row is inflated and then kept in
	 * the row's tag.
	 */
	static class ViewHolder {
		TextView tvLeft;
		TextView tvWaybill;
		TextView tvRight;

		public ViewHolder(View view) {
			tvLeft = (TextView) view.findViewById(R.id.item_tv_left);
			tvWaybill = (TextView) view.findViewById(R.id.item_tv_waybill);
			tvRight = (TextView) view.findViewById(R.id.item_tv_right);
		}
	}
}
