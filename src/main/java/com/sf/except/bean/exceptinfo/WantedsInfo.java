package com.sf.except.bean.exceptinfo;

import java.io.Serializable;

/**
 * 通缉信息
 */
public class WantedsInfo implements Serializable {
}
