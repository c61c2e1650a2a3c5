/*
 * Parses a JSON string whose top-level "ds" array holds entries into a list of DsBean, and can
 * also hold such a list. getTraffic reads the text with org.json, takes the "ds" array and turns
 * it back into text. It then lets Gson map each element to a DsBean by exact field names. The ds
 * field and getTraffic are independent: parsing returns a new list and leaves any instance
 * untouched.
 */
package com.gardatro.petersburg.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrafficContentBean {

    private List<DsBean> ds;

    public List<DsBean> getDs() {
        return ds;
    }

    public void setDs(List<DsBean> ds) {
        this.ds = ds;
    }

    /**
     * Unlike SearchMainBean.getSearchResult, this returns null, not an empty list, when the JSON is
     * invalid or has no "ds" array. Callers must handle null.
     */
    public static List<TrafficContentBean.DsBean> getTraffic(String json) {


        // Starting at null is what makes a JSONException produce a null result.
        List<TrafficContentBean.DsBean> data = null;
        JSONObject obj = null;
        try {
            obj = new JSONObject(json);
            // Throws JSONException if "ds" is absent or is not an array, so an object without it
            // ends in the null return.
            JSONArray arr = obj.getJSONArray("ds");
            Gson gson = new Gson();
            // For {"ds":[{"ID":3,"Way":2,"WayName":"w"}]} this yields one DsBean with ID 3, Way 2
            // and WayName "w", with other ints 0 and other Strings null. A mapping error from Gson
            // is a runtime exception and is not caught below.
            data = gson.fromJson(arr.toString(), new TypeToken<List<TrafficContentBean.DsBean>>() {
            }.getType());


        } catch (JSONException e) {

            // After the trace is printed, execution falls through to return data, which is still
            // null.
            e.printStackTrace();
        }

        return data;
    }

    /**
     * Unlike TrafficBean.DsBean, this class does not implement Serializable and has no Row field.
     */
    public static class DsBean {
        private int ID;
        private int CityId;
        private int Recommend;
        private String Introduce;
        private String WebUrl;
        private int BeenTo;
        private int LoveTo;
        private int IsWith;
        private String PTime;
        private int Way;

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

        public String getWayName() {
            return WayName;
        }

        public void setWayName(String WayName) {
            this.WayName = WayName;
        }
    }
}
