package com.sf.except.bean;

import java.io.Serializable;

/**
 * 包裹信息
 */
public class PackageInfoResp implements Serializable {
}
