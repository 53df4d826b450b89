/*
 * Holds a content string and a name string, both package-private and without accessors.
 */
package com.sf.leafnet.bean;

/**
 * 用作图片的命名文件中包含的，md5值 ，名称，多种类型，新增时，需要注意
 */
public class TaskMessageListBean {
    String content;
    String name;

}
