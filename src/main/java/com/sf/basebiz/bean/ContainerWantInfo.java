/*
 * Parcelable holder for a content string and a list of waybill numbers. The protected constructor
 * and writeToParcel must handle the fields in the same order, string first and list second;
 * otherwise unparcelled objects get shifted or corrupt values. No public constructor exists, so
 * code outside the package and subclasses gets instances through CREATOR.
 */
package com.sf.basebiz.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ContainerWantInfo implements Parcelable {
    // 内容
    private String content;
    // 运单号
    private List<String> waybillNoList;

    /**
     * Reads back exactly what writeToParcel wrote, in the same order. Adding a field means adding
     * matching reads and writes at the same position in both methods.
     */
    protected ContainerWantInfo(Parcel in) {
        content = in.readString();
        waybillNoList = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeStringList(waybillNoList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The static CREATOR field is what Android looks up to rebuild instances from a Parcel.
     * newArray only allocates an array of nulls of the requested size.
     */
    public static final Creator<ContainerWantInfo> CREATOR = new Creator<ContainerWantInfo>() {
        @Override
        public ContainerWantInfo createFromParcel(Parcel in) {
            return new ContainerWantInfo(in);
        }

        @Override
        public ContainerWantInfo[] newArray(int size) {
            return new ContainerWantInfo[size];
        }
    };

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getWaybillNoList() {
        return waybillNoList;
    }

    public void setWaybillNoList(List<String> waybillNoList) {
        this.waybillNoList = waybillNoList;
    }
}
