package com.sf.except.bean;

import java.io.Serializable;

/**
 * 新地址
 */
public class UpdateAddressReq implements Serializable {
}
