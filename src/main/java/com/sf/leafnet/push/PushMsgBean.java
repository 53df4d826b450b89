/*
 * Carries one push message, with its type code, id, source, text content and whether a
 * confirmation reply is expected, and makes it Parcelable so it can travel in an Intent or Bundle.
 * The byte constants name the type codes: 0 and 1 are config and normal pushes that need
 * confirmation, 10 and 11 are their no-confirm counterparts, and 100, 102 and 103 cover SDK
 * reconnect, domain update and channelId delivery. Writing and reading use one fixed field order
 * shared by writeToParcel and the Parcel constructor.
 */
package com.sf.leafnet.push;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 推送消息bean
 *
 */
public class PushMsgBean implements Parcelable {

    public static final byte MSG_TYPE_CONFIG_CONFIRM = 0;   //需要确认的配置推送

    public static final byte MSG_TYPE_PUSH_CONFIRM = 1;      //需要确认的推送

    public static final byte MSG_TYPE_CONFIG_NO_CONFIRM = 10;//不需要确认的配置推送

    public static final byte MSG_TYPE_PUSH_NO_CONFIRM = 11;  //不需要确认的推送

    public static final byte MSG_TYPE_SDK_RECONN = 100;      //SDK重连消息

    public static final byte MSG_TYPE_ALIAS_MULTI = 101;

    public static final byte MSG_TYPE_UPDATE_DOMAIN = 102;   //更新域名配置

    public static final byte MSG_TYPE_CHANNEL_ID = 103;       //下发新生成的channelId

    private byte messageType;

    /**
     * For a bean built with the no-arg constructor, messageId, source and content start as 0, 0
     * and "".
     */
    private long messageId = 0;

    private int source = 0; //消息源

    private String content = ""; //消息内容

    private boolean isNeedConfirm; //是否需要返回confirm

    /**
     * Lets the Parcelable framework rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<PushMsgBean> CREATOR = new Creator<PushMsgBean>() {
        @Override
        public PushMsgBean createFromParcel(Parcel in) {
            return new PushMsgBean(in);
        }

        @Override
        public PushMsgBean[] newArray(int size) {
            return new PushMsgBean[size];
        }
    };

    public PushMsgBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: type, id, content, source, then the confirm
     * flag. Changing one order without the other shifts every later field.
     */
    protected PushMsgBean(Parcel in) {
        messageType = in.readByte();
        messageId = in.readLong();
        content = in.readString();
        source = in.readInt();
        // The flag travels as a byte, where 1 means true and any other value means false.
        isNeedConfirm = in.readByte() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(messageType);
        dest.writeLong(messageId);
        dest.writeString(content);
        dest.writeInt(source);
        dest.writeByte((byte) (isNeedConfirm ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    public byte getMessageType() {
        return messageType;
    }

    public void setMessageType(byte messageType) {
        this.messageType = messageType;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    /**
     * Has the same effect as setNeedConfirm, since both write the single flag that isNeedConfirm
     * returns.
     */
    public void setIsNeedConfirm(boolean needConfirm) {
        isNeedConfirm = needConfirm;
    }

    public boolean isNeedConfirm() {
        return isNeedConfirm;
    }

    public void setNeedConfirm(boolean needConfirm) {
        this.isNeedConfirm = needConfirm;
    }

    @Override
    public String toString() {
        return "PushMsgBean{"
                + "messageType=" + messageType
                + ", messageId=" + messageId
                + ", source=" + source
                + ", content='" + content + '\''
                + ", isNeedConfirm=" + isNeedConfirm
                + '}';
    }

}
