package com.sf.except.bean;

import java.io.Serializable;

/**
 * 运单费用信息
 */
public class FeeInfoResp implements Serializable {
}
