/*
 * Holds a two-level tree of plain data holders: the outer object keeps a list of DsBean entries,
 * and each DsBean keeps eight independent lists, one for each item class from Ds1Bean to Ds8Bean.
 * No method computes, validates or links values. Every method either returns a field or overwrites
 * it with its argument, so a reader walks getDs(), then one element's getDsN(), then that item's
 * getters. Lists are stored and returned by reference, so a list passed to a setter or taken from
 * a getter stays shared with the bean. Only the eight item classes implement Serializable; the two
 * wrapper classes do not.
 */
package com.gardatro.petersburg.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level holder. No constructor is declared, so the default one leaves ds null until setDs
 * runs. The class does not implement Serializable, so an instance cannot go through Java object
 * serialization, even though the items it reaches can.
 */
public class HomeAllBean {

    /**
     * May be null, empty or hold null elements, and nothing here checks; callers iterating getDs()
     * must guard against each of these cases.
     */
    private List<DsBean> ds;

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through the
     * result changes this bean.
     */
    public List<DsBean> getDs() {
        return ds;
    }

    /**
     * Replaces the reference outright: the previous list is dropped, not merged, and passing null
     * clears the field.
     */
    public void setDs(List<DsBean> ds) {
        this.ds = ds;
    }

    /**
     * Groups eight lists whose element types differ. Each list is independent, so any of them can
     * be null or empty while others are filled. No field here ties an item in one list to an item
     * in another; the only values common to all eight item classes are ID, CityId, IsWith and
     * PTime.
     */
    public static class DsBean {
        /**
         * All eight fields start as null, not as empty lists, so getDs1() through getDs8() return
         * null until the matching setter is called.
         */
        private List<Ds1Bean> ds1;
        private List<Ds2Bean> ds2;
        private List<Ds3Bean> ds3;
        private List<Ds4Bean> ds4;
        private List<Ds5Bean> ds5;
        private List<Ds6Bean> ds6;
        private List<Ds7Bean> ds7;
        private List<Ds8Bean> ds8;

        /**
         * Each getter in this class hands back the live list reference; sorting or filtering the
         * result in place changes what the next caller of the same getter sees.
         */
        public List<Ds1Bean> getDs1() {
            return ds1;
        }

        /**
         * Each setter in this class stores the given list as is; no copy is taken, so later
         * changes the caller makes to that list show through the bean.
         */
        public void setDs1(List<Ds1Bean> ds1) {
            this.ds1 = ds1;
        }

        public List<Ds2Bean> getDs2() {
            return ds2;
        }

        public void setDs2(List<Ds2Bean> ds2) {
            this.ds2 = ds2;
        }

        public List<Ds3Bean> getDs3() {
            return ds3;
        }

        public void setDs3(List<Ds3Bean> ds3) {
            this.ds3 = ds3;
        }

        public List<Ds4Bean> getDs4() {
            return ds4;
        }

        public void setDs4(List<Ds4Bean> ds4) {
            this.ds4 = ds4;
        }

        /**
         * None of these getters creates a list on demand; a caller that wants an empty list
         * instead of null must substitute one itself.
         */
        public List<Ds5Bean> getDs5() {
            return ds5;
        }

        public void setDs5(List<Ds5Bean> ds5) {
            this.ds5 = ds5;
        }

        public List<Ds6Bean> getDs6() {
            return ds6;
        }

        public void setDs6(List<Ds6Bean> ds6) {
            this.ds6 = ds6;
        }

        public List<Ds7Bean> getDs7() {
            return ds7;
        }

        public void setDs7(List<Ds7Bean> ds7) {
            this.ds7 = ds7;
        }

        public List<Ds8Bean> getDs8() {
            return ds8;
        }

        /**
         * The generic type is the only check on what lands here, and the compiler makes it; the
         * list's contents, including null elements, are accepted as given.
         */
        public void setDs8(List<Ds8Bean> ds8) {
            this.ds8 = ds8;
        }

        /**
         * Like Ds8Bean, this item has a single Title, where Ds2Bean to Ds6Bean carry the pair
         * CTitle and ETitle. It adds Theme and Days to the ID, CityId, ImgPic, IsTop, BeenTo,
         * LoveTo, IsWith and PTime fields.
         */
        public static class Ds1Bean implements Serializable{

            /**
             * int fields default to 0 and String fields to null, so a value that was never set
             * reads as 0 or null; the class cannot tell an unset ID from a stored 0.
             */
            private int ID;
            private int CityId;
            private String Title;
            private String Theme;
            /**
             * Plain int with no range check; negative values are stored as given.
             */
            private int Days;
            private String ImgPic;
            /**
             * IsTop, BeenTo, LoveTo and IsWith are ints, not booleans, so any int is accepted;
             * nothing here limits them to 0 and 1.
             */
            private int IsTop;
            private int BeenTo;
            private int LoveTo;
            private int IsWith;
            /**
             * Kept as a String; this class neither parses nor checks its format.
             */
            private String PTime;

            public int getID() {
                return ID;
            }

            /**
             * The parameter shares the field's name, so the this. prefix is required; a bare ID =
             * ID would assign the parameter to itself and leave the field unchanged. The same
             * holds for every setter in this class.
             */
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

            /**
             * Returns the stored int unchanged; 0 means either a stored 0 or a value never set.
             */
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

        /**
         * Item with two title strings, CTitle and ETitle. It also has Type, SEDate, Price,
         * DAddress, Address, LAL, Traffic, Introduce, ImgPic and WebUrl, plus the counters and
         * flags shared with Ds1Bean.
         */
        public static class Ds2Bean implements Serializable{

            private int ID;
            private int CityId;
            private String CTitle;
            private String ETitle;
            /**
             * Recommend and Area are ints stored without any range check.
             */
            private int Recommend;
            private int Area;
            /**
             * Type is a String here but an int in Ds4Bean, so code shared between the two classes
             * cannot read the field the same way.
             */
            private String Type;
            private String SEDate;
            /**
             * Price is text, not a number. Sorting or arithmetic needs parsing outside this class,
             * and string order differs from numeric order: "100" sorts before "20".
             */
            private String Price;
            /**
             * DAddress and Address are separate fields; setting one leaves the other untouched.
             */
            private String DAddress;
            private String Address;
            /**
             * LAL is a single String; no splitting or numeric conversion happens here.
             */
            private String LAL;
            private String Traffic;
            private String Introduce;
            private String ImgPic;
            private String WebUrl;
            private int IsTop;
            private int BeenTo;
            private int LoveTo;
            private int IsWith;
            private String PTime;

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

            /**
             * CTitle and ETitle are independent; neither getter falls back to the other when its
             * own field is null.
             */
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

            public String getType() {
                return Type;
            }

            public void setType(String Type) {
                this.Type = Type;
            }

            public String getSEDate() {
                return SEDate;
            }

            public void setSEDate(String SEDate) {
                this.SEDate = SEDate;
            }

            public String getPrice() {
                return Price;
            }

            public void setPrice(String Price) {
                this.Price = Price;
            }

            public String getDAddress() {
                return DAddress;
            }

            public void setDAddress(String DAddress) {
                this.DAddress = DAddress;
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
        }

        /**
         * Item that pairs an int Star with a separate StarName string. It carries both Url and
         * WebUrl and a Facilities string, and has no Type or SEDate field.
         */
        public static class Ds3Bean implements Serializable{

            private int ID;
            private int CityId;
            private String CTitle;
            private String ETitle;
            private int Recommend;
            private int Area;
            /**
             * Star and StarName are independent fields: setStar does not update StarName, and
             * setStarName does not update Star. A mismatched pair, such as Star 3 with any
             * unrelated StarName text, is stored without complaint.
             */
            private int Star;
            private String Price;
            /**
             * Url and WebUrl are two distinct strings; this class does not derive one from the
             * other.
             */
            private String Url;
            private String WebUrl;
            private String Address;
            private String LAL;
            private String Traffic;
            private String Introduce;
            private String ImgPic;
            /**
             * Facilities is one String, not a list, and is stored as a single value.
             */
            private String Facilities;
            private int IsTop;
            private int BeenTo;
            private int LoveTo;
            private int IsWith;
            private String PTime;
            private String StarName;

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

            public int getStar() {
                return Star;
            }

            /**
             * Accepts any int; no bounds on Star are enforced.
             */
            public void setStar(int Star) {
                this.Star = Star;
            }

            public String getPrice() {
                return Price;
            }

            public void setPrice(String Price) {
                this.Price = Price;
            }

            public String getUrl() {
                return Url;
            }

            public void setUrl(String Url) {
                this.Url = Url;
            }

            public String getWebUrl() {
                return WebUrl;
            }

            public void setWebUrl(String WebUrl) {
                this.WebUrl = WebUrl;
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

            public String getFacilities() {
                return Facilities;
            }

            public void setFacilities(String Facilities) {
                this.Facilities = Facilities;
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

            public String getStarName() {
                return StarName;
            }

            public void setStarName(String StarName) {
                this.StarName = StarName;
            }
        }

        /**
         * Shaped like Ds2Bean but with an int Type plus a TypeName string, and without DAddress or
         * Price.
         */
        public static class Ds4Bean implements Serializable{

            private int ID;
            private int CityId;
            private String CTitle;
            private String ETitle;
            private int Recommend;
            private int Area;
            /**
             * Type is an int here, so getType() returns 0 when unset, where Ds2Bean.getType()
             * returns null.
             */
            private int Type;
            private String SEDate;
            private String Address;
            private String LAL;
            private String Traffic;
            private String Introduce;
            private String ImgPic;
            private String WebUrl;
            private int IsTop;
            private int BeenTo;
            private int LoveTo;
            private int IsWith;
            private String PTime;
            /**
             * TypeName is not derived from Type; both must be set separately to stay consistent.
             */
            private String TypeName;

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
        }

        /**
         * Repeats the Ds2Bean layout without Type and DAddress and adds a Cuisine string next to
         * the CTitle and ETitle pair.
         */
        public static class Ds5Bean implements Serializable{

            private int ID;
            private int CityId;
            private String CTitle;
            private String ETitle;
            private int Recommend;
            private int Area;
            /**
             * Stored as one String with no splitting.
             */
            private String Cuisine;
            /**
             * As in Ds2Bean and Ds3Bean, Price is text and compares as text.
             */
            private String Price;
            /**
             * Kept as a String; no date parsing happens in this class.
             */
            private String SEDate;
            private String Address;
            private String LAL;
            private String Traffic;
            private String Introduce;
            private String ImgPic;
            private String WebUrl;
            private int IsTop;
            private int BeenTo;
            private int LoveTo;
            private int IsWith;
            private String PTime;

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

            public String getCuisine() {
                return Cuisine;
            }

            public void setCuisine(String Cuisine) {
                this.Cuisine = Cuisine;
            }

            public String getPrice() {
                return Price;
            }

            public void setPrice(String Price) {
                this.Price = Price;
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
        }

        /**
         * Item carrying an int Classify plus a ClassifyName string. It has none of the Area,
         * Address, LAL and Traffic fields that Ds2Bean to Ds5Bean carry.
         */
        public static class Ds6Bean implements Serializable{

            private int ID;
            private int CityId;
            private String CTitle;
            private String ETitle;
            private int Recommend;
            private int Classify;
            private String Introduce;
            private String ImgPic;
            private String WebUrl;
            private int IsTop;
            private int BeenTo;
            private int LoveTo;
            private int IsWith;
            private String PTime;

            /**
             * These accessors come before the field they use; Java resolves instance fields
             * regardless of their order in the source, so they behave like the accessors in the
             * other item classes.
             */
            public String getClassifyName() {
                return ClassifyName;
            }

            /**
             * The parameter is lower-case, so the unqualified assignment reaches the field; naming
             * the parameter ClassifyName would make the assignment write to the parameter instead.
             */
            public void setClassifyName(String classifyName) {
                ClassifyName = classifyName;
            }

            /**
             * Defaults to null and is never derived from Classify; setClassify leaves it as it
             * was.
             */
            private String ClassifyName;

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

            public int getClassify() {
                return Classify;
            }

            public void setClassify(int Classify) {
                this.Classify = Classify;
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
        }

        /**
         * Item with no title, no ImgPic and no IsTop field. It carries an int Way with a separate
         * WayName string, plus Recommend, Introduce and WebUrl.
         */
        public static class Ds7Bean implements Serializable{

            private int ID;
            private int CityId;
            /**
             * Way and WayName are independent, so setWay(2) after setWayName(...) keeps the old
             * name.
             */
            private int Way;
            private int Recommend;
            private String Introduce;
            private String WebUrl;

            /**
             * Ds7Bean has no IsTop field, so code reading IsTop from every item class cannot
             * include it.
             */
            private int BeenTo;
            private int LoveTo;
            private int IsWith;
            private String PTime;

            public String getWayName() {
                return WayName;
            }

            /**
             * The lower-case parameter lets the unqualified assignment hit the field rather than
             * the parameter.
             */
            public void setWayName(String wayName) {
                WayName = wayName;
            }

            private String WayName;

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
        }

        /**
         * Item with a single Title, an SEDate string, ImgPic, Introduce and WebUrl. It is the only
         * item class without a BeenTo field.
         */
        public static class Ds8Bean implements Serializable{

            private int ID;
            private int CityId;
            private String Title;
            private String SEDate;
            private String ImgPic;
            private String Introduce;
            private String WebUrl;
            /**
             * IsTop, LoveTo and IsWith stay ints with no range limit.
             */
            private int IsTop;
            private int LoveTo;
            private int IsWith;
            private String PTime;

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

            /**
             * Returns the raw text; no date object is built from it.
             */
            public String getSEDate() {
                return SEDate;
            }

            public void setSEDate(String SEDate) {
                this.SEDate = SEDate;
            }

            public String getImgPic() {
                return ImgPic;
            }

            public void setImgPic(String ImgPic) {
                this.ImgPic = ImgPic;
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

            public int getIsTop() {
                return IsTop;
            }

            public void setIsTop(int IsTop) {
                this.IsTop = IsTop;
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

            /**
             * Stores the String as given, including null.
             */
            public void setPTime(String PTime) {
                this.PTime = PTime;
            }
        }
    }
}
