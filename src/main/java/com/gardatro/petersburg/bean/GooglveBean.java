/*
 * Parses a JSON object's "ds" array into DsBean rows in the same way as AroundBean.getAround.
 * org.json extracts the array, and Gson binds each element by field name to the six fields below.
 */
package com.gardatro.petersburg.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GooglveBean {




    /**
     * A JSONException from bad text or a missing "ds" key is logged and yields the empty list;
     * Gson errors are not caught.
     */
    public static List<DsBean> getGooglve(String json){
        List<DsBean> data = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(json);
            JSONArray jsonArray = object.getJSONArray("ds");
            // For example, {"ds":[{"ID":1,"Kits":2}]} yields one DsBean with ID 1, Kits 2, CityId
            // 0 and Introduce null.
            data = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<DsBean>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * Not touched by getGooglve, which returns its list directly.
     */
    private List<DsBean> ds;

    public List<DsBean> getDs() {
        return ds;
    }

    public void setDs(List<DsBean> ds) {
        this.ds = ds;
    }

    /**
     * Field names must equal the JSON keys, case included, for Gson to fill them.
     */
    public static class DsBean {

        private int ID;
        private int CityId;
        private int Kits;
        private String Introduce;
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

        public int getKits() {
            return Kits;
        }

        public void setKits(int Kits) {
            this.Kits = Kits;
        }

        public String getIntroduce() {
            return Introduce;
        }

        public void setIntroduce(String Introduce) {
            this.Introduce = Introduce;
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
