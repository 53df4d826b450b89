package com.sf.leafnet.print.template.bean;

import java.io.Serializable;

/**
 * 进出口业务关联的数据实体（面单只持有，无字段被读取）
 */
public class InternationalExpressSticker implements Serializable {
}
