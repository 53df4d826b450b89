package com.sf.except.bean;

import java.io.Serializable;

/**
 * 辅助任务：不合理件
 */
public class AssistTaskUnreasonResp implements Serializable {
}
