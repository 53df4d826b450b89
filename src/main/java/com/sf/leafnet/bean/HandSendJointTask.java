/*
 * List item built from a HandSendJointBean by create, which copies the bag count, code, name and
 * status into the task's own fields and also keeps the bean. The copied fields are not refreshed
 * if the bean changes later. The selected flag is not taken from the bean and starts as false.
 */
package com.sf.leafnet.bean;

public class HandSendJointTask {

    private String mTaskName;//合包号
    private String mTaskAddress;
    private boolean mHasHandled; //是否处理完
    private boolean mSelected; //是否被选中
    private int mPackageCount;           //包数量
    private HandSendJointBean mBean;

    public String getTaskName() {
        return mTaskName;
    }

    public void setTaskName(String mTaskName) {
        this.mTaskName = mTaskName;
    }

    public String getTaskAddress() {
        return mTaskAddress;
    }

    public void setTaskAddress(String mTaskAddress) {
        this.mTaskAddress = mTaskAddress;
    }

    public boolean isHasHandled() {
        return mHasHandled;
    }

    public void setHasHandled(boolean mHasHandled) {
        this.mHasHandled = mHasHandled;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean mSelected) {
        this.mSelected = mSelected;
    }

    public int getPackageCount() {
        return mPackageCount;
    }

    public void setPackageCount(int mPackageCount) {
        this.mPackageCount = mPackageCount;
    }

    public HandSendJointBean getBean() {
        return mBean;
    }

    public void setBean(HandSendJointBean bean) {
        this.mBean = bean;
    }

    /**
     * Returns null for a null bean. Otherwise jointCode becomes the task name, jointName the
     * address and bagCounts the package count. A bean whose status was set to null throws
     * NullPointerException at the equals call.
     */
    public static HandSendJointTask create(HandSendJointBean bean){
       if(null!=bean){
           HandSendJointTask jointTask=new HandSendJointTask();
          jointTask.setPackageCount(bean.getBagCounts());
          jointTask.setTaskName(bean.getJointCode());
          // Handled only when the status is exactly "1": the default "" gives false, and "01" or "
          // 1" also give false.
          jointTask.setHasHandled(bean.getJointStatus().equals("1"));
          jointTask.setTaskAddress(bean.getJointName());
          jointTask.setBean(bean);
          return jointTask;
        }
         return null;
    }
}
