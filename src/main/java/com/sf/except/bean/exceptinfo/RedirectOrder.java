package com.sf.except.bean.exceptinfo;

import java.io.Serializable;

/**
 * 同城转寄工单
 */
public class RedirectOrder implements Serializable {
}
