package com.sf.leafnet;

/**
 * This class is a trigger for Data Binding generation.
 */
public class DataBindingTriggerClass {
}
