package com.sf.leafnet.dbres.entity;

/**
 * 离线操作记录（tb_off_line_operate / tb_off_line_task 的一行）
 * <p>
 * user, ext1 and ext2 start as "", since the batch insert binds them as strings and the upload
 * query leaves out rows whose olo_ext1 is NULL.
 */
public class OffLineOperateEntity {

    private int id;
    private String scanCode;//单号
    private String type;//操作类型
    private String body;//上传内容（json）
    private int update;//上传失败次数
    private long time;//操作时间
    private String user = "";//操作人
    private String ext1 = "";
    private String ext2 = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getScanCode() {
        return scanCode;
    }

    public void setScanCode(String scanCode) {
        this.scanCode = scanCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getUpdate() {
        return update;
    }

    public void setUpdate(int update) {
        this.update = update;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }
}
