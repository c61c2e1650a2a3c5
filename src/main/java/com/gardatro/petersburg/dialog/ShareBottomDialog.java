/*
 * Shows a bottom dialog of share targets and sends the current title, text, link and image to the
 * chosen social platform through ShareSDK. Content starts from built-in defaults, and the setters
 * overwrite only the arguments that are not null. onCreateView inflates and binds the layout, then
 * setUiBeforShow attaches one click listener per row, which builds that platform's ShareParams
 * from the shared fields and shares. Results come back through the PlatformActionListener
 * callbacks, which post a message code to a Handler that shows a toast.
 */
package com.gardatro.petersburg.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.douban.Douban;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.flyco.animation.FlipEnter.FlipVerticalSwingEnter;
import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.gardatro.petersburg.R;
import com.gardatro.petersburg.util.ImageUtil;

import java.util.HashMap;

public class ShareBottomDialog extends BottomBaseDialog<ShareBottomDialog> implements PlatformActionListener {

    @Bind(R.id.ll_sina_friend_circle)
    LinearLayout llSina;
    @Bind(R.id.ll_tencent_weibo)
    LinearLayout llTenctent;
    @Bind(R.id.ll_qzone)
    LinearLayout llZone;
    @Bind(R.id.ll_weixin_friend)
    LinearLayout llWeixin;
    @Bind(R.id.ll_wechat_circle)
    LinearLayout mLlWechatCircle;
    @Bind(R.id.ll_wechat_collect)
    LinearLayout mLlWechatCollect;
    @Bind(R.id.ll_qq)
    LinearLayout mLlQq;
    @Bind(R.id.ll_douban)
    LinearLayout llDouban;

    private Context mContext;
    /**
     * Picks between auth and share message codes in the callbacks: 1 selects the auth codes, any
     * other value the share codes. Nothing in this class changes it from 0, so the callbacks post
     * share codes.
     */
    private int actions = 0;

    /**
     * These are the what values posted by the callbacks and matched in the handler's switch, so
     * each must stay distinct.
     */
    private static final int MSG_AUTH_CANCEL = 1;// 取消授权
    private static final int MSG_AUTH_ERROR = 2;// 授权错误
    private static final int MSG_AUTH_COMPLETE = 3;// 授权完成
    private static final int MSG_SHARE_CANCEL = 4;// 分享取消
    private static final int MSG_SHARE_ERROR = 5;// 分享错误
    private static final int MSG_SHARE_COMPLETE = 6;

    /**
     * Default share content, used until a setter supplies a non-null replacement.
     */
    private String title = "莫斯科旅游攻略";
    private String text = "@\"我在@环球出行站 发现了一个非常棒的自助游APP《莫斯科旅游攻略》，信息非常齐全，是莫斯科自助游必备APP，大家一起下来用吧！\"";
    private String url = "http://app.globetrip.example/moscow.html";
    private String site = "环球出行站";
    private String siteUrl = "http://app.globetrip.example/moscow.html";
    private String imageUrl = "https://img.globetrip.example/appweb/Upload/apps/big/201412301022302300.png";
    /**
     * Only read as a null test in setShareParams and the Sina handler; while it is null, both use
     * imageUrl instead of a local image path.
     */
    private String iamgePath;
    /**
     * Drawable resource id handed to ImageUtil.getImgPath; setShareParams treats 0 as no local
     * image.
     */
    private int imagePic;

    /**
     * Both constructors keep the context for inflation, platform lookups and toasts, and call
     * ShareSDK.initSDK before any platform is fetched.
     */
    public ShareBottomDialog(Context context) {
        super(context);
        this.mContext = context;
        ShareSDK.initSDK(mContext);
    }

    public ShareBottomDialog(Context context, View animateView) {
        super(context, animateView);
        this.mContext = context;
        ShareSDK.initSDK(mContext);
    }

    @Override
    public View onCreateView() {
        showAnim(new FlipVerticalSwingEnter());
        dismissAnim(null);
        View inflate = View.inflate(mContext, R.layout.dialog_share, null);
        // Fills the @Bind fields from the inflated layout; setUiBeforShow dereferences them, so
        // this must have run first.
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    /**
     * Any null argument leaves that field as it was. For example, setShareContent(null, "Hi",
     * null) changes only text.
     */
    public void setShareContent(String title, String text, String url) {
        if (title != null) {
            this.title = title;
        }
        if (text != null) {
            this.text = text;
        }
        if (url != null) {
            this.url = url;
        }
    }

    /**
     * Same null rule as the three-argument form, with the image URL added.
     */
    public void setShareContent(String imageUrl, String title, String text, String url) {
        if (imageUrl != null) {
            this.imageUrl = imageUrl;
        }
        if (title != null) {
            this.title = title;
        }
        if (text != null) {
            this.text = text;
        }
        if (url != null) {
            this.url = url;
        }
    }

    public void setShareContent(){
    }

    public void setImageUrl(String imageUrl) {
        if (imageUrl != null) {
            this.imageUrl = imageUrl;
        }
    }

    /**
     * Stored without a check; a value of 0 makes setShareParams fall back to imageUrl.
     */
    public void setImagePic(int imagePic) {
        this.imagePic = imagePic;
    }

    /**
     * Fills the fields common to all platforms. It uses a local image path only when iamgePath is
     * non-null and imagePic is non-zero, and otherwise uses the image URL.
     */
    private void setShareParams(Platform.ShareParams sp) {
        sp.setTitle(title);
        sp.setText(text);
        sp.setTitleUrl(url);
        if (iamgePath!=null && imagePic!=0) {
            sp.setImagePath(ImageUtil.getImgPath(imagePic));
        }else {
            sp.setImageUrl(imageUrl);
        }
    }

    @Override
    public void setUiBeforShow() {

        llSina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform wb = ShareSDK.getPlatform(mContext, SinaWeibo.NAME);
                SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
                sp.setTitle(title);
                sp.setText(text);
                sp.setTitleUrl(url);
                // Under the same iamgePath test, this handler uses a fixed drawable rather than
                // imagePic.
                if (iamgePath!=null) {
                    sp.setImagePath(ImageUtil.getImgPath(R.mipmap.moscow512));
                }else {
                    sp.setImageUrl(imageUrl);
                }
                // The listener is set before share so the result callbacks reach this dialog.
                wb.setPlatformActionListener(ShareBottomDialog.this);
                wb.share(sp);
                ShareBottomDialog.this.dismiss();
            }
        });

        llTenctent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TencentWeibo.ShareParams sp = new TencentWeibo.ShareParams();
                sp.setTitle(title);
                sp.setText(text);
                sp.setImageUrl(imageUrl);
                sp.setUrl(url);
                // Goes through the private ShareSDK helper, which attaches this dialog as listener
                // and then shares. The link goes in setUrl here, not setTitleUrl as for Sina and
                // QZone.
                ShareSDK(ShareSDK.getPlatform(TencentWeibo.NAME), sp);
                ShareBottomDialog.this.dismiss();
            }
        });

        llZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Platform qq = ShareSDK.getPlatform(mContext, QZone.NAME);
                QZone.ShareParams sp = new QZone.ShareParams();
                sp.setTitle(title);
                sp.setTitleUrl(url);
                sp.setText(text);
                sp.setImageUrl(imageUrl);
                qq.setPlatformActionListener(ShareBottomDialog.this);
                qq.share(sp);
                ShareBottomDialog.this.dismiss();
            }
        });

        llWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Wechat.ShareParams sp = new Wechat.ShareParams();
                // Shares as a web page, so the url set below is the link the card opens.
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setTitle(title);
                sp.setText(text);
                sp.setImageUrl(imageUrl);
                sp.setUrl(url);
                ShareSDK(ShareSDK.getPlatform(Wechat.NAME), sp);
                ShareBottomDialog.this.dismiss();
            }
        });

        mLlWechatCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setTitle(title);
                sp.setText(text);
                sp.setImageUrl(imageUrl);
                sp.setUrl(url);
                ShareSDK(ShareSDK.getPlatform(WechatMoments.NAME), sp);
                ShareBottomDialog.this.dismiss();
            }
        });


        // Unlike the other rows, this handler shares without dismissing the dialog.
        mLlWechatCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform weixin = ShareSDK.getPlatform(mContext, WechatFavorite.NAME);
                WechatFavorite.ShareParams sp = new WechatFavorite.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setUrl(url);
                sp.setText(text);
                sp.setTitle(title);
                sp.setImageUrl(imageUrl);
                weixin.share(sp);
                weixin.setPlatformActionListener(ShareBottomDialog.this);

            }

        });


        mLlQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QQ.ShareParams sp = new QQ.ShareParams();
                sp.setTitle(title);
                sp.setText(text);
                sp.setImageUrl(imageUrl);
                sp.setTitleUrl(url);
                // Only the QQ row sends site and siteUrl.
                sp.setSite(site);
                sp.setSiteUrl(siteUrl);
                ShareSDK(ShareSDK.getPlatform(QQ.NAME), sp);
                ShareBottomDialog.this.dismiss();
            }
        });


        llDouban.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Douban.ShareParams sp = new Douban.ShareParams();
                sp.setTitle(title);
                sp.setText(text);
                sp.setImageUrl(imageUrl);
                sp.setUrl(url);
                ShareSDK(ShareSDK.getPlatform(Douban.NAME), sp);
                ShareBottomDialog.this.dismiss();
            }
        });


    }

    /**
     * 登陆
     */
    private void LoginSDK(Platform plat) {
        // Attaches this dialog as listener and starts authorization, so the result reaches
        // onCancel, onComplete or onError.
        plat.setPlatformActionListener(this);
        plat.SSOSetting(false);
        plat.authorize();
    }

    /**
     * 分享到指定平台
     */
    private void ShareSDK(Platform plat, Platform.ShareParams sp) {
        // Attaches the listener before sharing so the callback for this share reaches this dialog.
        plat.setPlatformActionListener(this);
        plat.share(sp);
    }

    /**
     * 一键分享
     */
    private void OneKeyShare() {
        // Opens ShareSDK's built-in share menu with fixed sample content, not this dialog's
        // fields.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle("mob");
        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://www.mob.com");
        // text是分享文本
        oks.setText("ShareSDK");

        //分享网络图片
        oks.setImageUrl("https://ss2.baidu.com/6ONYsjip0QIZ8tyhnq/it/u=3956038193,2397454070&fm=58&s=0614EE22C7E05D030C5498D40000C0B3");
        // url
        oks.setUrl("http://www.mob.com");
        // comment是我对这条分享的评论
        oks.setComment("我是测试评论文本");
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://www.mob.com");

        // 启动分享GUI
        oks.show(mContext);
    }

    @Override
    public void onCancel(Platform plat, int action) {
        // Each callback posts a message code rather than showing the toast itself, so the toast is
        // shown on the handler's thread.
        if (actions == 1) {
            handler.sendEmptyMessage(MSG_AUTH_CANCEL);
        } else {
            handler.sendEmptyMessage(MSG_SHARE_CANCEL);
        }
        System.out.print("onCancel :: onCancel");

    }

    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> map) {
        if (actions == 1) {
            handler.sendEmptyMessage(MSG_AUTH_COMPLETE);
        } else {
            handler.sendEmptyMessage(MSG_SHARE_COMPLETE);
        }
        System.out.print("onComplete :: onComplete");
    }

    @Override
    public void onError(Platform plat, int action, Throwable throwable) {
        if (actions == 1) {
            handler.sendEmptyMessage(MSG_AUTH_ERROR);
        } else {
            handler.sendEmptyMessage(MSG_SHARE_ERROR);
        }
        System.out.print("share :: " + throwable.toString());
    }

    /**
     * A Handler built with no Looper uses the looper of the thread that constructs the dialog, so
     * handleMessage runs there.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Auth codes show string resources, share codes show literal text, and any other code
            // is ignored.
            switch (msg.what) {
                case MSG_AUTH_CANCEL: {
                    // 取消授权
                    Toast.makeText(mContext, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
                }
                break;
                case MSG_AUTH_ERROR: {
                    // 授权失败
                    Toast.makeText(mContext, R.string.auth_error, Toast.LENGTH_SHORT).show();
                }
                break;
                case MSG_AUTH_COMPLETE: {
                    // 授权成功
                    Toast.makeText(mContext, R.string.auth_complete, Toast.LENGTH_SHORT).show();
                }
                break;
                case MSG_SHARE_CANCEL: {
                    // 分享取消
                    Toast.makeText(mContext, "分享取消", Toast.LENGTH_SHORT).show();
                }
                break;
                case MSG_SHARE_COMPLETE: {
                    // 分享成功
                    Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();

                }
                break;
                case MSG_SHARE_ERROR: {
                    // 分享失败
                    Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();

                }
                break;
            }
        }
    };

}
