package com.sf.except.bean.exceptinfo;

import java.io.Serializable;

/**
 * 辅助任务：前置分类
 */
public class PreposeClsResp implements Serializable {
}
