/*
 * A data holder for a response whose top-level "ds" array holds entries with the fields of DsBean,
 * each mapped by exactly matching names. It has the same fields as SearchMainBean.DsBean but no
 * parsing method, so filling it is left to whatever deserializes into it, for example Gson reading
 * a whole SearchBean.
 */
package com.gardatro.petersburg.bean;

import java.util.List;

public class SearchBean {

    /**
     * Null on a fresh instance, so getDs can return null and callers check before iterating.
     */
    private List<DsBean> ds;

    public List<DsBean> getDs() {
        return ds;
    }

    public void setDs(List<DsBean> ds) {
        this.ds = ds;
    }

    /**
     * SearchBean.DsBean and SearchMainBean.DsBean are distinct types even though their fields
     * match. A list of one cannot be assigned to a variable of the other without copying each
     * element.
     */
    public static class DsBean {
        /**
         * Row is stored as received. Nothing here orders or renumbers the list by it.
         */
        private int Row;
        private int ID;
        private int CityId;
        private int TypeId;
        /**
         * SId and TypeId are independent ints with no check between them. A value of 0 means
         * either a 0 in the JSON or an absent key.
         */
        private int SId;
        private String CTitle;
        private String ETitle;
        private int Recommend;
        private String Type;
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

        public int getTypeId() {
            return TypeId;
        }

        public void setTypeId(int TypeId) {
            this.TypeId = TypeId;
        }

        public int getSId() {
            return SId;
        }

        public void setSId(int SId) {
            this.SId = SId;
        }

        public String getCTitle() {
            return CTitle;
        }

        public void setCTitle(String CTitle) {
            this.CTitle = CTitle;
        }

        public String getETitle() {
            return ETitle;
        }

        public void setETitle(String ETitle) {
            this.ETitle = ETitle;
        }

        public int getRecommend() {
            return Recommend;
        }

        public void setRecommend(int Recommend) {
            this.Recommend = Recommend;
        }

        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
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
