package com.sf.except.bean.exceptinfo;

import java.io.Serializable;

/**
 * 投诉工单
 */
public class ComplainOrder implements Serializable {
}
