package com.sf.leafnet.handover.bean;

import java.io.Serializable;

/**
 * Cold area bound to a vehicle plate.
 */
public class VehicleBindingInfo implements Serializable {

}
