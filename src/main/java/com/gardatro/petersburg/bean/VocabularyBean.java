package com.gardatro.petersburg.bean;

import java.util.List;

/**
 * Gson model of a reply whose rows sit in a "ds" array; no field of a row is read.
 */
public class VocabularyBean {

    private List<DsBean> ds;

    /**
     * No fields, so Gson skips every key of a row.
     */
    public static class DsBean {
    }
}
