/*
 * Moves one push message between components as a Parcelable: setters fill it, writeToParcel
 * flattens it, and CREATOR rebuilds it through the Parcel constructor on the receiving side.
 */
package com.sf.db.push;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A push message (or a notice of the push service) broadcast to the app under the extra "result".
 * Field names match the app's own push bean, which reads it through JSON.
 */
public class PushMsgBean implements Parcelable {

    private byte messageType;
    private long messageId;
    private int source;
    private String content = "";
    private boolean isNeedConfirm;

    /**
     * Parcelable requires this; it rebuilds single beans and sized arrays of them from a parcel.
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
     * Fields must be read in exactly the order writeToParcel writes them (content before source,
     * unlike the declaration order); changing only one side shifts every later value.
     */
    protected PushMsgBean(Parcel in) {
        messageType = in.readByte();
        messageId = in.readLong();
        content = in.readString();
        source = in.readInt();
        // The flag travels as a byte: 1 reads back as true, and any other value reads back as
        // false.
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
        return 0;
    }

    public void setMessageType(byte messageType) {
        this.messageType = messageType;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIsNeedConfirm(boolean needConfirm) {
        isNeedConfirm = needConfirm;
    }
}
