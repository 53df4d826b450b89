/*
 * Caches sort-schedule rows in the sort_schedule table and answers lookups on them. insertMulti
 * writes a batch in one transaction and wraps waybill_dests in commas, so that lookups with LIKE
 * '%,code,%' match whole codes only. acquireGridNo turns the first matching row into a formatted
 * slot result, and the other queries list schedule names, destination strings, destination codes
 * and OPM info. Writers take the write half and most readers the read half of the base class's
 * readWriteLock. queryNetworkSiteCodeForContinuous instead keeps its cursor in the mCursor field,
 * and that cursor is closed by the next call or by unLock().
 */
package com.sf.leafnet.dbres.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.sf.baseutils.StringUtil;
import com.sf.baseutils.VariableCache;
import com.sf.leafnet.dbres.R;
import com.sf.leafnet.dbres.base.LeafnetDao;
import com.sf.leafnet.dbres.entity.SortScheduleEntity;
import com.sf.leafnet.dbres.utils.CloseUtils;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 分拣计划缓存数据库
 */

public class SortScheduleManager extends LeafnetDao {

	private String TAG = "SortScheduleManager";
	/**
	 * Needed for string resources in acquireGridNo and planPrefix.
	 */
	private Context mContext;
	/**
	 * Only queryNetworkSiteCodeForContinuous and unLock use this field; the other methods declare
	 * a local mCursor that hides it.
	 */
	private Cursor mCursor = null;
	/** 当前地区的关联编码集合 */
	private static String mAreaLikeExesql = " select waybill_dests from sort_schedule where waybill_dests like ?  and sort_schedule_name IS NOT NULL and sort_schedule_name != ''";

	/** 财务分拣标记 */
	public static final String PLAN_TYPE_FINANCE_SORT  = "9";

	public SortScheduleManager(Context mContext) {
		super(mContext);
		this.mContext = mContext;
	}

	/**
	 * 批量插入分拣计划
	 */
	public void insertMulti(List<SortScheduleEntity> mList) {
		// A null or empty list returns before any lock is taken.
		if (mList == null || mList.size() <= 0)
			return;
		SQLiteDatabase mDbWrite = null;
		try {
			// 避免和其它的读写线程干扰
			readWriteLock.writeLock().lock();
			mDbWrite = getSqlDb();
			// 开启事务。避免插入和已经关闭的互相干扰
			mDbWrite.beginTransaction();
			StringBuilder builder = new StringBuilder();
			builder.append("insert into ");
			builder.append("sort_schedule" + "(");
			builder.append("bag_dest_code" + " ,");
			builder.append("waybill_dests" + ",");
			builder.append("cabinet_no" + ",");
			builder.append("bag_org_code" + " ,");
			builder.append("grid_no" + " ,");
			builder.append("plan_type" + " ,");
			builder.append("sort_schedule_name" + ",");
			builder.append("opm_info" + ",");
			builder.append("reject_flag" + ",");
			builder.append("cage_bag_flag" + "");
			builder.append(")");
			builder.append("values (?,?,?,?,?,?,?,?,?,?)");
			SQLiteStatement mInsertSqLite = mDbWrite.compileStatement(builder.toString());
			for (int i = 0; i < mList.size(); i++) {
				SortScheduleEntity mSchedule = mList.get(i);
				mInsertSqLite.bindString(1, mSchedule.getBagDestDeptcode());
				// 必须以逗号开始和结尾，方便查询
				mInsertSqLite.bindString(2, "," + mSchedule.getWaybillDests() + ",");
				mInsertSqLite.bindString(3, mSchedule.getCabinetNo());
				mInsertSqLite.bindString(4, mSchedule.getBagSrcDeptcode());
				mInsertSqLite.bindString(5, mSchedule.getCellNo());
				mInsertSqLite.bindString(6, mSchedule.getPlanType());
				mInsertSqLite.bindString(7, mSchedule.getFileName());
				mInsertSqLite.bindString(8, StringUtil.isTextEmpty(mSchedule.getOpmInfo()) ? "" : mSchedule.getOpmInfo());
				mInsertSqLite.bindString(9, StringUtil.isTextEmpty(mSchedule.getRejectFlag()) ? "" : mSchedule.getRejectFlag());
				// Stored as text so that it equals the cageBagFlag + "" argument in acquireGridNo,
				// e.g. 1 → "1".
				mInsertSqLite.bindString(10, mSchedule.getCageBagFlag()+"");
				mInsertSqLite.execute();
				// Clears the bound values so that nothing carries over to the next row.
				mInsertSqLite.clearBindings();
			}
			mDbWrite.setTransactionSuccessful();
		} catch (SQLException e) {
			Log.e(TAG, "--insertMulti " + e);
		} finally {
			if (mDbWrite != null) {
				// 事务结束
				mDbWrite.endTransaction();
			}
			readWriteLock.writeLock().unlock();
		}

	}

	/**
	 * 从分拣计划查询卡槽号
	 *
	 * @param mBagDest       邮件的目的地编码
	 * @param mCurrentOrg    应用的当前网点编码
	 * @param mSortSchedule  查询条件
	 */
	public String acquireGridNo(String mBagDest, String mCurrentOrg, String mSortSchedule) {
		// Runs with the new rule off and a cage flag of 0, so cage_bag_flag is never part of the
		// filter.
		return acquireGridNo(false,0, mBagDest, mCurrentOrg, mSortSchedule);
	}

	/**
	 * 从分拣计划查询卡槽号
	 *
	 * @param mBagDest       邮件的目的地编码
	 * @param mCurrentOrg    应用的当前网点编码
	 * @param mSortSchedule  查询条件
	 */
	public String acquireGridNo(boolean isOpenNewSortRule,int cageBagFlag, String mBagDest, String mCurrentOrg, String mSortSchedule) {
		/**
		 * 例：select * from sort_schedule where waybill_dests like "%,CRS0,%" and bag_org_code
		 * = "731" and sort_schedule_name = "测试"
		 */
		if (StringUtil.isTextEmpty(mBagDest)) {
			// "-1" is the single result for a blank destination, no matching row, or any
			// exception.
			return "-1";
		}
		SQLiteDatabase db = null;
		Cursor mCursor = null;
		SortScheduleEntity mSchedule = null;
		try {
			readWriteLock.readLock().lock();
			db = getSqlDb();

			// 财务分拣计划需要查询cage_bag_flag
			if (isOpenNewSortRule && PLAN_TYPE_FINANCE_SORT.equals(VariableCache.getPlanType())) {
				mCursor = db.rawQuery("select * from sort_schedule where waybill_dests like ? and bag_org_code = ?"
								+ " and sort_schedule_name = ? and cage_bag_flag = ?",
					new String[]{ "%," + mBagDest + ",%", mCurrentOrg, mSortSchedule,cageBagFlag+""});
			} else {
				mCursor = db.rawQuery("select * from sort_schedule where waybill_dests like ? and bag_org_code = ?"
								+ " and sort_schedule_name = ?",
					new String[]{ "%," + mBagDest + ",%", mCurrentOrg, mSortSchedule });
			}
			/** 机柜号*/
			String cabinetNo = "";
			/** 卡槽号*/
			String gridNo = "";
			String mBagDestDeptCode = "";
			int cageBagFlagNumber = 0;
			// Only the first matching row is used; the query has no ORDER BY, so which row comes
			// first is left to SQLite.
			if (mCursor.moveToNext()) {
				mSchedule = new SortScheduleEntity();
				mBagDestDeptCode = mCursor.getString(mCursor.getColumnIndex("bag_dest_code"));
				cabinetNo = mCursor.getString(mCursor.getColumnIndex("cabinet_no"));
				String rejectFlag  = mCursor.getString(mCursor.getColumnIndex("reject_flag"));
				mSchedule.setCellNo(mCursor.getString(mCursor.getColumnIndex("grid_no")));
				String mBagSrcDeptCode = mCursor.getString(mCursor.getColumnIndex("bag_org_code"));
				String opmInfo = mCursor.getString(mCursor.getColumnIndex("opm_info"));
				mSchedule.setBagSrcDeptcode(mBagSrcDeptCode);
				mSchedule.setBagDestDeptcode(mBagDestDeptCode);
				mSchedule.setRejectFlag(rejectFlag);
				mSchedule.setOpmInfo(opmInfo);
				String cageBagFlagStr = mCursor.getString(mCursor.getColumnIndex("cage_bag_flag"));
				try{
					// A null or non-numeric cage_bag_flag fails to parse and leaves 0.
					cageBagFlagNumber = Integer.parseInt(cageBagFlagStr);
				}catch (Exception e){
					e.printStackTrace();
				}
				mSchedule.setCageBagFlag(cageBagFlagNumber);
			}

			Log.i(TAG, " acquireGridNo newSortRuleSwitch " + isOpenNewSortRule +" cageBagFlag "+ cageBagFlag + "  mBagDest " + mBagDest + " mCurrentOrg " + mCurrentOrg + " mFileName " + mSortSchedule
							+ " bagDestCode " + mBagDestDeptCode + " cabinetNo " +cabinetNo + " cageBagFlagNumber " +cageBagFlagNumber );

			if (mSchedule != null && StringUtil.isNotBlank(cabinetNo)) {
				// 一卡通模式会回显"机柜号" + "-" + "卡槽号"
				gridNo = cabinetNo + "-" + mSchedule.getCellNo().replace(".0", "");
			}else if(mSchedule != null){
				gridNo=mSchedule.getCellNo().replace(".0", "");
			} else {
				return "-1";
			}
			/** 分拣目的地*/
			String destCode = StringUtil.isNotBlank(mSchedule.getBagDestDeptcode()) ? mSchedule.getBagDestDeptcode() :"unknown";
			/** 不合格标记*/
			String rejectFlag = StringUtil.isTextEmpty(mSchedule.getRejectFlag()) ? "unknown" : mSchedule.getRejectFlag();
			/** OPM信息*/
			String opmInfo = !StringUtil.isTextEmpty(mSchedule.getOpmInfo()) ? mSchedule.getOpmInfo() : "unknown";
			// The resource's placeholders take grid, destination, reject flag and OPM info in this
			// order.
			return String.format(mContext.getString(R.string.sort_result), gridNo,destCode,rejectFlag,opmInfo);
		} catch (Exception e) {
			Log.e(TAG, "msg = " + e);
		} finally {
			CloseUtils.closeQuitely(mCursor);
			readWriteLock.readLock().unlock();
		}
		// Reached only after an exception, because every path through the try returns.
		return "-1";
	}

	/**
	 * 查询分拣计划列表
	 */
	public List<String> querySortScheduleName(String mCurrentOrg) {
		// 各云层数据集合
		List<String> valueList = new ArrayList<String>();
		Cursor mCursor = null;
		try {
			readWriteLock.readLock().lock();
			// Distinct on (name, plan_type), so one name under two plan types gives two entries.
			mCursor = getSqlDb().rawQuery(
							"select distinct sort_schedule_name,plan_type from sort_schedule where bag_org_code = ?",
							new String[]{ mCurrentOrg });
			// 查询计划
			while (mCursor.moveToNext()) {
				String planType = mCursor.getString(mCursor.getColumnIndex("plan_type"));

				// 不展示同城分捡新规则计划
				if (TextUtils.equals(planType, "8")) {
					continue;
				}

				String scheduleName = mCursor.getString(mCursor.getColumnIndex("sort_schedule_name"));
				if (StringUtil.isNotBlank(scheduleName)) {
					// Example: type "6" and name "X" give "<same-city label>-X"; a null or unknown
					// type gives just "X".
					String prefix = planPrefix(planType);
					if (StringUtil.isNotBlank(prefix))
						valueList.add(prefix + "-" + scheduleName);
					else
						valueList.add(scheduleName);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "--querySortScheduleName " + e);
		} finally {
			CloseUtils.closeQuitely(mCursor);
			readWriteLock.readLock().unlock();
		}
		return valueList;
	}

	/**
	 * 查分拣计划
	 *
	 * @param mCurrentOrg      当前网点编码
	 */
	public List<String> queryNetworkSiteCode(String mCurrentOrg) {
		Cursor mCursor = null;
		// 各云层数据集合
		List<String> valueList = new ArrayList<>();
		try {
			readWriteLock.readLock().lock();
			// Plain substring match with no commas, so the whole comma-wrapped string of each row
			// comes back. Example: org "755" returns ",755A,755B,".
			String sql = " select waybill_dests from sort_schedule where waybill_dests like ? ";

			mCursor = getSqlDb()
							.rawQuery(sql, new String[]{  "%" + mCurrentOrg + "%" });

			while (mCursor.moveToNext()) {
				String waybillDests = mCursor.getString(mCursor.getColumnIndex("waybill_dests"));
				valueList.add(waybillDests);
			}
		} catch (Exception e) {
			Log.e(TAG, "--queryNetworkSiteCode " + e);
		} finally {
			CloseUtils.closeQuitely(mCursor);
			readWriteLock.readLock().unlock();
		}
		return valueList;
	}

	/**
	 * 查询当前地区的关联编码,连续扫描展示使用，故设计
	 */
	public void lock() {
		// Takes exactly one read hold: the immediate try if it succeeds, otherwise a blocking
		// wait. Each call must be matched by unLock().
		if (!readWriteLock.readLock().tryLock()) {
			readWriteLock.readLock().lock();
		}
	}

	/**
	 * 释放
	 */
	public void unLock() {
		// If tryLock fails because a writer holds the lock, nothing is closed or released. Example
		// after lock(): the hold count goes 1 → 2 with tryLock, back to 1 with the first unlock,
		// and then to 0 with the second. Without a prior lock() the count ends at 0 after the
		// first unlock.
		if (readWriteLock.readLock().tryLock()) {
			CloseUtils.closeQuitely(mCursor);
			readWriteLock.readLock().unlock();
			// Also releases the hold taken by lock(), if this thread still has one.
			if (((ReentrantReadWriteLock) readWriteLock).getReadHoldCount() > 0) {
				readWriteLock.readLock().unlock();
			}
		}
	}

	/**
	 * 查询地区的关联地址集合
	 * 
	 * @param mCurrentOrg
	 *            当前网点编码
	 */
	public List<String> queryNetworkSiteCodeForContinuous(String mCurrentOrg) {
		// 各云层数据集合
		List<String> valueList = new ArrayList<String>();
		try {
			// Takes no lock of its own. The previous cursor is closed before the field is
			// replaced, and the new one stays open until the next call or unLock().
			CloseUtils.closeQuitely(mCursor);
			mCursor = getSqlDb().rawQuery(mAreaLikeExesql, new String[]{"%" + mCurrentOrg + "%"});
			Log.i(TAG, "mAreaLikeExesql = " + mAreaLikeExesql);
			while (mCursor.moveToNext()) {
				String waybillDests = mCursor.getString(mCursor.getColumnIndex("waybill_dests"));
				if (!StringUtil.isNotBlank(waybillDests)) {
					continue;
				}
				if (waybillDests.contains(",")) {
					String[] dests = waybillDests.split( ",");
					for (String dest : dests) {
						if (!StringUtil.isNotBlank(dest)) {
							continue;
						}
						// A part is kept once, only if it contains the org code and is at most 15
						// characters long.
						if (!valueList.contains(dest) && dest.contains(mCurrentOrg)) {
							if (dest.length() < 16) {
								valueList.add(dest);
							}
						}
					}
				} else {
					// Rows from insertMulti always hold commas, so this branch sees only values
					// stored without them.
					if (!valueList.contains(waybillDests) && waybillDests.contains(mCurrentOrg)) {
						if (waybillDests.length() < 16) {
							valueList.add(waybillDests);
						}
					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "--queryNetworkSiteCodeForContinuous " + e);
		}
		return valueList;
	}

	/**
	 * 计划类型：1：网点日常分拣 2：标杆网点分拣示范 3：智能快件箱分拣 6：同城分拣 8：同城分捡新规则 9：财务分拣
	 */
	private String planPrefix(String planType) {

		// A null type gives no prefix; any type outside the cases below also gives "".
		if (planType == null) {
			return "";
		}
		String prefix;
		switch (planType) {
			case "1":
				// 网点日常分拣 1
				prefix = mContext.getResources().getString(R.string.plan_name_dds);
				break;
			case "2":
				// 标杆网点分拣示范 2
				prefix = mContext.getResources().getString(R.string.plan_name_bid_net);
				break;
			case "3":
				// 智能快件箱分拣 3
				prefix = mContext.getResources().getString(R.string.plan_name_delivery_cabinet);
				break;
			case "6":
				// 同城分拣 6
				prefix = mContext.getResources().getString(R.string.plan_name_same_city);
				break;
			case "8":
				// 同城分捡新规则 8
				prefix = mContext.getResources().getString(R.string.plan_name_same_city_new);
				break;
			case "9":
				// 财务分拣
				prefix = mContext.getResources().getString(R.string.plan_finance_sort);
				break;
			default:
				prefix = "";
				break;
		}
		return prefix;
	}

	/**
	 * 根据单位编码，查询其是否存在本地分拣数据
	 * 
	 * @param unitCode
	 */
	public boolean queryUnitCodeExist(String unitCode) {
		Cursor cursor = null;
		try {
			readWriteLock.readLock().lock();
			// Commas are added around bag_dest_code in SQL, so a comma list in that column matches
			// whole codes. Example: "755A,755B" becomes ",755A,755B,", which matches "%,755B,%".
			String sql = "select * from sort_schedule where ',' || bag_dest_code || ',' like ?";
			cursor = getSqlDb().rawQuery(sql, new String[] { "%," + unitCode + ",%" });
			// True when any row matches; an exception gives false.
			return cursor.getCount() > 0;
		} catch (Exception e) {
			Log.e(TAG, "query unit code count exception: exception --> " + e);
			return false;
		} finally {
			CloseUtils.closeQuitely(cursor);
			readWriteLock.readLock().unlock();
		}
	}

	/**
	 * 删除分拣计划数据
	 */
	public void deleteSortScheduleData() {
		try {
			readWriteLock.writeLock().lock();
			// Removes every row under the write lock, so it waits for readers to finish.
			getSqlDb().execSQL("delete from sort_schedule");
		} catch (SQLException e) {
			Log.e(TAG, "--deleteSortScheduleData " + e);
		} finally {
			readWriteLock.writeLock().unlock();
		}

	}

	/**
	 * 查询分拣计划数量
	 */
	public int getSortDbSize() {
		int size = 0;
		Cursor cursor = null;
		try {
			readWriteLock.readLock().lock();
			// 其它的读的时候，杜绝写
			cursor = getSqlDb().rawQuery("SELECT COUNT(*) FROM sort_schedule", null);
			cursor.moveToFirst();
			// COUNT(*) is read as a long and then cast to int.
			size = (int) cursor.getLong(0);
		} catch (Exception e) {
			Log.e(TAG, "getSortDbSize : exception --> " + e);
		} finally {
			CloseUtils.closeQuitely(cursor);
			readWriteLock.readLock().unlock();
		}
		return size;
	}

	/**
	 * 根据运单号查询其目的地的线路编码
	 * 
	 * @param waybillNo
	 *            运单号
	 */
	public String queryBagDestfromWaybillNo(String waybillNo , String sortScheduleName)
	{
		String bagDestCode = "";
		Cursor cursor = null;
		// An empty waybill number returns "" before the lock is taken.
		if (StringUtil.isTextEmpty(waybillNo))
			return bagDestCode;

		try 
		{
			readWriteLock.readLock().lock();
			
			StringBuilder builder = new StringBuilder();
			builder.append(" SELECT ").append("bag_dest_code");
			builder.append(" FROM ").append("sort_schedule");
			builder.append("  WHERE  ");
			builder.append("waybill_dests").append(" like ? ");
			builder.append(" and ").append("sort_schedule_name").append("= ?");
			
			String sql = builder.toString();
			
			cursor = getSqlDb().rawQuery(sql, new String[] { "%," + waybillNo + ",%" , sortScheduleName});
			// If several rows match, the last one read wins; no match leaves "".
			while (cursor.moveToNext()) 
			{
				bagDestCode = cursor.getString(cursor.getColumnIndex("bag_dest_code"));
			}
		} 
		catch (Exception e) 
		{
			Log.e(TAG, "getSortDbSize : exception --> " + e);
		} 
		finally 
		{
			CloseUtils.closeQuitely(cursor);
			readWriteLock.readLock().unlock();
		}
		return bagDestCode;
	}
	/**
	 * 根据目的地查询其OPM信息
	 *
	 * @param itemDest
	 *            目的地包括城市编码+路区/进港/转运/国内退件
	 */
	public String fromItemDestGetOpmInfo(String itemDest)
	{
		String opmCode = "";
		Cursor cursor = null;
		if (StringUtil.isTextEmpty(itemDest))
			return opmCode;

		try
		{
			readWriteLock.readLock().lock();

			StringBuilder builder = new StringBuilder();
			builder.append(" SELECT ").append("opm_info");
			builder.append(" FROM ").append("sort_schedule");
			builder.append("  WHERE  ");
			builder.append("waybill_dests").append(" like ? ");

			String sql = builder.toString();

			// Unlike queryBagDestfromWaybillNo, there is no schedule-name filter, so the last
			// match from any schedule is returned; an exception gives "".
			cursor = getSqlDb().rawQuery(sql, new String[] { "%," + itemDest + ",%" });
			while (cursor.moveToNext())
			{
				opmCode = cursor.getString(cursor.getColumnIndex("opm_info"));
			}
		}
		catch (Exception e)
		{
			Log.e(TAG, "getSortDbSize : exception --> " + e);
			return "";
		}
		finally
		{
			CloseUtils.closeQuitely(cursor);
			readWriteLock.readLock().unlock();
		}
		return opmCode;
	}

}
