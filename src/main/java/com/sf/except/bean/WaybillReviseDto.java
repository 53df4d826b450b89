package com.sf.except.bean;

import java.io.Serializable;

/**
 * 改单项
 */
public class WaybillReviseDto implements Serializable {
}
