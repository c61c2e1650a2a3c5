/*
 * Turns a JSON string into DsBean records through getPicResult. It takes the array under "ds" with
 * org.json and lets Gson fill each record's fields by exact, case-sensitive name, ignoring keys
 * with no matching field. The instance field ds and its accessors are not touched by that path.
 */
package com.gardatro.petersburg.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PicBean {

    private List<DsBean> ds;

    public static List<DsBean> getPicResult(String json) {
        // Left empty when the JSON cannot be parsed or has no "ds" array, so callers get an empty
        // list rather than null.
        List<DsBean> data = new ArrayList<>();
        try {
            //这里获得的是 "ds":[] 中的[]
            JSONObject object = new JSONObject(json);
            JSONArray array = object.getJSONArray("ds");
            Gson gson = new Gson();
            // For example, {"ds":[{"SId":7}]} gives one record with SId 7, ID, IsWith and Row at
            // 0, and ImgPic null.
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
        private int SId;
        private String ImgPic;
        private int IsWith;
        private int Row;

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

        public int getSId() {
            return SId;
        }

        public void setSId(int SId) {
            this.SId = SId;
        }

        public String getImgPic() {
            return ImgPic;
        }

        public void setImgPic(String ImgPic) {
            this.ImgPic = ImgPic;
        }

        public int getIsWith() {
            return IsWith;
        }

        public void setIsWith(int IsWith) {
            this.IsWith = IsWith;
        }
    }
}
