package com.sf.except.bean;

import java.io.Serializable;

/**
 * 特殊处理人信息
 */
public class SpecialHandlerInfoResp implements Serializable {
}
