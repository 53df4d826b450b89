/*
 * Holds one template row with the same column annotation scheme, positions 0 to 7, and
 * templateCode marked NOT NULL and UNIQUE. Two factories build unsaved rows stamped with the
 * current system code from MemorySysCode. obtainFromAsset carries the full content and marks the
 * row updated. obtainFromUpdateInfo takes the code and version from a TemplateInfoBean, leaves
 * content empty and marks the row as needing an update.
 */
package com.elmelix.db.bean;

import com.elmelix.cloudprint.MemorySysCode;
import com.elmelix.db.annotation.Column;
import com.elmelix.db.annotation.Id;
import com.elmelix.db.annotation.NotNull;
import com.elmelix.db.annotation.Unique;
import com.elmelix.update.response.TemplateInfoBean;

public class TemplateUpdateInfo {

    /**
     * Starts at -1; neither factory sets it, so rows built by a factory carry -1.
     */
    @Id
    @Column(nameInDb = "_id", indexInDb = 0)
    private long id = -1;
    //查询使用
    @Column(nameInDb = "templateCode", indexInDb = 1)
    @NotNull
    @Unique
    private String templateCode;
    @Column(nameInDb = "templateVersion", indexInDb = 2)
    private String templateVersion;
    @Column(nameInDb = "content", indexInDb = 3)
    private String content;

    /**
     * 1:已更新
     * 2:需要更新
     */
    @Column(nameInDb = "state", indexInDb = 4)
    private int state;
    @Column(nameInDb = "systemCode", indexInDb = 5)
    private String systemCode;

    /**
     * Neither factory sets extra or templateType, so both stay null in rows built by a factory.
     */
    @Column(nameInDb = "extra", indexInDb = 6)
    private String extra;

    @Column(nameInDb = "templateType", indexInDb = 7)
    private String templateType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public String getTemplateVersion() {
        return templateVersion;
    }

    public void setTemplateVersion(String templateVersion) {
        this.templateVersion = templateVersion;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * These are the two values the state column is documented to hold; each factory sets one of
     * them.
     */
    public static final int STATE_NEED_UPDATED = 2;
    public static final int STATE_UPDATED = 1;

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    /**
     * For example, obtainFromAsset(code, text) gives a row with state 1, that content and a null
     * templateVersion.
     */
    public static TemplateUpdateInfo obtainFromAsset(String code, String content) {
        TemplateUpdateInfo info = new TemplateUpdateInfo();
        info.setSystemCode(MemorySysCode.getSysCode());
        info.setTemplateCode(code);
        info.setContent(content);
        info.setState(STATE_UPDATED);
        return info;
    }

    /**
     * bean must not be null, since its fields are read directly; a bean with a code and version
     * gives a row with those values, empty content and state 2.
     */
    public static TemplateUpdateInfo obtainFromUpdateInfo(TemplateInfoBean bean) {
        TemplateUpdateInfo info = new TemplateUpdateInfo();
        info.setSystemCode(MemorySysCode.getSysCode());
        info.setTemplateCode(bean.templateCode);
        info.setTemplateVersion(bean.templateVersion);
        info.setContent("");
        info.setState(STATE_NEED_UPDATED);
        return info;
    }

}
