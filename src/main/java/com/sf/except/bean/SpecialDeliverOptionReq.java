package com.sf.except.bean;

import java.io.Serializable;

/**
 * 特殊派送选项
 */
public class SpecialDeliverOptionReq implements Serializable {
}
