/*
 * Holds one device's sensor readings: a device code, a place, a union flag and a list of TemrList
 * rows. The field notes mark place as optional and the rest as required, but nothing here enforces
 * that. ColdTempImgReport carries a list of these as tmprData. The fields are public, so callers
 * can use them directly as well as through the accessors.
 */
package com.sf.basebiz.bean.coldContral;

import java.util.List;

public class ColdSignalCar {

    public String deviceCode; //deviceCode,必填
    public String place; // place,选填
    public String unionFlag; //unionFlag,必填
    /**
     * Each element is one timed reading from one sensor.
     */
    public List<TemrList> data; //data，必填

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getUnionFlag() {
        return unionFlag;
    }

    public void setUnionFlag(String unionFlag) {
        this.unionFlag = unionFlag;
    }

    public List<TemrList> getData() {
        return data;
    }

    public void setData(List<TemrList> data) {
        this.data = data;
    }

    /**
     * TemrList is a non-static inner class, so creating one needs an enclosing ColdSignalCar
     * instance, as in car.new TemrList().
     */
    public class TemrList {
        /**
         * Readings, coordinates and time are stored as strings, so this class neither parses nor
         * range-checks them.
         */
        public String device_No; //	String	设备号
        public String humidity; 	//	String	湿度
        public String temperature; 	//	String	温度
        public String latitude; 	//	String	纬度
        public String longitude; 	//	String	经度
        public String record_date; //	String	数据采集时间
        public String place; 		//	String	安装位置
        /**
         * The only primitive field, so an unset sensorId reads as 0, not null.
         */
        public int sensorId;		//	int	SensorId

        public String getDevice_No() {
            return device_No;
        }

        public void setDevice_No(String device_No) {
            this.device_No = device_No;
        }

        public String getHumidity() {
            return humidity;
        }

        public void setHumidity(String humidity) {
            this.humidity = humidity;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getRecord_date() {
            return record_date;
        }

        public void setRecord_date(String record_date) {
            this.record_date = record_date;
        }

        public String getPlace() {
            return place;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        public int getSensorId() {
            return sensorId;
        }

        public void setSensorId(int sensorId) {
            this.sensorId = sensorId;
        }
    }


}
