/*
 * Turns JSON text whose top-level object carries a "ds" array into a list of DsBean rows.
 * getAround uses org.json to pull out the array, turns it back into text and lets Gson bind each
 * element to DsBean by field name. The ds field and its accessors form a separate holder that
 * getAround does not fill.
 */
package com.gardatro.petersburg.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AroundBean {

    /**
     * Returns an empty list when parsing throws a JSONException, for example on malformed text or
     * a missing "ds" key. Gson binding errors are not caught here and reach the caller.
     */
    public static   List<DsBean> getAround(String json){
        List<DsBean> data=new ArrayList<>();
        try {
            JSONObject object=new JSONObject(json);
            JSONArray jsonArray=object.getJSONArray("ds");
            // The anonymous TypeToken keeps the List<DsBean> element type at runtime. For example,
            // {"ds":[{"ID":3,"CTitle":"x"}]} gives one DsBean with ID 3 and CTitle "x"; its other
            // ints are 0 and its other strings null.
            data=new Gson().fromJson(jsonArray.toString(),new TypeToken<List<DsBean>>(){}.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }


    private List<DsBean> ds;

    public List<DsBean> getDs() {
        return ds;
    }

    public void setDs(List<DsBean> ds) {
        this.ds = ds;
    }

    /**
     * Field names must match the JSON keys exactly, case included, because Gson binds by field
     * name here.
     */
    public static class DsBean {

        private int ID;
        private String CTitle;
        private String ETitle;
        private int Recommend;
        private String Type;
        private String Price;
        private String ImgPic;
        private int BeenTo;
        private int LoveTo;
        private String LAL;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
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

        public String getPrice() {
            return Price;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }

        public String getImgPic() {
            return ImgPic;
        }

        public void setImgPic(String ImgPic) {
            this.ImgPic = ImgPic;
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

        public String getLAL() {
            return LAL;
        }

        public void setLAL(String LAL) {
            this.LAL = LAL;
        }
    }
}
