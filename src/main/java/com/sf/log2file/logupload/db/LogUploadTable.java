/*
 * Defines the log_upload table: its name, the create and drop statements, the shared insert
 * statement, and the column names the DAO uses. getCreateSql builds the schema one column at a
 * time, with an autoincrementing _id from BaseColumns as primary key and NOT NULL on checksum,
 * filePath, url, fileName and fileValue.
 */
package com.sf.log2file.logupload.db;

import android.provider.BaseColumns;

/**
 * @description 日志文件（压缩包）数据库表
 */
public class LogUploadTable {

	public static final String TABEL_NAME ="log_upload";

	/**
	 * Drops the table only when it exists, so running it on a fresh database does not fail.
	 */
	public static String getDropSql(){
		return "DROP TABLE IF EXISTS "+TABEL_NAME;
	}

	public static String getCreateSql() {
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE ");
		sb.append(TABEL_NAME);
		sb.append(" (");
		sb.append(Columns._ID);
		// AUTOINCREMENT stops SQLite from reusing ids of deleted rows, so an old id never points
		// at a newer row.
		sb.append(" INTEGER PRIMARY KEY AUTOINCREMENT , ");
		sb.append(Columns.CHECKSUM);
		sb.append(" INTEGER NOT NULL , ");
		sb.append(Columns.FILEPATH);
		sb.append(" TEXT NOT NULL , ");
		sb.append(Columns.URL);
		sb.append(" TEXT NOT NULL , ");
		sb.append(Columns.HEADERS);
		sb.append(" TEXT , ");
		sb.append(Columns.OTHERBODY);
		sb.append(" TEXT , ");
		sb.append(Columns.FILENAME);
		sb.append(" TEXT NOT NULL , ");
		sb.append(Columns.FILEVALUE);
		sb.append(" TEXT NOT NULL , ");
		sb.append(Columns.UPSTART);
		sb.append(" INTEGER , ");
		sb.append(Columns.UPEND);
		sb.append(" INTEGER ,");
		sb.append(Columns.USERTAG);
		sb.append(" TEXT , ");
		sb.append(Columns.MSGTAG);
		sb.append(" TEXT , ");
		sb.append(Columns.STATE);
		// No default is set for state, so a row inserted without it would hold NULL; SQL_INSERTALL
		// always supplies it.
		sb.append(" INTEGER, ");
		sb.append(Columns.COMPRESSFILESTARTTIME);
		sb.append(" INTEGER , ");
		sb.append(Columns.COMPRESSFILEENDTIME);
		sb.append(" INTEGER , ");
		sb.append(Columns.LOGTAG);
		sb.append(" TEXT , ");
		sb.append(Columns.FAILCOUNT);
		sb.append(" INTEGER , ");
		sb.append(Columns.CREATETIME);
		sb.append(" TEXT, ");
		sb.append(Columns.FILEPATHPARENT);
		sb.append(" TEXT ");
		sb.append(");");

		return sb.toString();
	}
	
	/**
	 * Lists 18 columns and 18 placeholders in the same order; _id is left out so SQLite assigns
	 * it, and callers must pass arguments in exactly this order.
	 */
	public static String SQL_INSERTALL = "INSERT INTO "
			+ LogUploadTable.TABEL_NAME + " ( " +
				Columns.CHECKSUM + ", "+
				Columns.FILEPATH + ", " +
				Columns.URL + ", " + 
				Columns.HEADERS + ", " +
				Columns.OTHERBODY + ", " +
				Columns.FILENAME + ", " + 
				Columns.FILEVALUE + ", " + 
				Columns.UPSTART + ", " + 
				Columns.UPEND + ", "+
				Columns.USERTAG + ", " + 
				Columns.MSGTAG + ", " + 
				Columns.STATE + ", " +
				Columns.COMPRESSFILESTARTTIME + ", " +
				Columns.COMPRESSFILEENDTIME + ", " +
				Columns.LOGTAG + ", " + 
				Columns.FAILCOUNT + ", " +
				Columns.CREATETIME + ", " +
				Columns.FILEPATHPARENT + 
				" ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)" + ";";

	/**
	 * BaseColumns adds _ID, whose value is "_id"; these string values are the real column names in
	 * SQL, so changing one breaks queries against tables already created with the old name.
	 */
	public interface Columns extends BaseColumns {

		// 校验和
		public static final String CHECKSUM = "checksum" ;
		// 文件完整路径
		public static final String FILEPATH = "filePath";
		// 请求url
		public static final String URL = "url";
		// 请求heard信息
		public static final String HEADERS = "headers";
		// 请求body(参数)
		public static final String OTHERBODY = "otherBody";
		// 文件key
		public static final String FILENAME = "fileName";
		// 文件值
		public static final String FILEVALUE = "fileValue";
		// 开始时间（文件执行上传时间戳）
		public static final String UPSTART = "upStart";
		// 结束时间
		public static final String UPEND = "upEnd";
		// 接口上传的用户信息
		public static final String USERTAG = "userTag" ;
		// 当前接口消息标识
		public static final String MSGTAG = "msgTag";
		// 任务状态
		public static final String STATE = "state";
		//压缩文件开始时间戳（毫秒）
		public static final String COMPRESSFILESTARTTIME = "compressFileStartTime";
		//压缩文件结束时间戳（毫秒）
		public static final String COMPRESSFILEENDTIME = "compressFileEndTime";
		// 日志文件配置的Tag
		public static final String LOGTAG = "logTag";
		// 当前上传失败次数
		public static final String FAILCOUNT = "failCount";
		// 创建时间
		public static final String CREATETIME = "createTime";
		//父级文件夹路径，若文件夹被删，则重新压缩后上传
		public static final String FILEPATHPARENT = "filePathParent";
	}
}
