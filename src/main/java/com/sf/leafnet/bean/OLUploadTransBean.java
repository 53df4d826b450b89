/*
 * Carries three lists for an offline upload: records of the older type, records of the newer type,
 * and a list of ids. Nothing here checks their lengths or order against each other. Each list is
 * null until set, and each setter keeps the reference it is given.
 */
package com.sf.leafnet.bean;

import com.sf.basebiz.bean.OfflineBarRecordBaseDto;
import com.sf.basebiz.bean.offline.OfflineUploadBean;

import java.util.List;

public class OLUploadTransBean {
    private List<OfflineBarRecordBaseDto> uploadList;
    private List<OfflineUploadBean> uploadNewList;
    /**
     * Boxed Long ids, so elements may be null.
     */
    private List<Long> idList;

    public List<OfflineBarRecordBaseDto> getUploadList() {
        return uploadList;
    }

    public void setUploadList(List<OfflineBarRecordBaseDto> uploadList) {
        this.uploadList = uploadList;
    }

    public List<OfflineUploadBean> getUploadNewList() {
        return uploadNewList;
    }

    public void setUploadNewList(List<OfflineUploadBean> uploadNewList) {
        this.uploadNewList = uploadNewList;
    }

    public List<Long> getIdList() {
        return idList;
    }

    public void setIdList(List<Long> idList) {
        this.idList = idList;
    }
}
