package com.sf.leafnet.handover.bean;

import java.io.Serializable;

/**
 * Waybill of an AOI bag, as the grid-load query returns it.
 */
public class AoiBagWaybillDto implements Serializable {

}
