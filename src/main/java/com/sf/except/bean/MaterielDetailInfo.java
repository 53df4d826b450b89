package com.sf.except.bean;

import java.io.Serializable;

/**
 * 物品信息
 */
public class MaterielDetailInfo implements Serializable {
}
