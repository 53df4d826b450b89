/*
 * Moves the outcome of one push request as a Parcelable: setters fill type, success, code and
 * error text, writeToParcel flattens them, and CREATOR rebuilds an instance through the Parcel
 * constructor.
 */
package com.sf.db.push;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The result of a push request (type 0 bind tags, 1 bind alias, 2 start, 3 stop) broadcast to the
 * app under the extra "push_response".
 */
public class PushResponseBean implements Parcelable {

    private int type;
    private boolean success;
    private int code;
    private String errorMsg;

    public static final Creator<PushResponseBean> CREATOR = new Creator<PushResponseBean>() {
        @Override
        public PushResponseBean createFromParcel(Parcel in) {
            return new PushResponseBean(in);
        }

        @Override
        public PushResponseBean[] newArray(int size) {
            return new PushResponseBean[size];
        }
    };

    public PushResponseBean() {
    }

    /**
     * Reads int, byte, int, string in the same order writeToParcel writes them; reordering either
     * side alone misreads every later field.
     */
    protected PushResponseBean(Parcel in) {
        type = in.readInt();
        // success travels as a byte, and only 1 reads back as true.
        success = in.readByte() == 1;
        code = in.readInt();
        errorMsg = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeInt(code);
        dest.writeString(errorMsg);
    }

    @Override
    public int describeContents() {
        // Zero, because the bean holds no file descriptors.
        return 0;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
