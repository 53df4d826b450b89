package com.sf.offline.bean;

import java.io.Serializable;

/**
 * 退仓运单的客户需求
 */
public class RequirementOffline implements Serializable {
}
