/*
 * Represents one cabinet grid cell as an Android Parcelable, holding a cell number, a remark, a
 * selection flag and a print-selection flag. The cabinet number and grid number are derived from
 * the cell number by splitting it on a separator held in a string resource. Creating from a
 * parcel, reading from a parcel and writing to a parcel all use the same field order.
 */
package com.sf.leafnet.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.R;

/**
 * @desc 柜格信息Bean
 */
public class GridInfoRespBean implements Parcelable {
    private String cellNo;       //柜格编号
    private String remark;       //备注
    private boolean selected;    //是否选中


    private boolean isPrintSelected;

    public GridInfoRespBean() {
    }

    /**
     * The read order must match writeToParcel: cellNo, remark, selected, isPrintSelected. Each
     * boolean is read as a byte, and any nonzero byte means true.
     */
    protected GridInfoRespBean(Parcel in) {
        cellNo = in.readString();
        remark = in.readString();
        selected = in.readByte() != 0;
        isPrintSelected = in.readByte() != 0;
    }

    /**
     * The platform needs this CREATOR to rebuild instances and arrays when unparceling; it calls
     * the protected constructor.
     */
    public static final Creator<GridInfoRespBean> CREATOR = new Creator<GridInfoRespBean>() {
        @Override
        public GridInfoRespBean createFromParcel(Parcel in) {
            return new GridInfoRespBean(in);
        }

        @Override
        public GridInfoRespBean[] newArray(int size) {
            return new GridInfoRespBean[size];
        }
    };

    public String getCellNo() {
        return cellNo;
    }

    public void setCellNo(String cellNo) {
        this.cellNo = cellNo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Splits cellNo on the resource separator and takes the first piece. String.split treats the
     * separator as a regular expression. If cellNo contains no separator, the whole cellNo is
     * returned. A null cellNo throws inside the try block, and the method returns "".
     */
    public String getCabinetNo(){
        try {
            String cabinetNo = cellNo.split(UiUtils.getString(R.string.grid_cabinet_separator))[0];
            return cabinetNo;
        }catch (Exception e) {
            return "";
        }
    }

    /**
     * Takes the second piece of the same split. If cellNo has no separator, the split gives one
     * element, index 1 throws, and the method returns "". A null cellNo also yields "".
     */
    public String getGridNo() {
        try {
            String gridNo = cellNo.split(UiUtils.getString(R.string.grid_cabinet_separator))[1];
            return gridNo;
        }catch (Exception e) {
            return "";
        }
    }

    public boolean isPrintSelected() {
        return isPrintSelected;
    }

    public void setPrintSelected(boolean printSelected) {
        isPrintSelected = printSelected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cellNo);
        dest.writeString(remark);
        // Booleans are written as the bytes 1 and 0 because this write path has no boolean call;
        // the readers turn them back with != 0.
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (isPrintSelected ? 1 : 0));
    }

    /**
     * Fills an existing instance from a parcel in the same order as the constructor. It must be
     * updated together with writeToParcel if fields change.
     */
    public void readFromParcel(Parcel in) {
        this.cellNo = in.readString();
        this.remark = in.readString();
        selected = in.readByte() != 0;
        isPrintSelected = in.readByte() != 0;
    }
}
