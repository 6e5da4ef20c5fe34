/*
 * Shows one post in detail: a header describing the post, a paged list of its comments below it,
 * and an input bar with an emoji pager for writing comments and replies. newInstance packs the
 * type, post id and tag into a bundle, and getIntentExtra reads them back. initViews builds the
 * header, attaches the adapter and requests the detail and the first comment page. The response
 * listeners then fill the header through init and the comment list through listReview. intType
 * picks between the team endpoints (0 or 3) and the user endpoints (any other value) for every
 * request. Bus events handled in onCreate, and events posted tagged with strTag, link this screen
 * to others.
 */
package com.belvodex.syh.ui.fragment.team;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import com.google.gson.reflect.TypeToken;
import com.belvodex.syh.R;
import com.belvodex.syh.adapter.DynamicReviewAdapter;
import com.belvodex.syh.entites.DynamicInfo;
import com.belvodex.syh.entites.NearValidateInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.entites.ReviewInfo;
import com.belvodex.syh.entites.ShareInfo;
import com.belvodex.syh.event.DynamicEvent;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.ExpressEvent;
import com.belvodex.syh.event.LoginEvent;
import com.belvodex.syh.event.ShareEvent;
import com.belvodex.syh.helper.ExpressHelper;
import com.belvodex.syh.helper.ImageLoaderHelper;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.helper.ShareHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.activity.LoginActivity;
import com.belvodex.syh.ui.activity.NearProjectActivity;
import com.belvodex.syh.ui.activity.PageActivity;
import com.belvodex.syh.ui.activity.SpreadActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseTwoDialogFragment;
import com.belvodex.syh.ui.dialog.NearBeanDialogFragment;
import com.belvodex.syh.ui.window.ImageShowWindow;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.view.AvatarView;
import com.belvodex.syh.view.ExpressViewPager;
import com.belvodex.syh.view.LoadMoreListView;
import com.belvodex.syh.view.NineGridlayout;
import com.belvodex.syh.view.PageInfoView;
import com.belvodex.syh.view.roundimg.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Network results arrive through the OnResponseListener fields, so any field a listener reads must
 * be set before its request is sent.
 */
public class DynamicDetailFragment extends BaseFragment {

    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_refresh)
    SwipeRefreshLayout layoutRefresh;
    /**
     * Review list. getHeader adds the header view at position 0, so adapter rows start at position
     * 1 and itemClick subtracts one.
     */
    @BindView(R.id.lv_near)
    LoadMoreListView lvReview;
    @BindView(R.id.layout_dots)
    LinearLayout layoutDots;
    /**
     * Emoji pager. Its page changes move the highlighted dot through pageChangeListener; the dot
     * count comes from ExpressEvent code 1.
     */
    @BindView(R.id.vp_express)
    ExpressViewPager viewPager;
    /**
     * Emoji panel. initViews sets its height to heightInput. It is hidden whenever the text field
     * is touched or a comment is posted.
     */
    @BindView(R.id.layout_express)
    RelativeLayout layoutExpress;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.iv_express)
    ImageView ivExpress;
    @BindView(R.id.iv_input)
    ImageView ivInput;
    @BindView(R.id.layout_show)
    RelativeLayout layoutShow;
    /**
     * Input bar. It is made visible here only when VariableUtil.getSign() is 2, or when a
     * LoginEvent with code 6 carries this fragment's tag.
     */
    @BindView(R.id.layout)
    LinearLayout layoutEdit;

    /**
     * Inflated once by getHeader and kept, so later calls reuse the same header and the same child
     * views.
     */
    private View viewHeader = null; // 列表头布局
    /**
     * 1-based comment page. Refresh and a successful post reset it to 1, and load-more increments
     * it. lisTeam clears listReview only while it is 1.
     */
    private int page = 1; // 请求页数
    private String dynamicId;
    /**
     * Read from the bundle key "type". 0 and 3 select team endpoints, the project title and the
     * help row; 3 and 4 make a successful delete call backActivity.
     */
    private int intType;
    /**
     * Set on every DynamicEvent this fragment posts, and on ShareEvents it reposts.
     */
    private String strTag;	// 标记

    /**
     * Set after a comment is posted. The next lisTeam success scrolls to position 1 and then
     * clears it.
     */
    private boolean isReview;

    /**
     * These header widgets are not bound by ButterKnife; getHeader looks them up, so they stay
     * null until it has run.
     */
    private TextView tvTime; // 发布时间
    private PageInfoView pageTop;	// 发布人
    private TextView tvPosition; // 发布职务
    private TextView tvArea; // 发布区域
    private TextView tvContent; // 内容
    private NineGridlayout layoutImgs;// 图片
    private TextView tvPraise; // 赞
    private TextView tvReview; // 评论
    private TextView tvShare; // 分享
    private TextView tvDelete; // 删除
    private AvatarView avatarView; // 头像
    private LinearLayout layoutAvatar; // 头像view
    private TextView tvPraiseNum; // 点赞数
    private LinearLayout layoutPraise;// 点赞
    private TextView tvShareType;// 分享type
    private TextView tvShareText;// 分享
    private TextView tvAssortType;// 分类type
    private TextView tvAssortText;// 分类
    private TextView tvProxyType;// 代理type
    private TextView tvProxyText;// 代理
    private LinearLayout layoutHelp;// 帮助
    private LinearLayout layoutPage; // 个人主页
    private LinearLayout layoutProject;// 项目连接
    private RoundImageView ivImg;// 项目图标
    private TextView tvProject;// 项目标题

    /**
     * Null until lisReview parses a successful detail response. Praise, share, delete, the project
     * row and the share-count update all read it, so they expect the detail to have loaded.
     */
    private DynamicInfo dynamicInfo;

    /**
     * Pixel height given to the emoji panel: two fifths of HeliUtil.getHeight, computed with
     * integer division.
     */
    private int heightInput = 0;
    /**
     * Index of the selected emoji page. setDots highlights this index, so rebuilt dots keep the
     * current selection.
     */
    private int currentItem = 0;

    private String strContentShow = "";	// 显示评论内容
    /**
     * 0 means no reply target. releaseReview adds replyUserId only when it is above 0.
     * onTextChanged and sendClick reset it to 0 when the text no longer starts with or contains
     * the reply name.
     */
    private int replyUserId; // 回复人id
    private String replyUserName = "";	// 回复人姓名
    private String strContent;	// 回复内容
    private String strContentName = "";	// 回复人带tag

    /**
     * One ImageView per emoji page, rebuilt by setDots and indexed by page position in
     * pageChangeListener.
     */
    private List<View> dots = new ArrayList<>(); // 表情分页标

    /**
     * Backing list handed to DynamicReviewAdapter. It is changed in place and followed by
     * notifyDataSetChanged, so it must never be reassigned.
     */
    private List<ReviewInfo> listReview = new ArrayList<>(); // 评论列表
    private DynamicReviewAdapter mAdapter = null; // 列表适配器

    /**
     * The bundle keys written here must match the ones getIntentExtra reads.
     */
    public static DynamicDetailFragment newInstance(int type, String id, String tag) {
        DynamicDetailFragment fragment = new DynamicDetailFragment();
        Bundle b = new Bundle();
        b.putInt("type", type);
        b.putString("dynamic", id);
        b.putString("fragment_tag", tag);
        fragment.setBundle(b);
        return fragment;
    }

    @Override
    public void getIntentExtra() {
        // Reads back the three values newInstance stored; intType is 0 if "type" was never stored.
        Bundle b = getBundle();
        dynamicId = b.getString("dynamic");
        intType = b.getInt("type");
        strTag = b.getString("fragment_tag");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One subscription handles four event types by instanceof checks. addSub receives it so
        // the base class can hold it with the fragment's other subscriptions.
        Subscription sub = RxBusHelper.getInstance().toObserverable(Event.class)
                .subscribe(new Action1<Event>() {
                    @Override
                    public void call(Event e) {
                        // Code 1 rebuilds the pager dots for the given page count. Code 2 inserts
                        // the chosen emoji text at the cursor.
                        if (e instanceof ExpressEvent) {
                            ExpressEvent event = (ExpressEvent) e;
                            switch (event.getEvent()) {
                                case 1:
                                    setDots(event.getPage());
                                    break;
                                case 2:
                                    String expressText = event.getText();
                                    // The emoji text goes in at the current cursor.
                                    int start = etInput.getSelectionStart();
                                    CharSequence content = etInput.getText().insert(start, expressText);
                                    // The whole text is then set again through replaceExpress,
                                    // which moves the cursor, so the selection is restored
                                    // afterwards.
                                    etInput.setText(ExpressHelper.getInstance(getMActivity()).replaceExpress(content));
                                    CharSequence info = etInput.getText();
                                    // Puts the cursor just after the inserted text. Example:
                                    // cursor at 2 and inserted text 4 characters long gives a
                                    // cursor at 6. This is skipped if the field's text is not
                                    // Spannable.
                                    if (info instanceof Spannable) {
                                        Spannable spanText = (Spannable) info;
                                        Selection.setSelection(spanText, start + expressText.length());
                                    }
                                    break;
                            }
                        } else if (e instanceof LoginEvent) {
                            LoginEvent event = (LoginEvent) e;
                            // Only a code 6 event whose tag equals this fragment's tag reveals the
                            // input bar; events for other screens are ignored.
                            if (event.getEvent() == 6 && getFragmentTag().equals(event.getTag())) {
                                if (layoutEdit.getVisibility() == View.GONE) {
                                    layoutEdit.setVisibility(View.VISIBLE);
                                }
                            }
                        } else if (e instanceof ShareEvent) {
                            ShareEvent event = (ShareEvent) e;
                            // Code 5 with this fragment's tag adds one to the share count. The
                            // same event object is then retagged with strTag and posted again on
                            // the bus.
                            if (event.getEvent() == 5 && getFragmentTag().equals(event.getTag())) {
                                // Reads dynamicInfo, so this path needs the detail to have loaded.
                                dynamicInfo.setShareNum(dynamicInfo.getShareNum() + 1);
                                tvShare.setText(String.valueOf(dynamicInfo.getShareNum()));
                                HeliUtil.setHideInput(getMActivity(), etInput);
                                event.setTag(strTag);
                                RxBusHelper.getInstance().post(event);
                            }
                        } else if (e instanceof DynamicEvent) {
                            DynamicEvent event = (DynamicEvent) e;
                            switch (event.getEvent()) {
                                // Code 11 opens the given user's page: page value 4 when the user
                                // is the signed-in user, otherwise 3.
                                case 11:
                                    HeliUtil.setHideInput(getMActivity(), etInput);
                                    int userId = event.getUserid();
                                    ArrayMap<String, Object> map = new ArrayMap<>();
                                    map.put("user", userId);
                                    if (userId == VariableUtil.getUser()) {
                                        map.put("page", 4);
                                    } else {
                                        map.put("page", 3);
                                    }
                                    startActivity(PageActivity.class, map);
                                    break;
                            }
                        }
                    }
                });
        addSub(sub);
    }

    @Override
    protected void initViews() {
        // Types 0 and 3 use the project title; all others use the post-detail title.
        if (intType == 0 || intType == 3) {
            tvTitle.setText(R.string.project_title);
        } else {
            tvTitle.setText(R.string.dynamic_detail);
        }
        if (VariableUtil.getSign() == 2) {
            layoutEdit.setVisibility(View.VISIBLE);
        }
        ivRight.setVisibility(View.GONE);
        layoutRefresh.setColorSchemeResources(R.color.refresh_color1, R.color.refresh_color2,
                R.color.refresh_color3, R.color.refresh_color4);
        // Integer division runs before the multiply: a height of 1920 gives 384 × 2 = 768, and
        // 1001 gives 200 × 2 = 400.
        heightInput = HeliUtil.getHeight(getMActivity()) / 5 * 2;
        ViewGroup.LayoutParams params = layoutExpress.getLayoutParams();
        params.height = heightInput;
        layoutExpress.setLayoutParams(params);

        // The header is added to the list before the adapter is set, so it always occupies
        // position 0.
        getHeader();

        mAdapter = new DynamicReviewAdapter(getMActivity(), listReview);
        lvReview.setAdapter(mAdapter);

        // Both first requests run only when getNet reports a connection; otherwise the list stays
        // empty until a refresh succeeds.
        if (getNet()) {
            getDynamic();
            getReview();
        }

        // Refresh reloads page 1; load-more requests the next page.
        layoutRefresh.setOnRefreshListener(new refreshListener());
        lvReview.setOnLoadMoreListener(new loadListener());

        viewPager.addOnPageChangeListener(new pageChangeListener());
    }

    @OnClick(R.id.iv_back)
    void backClick() {
        // HeliUtil.setHideInput runs on the input field before leaving, on both the back icon and
        // the system back path.
        HeliUtil.setHideInput(getMActivity(), etInput);
        back();
    }

    @Override
    public boolean onBack() {
        HeliUtil.setHideInput(getMActivity(), etInput);
        return super.onBack();
    }

    @OnClick(R.id.iv_express)
    void expressClick() {
        // Opens the emoji panel; the keyboard icon then takes the emoji icon's place.
        expressOpen();
    }

    @OnClick(R.id.iv_input)
    void inputClick() {
        // Closes the emoji panel and shows the emoji icon again.
        expressClose();
    }

    @OnClick(R.id.tv_send)
    void sendClick() {
        // Empty text only shows a toast; nothing is sent.
        String str = etInput.getText().toString();
        if (TextUtils.isEmpty(str)) {
            HeliUtil.setToast(R.string.review_null);
        } else {
            // While replyUserName is still empty every text starts with it, and replacing "" with
            // "" leaves the text unchanged. So plain text reaches strContent as typed, and
            // replyUserId keeps its value.
            if (str.startsWith(replyUserName)) {
                // Swaps the shown reply name for its tagged form. For example "@Li hi" becomes
                // "<t>@Li<t> hi"; every occurrence of the name is replaced.
                strContent = str.replace(replyUserName, strContentName);
            } else {
                // Text that does not start with the reply name is sent plain, with no reply
                // target.
                strContentShow = str;
                strContent = str;
                replyUserId = 0;
            }
            // The field is cleared only when a request is actually sent, so the typed text stays
            // in place when there is no connection.
            if (getNet()) {
                etInput.setText("");
                releaseReview();
            }
        }
    }

    @OnItemClick(R.id.lv_near)
    void itemClick(int position) {
        // Position 0 is the header and is ignored; rows map to listReview at position - 1. Tapping
        // one's own comment does nothing.
        if (position != 0) {
            ReviewInfo info = listReview.get(position - 1);
            if (info.getUserId() != VariableUtil.getUser()) {
                String str = etInput.getText().toString();
                // Empty input: the text becomes just the reply name, for example "@Wang", which is
                // sent as "<t>@Wang<t>".
                if (TextUtils.isEmpty(str)) {
                    replyUserName = "@" + info.getUserName();
                    strContentName = "<t>" + replyUserName + "<t>";
                    strContentShow = replyUserName;
                    strContent = strContentName;
                } else {
                    // The text already starts with the previous reply name, so that name is
                    // swapped for the new one and the rest of the text is kept.
                    if (!TextUtils.isEmpty(replyUserName) && str.startsWith(replyUserName)) {
                        String name = "@" + info.getUserName();
                        // This must run before replyUserName is reassigned, because it looks up
                        // the old name.
                        strContentShow = str.replace(replyUserName, name);
                        replyUserName = "@" + info.getUserName();
                        strContentName = "<t>" + replyUserName + "<t>";
                        strContent = strContentShow.replace(replyUserName, strContentName);
                    } else {
                        // The text has no reply prefix, so the name is put in front with no space:
                        // "hi" and user Wang give shown "@Wanghi" and sent "<t>@Wang<t>hi".
                        replyUserName = "@" + info.getUserName();
                        strContentName = "<t>" + replyUserName + "<t>";
                        strContentShow = replyUserName + str;
                        strContent = strContentName + str;
                    }
                }
                replyUserId = info.getUserId();
                // Passes the shown text and the reply name to HeliUtil.replaceUser, which updates
                // etInput with them.
                HeliUtil.replaceUser(getMActivity(), etInput, strContentShow, replyUserName);
            }
        }
    }

    @OnTouch(R.id.et_input)
    boolean inputTouch() {
        // Touching the field hides the emoji panel and swaps the icons back.
        etInput.setCursorVisible(true);
        if (layoutExpress.getVisibility() == View.VISIBLE) {
            layoutExpress.setVisibility(View.GONE);
            ivExpress.setVisibility(View.VISIBLE);
            ivInput.setVisibility(View.GONE);
        }
        HeliUtil.inputResize(getMActivity());
        // Returns false so the touch is not consumed and the EditText still handles it normally.
        return false;
    }

    @OnTextChanged(value = R.id.et_input, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChanged(CharSequence s, int start, int before, int count) {
        String str = s.toString();
        // Drops the reply target once the text no longer contains the reply name. Empty text never
        // clears it, and while replyUserName is "" indexOf returns 0, so nothing is cleared.
        if (!TextUtils.isEmpty(str) && str.indexOf(replyUserName) < 0) {
            replyUserId = 0;
        }
    }

    /**
     * 点赞
     */
    private void praise() {
        // Acts only while the post is not praised, so repeated taps after the first change
        // nothing.
        if (dynamicInfo.getIsPraised() < 1) {
            if (layoutPraise.getVisibility() == View.GONE) {
                layoutPraise.setVisibility(View.VISIBLE);
            }
            // The change is applied to the local copy and the header at once; the only outside
            // signal is the DynamicEvent posted at the end.
            dynamicInfo.setIsPraised(1);
            dynamicInfo.setPraiseNum(dynamicInfo.getPraiseNum() + 1);
            tvPraise.setText(String.valueOf(dynamicInfo.getPraiseNum()));
            tvPraiseNum.setText(String.valueOf(dynamicInfo.getPraiseNum()));

            Drawable drawable = getResources().getDrawable(R.drawable.dynamic_praise_sel);
            DynamicInfo.PraiseUserListEntity praiseUser =
                    new DynamicInfo.PraiseUserListEntity();
            praiseUser.setAvatarUrl(SharedPreferencesUtil.getSharedString("avatar"));
            praiseUser.setUserId(VariableUtil.getUser());
            // The signed-in user's avatar is put at the front of the list. This expects
            // getPraiseUserList to be non-null.
            dynamicInfo.getPraiseUserList().add(0, praiseUser);

            // Keeps at most five avatars. A list of five grows to six with the new entry, and
            // removing index 5 drops the last one to get back to five.
            if (dynamicInfo.getPraiseUserList().size() > 5) {
                dynamicInfo.getPraiseUserList().remove(5);
            }

            // The avatar row is rebuilt from the list, not patched, so the views always follow the
            // list order.
            layoutAvatar.removeAllViews();

            for (DynamicInfo.PraiseUserListEntity info : dynamicInfo.getPraiseUserList()) {
                View view = LayoutInflater.from(getMActivity())
                        .inflate(R.layout.item_dynamic_praise_img, new LinearLayout(getMActivity()), false);
                RoundImageView img = (RoundImageView) view.findViewById(R.id.iv_img);
                ImageLoaderHelper.setImageLoader(info.getAvatarUrl(), img, R.drawable.avatar_default);
                int padding = getResources().getDimensionPixelOffset(R.dimen.item_margin);
                view.setPadding(0, padding, padding, padding);
                layoutAvatar.addView(view);
            }

            tvPraise.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tvPraise.setTextColor(getResources().getColor(R.color.text_green_nor));

            // Code 6, with the post id and strTag, signals the praise on the bus.
            DynamicEvent event = new DynamicEvent(6);
            event.setTag(strTag);
            event.setId(dynamicInfo.getId());
            RxBusHelper.getInstance().post(event);
        }
    }

    /**
     * 评论
     */
    private void comment() {
        // Brings up the keyboard on the input field only while the emoji panel is hidden; with the
        // panel open a tap here does nothing.
        if (layoutExpress.getVisibility() != View.VISIBLE) {
            HeliUtil.inputResize(getMActivity());
            HeliUtil.showSoftInput(getMActivity(), etInput);
            etInput.requestFocus();
        }
    }

    private RequestUtil.OnResponseListener lisReview = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            // A successful detail load reveals the page body and fills the header through init.
            layoutShow.setVisibility(View.VISIBLE);
            dynamicInfo = info.fromJson(info.getJson(), DynamicInfo.class);
            init();
        }

        @Override
        public void onCodeResponse(RequestInfo info) {
            // A coded reply or a network error leaves the body hidden, so no header data shows.
            layoutShow.setVisibility(View.GONE);
        }

        @Override
        public void onErrorResponse() {
            layoutShow.setVisibility(View.GONE);
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    private RequestUtil.OnResponseListener lisDelete = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            HeliUtil.setToast(R.string.del_success);
            // Types 3 and 4 leave through backActivity. Other types post code 7 with the post id
            // and pop only this fragment.
            if (intType == 3 || intType == 4) {
                backActivity();
            } else {
                DynamicEvent event = new DynamicEvent(7);
                event.setTag(strTag);
                event.setId(dynamicInfo.getId());
                RxBusHelper.getInstance().post(event);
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

    private RequestUtil.OnResponseListener lisTeam = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            // Comments come from the "dataList" field of the reply; a missing list counts as
            // empty.
            TypeToken<List<ReviewInfo>> token = new TypeToken<List<ReviewInfo>>() {};
            List<ReviewInfo> list = info.fromJson(info.getJson(), "dataList", token);
            if (list == null) {
                list = new ArrayList<>();
            }

            // Fewer than the 10 requested means the last page was reached. Exactly 10 keeps
            // load-more on, even if the next page turns out empty.
            if (list.size() < 10) {
                lvReview.setCanLoadMore(false);
            } else {
                lvReview.setCanLoadMore(true);
            }

            // Only page 1 replaces the list and stops the refresh spinner; later pages are
            // appended.
            if (page == 1) {
                layoutRefresh.setRefreshing(false);
                listReview.clear();
            }

            listReview.addAll(list);

            // With no comments the divider is transparent with height -1; otherwise a 1 px divider
            // in the divider color is used.
            if (listReview.isEmpty()) {
                lvReview.setDivider(new ColorDrawable(Color.TRANSPARENT));
                lvReview.setDividerHeight(-1);
            } else {
                lvReview.setDivider(new ColorDrawable(getResources().getColor(R.color.ui_bg_divider)));
                lvReview.setDividerHeight(1);
            }

            mAdapter.notifyDataSetChanged();

            // After a new comment, jumps to position 1, the first comment row just below the
            // header.
            if (isReview) {
                lvReview.setSelection(1);
                isReview = false;
            }
        }

        @Override
        public void onCodeResponse(RequestInfo info) {
            // Both failure paths stop the spinner and turn off load-more.
            layoutRefresh.setRefreshing(false);
            if (lvReview.getCanLoadMore()) {
                lvReview.setCanLoadMore(false);
            }
            info.setCode("");
        }

        @Override
        public void onErrorResponse() {
            layoutRefresh.setRefreshing(false);
            if (lvReview.getCanLoadMore()) {
                lvReview.setCanLoadMore(false);
            }
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    private RequestUtil.OnResponseListener lisRelease = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            // After a successful post: the input and panel close, the list goes back to the top,
            // and the comment count rises by one. Code 9 is then posted and page 1 is reloaded.
            HeliUtil.setHideInput(getMActivity(), etInput);
            expressClose();
            lvReview.setSelectionAfterHeaderView();
            dynamicInfo.setCommentNum(dynamicInfo.getCommentNum() + 1);
            tvReview.setText(String.valueOf(dynamicInfo.getCommentNum()));
            DynamicEvent event = new DynamicEvent(9);
            event.setTag(strTag);
            event.setId(dynamicInfo.getId());
            RxBusHelper.getInstance().post(event);
            // isReview and page must be set before getReview so the reply scrolls to the new
            // comment and replaces the list.
            isReview = true;
            page = 1;
            getReview();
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
     * 验证近距
     */
    private RequestUtil.OnResponseListener lisVali = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            NearValidateInfo validate = info.fromJson(info.getJson(),
                    NearValidateInfo.class);
            // isPermitted 1 opens the project screen with from=1 and the post's typeId; a positive
            // num first shows a toast with that number. Any other value opens
            // NearBeanDialogFragment.
            if (validate.getIsPermitted() == 1) {
                int num = validate.getNum();
                if (num > 0) {
                    HeliUtil.setToast(HeliUtil.getFormatString(R.string.near_bean_consume,
                            new Object[]{String.valueOf(num)}));
                }
                ArrayMap<String, Object> map = new ArrayMap<>();
                map.put("from", 1);
                map.put("project_id", dynamicInfo.getTypeId());
                startActivity(NearProjectActivity.class, map);
            } else {
                startDialog(NearBeanDialogFragment.newInstance());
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
     * 获取动态详情
     */
    private void getDynamic() {
        // The progress indicator is keyed by this fragment's tag.
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("momentId", dynamicId);
        String url;
        // The same intType test picks the endpoint here as in every other request method, so all
        // calls for one screen go to the same family.
        if (intType == 0 || intType == 3) {
            url = "http://api.example/app/team/getMomentDetail";
        } else {
            url = "http://api.example/app/user/queryMomentDetailN";
        }
        RequestUtil.postRequest(this, url, map, getFragmentTag(), lisReview);
    }

    /**
     * 删除动态
     */
    private void deleteDynamic() {
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("momentId", dynamicId);
        String url;
        if (intType == 0 || intType == 3) {
            url = "http://api.example/app/team/deleteMoment";
        } else {
            url = "http://api.example/app/user/deleteMoment";
        }
        RequestUtil.postRequest(this, url, map, getFragmentTag(), lisDelete);
    }

    /**
     * 获取评论
     */
    private void getReview() {
        // Comments load 10 per page; lisTeam relies on that count to decide when paging ends.
        // Unlike the other requests, no progress indicator is shown.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("momentId", dynamicId);
        map.put("page", String.valueOf(page));
        map.put("count", String.valueOf(10));
        String url;
        if (intType == 0 || intType == 3) {
            url = "http://api.example/app/team/queryComments";
        } else {
            url = "http://api.example/app/user/queryMomentComments";
        }
        RequestUtil.postRequest(getMActivity(), url,
                map, getFragmentTag(), lisTeam);
    }

    /**
     * 发布评论
     */
    private void releaseReview() {
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        String url;
        // Team types send the post id under "teamProjectId"; the others send it under "momentId".
        // In both, replyUserId is included only when a reply target is set.
        if (intType == 0 || intType == 3) {
            map.put("teamProjectId", dynamicId);
            if (replyUserId > 0) {
                map.put("replyUserId", String.valueOf(replyUserId));
            }
            url = "http://api.example/app/team/commentProjectSuccess";
        } else {
            map.put("momentId", dynamicId);
            if (replyUserId > 0) {
                map.put("replyUserId", String.valueOf(replyUserId));
            }
            url = "http://api.example/app/user/commentMoment";
        }

        // Sends the tagged form, never the shown text.
        map.put("content", strContent);
        RequestUtil.postRequest(this, url, map, getFragmentTag(), lisRelease);
    }

    /**
     * 验证近距
     */
    private void validateNear() {
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        // Uses typeId, the linked project's id, not the post id, so this needs the detail to have
        // loaded.
        map.put("projectId", dynamicInfo.getTypeId());
        RequestUtil.postRequest(this, "http://api.example/app/projectSecond/isCheckProjectDetail",
                map, getFragmentTag(), lisVali);
    }

    /**
     * Copies every header field from dynamicInfo; runs after each successful detail load.
     */
    private void init() {
        ImageLoaderHelper.downImage(dynamicInfo.getShareImageUrl());
        avatarView.setAvatar(dynamicInfo.getAvatar());
        avatarView.setType(dynamicInfo.getUserPermissionVO());
        // The image grid shows only for a non-empty URL list; tapping an image opens
        // ImageShowWindow at that index over the refresh layout.
        if (dynamicInfo.getImageUrlList() != null && !dynamicInfo.getImageUrlList().isEmpty()) {
            layoutImgs.setVisibility(View.VISIBLE);
            layoutImgs.setImg(dynamicInfo.getImageUrlList());
            layoutImgs.setOnItemClickListerner(new NineGridlayout.OnItemClickListerner() {
                @Override
                public void onItemClick(View view, int pos) {
                    new ImageShowWindow(getMActivity()).showWindow(layoutRefresh, dynamicInfo.getImageUrlList(), pos);
                }
            });
        } else {
            layoutImgs.setVisibility(View.GONE);
        }
        pageTop.setInfo(dynamicInfo.getUserName(),
                dynamicInfo.getUserPermissionVO());
        tvTime.setText(dynamicInfo.getPublishDateShow());
        tvPosition.setText(dynamicInfo.getPositionName());
        // The area line is hidden on one's own post. Otherwise the distance is appended after a
        // space when present, as in area "Nanshan" plus "2km" giving "Nanshan 2km".
        if (VariableUtil.getUser() == dynamicInfo.getUserId()) {
            tvArea.setVisibility(View.GONE);
        } else {
            tvArea.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(dynamicInfo.getDistance())) {
                tvArea.setText(dynamicInfo.getAreaName());
            } else {
                tvArea.setText(dynamicInfo.getAreaName() + " " + dynamicInfo.getDistance());
            }
        }
        tvContent.setText(dynamicInfo.getOutline());
        if (dynamicInfo.getUserId() == VariableUtil.getUser()) {
            tvDelete.setVisibility(View.VISIBLE);
        } else {
            tvDelete.setVisibility(View.GONE);
        }
        // Each counter shows its number when above zero and its label text at zero.
        if (dynamicInfo.getPraiseNum() > 0) {
            tvPraise.setText(String.valueOf(dynamicInfo.getPraiseNum()));
        } else {
            tvPraise.setText(R.string.dynamic_praise);
        }
        if (dynamicInfo.getCommentNum() > 0) {
            tvReview.setText(String.valueOf(dynamicInfo.getCommentNum()));
        } else {
            tvReview.setText(R.string.dynamic_review);
        }
        if (dynamicInfo.getShareNum() > 0) {
            tvShare.setText(String.valueOf(dynamicInfo.getShareNum()));
        } else {
            tvShare.setText(R.string.share);
        }
        // Each of the three help flags shows green only when it equals 1; any other value gives
        // gray.
        if (1 == dynamicInfo.getIsShared()) {
            tvShareType.setTextColor(getMActivity().getResources().getColor(R.color.text_green_nor));
            tvShareType.setBackgroundResource(R.drawable.circle_green);
            tvShareText.setTextColor(getMActivity().getResources().getColor(R.color.text_green_nor));
        } else {
            tvShareType.setTextColor(getMActivity().getResources().getColor(R.color.text_gray_nor));
            tvShareType.setBackgroundResource(R.drawable.circle_gray);
            tvShareText.setTextColor(getMActivity().getResources().getColor(R.color.text_gray_nor));
        }
        if (1 == dynamicInfo.getIsAssort()) {
            tvAssortType.setTextColor(getMActivity().getResources().getColor(R.color.text_green_nor));
            tvAssortType.setBackgroundResource(R.drawable.circle_green);
            tvAssortText.setTextColor(getMActivity().getResources().getColor(R.color.text_green_nor));
        } else {
            tvAssortType.setTextColor(getMActivity().getResources().getColor(R.color.text_gray_nor));
            tvAssortType.setBackgroundResource(R.drawable.circle_gray);
            tvAssortText.setTextColor(getMActivity().getResources().getColor(R.color.text_gray_nor));
        }
        if (1 == dynamicInfo.getIsProxy()) {
            tvProxyType.setTextColor(getMActivity().getResources().getColor(R.color.text_green_nor));
            tvProxyType.setBackgroundResource(R.drawable.circle_green);
            tvProxyText.setTextColor(getMActivity().getResources().getColor(R.color.text_green_nor));
        } else {
            tvProxyType.setTextColor(getMActivity().getResources().getColor(R.color.text_gray_nor));
            tvProxyType.setBackgroundResource(R.drawable.circle_gray);
            tvProxyText.setTextColor(getMActivity().getResources().getColor(R.color.text_gray_nor));
        }
        // Only types 1 to 4 have a linked item; the value is kept final so the click listener
        // below can read it.
        final int type = dynamicInfo.getType();
        if (type == 1 || type == 2 || type == 3 || type == 4) {
            if (TextUtils.isEmpty(dynamicInfo.getIconUrl())) {
                ivImg.setVisibility(View.GONE);
            } else {
                ImageLoaderHelper.setImageLoader(dynamicInfo.getIconUrl(), ivImg, R.drawable.iv_default);
                ivImg.setVisibility(View.VISIBLE);
            }
            tvProject.setText(dynamicInfo.getTypeTitle());
            // This listener replaces the shared clickListener set on layoutProject in getHeader.
            // Taps then post event 13, 16, 14 or 15 for types 1, 2, 3 or 4, with the typeId and
            // web URL; type 4 also carries the author's id.
            layoutProject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DynamicEvent event = new DynamicEvent();
                    switch (type) {
                        case 1:
                            event.setEvent(13);
                            break;
                        case 2:
                            event.setEvent(16);
                            break;
                        case 3:
                            event.setEvent(14);
                            break;
                        case 4:
                            event.setEvent(15);
                            event.setUserid(dynamicInfo.getUserId());
                            break;
                    }
                    event.setTag(strTag);
                    event.setId(dynamicInfo.getTypeId());
                    event.setUrl(dynamicInfo.getWebUrl());
                    RxBusHelper.getInstance().post(event);
                }
            });
            layoutProject.setVisibility(View.VISIBLE);
        } else {
            layoutProject.setVisibility(View.GONE);
        }
        Drawable drawable;
        if (dynamicInfo.getIsPraised() == 1) {
            drawable = getResources().getDrawable(R.drawable.dynamic_praise_sel);
            tvPraise.setTextColor(getResources().getColor(R.color.text_green_nor));
        } else {
            drawable = getResources().getDrawable(R.drawable.dynamic_praise_nor);
            tvPraise.setTextColor(getResources().getColor(R.color.text_gray_nor));
        }
        tvPraise.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        // The avatar row and praise count show only when praiseNum is above zero; otherwise the
        // whole praise row is hidden.
        if (dynamicInfo.getPraiseNum() > 0) {
            layoutAvatar.removeAllViews();
            for (DynamicInfo.PraiseUserListEntity info : dynamicInfo.getPraiseUserList()) {
                View view = LayoutInflater.from(getMActivity())
                        .inflate(R.layout.item_dynamic_praise_img, new LinearLayout(getMActivity()), false);
                RoundImageView img = (RoundImageView) view.findViewById(R.id.iv_img);
                ImageLoaderHelper.setImageLoader(info.getAvatarUrl(), img, R.drawable.avatar_default);
                int padding = getResources().getDimensionPixelOffset(R.dimen.item_margin);
                view.setPadding(0, padding, padding, padding);
                layoutAvatar.addView(view);
            }

            tvPraiseNum.setText(String.valueOf(dynamicInfo.getPraiseNum()));
            layoutPraise.setVisibility(View.VISIBLE);
        } else {
            layoutPraise.setVisibility(View.GONE);
        }
    }

    /**
     * 表情层打开
     */
    private void expressOpen() {
        // The icons swap at once, while the panel itself appears only after the delay below.
        ivExpress.setVisibility(View.GONE);
        ivInput.setVisibility(View.VISIBLE);
        etInput.setCursorVisible(true);
        HeliUtil.inputNothing(getMActivity());
        // Created on the calling UI thread, so handleMessage shows the panel on that thread even
        // though the message comes from the worker.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                layoutExpress.setVisibility(View.VISIBLE);
            }
        };

        // 等软键盘收起后再显示表情层
        new Thread(new Runnable() {
            public void run() {
                HeliUtil.setHideInput(getMActivity(), etInput);
                try {
                    // Waits 240 ms on the worker thread. If interrupted, the stack trace is
                    // printed and the message is still sent, so the panel still opens.
                    Thread.sleep(240);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.sendMessage(new Message());
            }
        }).start();
    }

    /**
     * 表情层关闭
     */
    private void expressClose() {
        // Closing has no delay, unlike opening.
        ivExpress.setVisibility(View.VISIBLE);
        ivInput.setVisibility(View.GONE);
        layoutExpress.setVisibility(View.GONE);
        etInput.setCursorVisible(true);
    }

    /**
     * 设置表情页分页
     *
     * @param page 页数
     */
    private void setDots(int page) {
        // The page parameter is the number of emoji pages and hides the comment-page field of the
        // same name. Dots are cleared and rebuilt from scratch.
        dots.clear();
        layoutDots.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0, size = page; i < size; i++) {
            ImageView view = new ImageView(getMActivity());
            // Only the dot at currentItem gets the selected look; the others get the normal look
            // with a left margin of half_margin.
            if (i == currentItem) {
                view.setBackgroundResource(R.drawable.express_sel);
            } else {
                params.setMargins(getResources().getDimensionPixelOffset(R.dimen.half_margin), 0, 0, 0);
                view.setBackgroundResource(R.drawable.express_nor);
            }
            dots.add(view);
            layoutDots.addView(view, params);
        }
    }

    /**
     * 获取头布局
     */
    private View getHeader() {
        // Runs its body only on the first call; each later call just returns the stored header.
        if (null == viewHeader) {
            viewHeader = LayoutInflater.from(getMActivity()).inflate(
                    R.layout.view_dynamic_header, null);
            avatarView = (AvatarView) viewHeader.findViewById(R.id.av_avatar);
            tvTime = (TextView) viewHeader.findViewById(R.id.tv_time);
            pageTop = (PageInfoView) viewHeader.findViewById(R.id.page_top);
            tvPosition = (TextView) viewHeader.findViewById(R.id.tv_position);
            tvArea = (TextView) viewHeader.findViewById(R.id.tv_area);
            tvContent = (TextView) viewHeader.findViewById(R.id.tv_content);
            layoutImgs = (NineGridlayout) viewHeader.findViewById(R.id.layout_imgs);
            tvPraise = (TextView) viewHeader.findViewById(R.id.tv_praise);
            tvReview = (TextView) viewHeader.findViewById(R.id.tv_comments);
            tvShare = (TextView) viewHeader.findViewById(R.id.tv_share);
            tvDelete = (TextView) viewHeader.findViewById(R.id.tv_delete);
            layoutAvatar = (LinearLayout) viewHeader.findViewById(R.id.layout_avatar);
            tvPraiseNum = (TextView) viewHeader.findViewById(R.id.tv_praise_num);
            layoutPraise = (LinearLayout) viewHeader.findViewById(R.id.layout_praise);
            layoutHelp = (LinearLayout) viewHeader.findViewById(R.id.layout_help);
            tvShareType = (TextView) viewHeader.findViewById(R.id.tv_help_type_share);
            tvShareText = (TextView) viewHeader.findViewById(R.id.tv_help_share);
            tvAssortType = (TextView) viewHeader.findViewById(R.id.tv_help_type_assort);
            tvAssortText = (TextView) viewHeader.findViewById(R.id.tv_help_assort);
            tvProxyType = (TextView) viewHeader.findViewById(R.id.tv_help_type_proxy);
            tvProxyText = (TextView) viewHeader.findViewById(R.id.tv_help_proxy);
            layoutPage = (LinearLayout) viewHeader.findViewById(R.id.layout_page);
            layoutProject = (LinearLayout) viewHeader.findViewById(R.id.layout_project);
            ivImg = (RoundImageView) viewHeader.findViewById(R.id.iv_project_img);
            tvProject = (TextView) viewHeader.findViewById(R.id.tv_project);
            // One listener serves every header view and switches on the view id; the name tap is
            // routed through pageTop.setNameClick.
            clickListener click = new clickListener();
            pageTop.setNameClick(click);
            avatarView.setOnClickListener(click);
            tvPraise.setOnClickListener(click);
            tvShare.setOnClickListener(click);
            tvDelete.setOnClickListener(click);
            tvReview.setOnClickListener(click);
            layoutPage.setOnClickListener(click);
            layoutPraise.setOnClickListener(click);
            layoutProject.setOnClickListener(click);
            // Added before initViews sets the adapter, keeping the header at position 0.
            lvReview.addHeaderView(viewHeader);
            // The help row with the three flags shows only for team types 0 and 3.
            if (intType == 0 || intType == 3) {
                layoutHelp.setVisibility(View.VISIBLE);
            } else {
                layoutHelp.setVisibility(View.GONE);
            }
        }
        return viewHeader;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_dynamic_detail;
    }

    /**
     * 表情viewPager滑动监听
     */
    private class pageChangeListener implements
            ViewPager.OnPageChangeListener {
        /**
         * Remembers the last highlighted dot so only two dots change per page switch.
         */
        private int oldPosition = 0;

        @Override
        public void onPageSelected(int position) {
            // currentItem is kept in sync so a later setDots call highlights the same page.
            currentItem = position;
            // dots needs an entry for both indexes, so setDots must have built at least position +
            // 1 dots before the pager moves.
            dots.get(oldPosition).setBackgroundResource(R.drawable.express_nor);
            dots.get(position).setBackgroundResource(R.drawable.express_sel);
            oldPosition = position;
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    /**
     * 动态列表刷新监听
     */
    private class refreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // A refresh reloads from page 1; without a connection it just stops the spinner.
            if (getNet()) {
                page = 1;
                getReview();
            } else {
                layoutRefresh.setRefreshing(false);
            }
        }
    }

    /**
     * 动态列表加载监听
     */
    private class loadListener implements LoadMoreListView.OnLoadMoreListener {
        @Override
        public void onLoadMore() {
            // The page number goes up before the request, so the request asks for the next page.
            // Without a connection load-more is turned off.
            if (getNet()) {
                page++;
                getReview();
            } else {
                lvReview.setCanLoadMore(false);
            }
        }
    }

    /**
     * 页面层item监听
     */
    private class clickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Every branch that reads dynamicInfo needs the detail to have loaded.
            switch (v.getId()) {
                case R.id.av_avatar:
                // Avatar and profile row open the author's page: page value 4 for one's own post,
                // otherwise 5.
                case R.id.layout_page:
                    ArrayMap<String, Object> map = new ArrayMap<>();
                    map.put("user", dynamicInfo.getUserId());
                    if (dynamicInfo.getUserId() == VariableUtil.getUser()) {
                        map.put("page", 4);
                    } else {
                        map.put("page", 5);
                    }
                    startActivity(PageActivity.class, map);
                    break;
                // Tapping the author's name starts a reply to the author. It uses the same three
                // cases as itemClick and does nothing on one's own post.
                case R.id.tv_name:
                    if (dynamicInfo.getUserId() != VariableUtil.getUser()) {
                        String str = etInput.getText().toString();
                        if (TextUtils.isEmpty(str)) {
                            replyUserName = "@" + dynamicInfo.getUserName();
                            strContentName = "<t>" + replyUserName + "<t>";
                            strContentShow = replyUserName;
                            strContent = strContentName;
                        } else {
                            if (!TextUtils.isEmpty(replyUserName) && str.startsWith(replyUserName)) {
                                String name = "@" + dynamicInfo.getUserName();
                                strContentShow = str.replace(replyUserName, name);
                                replyUserName = "@" + dynamicInfo.getUserName();
                                strContentName = "<t>" + replyUserName + "<t>";
                                strContent = strContentShow.replace(replyUserName, strContentName);
                            } else {
                                replyUserName = "@" + dynamicInfo.getUserName();
                                strContentName = "<t>" + replyUserName + "<t>";
                                strContentShow = replyUserName + str;
                                strContent = strContentName + str;
                            }
                        }
                        replyUserId = dynamicInfo.getUserId();
                        HeliUtil.replaceUser(getMActivity
                                (), etInput, strContentShow, replyUserName);
                    }
                    break;
                case R.id.layout_project:
                    // Signed-in users (sign 2) check project access through validateNear. Others
                    // go to login with login value 6.
                    if (VariableUtil.getSign() == 2) {
                        if (getNet()) {
                            validateNear();
                        }
                    } else {
                        ArrayMap<String, Object> mapLogin = new ArrayMap<>();
                        mapLogin.put("login", 6);
                        startActivity(LoginActivity.class, mapLogin);
                    }
                    break;
                case R.id.tv_praise:
                    // Users who are not signed in go to login with value 5 and this fragment's
                    // tag.
                    if (VariableUtil.getSign() == 2) {
                        praise();
                    } else {
                        ArrayMap<String, Object> map1 = new ArrayMap<>();
                        map1.put("login", 5);
                        map1.put("fragment_tag", getFragmentTag());
                        startActivity(LoginActivity.class, map1);
                    }
                    break;
                case R.id.tv_delete:
                    BaseTwoDialogFragment dialog = BaseTwoDialogFragment.getInstance()
                            .setContent(R.string.dynamic_delete_title)
                            .setCallBack(new BaseTwoDialogFragment.CallBack() {
                                @Override
                                public void onClick(BaseTwoDialogFragment.ButtonType type) {
                                    // Only the right button of the confirm dialog deletes; any
                                    // other button just closes it.
                                    if (type == BaseTwoDialogFragment.ButtonType.BUTTON_RIGHT) {
                                        if (getNet()) {
                                            deleteDynamic();
                                        }
                                    }
                                }
                            });
                    startDialog(dialog);
                    break;
                case R.id.layout_praise:
                    ArrayMap<String, Object> mapSpread = new ArrayMap<>();
                    // Types 0 and 3 pass type 2 and types 1, 2 and 4 pass type 3. Any other
                    // intType sends no type, only the project id.
                    if (intType == 0 || intType == 3) {
                        mapSpread.put("type", 2);
                    } else if (intType == 2 || intType == 1 || intType == 4) {
                        mapSpread.put("type", 3);
                    }
                    mapSpread.put("project_id", dynamicId);
                    startActivity(SpreadActivity.class, mapSpread);
                    break;
                case R.id.tv_share:
                    if (VariableUtil.getSign() == 2) {
                        ShareInfo share = new ShareInfo();
                        share.setImgUrl(dynamicInfo.getShareImageUrl());
                        share.setContent(dynamicInfo.getShareContent());
                        share.setId(dynamicInfo.getId());
                        share.setShareUrl(dynamicInfo.getShareUrl());
                        // Team types share with shareTitle and pass an extra 0 to dynamicShare;
                        // others share with the post title.
                        if (intType == 0 || intType == 3) {
                            share.setTitle(dynamicInfo.getShareTitle());
                            new ShareHelper(getMActivity()).dynamicShare(share,
                                    getFragmentTag(), 0);
                        } else {
                            share.setTitle(dynamicInfo.getTitle());
                            new ShareHelper(getMActivity()).dynamicShare(share,
                                    getFragmentTag());
                        }
                    } else {
                        ArrayMap<String, Object> map1 = new ArrayMap<>();
                        map1.put("login", 5);
                        map1.put("fragment_tag", getFragmentTag());
                        startActivity(LoginActivity.class, map1);
                    }
                    break;
                case R.id.tv_comments:
                    // Signed-in users open the comment input; others go to login with value 5 and
                    // this fragment's tag.
                    if (VariableUtil.getSign() == 2) {
                        comment();
                    } else {
                        ArrayMap<String, Object> map1 = new ArrayMap<>();
                        map1.put("login", 5);
                        map1.put("fragment_tag", getFragmentTag());
                        startActivity(LoginActivity.class, map1);
                    }
                    break;
            }
        }
    }
}
