/*
 * Empty class with no fields or methods; it carries no data.
 */
package com.sf.leafnet.handover.bean;

public class VhicleUnloadCollectorMatchBean {
}
