package com.sf.basebiz.bean;

import java.io.Serializable;

/**
 * Intercept snapshot for VIP shop waybills.
 */
public class VipShopBean implements Serializable {

}
