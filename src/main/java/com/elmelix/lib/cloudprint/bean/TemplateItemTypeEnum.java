/*
 * Item kinds; code matches TemplateItem.type against these through name().
 */
package com.elmelix.lib.cloudprint.bean;

/**
 * Values of TemplateItem.type.
 */
public enum TemplateItemTypeEnum {
    text, image, line, rectangle, barcode, table
}
