package com.sf.except.bean;

import java.io.Serializable;

/**
 * 运单待处理/待反馈任务
 */
public class QueryWaybillTaskResp implements Serializable {
}
