/*
 * Pairs one LineContentBean.DsBean.DayBean with an int type, both set by the constructor. The
 * fields are public, so they can also be changed directly without the setters.
 */
package com.gardatro.petersburg.bean;

public class LineData {
    public LineContentBean.DsBean.DayBean bean;
    public int type;

    public LineData(LineContentBean.DsBean.DayBean bean, int type) {
        this.bean = bean;
        this.type = type;
    }

    public LineContentBean.DsBean.DayBean getBean() {
        return bean;
    }

    public void setBean(LineContentBean.DsBean.DayBean bean) {
        this.bean = bean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
