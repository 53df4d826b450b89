/*
 * Mutable holder for an encryption configuration: a hit-order string, an integer hit type, and
 * lists of encrypt rules, not-encrypt entries and whitelist entries. Each field is reached only
 * through its getter and setter, which add no checks.
 */
package com.elmelix.feature.bean;

import java.util.List;

public class EncryptBean {

    /**
     * 命中原则
     */
    private String hitOrder;
    /**
     * 命中类型
     */
    private int hitType;
    /**
     * 加密规则(维度,范围等)
     */
    private List<EncryptRulesBean> encryptRules;
    /**
     * 不需要加密的配置
     */
    private List<NotEncryptConfigBean> notEncryptConfig;
    /**
     * 白名单配置
     */
    private List<WhitelistConfigBean> whitelistConfig;

    public String getHitOrder() {
        return hitOrder;
    }

    public void setHitOrder(String hitOrder) {
        this.hitOrder = hitOrder;
    }

    /**
     * Returns 0 until set, since an unset int field defaults to zero.
     */
    public int getHitType() {
        return hitType;
    }

    public void setHitType(int hitType) {
        this.hitType = hitType;
    }

    public List<EncryptRulesBean> getEncryptRules() {
        return encryptRules;
    }

    /**
     * Stores the given list itself, so later changes to it show through the getter; null is kept
     * as is.
     */
    public void setEncryptRules(List<EncryptRulesBean> encryptRules) {
        this.encryptRules = encryptRules;
    }

    public List<NotEncryptConfigBean> getNotEncryptConfig() {
        return notEncryptConfig;
    }

    public void setNotEncryptConfig(List<NotEncryptConfigBean> notEncryptConfig) {
        this.notEncryptConfig = notEncryptConfig;
    }

    public List<WhitelistConfigBean> getWhitelistConfig() {
        return whitelistConfig;
    }

    public void setWhitelistConfig(List<WhitelistConfigBean> whitelistConfig) {
        this.whitelistConfig = whitelistConfig;
    }
}
