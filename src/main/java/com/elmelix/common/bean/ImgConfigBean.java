/*
 * AbsDataProvider.assembleDic groups these entries by field and lower-cased code.
 */
package com.elmelix.common.bean;

/*
* icons配置json文件对应的类
* */
public class ImgConfigBean {

    public String field;
    public String code;
    public String resourcePath;

}
