package com.sf.basebiz.bean;

import java.io.Serializable;

/**
 * Special waybill still to be packed.
 */
public class SpecialWaybillToBePackedInfo implements Serializable {

}
