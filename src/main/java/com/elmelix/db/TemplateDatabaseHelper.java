/*
 * Keeps one process-wide instance that forwards template and encryption-rule storage calls to two
 * DAOs, both built by init from the same context and system code. init must run before any other
 * method, because until then both DAO fields are null and every call throws NullPointerException.
 * Template methods go to the template DAO, and encryption methods go to the encryption DAO, which
 * uses the system code as its database file name.
 */
package com.elmelix.db;

import android.content.Context;

import com.elmelix.db.bean.EncryptRulesInfo;
import com.elmelix.db.bean.TemplateUpdateInfo;
import com.elmelix.db.dao.EncryptRulesUpdateInfoDao;
import com.elmelix.db.dao.TemplateUpdateInfoDao;

import java.util.List;

public class TemplateDatabaseHelper {

    private TemplateUpdateInfoDao mUpdateInfoDao;
    private EncryptRulesUpdateInfoDao mEncryptInfoDao;

    /**
     * The holder class loads on the first call, so exactly one instance is built, lazily.
     */
    public static TemplateDatabaseHelper getInstance() {
        return TemplateDatabaseHelperHolder.INSTANCE;
    }

    private TemplateDatabaseHelper() {

    }

    private static class TemplateDatabaseHelperHolder {
        private static final TemplateDatabaseHelper INSTANCE = new TemplateDatabaseHelper();
    }

    public void init(Context context, String systemCode) {
        mUpdateInfoDao = new TemplateUpdateInfoDao(context, systemCode);
        mEncryptInfoDao = new EncryptRulesUpdateInfoDao(context, systemCode);
    }

    /*********
     * 模板处理
     ************/
    public void insertOrUpdate(TemplateUpdateInfo taskInfo) {
        mUpdateInfoDao.insertOrUpdate(taskInfo);
    }

    public TemplateUpdateInfo queryTheTemplateInfo(String templateCode, String systemCode) {
        return mUpdateInfoDao.getTemplateByName(templateCode, systemCode);
    }

    public List<TemplateUpdateInfo> queryAllTheTemplateInfo() {
        return mUpdateInfoDao.queryAllTemplateInfo();
    }

    /**
     * 根据系统编码清理
     */
    public int clear(String systemCode) {
        return mUpdateInfoDao.delete(systemCode);
    }


    /*********
     * 加密处理
     ************/
    public void insertOrUpdate(EncryptRulesInfo taskInfo) {
        mEncryptInfoDao.insertOrUpdate(taskInfo);
    }

    public List<EncryptRulesInfo> queryAllEncryptRules() {
        return mEncryptInfoDao.queryAllEncryptRules();
    }

    public EncryptRulesInfo getEncryptByKey(String dimensionCode, String contentCode) {
        return mEncryptInfoDao.getEncryptByKey(dimensionCode, contentCode);
    }

    /**
     * Removes every encryption rule regardless of system code and returns the deleted row count.
     */
    public int clearEncryptInfo() {
        return mEncryptInfoDao.delete();
    }

}
