/*
 * Declares an empty class with no fields or methods.
 */
package com.sf.leafnet.handover.bean;

public class QueryDeliveryTempBagBean {
}
