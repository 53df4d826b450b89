/*
 * Holds the configuration found for one nsCode: the type code that NsTypeBiz compares, the
 * check-rule map and the organization parsed from the extend string; NsCfgData builds instances
 * and NsCfgCache returns them.
 */
package com.sf.shiva.oms.csm.utils.common.bo;

import java.util.Map;

/**
 * nsCode与nsType配置 与sub关系
 */
public class NsCfgBo{
	private String nsTypeCode;
	/**
	 * Stored and returned as the same reference, not copied, so a change made through the getter
	 * is seen by every holder of this object.
	 */
	private Map<Integer,Integer> checkCodeRule;
	private String organization;

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }
    /**
	 * 获取NS类型编码
	 * @return nsTypeCode
	 */
	public String getNsTypeCode() {
		return nsTypeCode;
	}
	/**
	 * 设置NS类型编码
	 * @param nsTypeCode
	 */
	public void setNsTypeCode(String nsTypeCode) {
		this.nsTypeCode = nsTypeCode;
	}
	/**
	 * 获取校验规则
	 * @return checkCodeRule
	 */
	public Map<Integer, Integer> getCheckCodeRule() {
		return checkCodeRule;
	}
	/**
	 * 设置校验规则
	 * @param checkCodeRule
	 */
	public void setCheckCodeRule(Map<Integer, Integer> checkCodeRule) {
		this.checkCodeRule = checkCodeRule;
	}

	public NsCfgBo(){
		super();
	}

	public NsCfgBo(String nsTypeCode,Map<Integer,Integer> checkCodeRule,String organization){
		super();
		this.nsTypeCode = nsTypeCode;
		this.checkCodeRule =checkCodeRule;
		this.organization = organization;
	}

}
