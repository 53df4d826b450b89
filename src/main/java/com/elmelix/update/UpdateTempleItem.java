/*
 * Pairs the server's description of one template with the local template info held by the base
 * class. It decides whether the local copy is stale by comparing version strings, and builds the
 * request object used to fetch the template.
 */
package com.elmelix.update;

import android.text.TextUtils;

import com.elmelix.update.request.TemplateItemRequest;
import com.elmelix.update.response.TemplateInfoBean;

/**
 * 需要更新到本地的模板资源
 */
public class UpdateTempleItem extends LocalTemplateItem {

    private final TemplateInfoBean updateInfo;

    public UpdateTempleItem(TemplateInfoBean itemUpdateInfo, String sysCode) {
        super(itemUpdateInfo.templateCode, sysCode);
        updateInfo = itemUpdateInfo;
    }

    /**
     * 是否需要更新
     */
    public boolean shouldUpdate() {
        // No local info means an update is needed. Otherwise any difference in version text
        // triggers one, not only a newer version: local "3" against server "2" still returns true,
        // while two null versions compare equal and return false.
        if (mLocalTemplateInfo == null) {
            return true;
        }
        return !TextUtils.equals(updateInfo.templateVersion, mLocalTemplateInfo.templateVersion);

    }

    public TemplateItemRequest getItemUpdateInfo() {
        TemplateItemRequest itemInfo = new TemplateItemRequest();
        itemInfo.templateCode = updateInfo.templateCode;
        itemInfo.version = updateInfo.templateVersion;
        // The version type is fixed to jinja rather than taken from the server info.
        itemInfo.templateVersionType = "jinja";
        itemInfo.templateType = updateInfo.templateType;
        return itemInfo;
    }

}
