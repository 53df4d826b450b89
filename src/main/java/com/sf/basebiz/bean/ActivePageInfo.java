/*
 * Pairs two lists of ActivePageEntity, one feeding the banner carousel and one the home-page
 * popup, with public fields plus getters and setters.
 */
package com.sf.basebiz.bean;

import com.sf.leafnet.dbres.entity.ActivePageEntity;

import java.util.List;

public class ActivePageInfo {
    public List<ActivePageEntity> banner;//轮播图 剩下的都显示在轮播图中
    public List<ActivePageEntity> dialog;//首页显示 活动1张

    /**
     * Keeps the given references without copying, so null is stored as is.
     */
    public ActivePageInfo(List<ActivePageEntity> banner, List<ActivePageEntity> dialog) {
        this.banner = banner;
        this.dialog = dialog;
    }

    public List<ActivePageEntity> getBanner() {
        return banner;
    }

    public void setBanner(List<ActivePageEntity> banner) {
        this.banner = banner;
    }

    public List<ActivePageEntity> getDialog() {
        return dialog;
    }

    public void setDialog(List<ActivePageEntity> dialog) {
        this.dialog = dialog;
    }
}
