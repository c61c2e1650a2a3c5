/*
 * Holds a verification-code reply. getResult uses Gson to map the JSON keys Phone, RandNum and
 * Time onto the fields of the same names, and returns exactly what Gson produces, so callers check
 * the result for null.
 */
package com.gardatro.petersburg.login;

import com.google.gson.Gson;

public class UserPhone {
    private String Phone;
    private String RandNum;
    private String Time;


    public static UserPhone getResult(String json){
        Gson gson = new Gson();
        return gson.fromJson(json, UserPhone.class);
    }


    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }
    public String getRandNum() {
        return RandNum;
    }

    public void setRandNum(String RandNum) {
        this.RandNum = RandNum;
    }
    public String getTime() {
        return Time;
    }

    public void setTime(String Time) {
        this.Time = Time;
    }
}
