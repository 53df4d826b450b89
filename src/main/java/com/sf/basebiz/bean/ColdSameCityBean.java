package com.sf.basebiz.bean;

import java.io.Serializable;

/**
 * Intercept snapshot for cold-chain same-city waybills.
 */
public class ColdSameCityBean implements Serializable {

}
