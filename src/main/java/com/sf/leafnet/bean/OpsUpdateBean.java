package com.sf.leafnet.bean;

/** A newer build of the app that the upgrade service (appSgsProxy/upgrade) offers. */
public class OpsUpdateBean {

    private int versionCode;
    private String downloadUrl;
    private String updateDescription;
    private boolean forceUpdate;
    /** The folder, under external storage, that the package is saved in. */
    private String apkSaveDir;
    private String apkSaveName;
    /** Set when the user chose not to update now. */
    private boolean btnCancel;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getUpdateDescription() {
        return updateDescription;
    }

    public void setUpdateDescription(String updateDescription) {
        this.updateDescription = updateDescription;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getApkSaveDir() {
        return apkSaveDir;
    }

    public void setApkSaveDir(String apkSaveDir) {
        this.apkSaveDir = apkSaveDir;
    }

    public String getApkSaveName() {
        return apkSaveName;
    }

    public void setApkSaveName(String apkSaveName) {
        this.apkSaveName = apkSaveName;
    }

    public boolean isBtnCancel() {
        return btnCancel;
    }

    public void setBtnCancel(boolean btnCancel) {
        this.btnCancel = btnCancel;
    }
}
