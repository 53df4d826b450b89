/*
 * Declares an empty class with no fields, constructors or methods of its own.
 */
package com.sf.leafnet.handover.bean;

public class CarPoolDetailHttpBean {
}
