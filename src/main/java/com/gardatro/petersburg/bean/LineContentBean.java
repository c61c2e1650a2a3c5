package com.gardatro.petersburg.bean;

import java.util.List;

/**
 * Gson model of a route's plan: each "ds" element holds a "day" array of stops.
 */
public class LineContentBean {

    /**
     * Null when the reply has no "ds" key.
     */
    private List<DsBean> ds;

    public static class DsBean {
        /**
         * One route's stops in reply order; null when "day" is missing.
         */
        private List<DayBean> day;

        /**
         * One stop of the plan. Field names match the JSON keys exactly, as Gson fills them by
         * name.
         */
        public static class DayBean {
            /**
             * Day number of the plan, from 1.
             */
            private int LDay;
            private String Title;
            private String Type;
            private String Describe;
            /**
             * Picture of the stop, kept as the string the reply gives.
             */
            private String ImgPic;

            public int getLDay() {
                return LDay;
            }

            public String getTitle() {
                return Title;
            }

            public String getType() {
                return Type;
            }

            public String getDescribe() {
                return Describe;
            }

            public String getImgPic() {
                return ImgPic;
            }
        }
    }
}
