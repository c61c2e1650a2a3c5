/*
 * Wraps a list of DsBean records whose fields are plain values with direct getters and setters, no
 * validation, and defaults of 0 or null until set. Only the nested DsBean implements Serializable.
 * A single record, or a serializable list of them, can go through Java serialization, while the
 * LineAllBean wrapper itself cannot.
 */
package com.gardatro.petersburg.bean;

import java.io.Serializable;
import java.util.List;

public class LineAllBean {

    /**
     * Null until setDs is called; getDs returns that same reference, not a copy.
     */
    private List<DsBean> ds;

    public List<DsBean> getDs() {
        return ds;
    }

    public void setDs(List<DsBean> ds) {
        this.ds = ds;
    }

    /**
     * No serialVersionUID is declared, so Java serialization derives one from the class shape.
     * Adding, removing or retyping a field changes it, and bytes written before such a change then
     * fail to deserialize with an InvalidClassException.
     */
    public static class DsBean implements Serializable{
        private int Row;
        private int ID;
        private int CityId;
        private String Title;
        private String Theme;
        /**
         * Days is an int with no range check, so a negative or zero value is stored as given.
         */
        private int Days;
        private String ImgPic;
        private int IsTop;
        private int BeenTo;
        private int LoveTo;
        private int IsWith;
        private String PTime;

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

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getTheme() {
            return Theme;
        }

        public void setTheme(String Theme) {
            this.Theme = Theme;
        }

        public int getDays() {
            return Days;
        }

        public void setDays(int Days) {
            this.Days = Days;
        }

        public String getImgPic() {
            return ImgPic;
        }

        public void setImgPic(String ImgPic) {
            this.ImgPic = ImgPic;
        }

        public int getIsTop() {
            return IsTop;
        }

        public void setIsTop(int IsTop) {
            this.IsTop = IsTop;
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
    }
}
