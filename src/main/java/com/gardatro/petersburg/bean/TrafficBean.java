/*
 * A data holder for a JSON response whose "ds" array holds entries with the fields of DsBean. Only
 * the element class implements Serializable, so single entries can go through Java serialization
 * while the outer holder cannot.
 */
package com.gardatro.petersburg.bean;

import java.io.Serializable;
import java.util.List;

public class TrafficBean {

    /**
     * Null until setDs runs, and the list is held by reference.
     */
    private List<DsBean> ds;

    public List<DsBean> getDs() {
        return ds;
    }

    public void setDs(List<DsBean> ds) {
        this.ds = ds;
    }

    /**
     * Every field is an int or a String, so an instance serializes with no extra code. No
     * serialVersionUID is declared, so the runtime derives one from the class shape. Adding,
     * removing or retyping a field makes previously serialized instances fail to load.
     */
    public static class DsBean implements Serializable {
        /**
         * Row is the one field absent from TrafficContentBean.DsBean; the rest match that class by
         * name and type.
         */
        private int Row;
        private int ID;
        private int CityId;
        private int Recommend;
        private String Introduce;
        private String WebUrl;
        private int BeenTo;
        private int LoveTo;
        private int IsWith;
        private String PTime;
        /**
         * Way (int) and WayName (String) are stored side by side with no mapping between them
         * here.
         */
        private int Way;
        private String WayName;



        public int getRow() {
            return Row;
        }

        public void setRow(int Row) {
            this.Row = Row;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getCityId() {
            return CityId;
        }

        public void setCityId(int CityId) {
            this.CityId = CityId;
        }

        public int getWay() {
            return Way;
        }

        public void setWay(int Way) {
            this.Way = Way;
        }

        public int getRecommend() {
            return Recommend;
        }

        public void setRecommend(int Recommend) {
            this.Recommend = Recommend;
        }

        public String getIntroduce() {
            return Introduce;
        }

        public void setIntroduce(String Introduce) {
            this.Introduce = Introduce;
        }

        public String getWebUrl() {
            return WebUrl;
        }

        public void setWebUrl(String WebUrl) {
            this.WebUrl = WebUrl;
        }

        public int getBeenTo() {
            return BeenTo;
        }

        public void setBeenTo(int BeenTo) {
            this.BeenTo = BeenTo;
        }

        public int getLoveTo() {
            return LoveTo;
        }

        public void setLoveTo(int LoveTo) {
            this.LoveTo = LoveTo;
        }

        public int getIsWith() {
            return IsWith;
        }

        public void setIsWith(int IsWith) {
            this.IsWith = IsWith;
        }

        public String getPTime() {
            return PTime;
        }

        public void setPTime(String PTime) {
            this.PTime = PTime;
        }

        public String getWayName() {
            return WayName;
        }

        public void setWayName(String WayName) {
            this.WayName = WayName;
        }
    }
}
