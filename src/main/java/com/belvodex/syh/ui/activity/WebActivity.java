/*
 * Hosts a LoadingWebLayout page and turns the page's navigations into native actions. initViews
 * loads the start URL taken in getIntentExtra, then installs a loading interceptor that splits
 * every requested URL: links under the custom scheme are matched by prefix against the string
 * fields and sent to share, pay, navigation or login helpers, while other links are normalized
 * through HeliUtil.getUrl and then either loaded in the page or handed to the system. The
 * page-finish listener and the interceptor both set status, which decides what the right title-bar
 * button does in rightClick. The isPay and isUnionPay flags, set while navigating, decide whether
 * leaving the page posts WebEvent(1). onCreate also subscribes to bus events for share results and
 * login completion.
 */
package com.belvodex.syh.ui.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.PayInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.entites.ShareInfo;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.LoginEvent;
import com.belvodex.syh.event.ShareEvent;
import com.belvodex.syh.event.WebEvent;
import com.belvodex.syh.helper.ImageLoaderHelper;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.helper.ScreenManager;
import com.belvodex.syh.helper.ShareHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.pay.AliPay;
import com.belvodex.syh.pay.WxPay;
import com.belvodex.syh.ui.base.BaseActivity;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.LogUtil;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.view.webview.LoadingFinishListener;
import com.belvodex.syh.view.webview.LoadingListener;
import com.belvodex.syh.view.webview.LoadingWebLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import rx.Subscription;
import rx.functions.Action1;

@SuppressLint({"JavascriptInterface"})
public class WebActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.layout_web)
    LoadingWebLayout webLayout;

    // Start URL from the "url" extra; initViews rewrites it with HeliUtil.getUrl, and rightClick
    // later checks it for the partner instructions path.
    private String strUrl;
    // From the "ad" extra (default false); when true, leaving the page opens MainHomeActivity
    // instead of returning to the previous screen.
    private boolean isAd;
    // From the "id" extra; the help-share link is acted on only when this is non-empty, and it is
    // sent to the server as resourceSellId.
    private String resId;

    // Any intercepted URL starting with this prefix is handled as an in-app command. The
    // interceptor tests the prefixes below in a fixed order, so the first match wins, and strPage
    // and strPerson both lead to Page.
    private String scheme = "zlhl";//scheme
    private String strShare = "zlhl://share?";//分享
    // Compared with equals rather than startsWith, so only this exact URL with nothing after it
    // triggers a return.
    private String strReturn = "zlhl://return";//返回
    private String strPay = "zlhl://pay?";//支付
    private String strBean = "zlhl://beansdetail";//种子
    private String strPwd = "zlhl://forgotpassword";//忘记密码
    private String strRedBag = "zlhl://mr_main_list";//红包
    private String strPage = "zlhl://persion?userId=";//个人主页
    private String strPerson = "zlhl://person?userId=";//个人主页
    private String strClose = "zlhl://close";//关闭页面
    private String strHelpShare = "zlhl://rs/share?id=";//帮帮我分享
    private String strPageEdit = "zlhl://user/info";//编辑个人资料
    private String strPartner = "zlhl://partner/signup";//我要合伙人
    private String strLetter = "zlhl://newsdetail?newsid=";//资讯内容
    private String strLogin = "zlhl://login";//登录

    // Set when a navigated URL contains "toUnionPay"; setReturn then closes the activity instead
    // of stepping back through web history, and clears the flag.
    private boolean isUnionPay = false;//是否是银联支付页面
    // Set by both payment routes; leaving the page then posts WebEvent(1).
    private boolean isPay = false;

    // Values for status that choose the right-button action: close the page, share the partner
    // page, or share the current VIP page.
    private static final int STATUS_CLOSE = 1;
    private static final int STATUS_PARTNER = 2;
    private static final int STATUS_VIP_BULE = 3;
    // Starts as close and is set again by the finish listener after every page load.
    private int status = STATUS_CLOSE;

    @Override
    protected void getIntentExtra() {
        // Expects the starting intent to carry extras; a missing "url" or "id" key gives null.
        Bundle b = getIntent().getExtras();
        strUrl = b.getString("url");
        isAd = b.getBoolean("ad", false);
        resId = b.getString("id");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listens to every Event posted on the shared bus and hands the Subscription to addSub.
        // Only two cases cause any action.
        Subscription sub = RxBusHelper.getInstance().
                toObserverable(Event.class).subscribe(new Action1<Event>() {
                    @Override
                    public void call(Event event) {
                        if (event instanceof ShareEvent){
                            ShareEvent e = (ShareEvent) event;
                            // ShareEvent code 4 carries a transmit id and a channel. They are
                            // reported to the server through helpShare, but only when getNet()
                            // returns true.
                            if(e.getEvent() == 4){
                                String id=e.getId();
                                int channel=e.getChannel();
                                if(getNet()){
                                    helpShare(id,String.valueOf(channel));
                                }
                            }
                        }else if (event instanceof LoginEvent){
                            LoginEvent e = (LoginEvent) event;
                            // LoginEvent code 6 with this activity's tag, which Login() passes to
                            // LoginActivity, is changed to code 8, posted again, and this page is
                            // closed. Because the same object comes back through this subscriber
                            // with code 8, it is ignored the second time.
                            if (e.getEvent() == 6) {
                                if (getTag().equals(e.getTag())) {
                                    e.setEvent(8);
                                    RxBusHelper.getInstance().post(e);
                                    ScreenManager.getScreenManager().popActivity(WebActivity.this);
                                }
                            }
                        }
                    }
                });
        addSub(sub);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews() {
        // After each page load the title comes from the page, and the right button is set from the
        // URL. The partner forward page gives the partner title, a share label and STATUS_PARTNER.
        // A URL containing the lanzuan introduction path gives a share label and STATUS_VIP_BULE.
        // Anything else gives the close label and STATUS_CLOSE. The logo is fetched in advance
        // because both share actions use it as their image.
        webLayout.addFinishListener(new LoadingFinishListener() {
            @Override
            public void onFinsh() {
                tvTitle.setText(webLayout.getTitle());
                if (webLayout.getUrl().startsWith("http://mobile.company.example/app/partner/forward?userId=")) {
                    tvTitle.setText(R.string.me_partner);
                    tvRight.setText(R.string.share);
                    ImageLoaderHelper.downImage("http://mobile.company.example/app/assets/images/logo-square.png");
                    status = STATUS_PARTNER;
                } else if (webLayout.getUrl().contains("unionalipay/lanzuan/introduction")) {
                    tvRight.setText(R.string.share);
                    ImageLoaderHelper.downImage("http://mobile.company.example/app/assets/images/logo-square.png");
                    status = STATUS_VIP_BULE;
                } else {
                    status = STATUS_CLOSE;
                    tvRight.setText(R.string.find_closed);
                }
            }
        });
        // Pages loaded in this view see the default user agent with this suffix appended.
        webLayout.getSettings().setUserAgentString(webLayout.getSettings().getUserAgentString() + " ExampleApp");
        strUrl = HeliUtil.getUrl(strUrl);
        LogUtil.d("url = " + strUrl);
        webLayout.loadUrl(strUrl);
        // Receives each URL the page tries to load and decides how it is handled.
        webLayout.addLoadingInterceptor(new LoadingListener() {
            @Override
            public void loading(String url) {
                if (url.startsWith(scheme)) {
                    if (url.startsWith(strShare)) {
                        share(url);
                    } else if (url.equals(strReturn)) {
                        setReturn();
                    } else if (url.startsWith(strPay)) {
                        isPay = true;
                        pay(url);
                    } else if (url.startsWith(strBean)) {
                        bean();
                    } else if (url.startsWith(strPwd)) {
                        FindPwd();
                    } else if (url.startsWith(strRedBag)) {
                        RedBagList();
                    } else if (url.startsWith(strPage) || url.startsWith(strPerson)) {
                        Page(url);
                    } else if (url.startsWith(strClose)) {
                        ScreenManager.getScreenManager().popActivity(WebActivity.this);
                    } else if (url.startsWith(strHelpShare)) {
                        // This command needs resId, so it is ignored when the page was opened
                        // without an "id" extra.
                        if (!TextUtils.isEmpty(resId)) {
                            getHelpShare();
                        }
                    } else if (url.startsWith(strPageEdit)) {
                        pageEdit();
                    } else if (url.startsWith(strPartner)) {
                        Partner();
                    } else if (url.startsWith(strLetter)) {
                        Letter(url);
                    } else if (url.startsWith(strLogin)){
                        Login();
                    } else {
                        // A scheme URL that matches no known prefix only shows a toast.
                        HeliUtil.setToast(R.string.msg_other);
                    }
                } else {
                    // URLs outside the scheme are normalized first. Web URLs set payment flags or
                    // button status and are then loaded in this view. Any other scheme goes to the
                    // system through ACTION_VIEW.
                    LogUtil.d("url = " + url);
                    String url1 = HeliUtil.getUrl(url);
                    if (url1.startsWith("http") || url1.startsWith("https")) {
                        // A UnionPay page sets both flags, so setReturn closes the page and posts
                        // WebEvent(1) rather than going back in history.
                        if (url1.indexOf("toUnionPay") > -1) {
                            isPay = true;
                            isUnionPay = true;
                        } else if (url1.startsWith("http://mobile.company.example/app/partner/forward?userId=")) {
                            tvTitle.setText(R.string.me_partner);
                            tvRight.setText(R.string.share);
                            ImageLoaderHelper.downImage("http://mobile.company.example/app/assets/images/logo-square.png");
                            status = STATUS_PARTNER;
                        } else if (url1.contains("unionalipay/lanzuan/introduction")) {
                            tvRight.setText(R.string.share);
                            ImageLoaderHelper.downImage("http://mobile.company.example/app/assets/images/logo-square.png");
                            status = STATUS_VIP_BULE;
                        }
                        webLayout.loadUrl(url1);
                    } else {
                        // If no installed app handles the URL, the exception is printed and the
                        // page stays where it is.
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url1));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        });
    }

    @OnClick(R.id.iv_back)
    void backClick() {
        setReturn();
    }

    @OnClick(R.id.tv_right)
    void rightClick() {
        // status holds whatever the finish listener or interceptor set most recently.
        switch (status) {
            case STATUS_CLOSE:
                // On close, ad pages open the home screen. Otherwise a page that started a payment
                // posts WebEvent(1), or a start URL on the partner instructions path opens
                // HelpListActivity. In every close case the activity is then popped.
                if (isAd) {
                    startActivity(new Intent(this, MainHomeActivity.class));
                } else {
                    if (isPay) {
                        RxBusHelper.getInstance().post(new WebEvent(1));
                    } else if (strUrl.contains("//app/partner/instructions")) {
                        startActivity(new Intent(this, HelpListActivity.class));
                    }
                }
                ScreenManager.getScreenManager().popActivity(this);
                break;
            // Partner sharing uses fixed strings, link and logo, whatever page is showing.
            case STATUS_PARTNER:
                ShareInfo share = new ShareInfo();
                share.setTitle(getString(R.string.partner_share_title));
                share.setContent(getString(R.string.partner_share_content));
                share.setShareUrl("http://mobile.company.example/app/partner");
                share.setImgUrl("http://mobile.company.example/app/assets/images/logo-square.png");
                new ShareHelper(this).openShareWindow(share);
                break;
            // VIP sharing uses the URL currently loaded, so the shared link follows the page the
            // user is on.
            case STATUS_VIP_BULE:
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.setTitle(getString(R.string.share_vip_blue));
                shareInfo.setShareUrl(webLayout.getUrl());
                shareInfo.setImgUrl("http://mobile.company.example/app/assets/images/logo-square.png");
                new ShareHelper(this).openShareWindow(shareInfo);
                break;
        }

    }

    @Override
    public void onBackPressed() {
        setReturn();
    }

    // Shared by the back arrow and the system back key, and checked in this order: a UnionPay page
    // closes at once, then web history is stepped back, and only then does the page leave. For
    // example, on the first page of a non-ad visit that paid, super.onBackPressed runs,
    // WebEvent(1) is posted and popActivity follows.
    private void setReturn(){
        if (isUnionPay) {
            isUnionPay = false;
            ScreenManager.getScreenManager().popActivity(this);
            RxBusHelper.getInstance().post(new WebEvent(1));
        } else if (webLayout.canGoBack()) {
            webLayout.goBack();
        } else {
            if (isAd) {
                startActivity(new Intent(this, MainHomeActivity.class));
            } else {
                super.onBackPressed();
                if(isPay) {
                    RxBusHelper.getInstance().post(new WebEvent(1));
                }
            }
            ScreenManager.getScreenManager().popActivity(this);
        }
    }

    // Holds the query part most recently parsed by pay or share.
    private String urlData;

    private void pay(String url) {
        try {
            urlData = url.substring(strPay.length());
            LogUtil.d(urlData);
            String[] parameters = urlData.split("&");
            PayInfo info = new PayInfo();
            for (String p : parameters) {
                String[] map = p.split("=", 2);
                // UTF-8 is always supported by the platform, so the caught
                // UnsupportedEncodingException is only there because decode declares it.
                String key = URLDecoder.decode(map[0], "UTF-8");
                if (map.length > 1) {
                    String value = URLDecoder.decode(map[1], "UTF-8");
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        if (key.equals("type")) {
                            info.setType(value);
                        } else if (key.equals("orderno")) {
                            info.setOrderno(value);
                        } else if (key.equals("ordername")) {
                            info.setOrdername(value);
                        } else if (key.equals("ordercontent")) {
                            info.setOrdercontent(value);
                        } else if (key.equals("price")) {
                            info.setPrice(value);
                        } else if (key.equals("sign")) {
                            info.setSign(value);
                        } else if (key.equals("notify_url")) {
                            info.setNotify_url(value);
                        } else if (key.equals("noncestr")) {
                            info.setNonceStr(value);
                        } else if (key.equals("timestamp")) {
                            info.setTimeStamp(value);
                        }
                    }
                }
            }

            if ("alipay".equals(info.getType())) {
                new AliPay(this).pay(info);
            } else if ("wxpay".equals(info.getType())) {
                new WxPay(this).pay(info);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void bean() {
        startActivity(new Intent(this, BeanActivity.class));
    }

    // Parses the query the same way as pay, reading url, title, content and imageUrl. The image is
    // fetched ahead of time, and the share window opens even when no key matched.
    private void share(String url) {
        try {
            urlData = url.substring(strShare.length());
            String[] parameters = urlData.split("&");
            ShareInfo share = new ShareInfo();
            for (String p : parameters) {
                String[] map = p.split("=", 2);
                String key = URLDecoder.decode(map[0], "UTF-8");
                if (map.length < 2) {
                    continue;
                }
                String value = URLDecoder.decode(map[1], "UTF-8");
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    if (key.equals("url")) {
                        share.setShareUrl(value);
                    } else if (key.equals("title")) {
                        share.setTitle(value);
                    } else if (key.equals("content")) {
                        share.setContent(value);
                    } else if (key.equals("imageUrl")) {
                        share.setImgUrl(value);
                        ImageLoaderHelper.downImage(value);
                    }
                }

            }
            new ShareHelper(this).openShareWindow(share);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void FindPwd() {
        startActivity(new Intent(this, FindPwdActivity.class));
    }

    private void RedBagList() {
        startActivity(new Intent(this, RedBagTaskActivity.class));
    }

    private int userId;

    private void Page(String url) {
        try {
            userId = Integer.parseInt(Uri.parse(url).getQueryParameter("userId"));
        } catch (NumberFormatException e) {
            return;
        }
        Intent intent = new Intent(this, PageActivity.class);
        intent.putExtra("user", userId);
        if (VariableUtil.getUser() == userId) {

            intent.putExtra("page", 7);
        } else {
            intent.putExtra("page", 6);
        }
        startActivity(intent);

    }

    private void pageEdit() {
        Intent intent = new Intent(this, PageEditActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    // Opens the edit screen in mode 5 and closes this page, so going back from it does not return
    // here.
    private void Partner() {
        Intent intent = new Intent(this, PageEditActivity.class);
        intent.putExtra("type", 5);
        startActivity(intent);
        ScreenManager.getScreenManager().popActivity(this);
    }

    private void Letter(String url) {
        String newsId = url.split("=")[1];
        Intent intent = new Intent(this, LetterDetailActivity.class);
        intent.putExtra("newsid", newsId);
        startActivity(intent);
    }

    // Passes this activity's tag so that the LoginEvent sent back after login can be matched in
    // onCreate.
    private void Login() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("login",5);
        intent.putExtra("fragment_tag",getTag());
        startActivity(intent);
    }

    // Asks the server to prepare a share for resId; lisRemind handles the reply.
    private void getHelpShare() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("resourceSellId", resId);
        RequestUtil.postRequest(this, "http://mobile.company.example/app/resourceSell/prepareTransmit", map, getTag(), lisRemind);
    }

    // Turns the reply JSON into a ShareInfo and downloads its image. The red-bag share opens
    // whether the download succeeds or fails.
    private RequestUtil.OnResponseListener lisRemind = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo request) {
            final ShareInfo shareInfo = request.fromJson(request.getJson(), ShareInfo.class);
            ImageLoaderHelper.downImage(shareInfo.getImgUrl(), new ImageLoaderHelper.OnImageListener() {
                @Override
                public void onComplete() {
                    new ShareHelper(WebActivity.this).redbagShare(shareInfo);
                }

                @Override
                public void onFail() {
                    new ShareHelper(WebActivity.this).redbagShare(shareInfo);
                }
            });
        }

        @Override
        public void onCodeResponse(RequestInfo request) {
            request.setCode("");
        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    // Reports which channel a share went through. The reply body is ignored, and only a network
    // error shows a toast.
    private void helpShare(String id,String type) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("transmitId", id);
        map.put("shareType" ,type);
        RequestUtil.postRequest(this, "http://mobile.company.example/app/resourceSell/transmit", map, getTag(), lisShare);
    }

    private RequestUtil.OnResponseListener lisShare = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo request) {

        }

        @Override
        public void onCodeResponse(RequestInfo request) {
            request.setCode("");
        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    @Override
    public int getLayout() {
        return R.layout.activity_web;
    }

    // Uses the title shown in the bar as the page name, or the ad string when the title is empty.
    @Override
    public String getMobclickAgent() {
        String str = tvTitle.getText().toString();
        if(TextUtils.isEmpty(str)){
            str = getString(R.string.ad);
        }
        return str;
    }
}
