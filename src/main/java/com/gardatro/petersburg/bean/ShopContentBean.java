/*
 * A data holder for a JSON response whose "ds" array holds entries, one per DsBean, filled by a
 * mapper that matches field names to JSON keys exactly. It stores values as given, with no
 * validation or conversion. Absent keys leave ints at 0 and Strings at null, so callers cannot
 * tell a missing number from a real 0.
 */
package com.gardatro.petersburg.bean;

import java.util.List;

public class ShopContentBean {

    /**
     * Null until setDs runs. The getter returns this same list, not a copy.
     */
    private List<DsBean> ds;

    public List<DsBean> getDs() {
        return ds;
    }

    public void setDs(List<DsBean> ds) {
        this.ds = ds;
    }

    /**
     * Compared with SceneryContentBean.DsBean, this class has TypeName but no Price or DAddress,
     * and it declares Type as int rather than String.
     */
    public static class DsBean {
        /**
         * Field declaration order has no effect on how Gson matches keys; only the names count.
         */
        private String CTitle;
        private String ETitle;
        private String Address;
        private String Traffic;
        private String Introduce;
        private String AreaName;
        private String PTime;
        private String ImgPic;
        private String SEDate;
        private String LAL;
        private String WebUrl;
        private int ID;
        private int CityId;
        private int Recommend;
        /**
         * Area (int) and AreaName (String) are filled from separate JSON keys, and nothing derives
         * one from the other.
         */
        private int Area;
        /**
         * Type is an int here, so a JSON value for this key that is not numeric makes Gson throw
         * instead of storing it.
         */
        private int Type;
        private int IsTop;
        private int BeenTo;
        private int LoveTo;
        private int IsWith;
        /**
         * ImgNum is kept as given and is not checked against ImgPic.
         */
        private int ImgNum;
        private String TypeName;

        /**
         * Gson fills fields by reflection, not through these accessors, so they matter only to
         * code that reads or builds instances by hand.
         */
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

        public int getArea() {
            return Area;
        }

        public void setArea(int Area) {
            this.Area = Area;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public String getSEDate() {
            return SEDate;
        }

        public void setSEDate(String SEDate) {
            this.SEDate = SEDate;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getLAL() {
            return LAL;
        }

        public void setLAL(String LAL) {
            this.LAL = LAL;
        }

        public String getTraffic() {
            return Traffic;
        }

        public void setTraffic(String Traffic) {
            this.Traffic = Traffic;
        }

        public String getIntroduce() {
            return Introduce;
        }

        public void setIntroduce(String Introduce) {
            this.Introduce = Introduce;
        }

        public String getImgPic() {
            return ImgPic;
        }

        public void setImgPic(String ImgPic) {
            this.ImgPic = ImgPic;
        }

        public String getWebUrl() {
            return WebUrl;
        }

        public void setWebUrl(String WebUrl) {
            this.WebUrl = WebUrl;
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

        public String getTypeName() {
            return TypeName;
        }

        public void setTypeName(String TypeName) {
            this.TypeName = TypeName;
        }

        public String getAreaName() {
            return AreaName;
        }

        public void setAreaName(String AreaName) {
            this.AreaName = AreaName;
        }

        public int getImgNum() {
            return ImgNum;
        }

        public void setImgNum(int ImgNum) {
            this.ImgNum = ImgNum;
        }
    }
}
