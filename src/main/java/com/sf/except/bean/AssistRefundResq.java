package com.sf.except.bean;

import java.io.Serializable;

/**
 * 辅助任务：退款
 */
public class AssistRefundResq implements Serializable {
}
