/*
 * Holds one record of AppId, Istop, ImgPic, Url, ID, Ptime, Title and AdUrl through getters and
 * setters that store and return values unchanged. The spellings Istop and Ptime differ from IsTop
 * and PTime in HomeAllBean's items, so the accessors are getIstop and getPtime.
 */
package com.gardatro.petersburg.bean;

public class HomeVpBean {

    private int AppId;
    private int Istop;
    private String ImgPic;
    private String Url;
    private int ID;
    private String Ptime;
    private String Title;
    private String AdUrl;

    public int getAppId() {
        return AppId;
    }

    public void setAppId(int appId) {
        AppId = appId;
    }

    public int getIstop() {
        return Istop;
    }

    public void setIstop(int istop) {
        Istop = istop;
    }

    public String getImgPic() {
        return ImgPic;
    }

    public void setImgPic(String imgPic) {
        ImgPic = imgPic;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public int getID() {
        return ID;
    }

    /**
     * Only this setter's parameter shares its field's name, so it needs this.; the others use
     * lower-case parameters.
     */
    public void setID(int ID) {
        this.ID = ID;
    }

    public String getPtime() {
        return Ptime;
    }

    public void setPtime(String ptime) {
        Ptime = ptime;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getAdUrl() {
        return AdUrl;
    }

    public void setAdUrl(String adUrl) {
        AdUrl = adUrl;
    }
}
