/*
 * Stores push notifications in the push_message table and reads them back as PushMessageEntity
 * objects. insert writes one row per message. The update methods match rows by exact title and
 * content, or take every row, and change a single column. The two load methods copy each column of
 * every matching row into a new entity, and return an empty list when nothing matches.
 * deleteMessage prunes old rows by comparing msg_date_time with the current epoch-millisecond
 * clock. insert and the update methods are synchronized on the instance, so through one manager
 * they run one at a time.
 */
package com.sf.leafnet.dbres.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sf.leafnet.dbres.base.LeafnetDao;
import com.sf.leafnet.dbres.entity.PushMessageEntity;
import com.sf.leafnet.dbres.utils.CloseUtils;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class PushMessageManager extends LeafnetDao {
	private static final String TAG = "PushMessageManager";

	public PushMessageManager(Context context) {
		super(context);
	}

	/**
	 * A null message returns false without touching the database. Otherwise each entity field goes
	 * to its column, and the result is true only when SQLiteDatabase.insert returns a positive row
	 * id; it returns -1 on failure.
	 */
	public synchronized boolean insert(PushMessageEntity message) {
		if (message == null) {
			return false;
		}
		SQLiteDatabase db = getSqlDb();
		ContentValues values = new ContentValues();
		values.put("msg_title", message.getMsgTitle());
		values.put("msg_content", message.getMsgContent());
		values.put("msg_type", message.getMsgType());
		values.put("msg_state", message.getMsgState());
		values.put("msg_date_time", message.getMsgSendDateTime());
		values.put("msg_from", message.getMsgFrom());
		values.put("msg_prompt_mod", message.getMsgPromptingMode());
		// This upper-case column name is also used when reading rows back and as the filter in
		// getPushMessageByISSMsgId.
		values.put("MSG_ISS_MSGID", message.getIssMsgId());
		values.put("msg_extend_1", message.getMsgExtend1());
		values.put("msg_extend_2", message.getMsgExtend2());
		values.put("msg_extend_3", message.getMsgExtend3());
		long rowId = db.insert("push_message", null, values);
		return rowId > 0;
	}

	/**
	 * Update msg_extend_3 of the messages with the same title and content
	 */
	public synchronized boolean updateByMsgTitleAndContent(PushMessageEntity message) {
		// Every row whose title and content both equal the message's gets the new msg_extend_3, so
		// duplicate messages are updated together. Returns true when at least one row changed.
		SQLiteDatabase db = getSqlDb();
		ContentValues values = new ContentValues();
		values.put("msg_extend_3", message.getMsgExtend3());
		StringBuilder builder = new StringBuilder();
		builder.append("msg_title").append(" =? AND ");
		builder.append("msg_content").append(" =?");
		int rows = db.update("push_message", values, builder.toString(), new String[] {
			message.getMsgTitle(), message.getMsgContent()
		});
		return rows > 0;
	}
	/**
	 * Uses the same exact title-and-content match as updateByMsgTitleAndContent but writes
	 * msg_state, so a message whose text differs in any character updates nothing and returns
	 * false.
	 */
	public synchronized boolean updateStateByMsgTitleAndContent(PushMessageEntity message) {
		SQLiteDatabase db = getSqlDb();
		ContentValues values = new ContentValues();
		values.put("msg_state", message.getMsgState());
		StringBuilder builder = new StringBuilder();
		builder.append("msg_title").append(" =? AND ");
		builder.append("msg_content").append(" =?");
		int rows = db.update("push_message", values, builder.toString(), new String[] {
			message.getMsgTitle(), message.getMsgContent()
		});
		return rows > 0;
	}

	public synchronized boolean updateAllMessage() {
		SQLiteDatabase db = getSqlDb();
		ContentValues values = new ContentValues();
		values.put("msg_state", "1");
		// The null where clause sets state "1" on every row; on an empty table no row changes and
		// the method returns false.
		int rows = db.update("push_message", values, null, null);
		return rows > 0;
	}

	/**
	 * Query push message by msgExtend1 and msgExtend2
	 */
	public List<PushMessageEntity> loadPushMessage(String userId, String deviceId) {
		// Rows are filtered by msg_extend_1 = userId and msg_extend_2 = deviceId, the two fields
		// insert stores from getMsgExtend1 and getMsgExtend2. If an error occurs mid-loop it is
		// logged, and the entities read so far are still returned.
		List<PushMessageEntity> messages = new ArrayList<PushMessageEntity>();
		SQLiteDatabase db = getSqlDb();
		String[] extend = new String[] {
			userId, deviceId
		};
		Cursor cursor = null;
		try {
			String sql = "SELECT * FROM push_message where msg_extend_1 = ? and msg_extend_2 = ?";
			cursor = db.rawQuery(sql, extend);
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					PushMessageEntity message = new PushMessageEntity();
					message.setMsgTitle(cursor.getString(cursor.getColumnIndex("msg_title")));
					message.setMsgContent(cursor.getString(cursor.getColumnIndex("msg_content")));
					message.setMsgType(cursor.getString(cursor.getColumnIndex("msg_type")));
					message.setMsgState(cursor.getString(cursor.getColumnIndex("msg_state")));
					message.setMsgSendDateTime(cursor.getString(cursor
									.getColumnIndex("msg_date_time")));
					message.setMsgFrom(cursor.getString(cursor.getColumnIndex("msg_from")));
					message.setMsgPromptingMode(cursor.getString(cursor
									.getColumnIndex("msg_prompt_mod")));
					message.setIssMsgId(cursor.getString(cursor.getColumnIndex("MSG_ISS_MSGID")));
					message.setMsgExtend1(cursor.getString(cursor.getColumnIndex("msg_extend_1")));
					message.setMsgExtend2(cursor.getString(cursor.getColumnIndex("msg_extend_2")));
					message.setMsgExtend3(cursor.getString(cursor.getColumnIndex("msg_extend_3")));
					messages.add(message);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "loadPushMessage SQL Exception:" + e);
		} finally {
			// Closes the cursor on both the normal and the error path.
			CloseUtils.closeQuitely(cursor);
		}

		return messages;
	}



	public void deleteMessage() {
		// Takes the writable database from mHelper directly instead of through getSqlDb.
		SQLiteDatabase db = mHelper.getWritableDatabase();
		try {
			// 15 days for all messages, 48 hours for task messages
			long millisecond = 15 * 24 * 60 * 60 * 1000l;
			long millisecondTask = 48 * 60 * 60 * 1000l;
			StringBuilder sql = new StringBuilder();
			// Builds "delete from push_message where msg_date_time<T1 or (msg_date_time < T2 and
			// msg_type='task')", with T1 = now − 1,296,000,000 and T2 = now − 172,800,000. The
			// cutoffs are plain epoch-millisecond numbers, so a row goes only when its
			// msg_date_time compares below them.
			sql.append("delete from ").append("push_message").append(" where ");
			sql.append("msg_date_time" + "<");
			sql.append(System.currentTimeMillis() - millisecond);
			sql.append(" or ").append("(msg_date_time < ").append(System.currentTimeMillis() - millisecondTask).append(" and msg_type='task')");
			db.execSQL(sql.toString());
		} catch (Exception e) {
			// A failure is only logged, and the table is left as it was.
			Log.e(TAG, "delete SQL Exception:" + e);
		}
	}

	public List<PushMessageEntity> getPushMessageByISSMsgId(String MSG_ISS_MSGID) {
		SQLiteDatabase db = getSqlDb();
		List<PushMessageEntity> messages = new ArrayList<PushMessageEntity>();
		Cursor cursor = null;
		try {
			// Copies columns exactly as loadPushMessage does, but matches on MSG_ISS_MSGID. No
			// match or an error gives an empty or partly filled list.
			cursor = db.query("push_message", null, "MSG_ISS_MSGID = ?", new String[] { MSG_ISS_MSGID }, null, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					PushMessageEntity message = new PushMessageEntity();
					message.setMsgTitle(cursor.getString(cursor.getColumnIndex("msg_title")));
					message.setMsgContent(cursor.getString(cursor.getColumnIndex("msg_content")));
					message.setMsgType(cursor.getString(cursor.getColumnIndex("msg_type")));
					message.setMsgState(cursor.getString(cursor.getColumnIndex("msg_state")));
					message.setMsgSendDateTime(cursor.getString(cursor
									.getColumnIndex("msg_date_time")));
					message.setMsgFrom(cursor.getString(cursor.getColumnIndex("msg_from")));
					message.setMsgPromptingMode(cursor.getString(cursor
									.getColumnIndex("msg_prompt_mod")));
					message.setIssMsgId(cursor.getString(cursor.getColumnIndex("MSG_ISS_MSGID")));
					message.setMsgExtend1(cursor.getString(cursor.getColumnIndex("msg_extend_1")));
					message.setMsgExtend2(cursor.getString(cursor.getColumnIndex("msg_extend_2")));
					message.setMsgExtend3(cursor.getString(cursor.getColumnIndex("msg_extend_3")));
					messages.add(message);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "getPushMessageByISSMsgId faile:" + e);
		} finally {
			CloseUtils.closeQuitely(cursor);
		}
		return messages;
	}
}
