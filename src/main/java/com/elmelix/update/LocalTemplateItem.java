/*
 * Loads one print template for a code, preferring the copy stored in the template database for the
 * given system code and falling back to a JSON file bundled in the app assets. The constructor
 * does all the loading once and keeps the result in mLocalTemplateInfo; the getters only read it.
 * When neither source yields a template, mLocalTemplateInfo stays null, getTemplateContent returns
 * null and the other string getters return an empty string.
 */
package com.elmelix.update;

import android.text.TextUtils;

import com.elmelix.cloudprint.MemorySysCode;
import com.elmelix.common.util.CloudFileUtils;
import com.elmelix.common.util.CloudPrintDataUtils;
import com.elmelix.db.TemplateDatabaseHelper;
import com.elmelix.db.bean.TemplateUpdateInfo;
import com.elmelix.log.PrintLogger;
import com.elmelix.update.bean.LocalTemplateBean;

import java.io.File;

/**
 * 本地模板
 *
 */
public class LocalTemplateItem {
    private final static String TAG = "LocalTemplateItem-";
    protected String templateCode;
    protected LocalTemplateBean mLocalTemplateInfo;
    /**
     * True only when the asset branch parsed without throwing; a template found in the database
     * leaves it false.
     */
    private boolean isFromAssert = false;

    public LocalTemplateItem(String code, String clientSysCode) {
        this.templateCode = code;
        // The database lookup uses the clientSysCode argument.
        TemplateUpdateInfo templateUpdateInfo = TemplateDatabaseHelper.getInstance().queryTheTemplateInfo(code, clientSysCode);
        if (null != templateUpdateInfo) {
            this.mLocalTemplateInfo = convert(templateUpdateInfo);
            isFromAssert = false;
            PrintLogger.d("将从数据库中读取模板：" + this.templateCode);
        } else {
            try {
                PrintLogger.d("将从 assert 中读取模板：" + this.templateCode);
                // The asset path uses the system code held by MemorySysCode, not the clientSysCode
                // argument; e.g. code T1 reads cloudtemplates/<sysCode>/T1.json.
                String json = getTemplateContent(MemorySysCode.getSysCode(), this.templateCode);
                this.mLocalTemplateInfo = CloudPrintDataUtils.json2Bean(json, LocalTemplateBean.class);
                isFromAssert = true;
            } catch (Exception e) {
                e.printStackTrace();
                PrintLogger.d("将从 assert 中读取模板失败：" + this.templateCode);
            }
        }
    }

    /**
     * 获取模板的数据，从Assets文件夹获取
     *
     * @param clientSysCode
     * @param templateCode
     */
    private String getTemplateContent(String clientSysCode, String templateCode) {
        // Returns "" for an empty code and also when the asset read throws, so no exception leaves
        // this method.
        if (TextUtils.isEmpty(templateCode)) {
            return "";
        }
        try {
            String fileName = "cloudtemplates" + File.separator + clientSysCode + File.separator + templateCode + ".json";
            PrintLogger.d("读取模板文件：" + fileName);
            return CloudFileUtils.getDataFromAssets(fileName);
        } catch (Exception e) {
            PrintLogger.e(TAG + "[根据templateCode获取模板数据失败] [templateCode = " + templateCode, e);
        }

        return "";
    }

    /**
     * Copies code, version, content and type from the database row into the bean that every getter
     * reads.
     */
    private LocalTemplateBean convert(TemplateUpdateInfo tui) {
        LocalTemplateBean result = new LocalTemplateBean();
        result.templateCode = tui.getTemplateCode();
        result.templateVersion = tui.getTemplateVersion();
        result.templateContent = tui.getContent();
        result.templateType = tui.getTemplateType();
        return result;
    }

    /**
     * 获取本地模板中的数据
     *
     * @return
     */
    public String getTemplateContent() {
        // Unlike the other getters, this returns null rather than "" when no template was loaded.
        if (this.mLocalTemplateInfo != null) {
            return this.mLocalTemplateInfo.templateContent;
        }
        PrintLogger.d("本地未找到对应的模板");
        return null;
    }

    /**
     * 获取模板名字
     *
     * @return
     */
    public String getName() {
        // Reports the code stored in the loaded template, not the code passed to the constructor.
        if (this.mLocalTemplateInfo != null) {
            return this.mLocalTemplateInfo.templateCode;
        }
        return "";
    }

    public String getVersion() {
        if (this.mLocalTemplateInfo != null) {
            return this.mLocalTemplateInfo.templateVersion;
        }
        return "";
    }

    public String getTemplateType() {
        if (this.mLocalTemplateInfo != null) {
            return this.mLocalTemplateInfo.templateType;
        }
        return "";
    }

    public boolean isFromAssert() {
        return this.isFromAssert;
    }
}
