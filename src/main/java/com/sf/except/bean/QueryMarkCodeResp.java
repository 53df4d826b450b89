package com.sf.except.bean;

import java.io.Serializable;

/**
 * 标记码
 */
public class QueryMarkCodeResp implements Serializable {
}
