/*
 * Turns a JSON string whose top-level object holds a "ds" array into a list of DsBean, and also
 * serves as a holder for such a list. getSearchResult uses org.json to pull out the "ds" array and
 * write it back to text. It then hands that text to Gson, which creates one DsBean per element by
 * matching keys to field names.
 */
package com.gardatro.petersburg.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds search results and also parses them through getSearchResult.
 */
public class SearchMainBean {

    /**
     * For example, {"ds":[{"ID":5,"CTitle":"a"}]} gives a one-element list whose ID is 5 and
     * CTitle is "a", with other ints 0 and other Strings null. {"ds":[]} gives an empty list.
     */
    public static List<DsBean> getSearchResult(String json) {

        // Starting with an empty list means a JSONException, such as text that is not a JSON
        // object or has no "ds" array, yields an empty list rather than null.
        List<DsBean> data = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(json);
            // getJSONArray throws JSONException when "ds" is missing or is not an array, and the
            // catch below turns that into the empty result.
            JSONArray arr = object.getJSONArray("ds");
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // DsBean objects rather than maps. Gson's own errors, such as JsonSyntaxException, are
            // not JSONException and pass out of this method uncaught.
            data = gson.fromJson(arr.toString(), new TypeToken<List<SearchMainBean.DsBean>>() {
            }.getType());

        } catch (JSONException e) {
            // Only the stack trace is printed. The exception can only come from the two org.json
            // calls above, before data is reassigned, so the empty list is what gets returned.
            e.printStackTrace();
        }


        return data;
    }

    /**
     * Not set by getSearchResult, which returns its list directly; this field is only filled when
     * Gson parses a whole SearchMainBean.
     */
    private List<DsBean> ds;

    public List<DsBean> getDs() {
        return ds;
    }

    public void setDs(List<DsBean> ds) {
        this.ds = ds;
    }

    /**
     * This is the element type getSearchResult produces; its fields mirror SearchBean.DsBean name
     * for name.
     */
    public static class DsBean {
        private int Row;
        private int ID;
        private int CityId;
        private int TypeId;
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
