/*
 * Shows one news item identified by newsId. It loads the item's details, displays the article URL
 * in a WebView, previews comments, shows praise and comment counts, and fills shareInfo for
 * sharing. isCreate makes the WebView setup and the first fetch run once per instance. isRefresh,
 * set by a type 3 LetterEvent, triggers a re-fetch at the next onStart. A posted comment
 * re-fetches the details on success, and a ShareEvent of type 4 reports a completed share. Links
 * other than the article URL open in WebActivity.
 */
package com.belvodex.syh.ui.fragment.chat;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.syh.R;
import com.belvodex.syh.adapter.LetterReviewAdapter;
import com.belvodex.syh.entites.LetterDetailInfo;
import com.belvodex.syh.entites.MoreInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.entites.ShareInfo;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.LetterEvent;
import com.belvodex.syh.event.ShareEvent;
import com.belvodex.syh.helper.ImageLoaderHelper;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.helper.ShareHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.activity.LetterReviewActivity;
import com.belvodex.syh.ui.activity.LoginActivity;
import com.belvodex.syh.ui.activity.PageActivity;
import com.belvodex.syh.ui.activity.WebActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.window.LetterReviewWindow;
import com.belvodex.syh.ui.window.MoreWindow;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.view.NoMoveListView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 通信详情页面
 */

public class LetterDetailFragment extends BaseFragment {
    @BindView(R.id.layout_all)
    LinearLayout layoutAll;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.wv_content)
    WebView wvContent;
    @BindView(R.id.layout_review_more)
    LinearLayout layoutReviewMore;
    @BindView(R.id.lv_review)
    NoMoveListView lvReview;
    @BindView(R.id.tv_praise)
    TextView tvPraise;
    @BindView(R.id.tv_review)
    TextView tvReview;
    @BindView(R.id.tv_input)
    TextView tvInput;
    @BindView(R.id.layout_more)
    LinearLayout layoutMore;
    @BindView(R.id.layout_review)
    LinearLayout layoutReview;
    @BindView(R.id.layout)
    RelativeLayout layout;
    /**
     * Set true in onCreate and cleared at the end of the first initViews, so later initViews calls
     * skip setup and fetching.
     */
    private boolean isCreate;
    /**
     * Set by a type 3 LetterEvent and used up in onStart. Without a network connection it stays
     * true until a later onStart.
     */
    private boolean isRefresh;
    private String newsId;
    // 评论输入弹窗
    private LetterReviewWindow reviewWindow;
    private MoreWindow moreWindow;
    /**
     * Article URL from the last detail reply, used by shouldOverrideUrlLoading to tell the article
     * apart from other links.
     */
    private String strUrl;
    private LetterReviewAdapter mAdapter;
    /**
     * Filled by lisDetail; praiseClick reads and updates its favour count.
     */
    private LetterDetailInfo letterInfo;
    /**
     * Created up front so reviewClick can pass an object before the details load. lisDetail fills
     * its fields.
     */
    private ShareInfo shareInfo = new ShareInfo();

    /**
     * 创建详情对象
     */
    public static LetterDetailFragment newInstance(String newsid) {
        LetterDetailFragment fragment = new LetterDetailFragment();
        Bundle b = new Bundle();
        // The "newsid" key must match the one read in getIntentExtra.
        b.putString("newsid", newsid);
        fragment.setBundle(b);
        return fragment;
    }
    
    @Override
    public void getIntentExtra() {
        newsId = getBundle().getString("newsid");
    }

    /**
     * 获取列表详情接口返回
     */
    private RequestUtil.OnResponseListener lisDetail = new RequestUtil.OnResponseListener() {

        @Override
        public void onResponse(RequestInfo info) {
            letterInfo = info.fromJson(info.getJson(),
                    LetterDetailInfo.class);
            // If the page does not exist, the user sees a toast and the screen closes, and no view
            // is filled.
            if (letterInfo.getIsPageExisted()) {
                // A positive count shows the number, e.g. "12". Zero shows the dynamic_praise
                // label instead.
                if (letterInfo.getFavourNum() > 0) {
                    tvPraise.setText(String.valueOf(letterInfo
                            .getFavourNum()));
                }else {
                    tvPraise.setText(R.string.dynamic_praise);
                }

                strUrl = letterInfo.getUrl();
                wvContent.loadUrl(strUrl);
                // The adapter receives the whole comment list. The "more" row appears only for
                // more than 2 comments: 3 comments show it, 2 do not.
                if (!letterInfo.getCommentList().isEmpty()) {
                    mAdapter = new LetterReviewAdapter(getMActivity(),
                            letterInfo.getCommentList());
                    lvReview.setAdapter(mAdapter);
                    if (letterInfo.getCommentList().size() > 2) {
                        layoutReviewMore.setVisibility(View.VISIBLE);
                    }
                    layoutMore.setVisibility(View.VISIBLE);
                }
                // The total is written only when it is positive; otherwise the text already in
                // tvReview stays.
                if (letterInfo.getCommentTotal() > 0) {
                    tvReview.setText(HeliUtil.getFormatString(
                            R.string.dynamic_review_num,
                            String.valueOf(letterInfo
                                    .getCommentTotal())));
                }
                layout.setVisibility(View.VISIBLE);
                ivRight.setImageResource(R.drawable.more);
                // Downloads the share image ahead of time. The share fields below copy the reply,
                // with newsId as the id.
                ImageLoaderHelper.downImage(letterInfo.getShareImage());
                //设置分享实体
                shareInfo.setId(newsId);
                shareInfo.setImgUrl(letterInfo.getShareImage());
                shareInfo.setShareUrl(letterInfo.getShareUrl());
                shareInfo.setContent(letterInfo.getShareContent());
                shareInfo.setTitle(letterInfo.getShareTitle());
            } else {
                HeliUtil.setToast(R.string.letter_detail_null);
                back();
            }
        }

        @Override
        public void onCodeResponse(RequestInfo info) {

        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    /**
     * 评论接口返回
     */
    private RequestUtil.OnResponseListener lisReview = new RequestUtil.OnResponseListener() {

        @Override
        public void onResponse(RequestInfo info) {
            HeliUtil.setToast(R.string.letter_review_yes);
            // Re-fetches the details so the new comment and the updated total appear.
            getDetail();
        }

        @Override
        public void onCodeResponse(RequestInfo info) {

        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    private RequestUtil.OnResponseListener lisSuc = new RequestUtil.OnResponseListener() {

        @Override
        public void onResponse(RequestInfo info) {
            // The share report needs no UI change. Its body is read and ignored, and a non-success
            // code is cleared.
            info.getJson();
        }

        @Override
        public void onCodeResponse(RequestInfo info) {
            info.setCode("");
        }

        @Override
        public void onErrorResponse() {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreate = true;
        Subscription sub = RxBusHelper.getInstance().toObserverable(Event.class)
                .subscribe(new Action1<Event>() {
                    @Override
                    public void call(Event e) {
                        if (e instanceof LetterEvent) {
                            LetterEvent event = (LetterEvent) e;
                            switch (event.getEvent()) {
                                case 2:
                                    // A user id equal to the current user opens page code 7; any
                                    // other id opens page code 6.
                                    int uid = event.getUserId();
                                    ArrayMap<String, Object> map = new ArrayMap<>();
                                    map.put("user", uid);
                                    if (VariableUtil.getUser() == uid) {
                                        map.put("page", 7);
                                    }else {
                                        map.put("page", 6);
                                    }
                                    startActivity(PageActivity.class, map);
                                    break;
                                case 3:
                                    // A type 3 event only sets the flag; the reload waits until
                                    // onStart.
                                    isRefresh = true;
                                    break;
                            }

                        } else if (e instanceof ShareEvent) {
                            ShareEvent event = (ShareEvent) e;
                            // A type 4 share event reports the share id and channel to the server,
                            // but only when there is a network connection.
                            if (event.getEvent() == 4) {
                                String id = event.getId();
                                int channel = event.getChannel();
                                if (getNet()) {
                                    Share(id, channel);
                                }
                            }
                        }
                    }
                });
        addSub(sub);
    }

    @Override
    protected void initViews() {
        if (isCreate) {
            HeliUtil.inputNothing(getMActivity());
            // JavaScript is on, text defaults to UTF-8, and caching is off, so every load fetches
            // fresh content.
            wvContent.getSettings().setJavaScriptEnabled(true);
            wvContent.getSettings().setDefaultTextEncodingName("utf-8");
            wvContent.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            tvTitle.setText(R.string.heli_letter);
            // 设置自定义webviewClient，详情页以外的链接在新页面中打开
            wvContent.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view,
                                                        String url) {
                    boolean load = false;
                    // The article URL is loaded in this view and false is returned. Any other URL
                    // opens WebActivity, and true tells the WebView the load was handled there, so
                    // this view stays on the article.
                    if (strUrl.equals(url)) {
                        wvContent.loadUrl(url);
                        load = false;
                    } else {
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        map.put("url", url);
                        startActivity(WebActivity.class, map);
                        load = true;
                    }

                    return load;
                }
            });
            if (getNet()) {
                getDetail();
            }
            isCreate = false;
        }

    }

    @OnClick(R.id.iv_back)
    void backClick() {
        back();
    }

    @OnClick(R.id.iv_right)
    void moreClick() {
        // Each click builds a new window with a single share entry.
        List<MoreInfo> listMore = new ArrayList<>();
        listMore.add(new MoreInfo(R.drawable.project_share,
                R.string.share));
        moreWindow = new MoreWindow(getMActivity());
        moreWindow.showWindow(ivRight, listMore);
        moreWindow
                .setOnWindowClickListener(new moreListener());
    }

    @OnClick(R.id.tv_praise)
    void praiseClick() {
        if (getNet()) {
            // The count goes up on screen before any reply, e.g. 4 shows as 5 at once. Praise
            // passes no listener, so the shown number is never checked against the server.
            letterInfo.setFavourNum(letterInfo.getFavourNum() + 1);
            tvPraise.setText(String.valueOf(letterInfo.getFavourNum()));
            Praise();
        }
    }

    @OnClick(R.id.tv_input)
    void inputClick() {
        // The review window is created once and reused, and its listener is set again each time it
        // opens.
        if (reviewWindow == null) {
            reviewWindow = new LetterReviewWindow(getMActivity());
        }
        reviewWindow.showWindow(layoutReview);
        reviewWindow.setOnWindowClickListener(new reviewListener());
    }

    @OnClick({R.id.tv_review_more, R.id.tv_review})
    void reviewClick() {
        // Opens the full comment list with the current newsId and shareInfo.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("newsid", newsId);
        map.put("share", shareInfo);
        startActivity(LetterReviewActivity.class, map);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-fetches only when a type 3 event arrived and there is a network connection, then
        // clears the flag.
        if (isRefresh&&getNet()) {
            getDetail();
            isRefresh = false;
        }
    }

    /**
     * 获取列表详情接口调用
     */
    private void getDetail() {
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("newsId", newsId);
        RequestUtil.postRequest(this, "http://mobile.service.example/app/news/queryNewsDetailInfo", map,
                getFragmentTag(), lisDetail);
    }

    /**
     * 点赞接口调用
     */
    private void Praise() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("newsId", newsId);
        RequestUtil.postRequest(getMActivity(), "http://mobile.service.example/app/news/like", map,
                getFragmentTag(), null);
    }

    /**
     * 评论接口调用
     */
    private void Review(String review) {
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("newsId", newsId);
        map.put("content", review);
        RequestUtil.postRequest(this, "http://mobile.service.example/app/news/publishComment", map,
                getFragmentTag(), lisReview);
    }

    /**
     * 分享接口调用
     */
    private void Share(String id, int channel) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("newsId", id);
        // The channel number from the ShareEvent is sent as text under "shareType".
        map.put("shareType", String.valueOf(channel));
        RequestUtil.postRequest(getMActivity(), "http://mobile.service.example/app/news/shareSuccess", map,
                getFragmentTag(), lisSuc);
    }

    // 评论窗口点击事件
    private class reviewListener
            implements LetterReviewWindow.OnWindowClickListener {

        @Override
        public void onSendClick(String str) {
            // Only a sign value of 2 can post; any other value opens LoginActivity with login code
            // 6.
            if (VariableUtil.getSign() == 2) {
                if (getNet()) {
                    Review(str);
                }
            } else {
                ArrayMap<String, Object> map = new ArrayMap<>();
                map.put("login", 6);
                startActivity(LoginActivity.class, map);
            }
        }

        @Override
        public void onHiddenClick() {
            // Hides the soft keyboard for the review input area.
            HeliUtil.setHideInput(getMActivity(), layoutReview);
        }

    }

    // 更多弹窗事件
    private class moreListener implements MoreWindow.OnWindowClickListener {

        @Override
        public void onWindowClick(int text) {
            switch (text) {
                // Share is the only entry offered by moreClick, and it shares the shareInfo filled
                // from the details.
                case R.string.share:
                    ShareHelper shareHelper = new ShareHelper(getMActivity());
                    shareHelper.redbagShare(shareInfo);
                    break;
            }
        }

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_letter_detail;
    }

}
