/*
 * Manages tb_ns_config rows held as NsCfgDto: single and batch inserts, a delete of every row, a
 * read of every row, and a reload from a bundled raw resource. insertWithLocalFile parses the
 * resource into DTOs, then deletes the table, passes the list to NsCfgUtils.cache and
 * batch-inserts it, in that order. The batch insert, the delete and the read hold the inherited
 * readWriteLock; the single insert does not take it.
 */
package com.sf.leafnet.dbres.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.sf.leafnet.dbres.R;
import com.sf.leafnet.dbres.base.LeafnetDao;
import com.sf.leafnet.dbres.utils.CloseUtils;
import com.sf.shiva.oms.csm.utils.NsCfgUtils;
import com.sf.shiva.oms.csm.utils.common.dto.NsCfgDto;
import com.tencent.mars.xlog.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class NsConfigManager extends LeafnetDao {

    /**
     * Kept only for opening the raw resource in insertWithLocalFile.
     */
    private Context mContext;

    public NsConfigManager(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * 插入数据
     */
    public boolean insertNsConfig(NsCfgDto entity) {
        // db.insert returns the new row id, or -1 on failure, so the result is true only when a
        // row was added. Null getter values are stored as NULL through ContentValues.
        SQLiteDatabase db = getSqlDb();
        ContentValues contentValues = new ContentValues();
        contentValues.put("ns_code", entity.getNsCode());
        contentValues.put("ns_type_code", entity.getNsTypeCode());
        contentValues.put("extend", entity.getExtend());
        contentValues.put("check_code_rule", entity.getCheckCodeRule());
        long count = db.insert("tb_ns_config", null, contentValues);

        return count > 0;
    }

    /**
     * 批量插入
     */
    public boolean insertNsConfigList(List<NsCfgDto> nsCfgDtoList) {
        // Returns false for null or empty input, or when an insert fails; a failed batch is
        // rolled back and only logged.
        if (nsCfgDtoList != null && nsCfgDtoList.size() > 0) {
            SQLiteDatabase db = getSqlDb();
            String sql = "insert into tb_ns_config(ns_code,ns_type_code,extend,check_code_rule) values (?,?,?,?)";
            SQLiteStatement statement = null;
            boolean success = false;
            try {
                readWriteLock.writeLock().lock();
                db.beginTransaction();
                statement = db.compileStatement(sql);
                Log.i("MainAppTag", "LeafnetDao--insertNsConfigList size= " + nsCfgDtoList.size());
                for (int i = 0; i < nsCfgDtoList.size(); i++) {
                    NsCfgDto entity = nsCfgDtoList.get(i);
                    // Null or empty fields are left unbound. clearBindings after the previous row
                    // has reset every parameter to NULL, so such fields are stored as NULL and not
                    // as an empty string. For example, an entity whose extend is "" inserts NULL
                    // into extend.
                    if (!TextUtils.isEmpty(entity.getNsCode())) {
                        statement.bindString(1, entity.getNsCode());
                    }
                    if (!TextUtils.isEmpty(entity.getNsTypeCode())) {
                        statement.bindString(2, entity.getNsTypeCode());
                    }
                    if (!TextUtils.isEmpty(entity.getExtend())) {
                        statement.bindString(3, entity.getExtend());
                    }
                    if (!TextUtils.isEmpty(entity.getCheckCodeRule())) {
                        statement.bindString(4, entity.getCheckCodeRule());
                    }
                    statement.execute();
                    statement.clearBindings();
                }
                db.setTransactionSuccessful();
                success = true;

            } catch (SQLException e) {
                Log.e("MainAppTag", "LeafnetDao--insertNsConfigList SQLException: " + e);
            } catch (Exception e) {
                Log.e("MainAppTag", "LeafnetDao--insertNsConfigList error: " + e);
            } finally {
                // Committed only when every row was executed; otherwise the batch is rolled back.
                if (statement != null) {
                    statement.close();
                }
                db.endTransaction();
                readWriteLock.writeLock().unlock();
                Log.i("MainAppTag", "LeafnetDao--insertNsConfigList end!");
            }
            return success;
        }
        return false;
    }

    /**
     * 删除所有的数据
     */
    public void deleteNsCfgData() {
        try {
            readWriteLock.writeLock().lock();
            SQLiteDatabase db = getSqlDb();
            db.execSQL("delete from tb_ns_config");
        } catch (SQLException e) {
            Log.e("MainAppTag", "LeafnetDao--deleteNsCfgData " + e);
        } finally {
            readWriteLock.writeLock().unlock();
        }
    }

    /**
     * 查询ns配置表的全部数据
     */
    public List<NsCfgDto> getNsCfgList() {
        // Returns every row in the order SQLite yields them. On any exception the rows read so far
        // are kept, so the list is never null.
        SQLiteDatabase db = getSqlDb();
        Cursor cursor = null;
        List<NsCfgDto> nsCfgDtoList = new ArrayList<NsCfgDto>();
        try {
            readWriteLock.readLock().lock();

            cursor = db.rawQuery("SELECT * FROM tb_ns_config", null);

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    NsCfgDto entity = new NsCfgDto();
                    entity.setNsCode(cursor.getString(cursor.getColumnIndex("ns_code")));
                    entity.setNsTypeCode(cursor.getString(cursor.getColumnIndex("ns_type_code")));
                    entity.setExtend(cursor.getString(cursor.getColumnIndex("extend")));
                    entity.setCheckCodeRule(cursor.getString(cursor.getColumnIndex("check_code_rule")));
                    nsCfgDtoList.add(entity);
                }
            }
        } catch (Exception e) {
            Log.e("DbresTag", "LeafnetDao getNsCfgList error:" + e);
        } finally {
            CloseUtils.closeQuitely(cursor);
            readWriteLock.readLock().unlock();
        }
        return nsCfgDtoList;
    }

    /**
     * 从本地文件获取待插入数据
     */
    public void insertWithLocalFile() {

        try {
            InputStream inputStream = mContext.getResources().openRawResource(R.raw.shiva_oms_csm_init_data);
            if (inputStream == null) {
                return;
            }
            // The reader decodes the resource with the platform default charset.
            InputStreamReader inputReader = new InputStreamReader(inputStream);
            BufferedReader bufferReader = new BufferedReader(inputReader);

            List<NsCfgDto> nsCfgData = new ArrayList<NsCfgDto>();
            String line = "";
            while ((line = bufferReader.readLine()) != null) {
                // 每行格式: nsCode$nsTypeCode$checkCodeRule$extend
                String[] lineCodeArr = line.split("\\$");
                if (lineCodeArr != null) {
                    NsCfgDto entity = new NsCfgDto();
                    if (0 < lineCodeArr.length) {
                        entity.setNsCode(lineCodeArr[0]);
                    }
                    if (1 < lineCodeArr.length) {
                        entity.setNsTypeCode(lineCodeArr[1]);
                    }
                    if (2 < lineCodeArr.length) {
                        entity.setCheckCodeRule(lineCodeArr[2]);
                    }
                    if (3 < lineCodeArr.length) {
                        entity.setExtend(lineCodeArr[3]);
                    }

                    nsCfgData.add(entity);
                }
            }
            // Closing the reader also closes the wrapped resource stream.
            inputReader.close();

            // An empty resource returns here, before the delete, so the existing table is kept.
            if (nsCfgData.isEmpty()) {
                return;
            }
            // The delete comes first, so the reload replaces the table instead of adding duplicate
            // rows. The cache receives the same list before the insert, and the insert's boolean
            // result is not checked.
            deleteNsCfgData();
            NsCfgUtils.cache(nsCfgData);
            insertNsConfigList(nsCfgData);

        } catch (IOException e) {
            Log.e("DbresTag", "LeafnetDao=========fail, " + e);
        }
    }
}
