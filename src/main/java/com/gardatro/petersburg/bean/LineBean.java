package com.gardatro.petersburg.bean;

import java.util.List;

/**
 * Gson model of a tab list: the tabs sit in a "ds" array.
 */
public class LineBean {

    /**
     * Null when the reply has no "ds" key.
     */
    private List<DsBean> ds;

    /**
     * Field names match the JSON keys exactly, as Gson fills them by name.
     */
    public static class DsBean {
        /**
         * Tab id; read through getID.
         */
        private int ID;
        /**
         * The tab title.
         */
        private String Type;

        public int getID() {
            return ID;
        }

        public String getType() {
            return Type;
        }
    }
}
