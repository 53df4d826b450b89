package com.sf.basebiz.bean;

import java.io.Serializable;

/**
 * Intercept snapshot for cold-chain transport waybills.
 */
public class ColdTransportInfoBean implements Serializable {

}
