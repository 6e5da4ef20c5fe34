/*
 * Shows one project's details and lets the user comment on it. The detail request runs first, and
 * its response fills the views. That response also starts the first page of guide comments. More
 * pages load as the scroll view nears the bottom of the list. Comments can be typed, can reply to
 * another user with an "@name" mention, or can be chosen from a preset list shown in a dialog. An
 * emoji panel, a favourites menu, a share action and RxBus events for emoji input and avatar taps
 * share the reply and paging fields. initViews reads projectId, so getIntentExtra must have filled
 * it from the bundle first.
 */
package com.belvodex.syh.ui.fragment.found;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import com.belvodex.syh.R;
import com.belvodex.syh.adapter.GuideAdapter;
import com.belvodex.syh.entites.GuideInfo;
import com.belvodex.syh.entites.MoreInfo;
import com.belvodex.syh.entites.NearProjectInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.entites.ShareInfo;
import com.belvodex.syh.entites.SingleInfo;
import com.belvodex.syh.event.CollectionEvent;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.ExpressEvent;
import com.belvodex.syh.event.NearEvent;
import com.belvodex.syh.helper.ExpressHelper;
import com.belvodex.syh.helper.ImageLoaderHelper;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.helper.ShareHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.http.safe.SafeUtil;
import com.belvodex.syh.ui.activity.HelpListActivity;
import com.belvodex.syh.ui.activity.HelpSimpleActivity;
import com.belvodex.syh.ui.activity.PageActivity;
import com.belvodex.syh.ui.activity.SpreadActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.dialog.ProjectGuideDialogFragment;
import com.belvodex.syh.ui.window.MoreWindow;
import com.belvodex.syh.util.DateUtil;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.LogUtil;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.view.ExpressViewPager;
import com.belvodex.syh.view.NearProjectListView;
import com.belvodex.syh.view.NearProjectScrollView;
import com.belvodex.syh.view.roundimg.RoundImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Screen with three tabs: guide comments, survey details and a contact web page. It has two radio
 * groups that mirror each other. The copy in rgTabTop is pinned and only appears once the page is
 * scrolled past the main tab row.
 */
public class NearProjectFragment extends BaseFragment {
    //--------控件--------
    @BindView(R.id.wv_contact)
    WebView wvContact;
    @BindView(R.id.vp_express)
    ExpressViewPager viewPager;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout)
    LinearLayout layoutEdit;
    @BindView(R.id.layout_express)
    RelativeLayout layoutExpress;
    @BindView(R.id.lv_guide)
    NearProjectListView lvGuide;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_attri)
    TextView tvAttri;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_stage)
    TextView tvStage;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_express)
    ImageView ivExpress;
    @BindView(R.id.iv_input)
    ImageView ivInput;
    @BindView(R.id.rg_tab)
    RadioGroup rgTab;
    @BindView(R.id.rg_tab_top)
    RadioGroup rgTabTop;
    @BindView(R.id.rb_guide)
    RadioButton rbGuide;
    @BindView(R.id.rb_survey)
    RadioButton rbSurvey;
    @BindView(R.id.rb_contact)
    RadioButton rbContact;
    @BindView(R.id.rb_guide_top)
    RadioButton rbGuideTop;
    @BindView(R.id.rb_survey_top)
    RadioButton rbSurveyTop;
    @BindView(R.id.rb_contact_top)
    RadioButton rbContactTop;
    @BindView(R.id.sv_all)
    NearProjectScrollView svAll;
    @BindView(R.id.layout_dots)
    LinearLayout layoutDots;
    @BindView(R.id.layout_guide)
    RelativeLayout layoutGuide;
    @BindView(R.id.layout_guide_null)
    LinearLayout layout_guide_null;
    @BindView(R.id.layout_survey)
    LinearLayout layoutSurvey;
    @BindView(R.id.layout_avatar)
    LinearLayout layoutAvatar;
    @BindView(R.id.tv_arrow)
    TextView tvArrow;
    @BindView(R.id.iv_right)
    ImageView ivMore;
    @BindView(R.id.tv_help_title)
    TextView tvHelpTitle;
    @BindView(R.id.tv_help_type)
    TextView tvHelpType;
    @BindView(R.id.tv_help_help)
    TextView tvHelpHelp;
    @BindView(R.id.tv_help_area)
    TextView tvHelpArea;
    @BindView(R.id.tv_help_price)
    TextView tvHelpPrice;

    //--------参数--------
    private int intFrom;// 来源
    /**
     * One-based page of guide comments. The scroll listener raises it before each getGuide call,
     * and a posted comment resets it to 1. lisNear lowers it again on a network error, so the same
     * page is requested next time.
     */
    private int page = 1;// 页码
    /**
     * Last scroll offset reported by scrollListener. Switching tabs scrolls back to this offset so
     * the page does not jump.
     */
    private int scrollY;// ScrollView滚动位置
    /**
     * Top edge of rgTab, measured in init after layout. Until then it is 0, so any scroll offset
     * of 0 or more shows the pinned tab row.
     */
    private int tabTop;// Tab距离顶部位置
    /**
     * Height of the emoji panel, two fifths of the screen height. The division happens first in
     * integer maths: 1920 / 5 = 384, and 384 * 2 = 768.
     */
    private int heightInput = 0;// Express高度
    /**
     * Index of the emoji page last selected in the pager. setDots uses it to pick which dot is
     * highlighted.
     */
    private int currentItem = 0;// ViewPager当前位置
    private String strContentShow = "";// 文字回复显示
    private String replyUserName = "";// 文字回复用户名显示
    /**
     * The same mention wrapped in <t> markers, which is the form sent in the posted content.
     */
    private String strContentName = "";// 文字回复用户名参数
    /**
     * Content actually posted by releaseReview: typed text, marked-up reply text, or a preset
     * comment.
     */
    private String strContent;// 文字回复参数
    /**
     * User id of the comment author being replied to. 0 means no target, and releaseReview then
     * leaves out targetUserId.
     */
    private int replyUserId;// 文字回复用户ID
    /**
     * Comment type sent with each post. It is "0" for typed comments, or the value of a preset
     * chosen in the dialog.
     */
    private String type;
    //-------对象--------
    private List<View> dots = new ArrayList<>();
    /**
     * All guide comments loaded so far, across pages. The same list instance is given to
     * GuideAdapter, so appending to it and notifying the adapter updates the rows.
     */
    private List<GuideInfo.DataListEntity> listNear = new ArrayList<>();
    private GuideAdapter mNearAdapter = null;// 项目导览Adapter
    private List<SingleInfo> listInfo = new ArrayList<>();
    /**
     * Built only after the preset comment list arrives. It stays null before then, so inputTouch
     * falls through to normal keyboard input.
     */
    private ProjectGuideDialogFragment dialogFragment;
    private String projectId = "";
    private NearProjectInfo projectInfo = new NearProjectInfo();
    /**
     * Set by getGuide. lisNear checks it before treating a response as a page of comments.
     */
    private String requestType;// 请求类型
    /**
     * True from getGuide until lisNear answers in any way. It stops the scroll listener from
     * sending a second page request while one is pending.
     */
    private boolean isLoading;// 是否正在加载导览
    /**
     * Set when removing the favourite succeeds and cleared when adding succeeds. When the screen
     * is left with origin 2, it triggers a CollectionEvent(1).
     */
    private boolean isCancel;// 是否取消收藏标记
    private MoreWindow popWindow;
    private ShareInfo shareInfo = new ShareInfo();
    //-------判断参数--------
    private boolean isDailog = true;//初始化弹框

    /**
     * Packs the project id and origin code under the keys getIntentExtra reads back. Origin 2 is
     * the case where leaving the screen after removing the favourite posts a CollectionEvent.
     */
    public static NearProjectFragment newInstance(int from, String projectId) {
        NearProjectFragment fgNearProject = new NearProjectFragment();
        Bundle args = new Bundle();
        args.putString("project_id", projectId);
        args.putInt("from", from);
        fgNearProject.setBundle(args);
        return fgNearProject;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listens to every Event on the RxBus. The subscription goes to addSub, which ties it to
        // this fragment.
        Subscription mSubscription = RxBusHelper.getInstance().toObserverable(Event.class).subscribe(new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event instanceof ExpressEvent) {
                    ExpressEvent expressEvent = (ExpressEvent) event;
                    switch (expressEvent.getEvent()) {
                        // The emoji pager reports its page count, and the indicator dots are
                        // rebuilt for that count.
                        case 1:// viewPager滑动
                            int page = expressEvent.getPage();
                            setDots(page);
                            break;
                        // Inserts the emoji text at the cursor, then lets ExpressHelper turn the
                        // codes into images. setText moves the cursor, so it is put back just
                        // after the inserted text. For example, with the cursor at 3 and a
                        // 4-character code inserted, it returns to 7.
                        case 2:// 点击表情插入EditText
                            String strText = expressEvent.getText();
                            int index = etInput.getSelectionStart();
                            Editable editable = etInput.getText();
                            Editable editableInsert = editable.insert(index, strText);
                            CharSequence charSequence = ExpressHelper.getInstance(getMActivity()).replaceExpress(editableInsert);
                            etInput.setText(charSequence);
                            CharSequence info = etInput.getText();
                            if (info instanceof Spannable) {
                                Spannable spanText = (Spannable) info;
                                int start = index + strText.length();
                                Selection.setSelection(spanText, start);
                            }
                            break;
                    }
                } else if (event instanceof NearEvent) {
                    NearEvent nearEvent = (NearEvent) event;
                    // Event 1 is a tap on a user. It opens page 7 for the signed-in user's own id
                    // and page 6 for anyone else.
                    if (nearEvent.getEvent() == 1) {
                        int userId = nearEvent.getUserId();
                        ArrayMap<String, Object> mapPage = new ArrayMap<>();
                        mapPage.put("user", userId);
                        if (VariableUtil.getUser() == userId) {
                            mapPage.put("page", 7);
                        } else {
                            mapPage.put("page", 6);
                        }
                        startActivity(PageActivity.class, mapPage);
                    }
                }
            }
        });
        addSub(mSubscription);
    }

    @Override
    protected void initViews() {
        tvTitle.setText(R.string.near_detail);
        ivMore.setImageResource(R.drawable.more);
        wvContact.getSettings().setJavaScriptEnabled(true);
        // Sizes the emoji panel before it is first shown.
        heightInput = HeliUtil.getHeight(getMActivity()) / 5 * 2;
        if (layoutExpress != null) {
            ViewGroup.LayoutParams layoutParams = layoutExpress.getLayoutParams();
            layoutParams.height = heightInput;
            layoutExpress.setLayoutParams(layoutParams);
        }
        // A boolean preference keyed by projectId records whether a preset comment was already
        // posted for this project. The preset list is fetched only when it has not been.
        boolean isShow = SharedPreferencesUtil.getSharedBool(projectId);
        if (!isShow) {
            initDialog();
        }
        // Without a network the detail is not requested, so init and the guide list never run.
        if (getNet()) {
            getDetail();// 获取项目详情
        }
        initEvent();
    }

    private void initEvent() {
        RadioGroup.OnCheckedChangeListener listener = new checkListener();
        rgTab.setOnCheckedChangeListener(listener);
        RadioGroup.OnCheckedChangeListener listenerTop = new checkTopListener();
        rgTabTop.setOnCheckedChangeListener(listenerTop);
        viewPager.addOnPageChangeListener(new pageChangeListener());
        svAll.setOnScrollListener(new scrollListener());
    }

    @Override
    public void getIntentExtra() {
        Bundle bundle = getBundle();
        projectId = bundle.getString("project_id");
        intFrom = bundle.getInt("from");
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_near_project;
    }


    /**
     * Leaves the screen. When opened with origin 2 after the favourite was removed, it also posts
     * a CollectionEvent(1) and clears the flag. onBack does the same for the system back key.
     */
    @OnClick(R.id.iv_back)
    void clickBack() {
        back();
        if (intFrom == 2) {
            if (isCancel) {
                isCancel = false;
                CollectionEvent collectionEvent = new CollectionEvent(1);
                RxBusHelper.getInstance().post(collectionEvent);
            }
        }
    }

    @OnClick(R.id.iv_express)
    void expressClick() {
        expressOpen();
    }

    @OnClick(R.id.iv_input)
    void inputClick() {
        expressClose();
    }

    @OnClick(R.id.tv_send)
    void sendClick() {
        String strText = etInput.getText().toString();
        if (TextUtils.isEmpty(strText)) {
            HeliUtil.setToast(R.string.review_null);
        } else {
            if (strText.startsWith(replyUserName)) {
                strContent = strText.replace(replyUserName, strContentName);
            } else {
                strContentShow = strText;
                strContent = strText;
                replyUserId = 0;
            }
            if (getNet()) {
                // The input is cleared and the type set to "0" only when the post will actually be
                // sent.
                etInput.setText("");
                type = "0";
                releaseReview();
            }
        }
    }

    @OnItemClick(R.id.lv_guide)
    void itemClick(int position) {
        GuideInfo.DataListEntity info = listNear.get(position);
        // Tapping one's own comment does nothing. User ids come as strings and are parsed as ints.
        if (Integer.parseInt(info.getUserId()) != VariableUtil.getUser()) {
            String strText = etInput.getText().toString();
            if (TextUtils.isEmpty(strText)) {
                replyUserName = "@" + info.getName();
                strContentName = "<t>" + replyUserName + "<t>";
                strContentShow = replyUserName;
                strContent = strContentName;
            } else {
                // String.replace swaps every occurrence of the old mention, not only the leading
                // one.
                if (!TextUtils.isEmpty(replyUserName) && strText.startsWith(replyUserName)) {
                    String user = "@" + info.getName();
                    strContentShow = strText.replace(replyUserName, user);
                    replyUserName = "@" + info.getName();
                    strContentName = "<t>" + replyUserName + "<t>";
                    strContent = strContentShow.replace(replyUserName, strContentName);
                } else {
                    replyUserName = "@" + info.getName();
                    strContentName = "<t>" + replyUserName + "<t>";
                    strContentShow = replyUserName + strText;
                    strContent = strContentName + strText;
                }
            }
            replyUserId = Integer.parseInt(info.getUserId());
            // Hands the display text and the mention to HeliUtil.replaceUser to put back into the
            // input.
            HeliUtil.replaceUser(getMActivity(), etInput, strContentShow, replyUserName);
        }
    }

    /**
     * Handles the popup menu, keyed by the string resource of the chosen item. Adding and removing
     * the favourite both need a network, while sharing uses the shareInfo that init filled.
     */
    private class windowListener implements MoreWindow.OnWindowClickListener {

        @Override
        public void onWindowClick(int id) {
            switch (id) {
                case R.string.collection:// 收藏
                    if (getNet()) {
                        addFavorites();
                    }
                    break;
                case R.string.quxiaoshoucang:// 取消收藏
                    if (getNet()) {
                        rmFavorites();
                    }
                    break;
                case R.string.share:// 分享
                    new ShareHelper(getMActivity()).openShareWindow(shareInfo);
                    break;
            }
        }
    }

    /**
     * Builds a fresh menu on each tap. It offers removal when the project is collected and adding
     * otherwise, with sharing always second.
     */
    @OnClick(R.id.iv_right)
    void clickMore() {
        List<MoreInfo> listMore = new ArrayList<>();
        if (projectInfo.getIsCollected() == 1) {
            MoreInfo infoCancel = new MoreInfo(R.drawable.pop_delete, R.string.quxiaoshoucang);
            listMore.add(infoCancel);
        } else {
            MoreInfo infoCollection = new MoreInfo(R.drawable.fav, R.string.collection);
            listMore.add(infoCollection);
        }
        MoreInfo infoShare = new MoreInfo(R.drawable.project_share, R.string.share);
        listMore.add(infoShare);
        popWindow = new MoreWindow(getMActivity());
        popWindow.showWindow(ivMore, listMore);
        popWindow.setOnWindowClickListener(new windowListener());
    }

    /**
     * Passes the projectInfo currently held. Before the detail response arrives, that is the empty
     * default object.
     */
    @OnClick({R.id.layout_addr, R.id.tv_addr})
    void clickAddr() {
        startFragment(ProjectAddrFragment.newInstance(projectId, projectInfo));
    }

    @OnClick(R.id.layout_seen)
    void seenClick() {
        ArrayMap<String, Object> mapSpread = new ArrayMap<>();
        mapSpread.put("type", 1);
        mapSpread.put("project_id", projectId);
        startActivity(SpreadActivity.class, mapSpread);
    }

    @OnClick(R.id.rsmHelp)
    void helpClick() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", projectInfo.getResourceSellMap().getId());
        startActivity(HelpSimpleActivity.class, map);
    }

    @OnClick(R.id.layout_desc)
    void helplistClick() {
        startActivity(HelpListActivity.class, null);
    }

    @Override
    public boolean onBack() {
        if (intFrom == 2) {
            if (isCancel) {// 取消收藏
                isCancel = false;
                CollectionEvent collectionEvent = new CollectionEvent(1);
                RxBusHelper.getInstance().post(collectionEvent);
            }
        }
        return super.onBack();
    }

    /**
     * Mirrors a choice in the pinned row onto the main row, whose listener does the switching.
     * That listener checks the top button back, but it is already checked, so no further change
     * event fires and the loop stops.
     */
    private class checkTopListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_guide_top:
                    rbGuide.setChecked(true);
                    break;
                case R.id.rb_survey_top:
                    rbSurvey.setChecked(true);
                    break;
                case R.id.rb_contact_top:
                    rbContact.setChecked(true);
                    break;
            }
        }
    }

    /**
     * Shows exactly one section per tab. The comment input row is visible only on the guide tab.
     */
    private class checkListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_guide:
                    layoutSurvey.setVisibility(View.GONE);
                    wvContact.setVisibility(View.GONE);
                    layoutGuide.setVisibility(View.VISIBLE);
                    layoutEdit.setVisibility(View.VISIBLE);
                    rbGuideTop.setChecked(true);
                    break;
                case R.id.rb_survey:
                    layoutSurvey.setVisibility(View.VISIBLE);
                    wvContact.setVisibility(View.GONE);
                    layoutGuide.setVisibility(View.GONE);
                    layoutEdit.setVisibility(View.GONE);
                    rbSurveyTop.setChecked(true);
                    break;
                case R.id.rb_contact:
                    layoutSurvey.setVisibility(View.GONE);
                    wvContact.setVisibility(View.VISIBLE);
                    layoutGuide.setVisibility(View.GONE);
                    layoutEdit.setVisibility(View.GONE);
                    rbContactTop.setChecked(true);
                    break;
            }
            // Returns to the saved scroll offset after the content height changes.
            svAll.smoothScrollTo(0, scrollY);
        }
    }

    /**
     * Shows the pinned tab row once the scroll passes tabTop. It loads the next page when the
     * bottom of the view comes within half of the last row's height of the content bottom. With a
     * view height of 800, a content bottom of 2100 and a last row of 100, loading starts at y =
     * 1250, because 800 + 1250 >= 2100 - 50.
     */
    private class scrollListener implements NearProjectScrollView.ScrollListener {

        @Override
        public void onScroll(int y) {
            scrollY = y;
            if (tabTop <= y) {
                rgTabTop.setVisibility(View.VISIBLE);
            } else {
                rgTabTop.setVisibility(View.GONE);
            }
            if (lvGuide.getCanLoadMore() && !isLoading) {
                // An empty list has no last child to measure, so no page is requested.
                if (!listNear.isEmpty()) {
                    if (svAll.getHeight() + y >= svAll.getChildAt(0).getBottom() - lvGuide.getChildAt(lvGuide.getChildCount() - 1).getHeight() / 2) {
                        if (getNet()) {
                            page++;
                            getGuide();
                        } else {
                            lvGuide.setCanLoadMore(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * oldPosition holds the dot highlighted last, so only two dots change per page switch. dots
     * must already contain every selected position, as built by setDots.
     */
    private class pageChangeListener implements ViewPager.OnPageChangeListener {
        private int oldPosition = 0;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            currentItem = position;
            dots.get(oldPosition).setBackgroundResource(R.drawable.express_nor);
            dots.get(position).setBackgroundResource(R.drawable.express_sel);
            oldPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Rebuilds the indicator from scratch for the given page count and highlights currentItem. The
     * previous dot views are dropped from both the list and the layout.
     */
    private void setDots(int page) {
        dots.clear();
        layoutDots.removeAllViews();
        LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < page; i++) {
            ImageView imgDot = new ImageView(getMActivity());
            if (i == currentItem) {
                imgDot.setBackgroundResource(R.drawable.express_sel);
            } else {
                dotParams.setMargins(getResources().getDimensionPixelOffset(R.dimen.half_margin), 0, 0, 0);
                imgDot.setBackgroundResource(R.drawable.express_nor);
            }
            dots.add(imgDot);
            layoutDots.addView(imgDot, dotParams);
        }
    }


    /**
     * Fetches the preset comments. The sysList response builds the dialog but does not show it.
     */
    private void initDialog() {
        RequestUtil.postRequest(this,
                "http://mobile.app.example/app/projectSecond/getSystemCommentList",
                null,
                getFragmentTag(),
                sysList);
    }

    /**
     * The dialog is shown later by inputTouch. Picking a preset posts its text with its own type,
     * then stores the preference flag so the list is not fetched again for this project.
     */
    private void starDailog() {
        dialogFragment = ProjectGuideDialogFragment.newInstance(listInfo);
        dialogFragment.setCallBack(new ProjectGuideDialogFragment.CallBack() {
            @Override
            public void onClick(SingleInfo singleInfo, int position) {
                strContent = singleInfo.getText();
                type = singleInfo.getValue();
                releaseReview();
                SharedPreferencesUtil.setSharedBool(projectId, true);
            }
        });
    }

    /**
     * Each array element supplies a comment text and a type. On a JSON error the loop stops at
     * that element, but the dialog is still built from the items read so far.
     */
    RequestUtil.OnMsgListener sysList = new RequestUtil.OnMsgListener() {
        @Override
        public void onResponse(RequestInfo requestInfo, String tag) {
            try {
                JSONArray jsonArray = new JSONArray(requestInfo.getJson());
                for (int i = 0; i < jsonArray.length(); i++) {
                    SingleInfo info = new SingleInfo();
                    JSONObject object = jsonArray.getJSONObject(i);
                    info.setText(object.getString("comment"));
                    info.setValue(object.getString("type"));
                    listInfo.add(info);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            starDailog();
        }

        @Override
        public void onCodeResponse(RequestInfo requestInfo, String tag) {
        }

        @Override
        public void onErrorResponse(String tag) {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };


    /**
     * 调用获取项目导览接口
     */
    private void getGuide() {
        // Requests pages of 10 comments. updateGuideDatas uses that same size to decide whether
        // more pages exist.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("projectId", projectId);
        params.put("page", String.valueOf(page));
        params.put("count", String.valueOf(10));
        requestType = "http://mobile.app.example/app/projectSecond/queryComments";
        isLoading = true;
        RequestUtil.postRequest(this, "http://mobile.app.example/app/projectSecond/queryComments", params, getFragmentTag(), lisNear);
    }

    /**
     * 发表留言
     */
    private void releaseReview() {
        // The progress indicator is shown before posting. targetUserId is sent only for a positive
        // reply target.
        progressShow(getFragmentTag());
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("projectId", projectId);
        params.put("content", strContent);
        params.put("userId", String.valueOf(VariableUtil.getUser()));
        if (replyUserId > 0) {
            params.put("targetUserId", String.valueOf(replyUserId));
        }
        params.put("type", type);
        RequestUtil.postRequest(this, "http://mobile.app.example/app/projectSecond/commentSuccess", params, getFragmentTag(), lisReview);
    }

    /**
     * Every outcome clears isLoading, so a failed or rejected request never blocks later paging.
     */
    private RequestUtil.OnResponseListener lisNear = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            isLoading = false;
            if (info.getJson() != null) {
                //如果是留言，关闭软键盘，刷新导览列表
                if (requestType.equals("http://mobile.app.example/app/projectSecond/commentSuccess")) {
                    //关闭软键盘
                    expressClose();
                    String strData = String.valueOf(info.getData());
                    if (strData.equals("")) {
                        page = 1;
                        getGuide();
                        return;
                    }
                }
                // Only a response to the comment-list request is treated as a page of comments.
                if (requestType.equals("http://mobile.app.example/app/projectSecond/queryComments")) {
                    updateGuideDatas(info);
                }
            }
        }

        @Override
        public void onCodeResponse(RequestInfo info) {
            // A response with a non-success code ends paging until a later full page turns it back
            // on.
            isLoading = false;
            if (lvGuide.getCanLoadMore()) {
                lvGuide.setCanLoadMore(false);
            }
        }

        @Override
        public void onErrorResponse() {
            // Steps the page back so the next scroll asks for it again. For example, a failed page
            // 3 returns to 2, and page 1 is never lowered.
            isLoading = false;
            if (page > 1) {
                page--;
            }
            lvGuide.setSelectionAfterHeaderView();
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    /**
     * After a successful post, the emoji panel closes and the list reloads from page 1 so the new
     * comment appears. String.valueOf turns null data into "null", so only an empty data string
     * triggers the reload.
     */
    private RequestUtil.OnResponseListener lisReview = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            if (info.getJson() != null) {
                //关闭软键盘
                expressClose();
                String strData = String.valueOf(info.getData());
                if (strData.equals("")) {
                    page = 1;
                    getGuide();
                }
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
     * 懒加载
     */
    private void updateGuideDatas(RequestInfo info) {
        GuideInfo guideInfo = info.fromJson(info.getJson(), GuideInfo.class);
        if (guideInfo != null) {
            List<GuideInfo.DataListEntity> list = guideInfo.getDataList();
            if (list != null) {
                if (list.size() < 10) {
                    lvGuide.setCanLoadMore(false);
                } else {
                    lvGuide.setCanLoadMore(true);
                }
                if (page == 1) {
                    listNear.clear();
                    if (list.isEmpty()) {
                        // An empty first page detaches the adapter and shows the empty-state
                        // layout instead.
                        lvGuide.setAdapter(null);
                        lvGuide.setCanLoadMore(false);
                        layout_guide_null.setVisibility(View.VISIBLE);
                    } else {
                        layout_guide_null.setVisibility(View.GONE);
                        listNear.addAll(list);
                        mNearAdapter = new GuideAdapter(getMActivity(), listNear);
                        lvGuide.setAdapter(mNearAdapter);
                    }
                } else {
                    listNear.addAll(list);
                    mNearAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 获取项目详情
     */
    private void getDetail() {
        // Shows progress and requests the detail. lisProject then drives init.
        progressShow(getFragmentTag());
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("projectId", projectId);
        RequestUtil.postRequest(this, "http://mobile.app.example/app/projectSecond/getDetail", params, this.getFragmentTag(), lisProject);
    }

    private RequestUtil.OnResponseListener lisProject = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            progressShow(getFragmentTag());
            // projectId is replaced by the id in the response, and later requests and the share
            // info use that value. The share image is downloaded up front.
            projectInfo = info.fromJson(info.getJson().toString(), NearProjectInfo.class);
            final String shareImg = projectInfo.getImageUrl();
            projectId = projectInfo.getProjectId();
            init();
            ImageLoaderHelper.downImage(shareImg);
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
     * Fills every detail view from projectInfo and loads the contact page. It records the share
     * data and only then starts the first guide page, so comments load after the details are in
     * place.
     */
    private void init() {
        tvName.setText(projectInfo.getProjectName());
        tvContent.setText(projectInfo.getOutline());
        tvTime.setText(HeliUtil.getFormatString(R.string.update_time, new Object[]{projectInfo.getShowdate()}));
        tvNum.setText(projectInfo.getProjectId());
        tvAttri.setText(projectInfo.getOwnerProperty());
        tvStage.setText(projectInfo.getStageName());
        tvCategory.setText(projectInfo.getCategoryName());
        tvStart.setText(projectInfo.getStartDate());
        tvEnd.setText(projectInfo.getEndDate());
        tvAddr.setText(projectInfo.getAddr());

        // An empty area is shown as it is. Otherwise it is formatted with the area unit string.
        String strArea = projectInfo.getAreaMeasure();
        if (TextUtils.isEmpty(strArea)) {
            tvArea.setText(strArea);
        } else {
            String area = HeliUtil.getFormatString(R.string.detail_area_unit, new Object[]{projectInfo.getAreaMeasure()});
            tvArea.setText(area);
        }

        String strMoney = projectInfo.getInvestmentAmount();
        if (TextUtils.isEmpty(strMoney)) {
            tvMoney.setText(strMoney);
        } else {
            // The amount is divided by 10000. Below 1, the raw amount is shown with one decimal
            // and the money_wan unit. Otherwise the quotient is shown with two decimals and the
            // money_yi unit. So "5000" shows as 5000.0 and "25000" as 2.50. Non-numeric text makes
            // Double.valueOf throw.
            double dbMoney = Double.valueOf(projectInfo.getInvestmentAmount()) / 10000;
            String money = "";
            if (dbMoney < 1) {
                money = String.format("%.1f", Double.valueOf(Double.valueOf(projectInfo.getInvestmentAmount()))) + getString(R.string.money_wan);
            } else {
                money = String.format("%.2f", dbMoney) + getString(R.string.money_yi);
            }
            tvMoney.setText(money);
        }
        //资源互助
        NearProjectInfo.ResourceSellMapEntity resourceSellMapEntity = projectInfo.getResourceSellMap();
        tvHelpTitle.setText(resourceSellMapEntity.getTitle());
        // Checked in order proxy, assort, shared. If none apply, the label is "other" with the
        // free text cut by HeliUtil.maxLen to 4.
        if (resourceSellMapEntity.isProxy()) {// 开拓
            tvHelpType.setText(R.string.help_icon_proxy);
            tvHelpHelp.setText(R.string.help_type_proxy);
        } else if (resourceSellMapEntity.isAssort()) {// 分销
            tvHelpType.setText(R.string.help_icon_assort);
            tvHelpHelp.setText(R.string.help_type_assort);
        } else if (resourceSellMapEntity.isShared()) {// 分佣
            tvHelpType.setText(R.string.help_icon_share);
            tvHelpHelp.setText(R.string.help_type_share);
        } else {// 其他
            tvHelpType.setText(R.string.other);
            if (!TextUtils.isEmpty(resourceSellMapEntity.getSupportHelOther())) {
                tvHelpHelp.setText(HeliUtil.maxLen(resourceSellMapEntity.getSupportHelOther(), 4));
            }
        }
        // The area label is hidden when the name is empty.
        if (TextUtils.isEmpty(resourceSellMapEntity.getAreaName())) {
            tvHelpArea.setVisibility(View.GONE);
        } else {
            tvHelpArea.setText(resourceSellMapEntity.getAreaName());
            tvHelpArea.setVisibility(View.VISIBLE);
        }
        tvHelpPrice.setText(HeliUtil.getFormatString(R.string.redbag_chat_total, new Object[]{resourceSellMapEntity.getPrice()}));
        //加载联系人
        String userAgentString = wvContact.getSettings().getUserAgentString() + " SampleApp";
        wvContact.getSettings().setUserAgentString(userAgentString);
        String strK = HeliUtil.getRandomString();
        String url = HeliUtil.getUrl(projectInfo.getContactUrl(), strK);
        String key = "";
        // Sign state 2 uses the stored key and sends the user id. Otherwise the key comes from the
        // random string put into the URL, and the user header is sent empty.
        if (VariableUtil.getSign() == 2) {
            key = VariableUtil.getKey();
        } else {
            key = SafeUtil.getKeyK(strK);
        }
        Map<String, String> header = new ArrayMap<>();
        String stamp = String.valueOf(DateUtil.getStamp());
        String sign = SafeUtil.getParam(key, stamp);
        header.put("nsVnNluE", sign);
        if (VariableUtil.getSign() == 2) {
            header.put("MNx9jqQO", String.valueOf(VariableUtil.getUser()));
        } else {
            header.put("MNx9jqQO", "");
        }
        LogUtil.d("url = " + url);
        wvContact.loadUrl(url, header);
        //最近浏览
        if (projectInfo.getViewUserList() != null && !projectInfo.getViewUserList().isEmpty()) {
            // Old avatars are removed first, so a repeated init does not stack duplicates.
            layoutAvatar.removeAllViews();
            for (NearProjectInfo.ViewUserListEntity info : projectInfo.getViewUserList()) {
                // Inflating against a throwaway LinearLayout with attach set to false resolves the
                // item's layout params without adding it anywhere.
                View viewAvatar = LayoutInflater.from(getMActivity()).inflate(R.layout.item_dynamic_praise_img, new LinearLayout(getMActivity()), false);
                RoundImageView imgAvatar = (RoundImageView) viewAvatar.findViewById(R.id.iv_img);
                ImageLoaderHelper.setImageLoader(info.getAvatarUrl(), imgAvatar, R.drawable.avatar_default);
                int margin = getResources().getDimensionPixelOffset(R.dimen.item_margin);
                viewAvatar.setPadding(0, margin, margin, margin);
                layoutAvatar.addView(viewAvatar);
            }
            layoutAvatar.setVisibility(View.VISIBLE);
            String strCount;
            // Counts above 99 are capped, so 150 shows as "99+" and 42 shows as "42".
            if (projectInfo.getViewUserTotal() > 99) {
                strCount = "99+";
            } else {
                strCount = String.valueOf(projectInfo.getViewUserTotal());
            }
            String strArrow = HeliUtil.getFormatString(R.string.project_seen_count, new Object[]{strCount});
            tvArrow.setText(strArrow);
        } else {
            layoutAvatar.setVisibility(View.GONE);
        }
        //分享的信息
        shareInfo.setId(projectId);
        // Title and content both use the project name.
        shareInfo.setShareUrl(projectInfo.getShareUrl());
        shareInfo.setTitle(projectInfo.getProjectName());
        shareInfo.setContent(projectInfo.getProjectName());
        shareInfo.setImgUrl(projectInfo.getImageUrl());
        // Posting defers the read until after layout, when rgTab has a real top position.
        rgTab.post(new Runnable() {
            @Override
            public void run() {
                tabTop = rgTab.getTop();
            }
        });
        getGuide();
    }

    /**
     * 收藏项目
     */
    public void addFavorites() {
        // Adds this project to favourites. On success lisAdd marks it collected.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("projectId", projectId);
        RequestUtil.postRequest(this, "http://mobile.app.example/app/projectSecond/addFavorites", params, getFragmentTag(), lisAdd);
    }

    /**
     * 删除收藏项目
     */
    public void rmFavorites() {
        // The removal endpoint takes the id under the key "projectIds".
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("projectIds", projectId);
        RequestUtil.postRequest(this, "http://mobile.app.example/app/projectSecond/removeFavorites", params, getFragmentTag(), lisRemove);

    }

    /**
     * Marks the project collected, so the next menu offers removal. It also clears any pending
     * removal event.
     */
    private RequestUtil.OnResponseListener lisAdd = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            isCancel = false;
            projectInfo.setIsCollected(1);
            HeliUtil.SetImgToast(R.string.collection_suc, R.drawable.fav_suc);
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
     * Marks the project uncollected and flags isCancel, so leaving with origin 2 posts the
     * collection event.
     */
    private RequestUtil.OnResponseListener lisRemove = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            isCancel = true;
            projectInfo.setIsCollected(0);
            HeliUtil.SetImgToast(R.string.quxiaosc, R.drawable.fav_suc);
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
     * Swaps the emoji button for the keyboard button and hides the keyboard on a worker thread.
     * After 240 ms, a message to a Handler created on the calling thread shows the panel, so the
     * panel appears once the keyboard is gone.
     */
    private void expressOpen() {
        ivExpress.setVisibility(View.GONE);
        ivInput.setVisibility(View.VISIBLE);
        etInput.setCursorVisible(true);
        HeliUtil.inputNothing(getMActivity());
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                layoutExpress.setVisibility(View.VISIBLE);
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                HeliUtil.setHideInput(getMActivity(), etInput);
                try {
                    Thread.sleep(240);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.sendMessage(new Message());
            }
        }).start();
    }

    /**
     * Hides the panel and restores the emoji button. Both post listeners call this after a
     * successful post.
     */
    private void expressClose() {
        ivExpress.setVisibility(View.VISIBLE);
        ivInput.setVisibility(View.GONE);
        layoutExpress.setVisibility(View.GONE);
        etInput.setCursorVisible(true);
        HeliUtil.inputNothing(getMActivity());
    }

    /**
     * Drops the reply target once the mention is gone from the text. Empty text leaves it
     * unchanged, and with no mention indexOf("") is 0, so nothing resets.
     */
    @OnTextChanged(value = R.id.et_input, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();
        if (!TextUtils.isEmpty(text)) {
            if (text.indexOf(replyUserName) < 0) {
                replyUserId = 0;
            }
        }
    }

    /**
     * While the preset dialog is ready and not yet used, the first touch opens it instead of the
     * keyboard and consumes the touch. Later touches close the emoji panel and return false, so
     * the input handles the touch normally.
     */
    @OnTouch(R.id.et_input)
    boolean inputTouch() {
        if (isDailog && dialogFragment != null) {
            isDailog = false;
            startDialog(dialogFragment);
            HeliUtil.setHideInput(getMActivity(), etInput);
            return true;
        }
        etInput.setCursorVisible(true);
        if (layoutExpress.getVisibility() == View.VISIBLE) {
            layoutExpress.setVisibility(View.GONE);
            ivExpress.setVisibility(View.VISIBLE);
            ivInput.setVisibility(View.GONE);
        }
        HeliUtil.inputResize(getMActivity());
        return false;
    }


}
