/*
 * Serializable outer type grouping two empty nested serializable types, one for pictures and one
 * for main classes.
 */
package com.sf.except.bean.exceptinfo;

import java.io.Serializable;

/**
 * 遗失提交：图片与主分类项（破损提交共用）
 */
public class AssistTaskLostReq implements Serializable {

    public static class PictureBean implements Serializable {
    }

    public static class MainClass implements Serializable {
    }
}
