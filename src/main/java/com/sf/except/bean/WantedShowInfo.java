package com.sf.except.bean;

import java.io.Serializable;

/**
 * 通缉展示信息
 */
public class WantedShowInfo implements Serializable {
}
