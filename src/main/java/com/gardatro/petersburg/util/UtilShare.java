/*
 * Opens the ShareSDK one-key share dialog filled with a fixed title, text, link and comment, the
 * app name as site name, and the app icon as the shared image.
 */
package com.gardatro.petersburg.util;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.gardatro.petersburg.R;

public class UtilShare {
    public static void showShare(Context context) {
        // The SDK is initialised on every call, before the OnekeyShare is built.
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        oks.setDialogMode();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle("莫斯科旅游攻略");
        // titleUrl 标题跳转链接
        oks.setTitleUrl("http://www.travel-guide.example");
        // text是分享文本
        oks.setText("出门在外，必备攻略");
        //将应用图标保存到本地，作为分享图片
        ImageUtil.saveImage(R.mipmap.app,UtilImge.readBitMap(context,R.mipmap.app));
        // saveImage must run first: this path points at the icon file written just above, found by
        // the same resource id.
        String path = ImageUtil.getImgPath(R.mipmap.app);
        oks.setImagePath(path);
        // url 分享链接
        oks.setUrl("http://www.travel-guide.example");
        // comment是对这条分享的评论
        oks.setComment("好用又刺激");
        // site是分享此内容的网站名称
        oks.setSite(context.getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://www.travel-guide.example");
        // 启动分享GUI
        oks.show(context);
    }
}
