package com.sf.except.manager;

public class AppMessageInfo {

    public static class RedDotInfo {

        private  String areaCode;

        private int printUnRead; // 待打印消息数

        private  int stayProcessUnRead; //区域停留处理未读消息数

        private int assistProcessUnRead; // 转发待辅助未读

        private  long createTime;




        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public int getPrintUnRead() {
            return printUnRead;
        }

        public void setPrintUnRead(int printUnRead) {
            this.printUnRead = printUnRead;
        }

        public int getStayProcessUnRead() {
            return stayProcessUnRead;
        }

        public void setStayProcessUnRead(int stayProcessUnRead) {
            this.stayProcessUnRead = stayProcessUnRead;
        }

        public int getAssistProcessUnRead() {
            return assistProcessUnRead;
        }

        public void setAssistProcessUnRead(int assistProcessUnRead) {
            this.assistProcessUnRead = assistProcessUnRead;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

    }


    // app message基础信息
    private  String type;
    private  String title;
    private  RedDotInfo redDotInfo;

    public AppMessageInfo() {

    }

    //构造一个工作台红点对象
    public AppMessageInfo(RedDotInfo redDotInfo) {
        this.type = "1";
        this.title = "红点消息";
        this.redDotInfo = redDotInfo;
    }





    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public RedDotInfo getRedDotInfo() {
        return redDotInfo;
    }

    public void setRedDotInfo(RedDotInfo redDotInfo) {
        this.redDotInfo = redDotInfo;
    }
}
