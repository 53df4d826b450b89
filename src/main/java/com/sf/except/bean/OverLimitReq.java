package com.sf.except.bean;

import java.io.Serializable;

/**
 * 超限件上报
 */
public class OverLimitReq implements Serializable {
}
