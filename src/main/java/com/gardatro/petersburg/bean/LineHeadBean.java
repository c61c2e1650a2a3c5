/*
 * Parses a JSON string into a list of DsBean records. getLineHead pulls the array under the "ds"
 * key with org.json, then hands that array's text to Gson, which fills each record's fields by
 * name. The instance field ds and its getter and setter are separate from that static path and are
 * never set by it. Unset ints stay 0 and unset Strings stay null.
 */
package com.gardatro.petersburg.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LineHeadBean {

    private List<DsBean> ds;

    public static List<DsBean> getLineHead(String json) {
        // Starts as an empty list, so when parsing fails the method returns an empty list instead
        // of null.
        List<DsBean> data = new ArrayList<>();
        try {
            //这里获得的是 "ds":[] 中的[]
            JSONObject object = new JSONObject(json);
            // Throws JSONException if the text is not a JSON object, the key is absent, or its
            // value is not an array. The catch below then leaves data empty.
            JSONArray array = object.getJSONArray("ds");
            Gson gson = new Gson();
            // Gson matches JSON keys to field names exactly and case-sensitively, writes fields
            // directly rather than through the setters, and ignores keys with no matching field.
            // For example, {"ds":[{"ID":3,"Title":"x"}]} yields one record with ID 3, Title "x",
            // Days 0 and ImgPic null. A type mismatch such as "ID":"abc" raises Gson's unchecked
            // JsonSyntaxException, which this catch does not cover.
            data = gson.fromJson(array.toString(), new TypeToken<List<DsBean>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public List<DsBean> getDs() {
        return ds;
    }

    public void setDs(List<DsBean> ds) {
        this.ds = ds;
    }

    public static class DsBean {
        private int ID;
        private int CityId;
        private String Title;
        private String Theme;
        private int Days;
        private String ImgPic;
        private int IsTop;
        private int BeenTo;
        private int LoveTo;
        private int IsWith;
        private String PTime;
        private String WebUrl;

        public String getWebUrl() {
            return WebUrl;
        }

        public void setWebUrl(String webUrl) {
            WebUrl = webUrl;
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
