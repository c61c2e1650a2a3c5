/*
 * Turns a JSON string whose top-level "ds" member is an array of holiday content records into a
 * list of DsBean objects. org.json finds the array, and Gson binds each element to DsBean fields
 * by name. The holder's ds field has the same shape as that top-level object, but the static
 * parser never fills it.
 */
package com.gardatro.petersburg.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HolidayContentBean {
    /**
     * Matches the top-level "ds" array and changes only through setDs.
     */
    private List<DsBean> ds;

    /**
     * 获取节假日内容
     */
    public static List<DsBean> getHolidayContent(String json) {
        // Stays null when a JSONException is thrown, for example for malformed text or a missing
        // or non-array "ds", so callers get null rather than an empty list.
        List<DsBean> list = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("ds");
            // The array is turned back into text for Gson. The anonymous TypeToken subclass keeps
            // the element type List<DsBean>; a raw List would give untyped maps. Gson's own
            // unchecked exceptions, such as a string where ID expects an int, are not caught here.
            list = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<DsBean>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<DsBean> getDs() {
        return ds;
    }

    public void setDs(List<DsBean> ds) {
        this.ds = ds;
    }

    /**
     * Gson matches JSON keys to these field names exactly, including case, so renaming a field
     * stops that key from binding.
     */
    public static class DsBean {
        /**
         * A key absent from the JSON leaves int fields at 0 and String fields null.
         */
        private int ID;
        private int CityId;
        private String Title;
        private String ImgPic;
        private String SEDate;
        private String Introduce;
        private String WebUrl;
        private int IsTop;
        private int LoveTo;
        private int IsWith;
        private String PTime;
        private int ImgNum;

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

        public String getImgPic() {
            return ImgPic;
        }

        public void setImgPic(String ImgPic) {
            this.ImgPic = ImgPic;
        }

        public String getSEDate() {
            return SEDate;
        }

        public void setSEDate(String SEDate) {
            this.SEDate = SEDate;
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

        public void setPTime(String PTime) {
            this.PTime = PTime;
        }

        public int getImgNum() {
            return ImgNum;
        }

        public void setImgNum(int ImgNum) {
            this.ImgNum = ImgNum;
        }
    }
}
