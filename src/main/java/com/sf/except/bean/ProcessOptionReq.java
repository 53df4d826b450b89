package com.sf.except.bean;

import java.io.Serializable;

/**
 * 处理选项
 */
public class ProcessOptionReq implements Serializable {
}
