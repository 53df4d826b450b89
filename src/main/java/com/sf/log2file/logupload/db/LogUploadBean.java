/*
 * Holds one upload task's record as it moves between the database and the upload logic: file path,
 * request parts, timings, state and fail count, plus the row id.
 */
package com.sf.log2file.logupload.db;

import com.tencent.mars.xlog.Log;

public class LogUploadBean  implements Cloneable {

	/**
	 * Row id from the table's autoincrement key; stays 0 until a batch insert or a query fills it.
	 */
	public long id;
	/** 校验和 */
	public long checksum;

	/** 文件完整路径 */
	public String filePath;
	/** 请求url */
	public String url;
	/** 请求heard信息 json */
	public String headers;
	/** 除文件之外，其它部分 json */
	public String otherBody;
	/** 文件参数名 */
	public String fileName;
	/** 文件参数值 */
	public String fileValue;
	/** 上传开始时间 */
	public long upStart;
	/** 上传结束时间 */
	public long upEnd;
	/** 接口上传的用户信息 */
	public String userTag;
	/** 当前接口消息标识 */
	public String msgTag;
	/** 任务状态 */
	public int state = 1;
	/** 压缩文件开始时间戳（毫秒） */
	public long compressFileStartTime;
	/** 压缩文件结束时间戳（毫秒） */
	public long compressFileEndTime;
	/** 日志文件配置的Tag */
	public String logTag;
	/** 当前上传失败次数 */
	public int failCount;
	/** 创建时间 */
	public String createTime;
	/** 父级文件夹路径，若文件夹被删，则重新压缩后上传 */
	public String filePathParent;
	
	@Override
	public LogUploadBean clone(){
		try {
			// Object.clone makes a shallow field copy; the String fields are shared, which is
			// harmless since strings are immutable.
			return (LogUploadBean)super.clone();
		} catch (CloneNotSupportedException e) {
			Log.e("Log2FileTag", "LogUploadBean # clone error:" + e);
			// Fallback copy built field by field; any field added to the class must also be copied
			// here.
			LogUploadBean tmpObjBean = new LogUploadBean();
			tmpObjBean.checksum = checksum;
			tmpObjBean.filePath = filePath;
			tmpObjBean.url = url;
			tmpObjBean.headers = headers;
			tmpObjBean.otherBody = otherBody;
			tmpObjBean.fileName = fileName;
			tmpObjBean.fileValue = fileValue;
			tmpObjBean.upStart = upStart;
			tmpObjBean.upEnd = upEnd;
			tmpObjBean.userTag = userTag;
			tmpObjBean.msgTag = msgTag;
			tmpObjBean.state = state;
			tmpObjBean.compressFileStartTime = compressFileStartTime;
			tmpObjBean.compressFileEndTime = compressFileEndTime;
			tmpObjBean.logTag = logTag;
			tmpObjBean.failCount = failCount;
			tmpObjBean.createTime = createTime;
			tmpObjBean.filePathParent = filePathParent;
			return tmpObjBean;
		}
	}
}
