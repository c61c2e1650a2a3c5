/*
 * Builds the request URLs for the account web service; nothing here sends a request. Each public
 * phone, QQ, WeChat and Weibo method forwards to checkUid or addUid with a fixed type code. It
 * fills the fields its login kind does not use with empty strings, so both endpoints always
 * receive the same seven query parameters.
 */
package com.gardatro.petersburg.login;

import android.net.Uri;

public class login {

    /**
     * Registration check for a phone number; forgetPhonePwd below calls the same endpoint and
     * differs only in the type value.
     */
    public static String checkPhoneExist(String phone){
        StringBuffer sb = new StringBuffer();
        sb.append(" https://service.example/api/WebService.asmx/CheckUserPhone?phone=")
                .append(phone)
                .append("&type=zc");
        return sb.toString();
    }

    public static String forgetPhonePwd(String phone){
        StringBuffer sb = new StringBuffer();
        sb.append(" https://service.example/api/WebService.asmx/CheckUserPhone?phone=")
                .append(phone)
                .append("&type=cz");
        return sb.toString();
    }
    public static String newPhonePwd(String phone,String pwd){
        StringBuffer sb = new StringBuffer();
        // mobile and password are URL-encoded, so characters such as & or + in a password cannot
        // split or alter the query.
        sb.append("https://service.example/api/WebService.asmx/ResetUser?mobile=")
                .append(Uri.encode(phone))
                .append("&password=")
                .append(Uri.encode(pwd))
                .append("&key=")
                .append("YOUR_API_KEY");
        return sb.toString();
    }

    //手机注册
    public static String addPhone(String mobile,String password){
        // Phone registration passes only mobile and password; the four third-party fields are sent
        // empty.
        return addUid("sj",mobile,password,"","","","");
    }
    //手机登陆
    public static String checkPhone(String mobile,String password){
        // Phone login goes to the CheckUser endpoint with type sj, the same code addPhone uses for
        // registration.
        return checkUid("sj",mobile,password,"","","","");
    }

    //QQ是否需要注册
    public static String checkQQ(String username,String openid,String access_token){
        return checkUid("qq","","",username,openid,access_token,"");
    }
    //QQ注册
    public static String addQQ(String username,String openid,String access_token){
        return addUid("qq","","",username,openid,access_token,"");
    }
    //微信是否需要注册
    public static String checkWeixin(String username,String openid,String access_token,String unionid){
        // The WeChat methods are the only ones that pass unionid; the other check and add methods
        // leave it empty.
        return checkUid("wx","","",username,openid,access_token,unionid);
    }
    //微信注册
    public static String addWeixin(String username,String openid,String access_token,String unionid){
        return addUid("wx","","",username,openid,access_token,unionid);
    }
    //微博是否需要注册
    public static String checkWeibo(String username,String openid,String access_token){
        return checkUid("wb","","",username,openid,access_token,"");
    }
    //微博注册
    public static String addWeibo(String username,String openid,String access_token){
        return addUid("wb","","",username,openid,access_token,"");
    }


    /**
     * 用户是否需要注册
     * @param type  登陆 类型 sj 手机 qq qq wx 微信 wb 微博
     * @param mobile 手机 登陆
     * @param password 手机登陆
     * @param username qq,微信，微博
     * @param openid  qq,微信，微博
     * @param access_token  qq,微信，微博
     * @param unionid  微信登陆
     */
    private static String checkUid(String type, String mobile,String password,String username,String openid,String access_token,String unionid){
        // Every value except type goes through Uri.encode; for example, a password of a&b is sent
        // as password=a%26b, so it stays one parameter.
        StringBuffer sb = new StringBuffer();
        sb.append("https://service.example/api/WebService.asmx/CheckUser?")
                .append("type=").append(type).append("&")
                .append("mobile=").append(Uri.encode(mobile)).append("&")
                .append("password=").append(Uri.encode(password)).append("&")
                .append("username=").append(Uri.encode(username)).append("&")
                .append("openid=").append(Uri.encode(openid)).append("&")
                .append("access_token=").append(Uri.encode(access_token)).append("&")
                .append("unionid=").append(Uri.encode(unionid));
        return sb.toString();
    }

    /**
     * 注册用户
     * @param type 登陆 类型 sj 手机 qq qq wx 微信 wb 微博
     * @param mobile 手机 登陆，
     * @param password 手机登陆，
     * @param username qq微信微博登陆
     * @param openid  qq微信微博登陆
     * @param access_token  qq微信微博登陆
     * @param unionid  微信登陆
     */
    private static String addUid(String type, String mobile,String password,String username,String openid,String access_token,String unionid){
        StringBuffer sb = new StringBuffer();
        // Sends the same seven parameters in the same order as checkUid, but to AddUser instead of
        // CheckUser. For example, addPhone("555", "pw") yields type=sj&mobile=555&password=pw
        // followed by the four other keys.
        sb.append("https://service.example/api/WebService.asmx/AddUser?")
                .append("type=").append(type).append("&")
                .append("mobile=").append(Uri.encode(mobile)).append("&")
                .append("password=").append(Uri.encode(password)).append("&")
                .append("username=").append(Uri.encode(username)).append("&")
                .append("openid=").append(Uri.encode(openid)).append("&")
                .append("access_token=").append(Uri.encode(access_token)).append("&")
                .append("unionid=").append(Uri.encode(unionid));
        return sb.toString();
    }

}
