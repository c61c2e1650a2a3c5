/*
 * Turns server JSON responses into lists of bean objects. All methods but getAppNum and
 * getHomeResult expect an object whose "ds" key holds an array. They read it with org.json, write
 * that array back to text and let Gson map it to the list type given by a TypeToken subclass, with
 * a new Gson built on each call. Failure handling differs by group: getAppType through
 * getYuleContent return an empty list when the JSON is malformed or lacks a "ds" array, while
 * getLineAll through getSceneryAll return null, so callers must know which kind they use.
 */
package com.gardatro.petersburg.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardatro.petersburg.bean.AppBean;
import com.gardatro.petersburg.bean.DiningBean;
import com.gardatro.petersburg.bean.DiningContentBean;
import com.gardatro.petersburg.bean.FoodBean;
import com.gardatro.petersburg.bean.FoodContentBean;
import com.gardatro.petersburg.bean.HolidayBean;
import com.gardatro.petersburg.bean.HomeVpBean;
import com.gardatro.petersburg.bean.HotelBean;
import com.gardatro.petersburg.bean.HotelContentBean;
import com.gardatro.petersburg.bean.LineAllBean;
import com.gardatro.petersburg.bean.LineBean;
import com.gardatro.petersburg.bean.LineContentBean;
import com.gardatro.petersburg.bean.RfoodBean;
import com.gardatro.petersburg.bean.SceneryBean;
import com.gardatro.petersburg.bean.SceneryContentBean;
import com.gardatro.petersburg.bean.SearchBean;
import com.gardatro.petersburg.bean.ShopBean;
import com.gardatro.petersburg.bean.ShopContentBean;
import com.gardatro.petersburg.bean.TrafficBean;
import com.gardatro.petersburg.bean.VocabularyBean;
import com.gardatro.petersburg.bean.YuleBean;
import com.gardatro.petersburg.bean.YuleContentBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UtilJson {
    /**
     * Throws NumberFormatException for anything but a plain integer string, including one with
     * surrounding spaces; "12" gives 12.
     */
    public static int getAppNum(String json) {
        return Integer.parseInt(json);
    }

    /**
     * A "ds" value that is not an array also ends in the catch, because getJSONArray throws
     * JSONException for it, and the empty list is returned.
     */
    public static List<AppBean.DsBean> getAppType(String json) {
        List<AppBean.DsBean> data = new ArrayList<>();
        try {
            // The anonymous TypeToken subclass keeps the element type at run time. A plain
            // List.class would make Gson fill the list with maps instead of beans.
            data = new Gson().fromJson(new JSONObject(json).getJSONArray("ds").toString(), new TypeToken<List<AppBean.DsBean>>() {
            }.getType());
            return data;
        } catch (JSONException e) {
            e.printStackTrace();
            return data;
        }
    }

    /**
     * Flattens the "day" arrays of every "ds" entry into one list in order. For example, two
     * entries with 3 and 2 days yield 5 days, the first entry's days first.
     */
    public static List<LineContentBean.DsBean.DayBean> getLineContent(String json) {
        List<LineContentBean.DsBean.DayBean> data = new ArrayList<>();
        try {
            JSONArray dsArray = new JSONObject(json).getJSONArray("ds");
            for (int i = 0; i < dsArray.length(); i++) {
                // A "ds" entry without a "day" array throws JSONException, and the catch then
                // returns the days gathered so far rather than an empty list.
                List<LineContentBean.DsBean.DayBean> days = new Gson().fromJson(dsArray.getJSONObject(i).getJSONArray("day").toString(), new TypeToken<List<LineContentBean.DsBean.DayBean>>() {
                }.getType());
                data.addAll(days);
            }
            return data;
        } catch (JSONException e) {
            e.printStackTrace();
            return data;
        }
    }

    /**
     * Follows getAppType: the list is empty when json is malformed or has no "ds" array.
     */
    public static List<LineBean.DsBean> getLineReult(String json) {
        List<LineBean.DsBean> data = new ArrayList<>();
        try {
            data = new Gson().fromJson(new JSONObject(json).getJSONArray("ds").toString(), new TypeToken<List<LineBean.DsBean>>() {
            }.getType());
            return data;
        } catch (JSONException e) {
            e.printStackTrace();
            return data;
        }
    }

    public static List<VocabularyBean.DsBean> getVocabulary(String json) {
        List<VocabularyBean.DsBean> data = new ArrayList<>();
        try {
            data = new Gson().fromJson(new JSONObject(json).getJSONArray("ds").toString(), new TypeToken<List<VocabularyBean.DsBean>>() {
            }.getType());
            return data;
        } catch (JSONException e) {
            e.printStackTrace();
            return data;
        }
    }

    /**
     * The catch covers only org.json parsing. When Gson cannot map the array to the bean fields it
     * throws its own runtime exception, which reaches the caller.
     */
    public static List<HotelContentBean.DsBean> getHotelContent(String json) {
        List<HotelContentBean.DsBean> data = new ArrayList<>();
        try {
            data = new Gson().fromJson(new JSONObject(json).getJSONArray("ds").toString(), new TypeToken<List<HotelContentBean.DsBean>>() {
            }.getType());
            return data;
        } catch (JSONException e) {
            e.printStackTrace();
            return data;
        }
    }

    public static List<SearchBean.DsBean> getSearch(String json) {
        List<SearchBean.DsBean> data = new ArrayList<>();
        try {
            data = new Gson().fromJson(new JSONObject(json).getJSONArray("ds").toString(), new TypeToken<List<SearchBean.DsBean>>() {
            }.getType());
            return data;
        } catch (JSONException e) {
            e.printStackTrace();
            return data;
        }
    }

    /**
     * An input of {"ds":[]} yields an empty list, the same result as a parse failure, so the two
     * cases cannot be told apart here.
     */
    public static List<SceneryContentBean.DsBean> getSceneryContent(String json) {
        List<SceneryContentBean.DsBean> data = new ArrayList<>();
        try {
            data = new Gson().fromJson(new JSONObject(json).getJSONArray("ds").toString(), new TypeToken<List<SceneryContentBean.DsBean>>() {
            }.getType());
            return data;
        } catch (JSONException e) {
            e.printStackTrace();
            return data;
        }
    }

    public static List<YuleContentBean.DsBean> getYuleContent(String json) {
        List<YuleContentBean.DsBean> data = new ArrayList<>();
        try {
            data = new Gson().fromJson(new JSONObject(json).getJSONArray("ds").toString(), new TypeToken<List<YuleContentBean.DsBean>>() {
            }.getType());
            return data;
        } catch (JSONException e) {
            e.printStackTrace();
            return data;
        }
    }

    /**
     * From here on each method starts from null, so a parse failure returns null rather than an
     * empty list. Callers that iterate the result must check for null first.
     */
    public static List<LineAllBean.DsBean> getLineAll(String json) {
        List<LineAllBean.DsBean> data = null;
        try {
            data = new Gson().fromJson(new JSONObject(json).getJSONArray("ds").toString(), new TypeToken<List<LineAllBean.DsBean>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static List<ShopContentBean.DsBean> getShopContent(String json) {
        List<ShopContentBean.DsBean> data = null;
        try {
            data = new Gson().fromJson(new JSONObject(json).getJSONArray("ds").toString(), new TypeToken<List<ShopContentBean.DsBean>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static List<YuleBean.DsBean> getYuleAll(String json) {
        List<YuleBean.DsBean> data = null;
        try {
            data = new Gson().fromJson(new JSONObject(json).getJSONArray("ds").toString(), new TypeToken<List<YuleBean.DsBean>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Unlike the empty-list readers above, this one tells failure from no data: null on a parse
     * failure, an empty list for {"ds":[]}.
     */
    public static List<TrafficBean.DsBean> getTrafficAll(String json) {
        List<TrafficBean.DsBean> data = null;
        try {
            data = new Gson().fromJson(new JSONObject(json).getJSONArray("ds").toString(), new TypeToken<List<TrafficBean.DsBean>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static List<HolidayBean.DsBean> getHolidayAll(String json) {
        List<HolidayBean.DsBean> data = null;
        try {
            data = new Gson().fromJson(new JSONObject(json).getJSONArray("ds").toString(), new TypeToken<List<HolidayBean.DsBean>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static List<HotelBean.DsBean> getHotelAll(String json) {
        List<HotelBean.DsBean> data = null;
        try {
            data = new Gson().fromJson(new JSONObject(json).getJSONArray("ds").toString(), new TypeToken<List<HotelBean.DsBean>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Same null-on-failure rule as getLineAll; only the bean type of the elements changes.
     */
    public static List<FoodBean.DsBean> getFood(String json) {
        List<FoodBean.DsBean> data = null;
        try {
            data = new Gson().fromJson(new JSONObject(json).getJSONArray("ds").toString(), new TypeToken<List<FoodBean.DsBean>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static List<ShopBean.DsBean> getShoplAll(String json) {
        List<ShopBean.DsBean> data = null;
        try {
            data = new Gson().fromJson(new JSONObject(json).getJSONArray("ds").toString(), new TypeToken<List<ShopBean.DsBean>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static List<DiningBean.DsBean> getDining(String json) {
        List<DiningBean.DsBean> data = null;
        try {
            data = new Gson().fromJson(new JSONObject(json).getJSONArray("ds").toString(), new TypeToken<List<DiningBean.DsBean>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static List<DiningContentBean.DsBean> getDiningContent(String json) {
        List<DiningContentBean.DsBean> data = null;
        try {
            data = new Gson().fromJson(new JSONObject(json).getJSONArray("ds").toString(), new TypeToken<List<DiningContentBean.DsBean>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static List<FoodContentBean.DsBean> getFoodContent(String json) {
        List<FoodContentBean.DsBean> data = null;
        try {
            data = new Gson().fromJson(new JSONObject(json).getJSONArray("ds").toString(), new TypeToken<List<FoodContentBean.DsBean>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static List<RfoodBean.DsBean> getRfoodAll(String json) {
        List<RfoodBean.DsBean> data = null;
        try {
            data = new Gson().fromJson(new JSONObject(json).getJSONArray("ds").toString(), new TypeToken<List<RfoodBean.DsBean>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static List<SceneryBean.DsBean> getSceneryAll(String json) {
        List<SceneryBean.DsBean> data = null;
        try {
            data = new Gson().fromJson(new JSONObject(json).getJSONArray("ds").toString(), new TypeToken<List<SceneryBean.DsBean>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Expects the whole response to be a top-level array, not an object with "ds". The org.json
     * parse only checks that it is an array before Gson reads the text again, and a malformed
     * input returns the empty list created here.
     */
    public static List<HomeVpBean> getHomeResult(String json) {
        List<HomeVpBean> data = new ArrayList<>();
        try {
            data = new Gson().fromJson(new JSONArray(json).toString(), new TypeToken<List<HomeVpBean>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
