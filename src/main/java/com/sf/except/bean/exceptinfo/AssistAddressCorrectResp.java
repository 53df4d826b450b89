package com.sf.except.bean.exceptinfo;

import java.io.Serializable;

/**
 * 辅助任务：地址纠正
 */
public class AssistAddressCorrectResp implements Serializable {
}
