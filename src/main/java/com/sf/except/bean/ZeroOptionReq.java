package com.sf.except.bean;

import java.io.Serializable;

/**
 * 清零选项
 */
public class ZeroOptionReq implements Serializable {
}
