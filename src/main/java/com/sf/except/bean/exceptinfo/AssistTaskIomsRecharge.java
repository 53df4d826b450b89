package com.sf.except.bean.exceptinfo;

import java.io.Serializable;

/**
 * 辅助任务：充值
 */
public class AssistTaskIomsRecharge implements Serializable {
}
