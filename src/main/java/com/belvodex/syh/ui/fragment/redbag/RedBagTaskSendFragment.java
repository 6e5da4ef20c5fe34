/*
 * Shows the detail of one reward task to the user who posted it. The top is a draggable header
 * with counts, a state tag, a countdown or date, a prompt and the requirement text with images;
 * below it a two-page pager holds the pending and confirmed answer lists. Loading is a chain: the
 * header listener fills the header and calls getRequireDatas, whose listener fills the requirement
 * and then calls getConfirm for the current tab. tabType and the two page counters are shared by
 * the request, response, paging, click and page-change code, which all branch on tabType. Bus
 * events can open an appraisal dialog or a user page, or set isRefresh so that onStart reloads the
 * chain from page one.
 */
package com.belvodex.syh.ui.fragment.redbag;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.StringRes;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.belvodex.syh.R;
import com.belvodex.syh.adapter.RedBagImgAdapter;
import com.belvodex.syh.adapter.RedBagListSendAdapter;
import com.belvodex.syh.app.HeliApplication;
import com.belvodex.syh.entites.RedBagHead;
import com.belvodex.syh.entites.RedBagSendInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.entites.RequireInfo;
import com.belvodex.syh.entites.ShareInfo;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.RedBagEvent;
import com.belvodex.syh.event.RedBagTaskEvent;
import com.belvodex.syh.helper.ImageLoaderHelper;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.helper.ShareHelper;
import com.belvodex.syh.http.RequestCode;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.activity.PageActivity;
import com.belvodex.syh.ui.activity.RedBagTaskAnswerActivity;
import com.belvodex.syh.ui.activity.RedBagTaskJoinerActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseOneDialogFragment;
import com.belvodex.syh.ui.base.BaseTwoDialogFragment;
import com.belvodex.syh.ui.dialog.AppraiseDialogFragment;
import com.belvodex.syh.ui.window.ImageShowWindow;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.view.ColorPhrase;
import com.belvodex.syh.view.CountdownView.CountdownView;
import com.belvodex.syh.view.DragTopLayout.AttachUtil;
import com.belvodex.syh.view.DragTopLayout.DragTopLayout;
import com.belvodex.syh.view.EmptyLayout;
import com.belvodex.syh.view.LoadMoreListView;
import com.belvodex.syh.view.NoMoveGridView;
import com.belvodex.syh.view.NodeView;
import com.belvodex.syh.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 发布者查看的悬赏任务详情
 */
public class RedBagTaskSendFragment extends BaseFragment {
    @BindView(R.id.cv_time)
    CountdownView cvTime;
    @BindView(R.id.tv_header_one)
    TextView tvOne;
    @BindView(R.id.tv_header_leave)
    TextView tvLeave;
    @BindView(R.id.tv_header_sum)
    TextView tvSum;
    @BindView(R.id.btn_header_one)
    Button btnOne;
    @BindView(R.id.btn_header_leave)
    Button btnLeave;
    @BindView(R.id.btn_header_sum)
    Button btnSum;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_header_time)
    TextView tvTime;
    @BindView(R.id.layout_node)
    NodeView nodeView;
    @BindView(R.id.iv_header_tag)
    ImageView ivTag;
    @BindView(R.id.tv_red_send_tips)
    TextView tvTips;
    @BindView(R.id.layout_call)
    RelativeLayout layoutTip;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.drag_layout)
    DragTopLayout dragLayout;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_join)
    TextView tvJoin;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.btn_red_send)
    Button btnSend;
    @BindView(R.id.tv_content_require)
    TextView tvRequire;
    @BindView(R.id.gv_img)
    NoMoveGridView gvImg;
    @BindView(R.id.tab_answer)
    PagerSlidingTabStrip tabAnswer;
    @BindView(R.id.vp_answer)
    ViewPager vpAnswer;
    @BindView(R.id.tv_content_see)
    TextView tvSee;
    @BindView(R.id.layout_redbag_answer)
    LinearLayout layoutAnswer;
    @BindView(R.id.layout_require)
    LinearLayout layoutRequire;
    @BindView(R.id.tv_redbag_answer)
    TextView tvAnswer;

    /**
     * Tab labels, read by AnswerAdapter.getPageTitle; loaded before the adapter is set and the tab
     * strip is bound.
     */
    private String[] titles;
    /**
     * Inflated page roots for the pending (page 0) and confirmed (page 1) lists, built once in
     * addViews.
     */
    private View viewConfirm = null;
    private View viewAccept = null;
    private LoadMoreListView lvConfirm = null;
    private LoadMoreListView lvAccept = null;
    /**
     * Pager pages in tab order; AnswerAdapter's page count is this list's size, so it holds
     * exactly the two views added in addViews.
     */
    private List<View> listViews = new ArrayList<>();
    /**
     * One-based page numbers last requested for each tab; raised before a load-more request and
     * lowered again when that request fails, never below 1.
     */
    private int pageConfirm = 1;
    private int pageAccept = 1;
    /**
     * Backing lists handed to the two adapters; setDatasChange changes them in place and then
     * calls the adapter's update.
     */
    private List<RedBagSendInfo.DataListEntity> listConfirm = new ArrayList<>();
    private List<RedBagSendInfo.DataListEntity> listAccept = new ArrayList<>();
    private RedBagListSendAdapter confirmAapter;
    private RedBagListSendAdapter acceptAdapter;
    /**
     * Selected pager page, 0 for pending and 1 for confirmed; set in pageListener and read by
     * getConfirm, lisConfirm, setDatasChange and the item and load listeners.
     */
    private int tabType = 0;
    /**
     * Header buttons that are restyled together when the task state is 3.
     */
    private List<Button> btnHeaderIds = new ArrayList<>();
    /**
     * Set by bus events 4 and 7 and after an answer is opened; onStart consumes it and reloads
     * everything.
     */
    private boolean isRefresh;
    /**
     * True after onCreate and cleared by the first initViews, so view setup and the first load run
     * once per fragment creation.
     */
    private boolean isCreate;
    /**
     * Most recent empty-state layout; a new one is built each time a first page comes back empty.
     */
    private EmptyLayout layoutEmpty;
    /**
     * Parsed from the header; passed to both adapters on creation and again on every update.
     */
    private boolean isCheckAll;
    /**
     * Task id read from the bundle key "id".
     */
    private int missionId;
    /**
     * Poster's id from the header; null until the header has loaded, and the avatar click does
     * nothing until then.
     */
    private String userId;
    /**
     * Header data; null until the first header response, so sharing does nothing before it
     * arrives.
     */
    private RedBagHead taskHead;
    private String url;
    /**
     * Original requirement image URLs for the full-screen viewer; the grid shows the getMaxImg
     * form of each, in the same order, so a grid position indexes this list.
     */
    private List<String> imageList;

    /**
     * Stores the task id under "id", the key getIntentExtra reads back.
     */
    public static BaseFragment newInstance(int id) {
        RedBagTaskSendFragment mPageEditFragment = new RedBagTaskSendFragment();
        Bundle b = new Bundle();
        b.putInt("id", id);
        mPageEditFragment.setBundle(b);
        return mPageEditFragment;
    }

    @Override
    public void getIntentExtra() {
        // Bundle.getInt returns 0 when the key is missing.
        missionId = getBundle().getInt("id");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreate = true;
        // The subscription is handed to addSub; each event code is handled separately: 3 opens the
        // appraisal dialog, 4 and 7 only flag a refresh, 5 opens a user page, others are ignored.
        Subscription sub = RxBusHelper.getInstance().toObserverable(Event.class)
                .subscribe(new Action1<Event>() {
                    @Override
                    public void call(Event e) {
                        if (e instanceof RedBagEvent) {
                            RedBagEvent event = (RedBagEvent) e;
                            if (event.getEvent() == 3) {
                                Object object = event.getObject();
                                // Code 3 only acts when the payload is an answer list entry; the
                                // answer id and answerer id are captured for the remark request.
                                if (object instanceof RedBagSendInfo.DataListEntity) {
                                    String avatarUrl = ((RedBagSendInfo.DataListEntity) object).getAnswerUserAvaterUrl();
                                    String userNick = ((RedBagSendInfo.DataListEntity) object).getAnswerUserNickName();
                                    int answerUserId = ((RedBagSendInfo.DataListEntity) object).getAnswerUserId();
                                    final String answerId = ((RedBagSendInfo.DataListEntity) object).getAnswerId();
                                    final String uid = String.valueOf(answerUserId);
                                    startDialog(AppraiseDialogFragment.getInstance()
                                            .setAvatar(avatarUrl)
                                            .setNick(userNick)
                                            .setTitle(R.string.please_appraise)
                                            .setCallBack(new AppraiseDialogFragment.CallBack() {
                                                @Override
                                                public void onClick(String content, float rate) {
                                                    // The dialog's text and rating go straight to
                                                    // doRemarkAnswer, which reloads the list on success.
                                                    doRemarkAnswer(content, rate, answerId, uid);
                                                }
                                            })
                                    );
                                }
                            } else if (event.getEvent() == 4) {
                                isRefresh = true;
                            } else if (event.getEvent() == 5) {
                                ArrayMap<String, Object> map = new ArrayMap<>();
                                map.put("user", event.getUserId());
                                // When the event's user is the current user the page key is 7,
                                // otherwise 6, the same value the avatar click uses for the
                                // poster.
                                if (VariableUtil.getUser() == event.getUserId()) {
                                    map.put("page", 7);
                                } else {
                                    map.put("page", 6);
                                }
                                startActivity(PageActivity.class, map);
                            } else if (event.getEvent() == 7) {
                                isRefresh = true;
                            }
                        }
                    }
                });
        addSub(sub);
    }

    @Override
    protected void initViews() {
        // Runs only on the first initViews after onCreate, so the pager, buttons and first load
        // are not set up twice.
        if (isCreate) {
            isCreate = false;
            tvTitle.setText(R.string.redbag_detail);
            ivRight.setImageResource(R.drawable.project_share);
            addViews();
            // Titles must exist before the tab strip is bound at the next steps, since the strip
            // asks the adapter for page titles.
            titles = getResources().getStringArray(R.array.redbag_me_tab);
            vpAnswer.setAdapter(new AnswerAdapter());
            tabAnswer.setViewPager(vpAnswer);
            btnHeaderIds.add(btnSum);
            btnHeaderIds.add(btnLeave);
            btnHeaderIds.add(btnOne);

            dragLayout.setOverDrag(false);
            // The chain starts only when getNet() returns true; pageConfirm is reset so the first
            // list response replaces the pending list rather than appending.
            if (getNet()) {
                pageConfirm = 1;
                progressShow(getFragmentTag());
                getHeaderInfo();
            }
            // Until the user changes page, tabType stays 0, so the first chain loads the pending
            // list.
            tabAnswer.setOnPageChangeListener(new pageListener());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both counters go back to 1 and the whole chain reruns, so the current tab's list is
        // replaced; isRefresh is cleared even when getNet() is false, which skips that refresh.
        if (isRefresh) {
            if (getNet()) {
                progressShow(getFragmentTag());
                pageConfirm = 1;
                pageAccept = 1;
                getHeaderInfo();
            }
            isRefresh = false;
        }
    }

    @OnClick(R.id.btn_header_back)
    void backClick() {
        backActivity();
    }

    @OnClick(R.id.btn_right)
    void shareClick() {
        // Does nothing until the header has loaded, since every share field comes from taskHead.
        if (taskHead == null) {
            return;
        }
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setId(taskHead.getId());
        shareInfo.setTitle(taskHead.getShareTitle());
        shareInfo.setImgUrl(taskHead.getShareImageUrl());
        shareInfo.setShareUrl(taskHead.getShareUrl());
        shareInfo.setContent(taskHead.getShareContent());
        new ShareHelper(getMActivity()).redbagShare(shareInfo);
    }

    @OnClick(R.id.tv_join)
    void tvfloatClick() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", missionId);
        startActivity(RedBagTaskJoinerActivity.class, map);
    }

    @OnClick(R.id.btn_red_send)
    void btnRedSendClick() {
        // The task id is posted as event 11 on the main looper 200 ms after startFragment returns,
        // not in the same pass as the fragment start.
        startFragment(RedBadTaskReleaseFragment.newInstance());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RedBagTaskEvent event = new RedBagTaskEvent(11);
                event.setTaskId(missionId);
                RxBusHelper.getInstance().post(event);
            }
        }, 200);
    }

    @OnClick(R.id.iv_avatar)
    void avatarClick() {
        if (userId == null) {
            return;
        }
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("user", Integer.parseInt(userId));
        map.put("page", 6);
        startActivity(PageActivity.class, map);
    }

    @OnClick(R.id.tv_content_see)
    void seeClick() {
        // Toggles the requirement panel; the label and the arrow drawable switch together with its
        // visibility.
        if (layoutRequire.getVisibility() == View.GONE) {
            layoutRequire.setVisibility(View.VISIBLE);
            tvSee.setText(R.string.content_pack);
            Drawable drawable = getResources().getDrawable(R.drawable.money_condition_sel);
            tvSee.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            layoutRequire.setVisibility(View.GONE);
            tvSee.setText(R.string.redbag_task_see_require);
            Drawable drawable = getResources().getDrawable(R.drawable.condition_nor);
            tvSee.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }

    @OnClick(R.id.tv_redbag_answer)
    void allClick() {
        //全部答案
        startFragment(RedBagOpenAllAnswerFragment.newInstance(missionId));
    }

    @OnItemClick(R.id.gv_img)
    void imgClick(int position) {
        // tvTitle only anchors the popup; position indexes imageList, which has the same order as
        // the grid.
        new ImageShowWindow(getMActivity()).showWindow(tvTitle, imageList, position);
    }

    @SuppressLint("NewApi")
    private void setViewStateUpdate(int state, long time, String date, boolean isAll, String times) {
        layoutAnswer.setVisibility(View.VISIBLE);
        // The countdown is hidden first; only the final else branch shows it again.
        cvTime.setVisibility(View.GONE);
        // The null and empty checks come before the parse so a missing value skips the link
        // instead of parsing.
        if (times != null && !times.equals("") && Integer.parseInt(times) > 0) {
            tvJoin.setVisibility(View.VISIBLE);
            tvJoin.setText(HeliUtil.getFormatString(R.string.redbag_list_float_text, times));
        }
        tvAnswer.setVisibility(View.VISIBLE);
        if (isAll) {
            //全部答案已公开
            layoutAnswer.setEnabled(false);
            tvAnswer.setEnabled(false);
            tvAnswer.setText(R.string.all_answer_open);
            tvAnswer.setTextColor(getResources().getColor(R.color.text_gray_nor));
            tvAnswer.setCompoundDrawables(null, null, null, null);
        }
        if (state == 2) {
            // lis only hides the prompt or changes its text afterwards, so a prompt hidden here
            // for state 2 stays hidden.
            layoutTip.setVisibility(View.GONE);
            ivTag.setImageResource(R.drawable.redbag_task_ed);
            tvTime.setText(date);
        } else if (state == 3) {
            ivTag.setImageResource(R.drawable.redbag_task_s);
            tvTime.setText(date);
            for (Button b : btnHeaderIds) {
                b.setTextColor(getResources().getColor(R.color.text_gray_nor));
                b.setBackgroundResource(R.drawable.circle_write_selector);
            }
        } else {
            ivTag.setImageResource(R.drawable.redbag_task_ing);
            cvTime.setVisibility(View.VISIBLE);
            cvTime.start(time);
        }
        if (state != 1) {
            btnSend.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds both pager pages from one layout, wires the shared listeners and shows an empty state
     * on the pending list until data arrives.
     */
    private void addViews() {
        LayoutInflater mInflater = LayoutInflater.from(getMActivity());
        viewConfirm = mInflater.inflate(R.layout.view_tab_list_more, null);
        viewAccept = mInflater.inflate(R.layout.view_tab_list_more, null);
        listViews.clear();
        listViews.add(viewConfirm);
        listViews.add(viewAccept);

        lvConfirm = (LoadMoreListView) viewConfirm.findViewById(R.id.list);
        // Both pages come from the same layout and so share the inner list id; each list is given
        // its own id.
        lvConfirm.setId(R.id.id_lv_confirm);
        lvAccept = (LoadMoreListView) viewAccept.findViewById(R.id.list);
        lvAccept.setId(R.id.id_lv_accept);

        // The boolean argument matches the one each adapter later gets in update: false for
        // pending, true for confirmed.
        confirmAapter = new RedBagListSendAdapter(getMActivity(), listConfirm, false, isCheckAll);
        lvConfirm.setAdapter(confirmAapter);
        acceptAdapter = new RedBagListSendAdapter(getMActivity(), listAccept, true, isCheckAll);
        lvAccept.setAdapter(acceptAdapter);

        // One listener instance serves both lists; it branches on tabType to pick the counter and
        // list.
        LoadListener load = new LoadListener();
        lvConfirm.setOnLoadMoreListener(load);
        lvAccept.setOnLoadMoreListener(load);

        // On every touch the drag layout's touch mode is recomputed from the touched list before
        // the list handles the event.
        touchListener touch = new touchListener();
        lvConfirm.setOnTouchListener(touch);
        lvAccept.setOnTouchListener(touch);

        itemListener item = new itemListener();
        lvConfirm.setOnItemClickListener(item);
        lvAccept.setOnItemClickListener(item);

        layoutEmpty = new EmptyLayout(getMActivity(), lvConfirm);
        layoutEmpty.setEmpty(R.drawable.redbag_empty2, R.string.redbag_send_empty_text);
        layoutEmpty.showEmpty();
    }

    /**
     * Asks the server whether the current user may view this pending answer. A true JSON body
     * opens the answer screen and flags a refresh so returning reloads; any other body does
     * nothing.
     */
    private void getCheckAnswer(String missionRewardId, final String answerId) {
        String url = "http://mobile.service.example/app/missionReward/canCheckAnswer";
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("missionRewardId", missionRewardId);
        map.put("userId", "" + VariableUtil.getUser());
        map.put("missionRewardAnswerId", answerId);
        RequestUtil.postRequest(this, url, map, getFragmentTag(), new RequestUtil.OnResponseListener() {
            @Override
            public void onResponse(RequestInfo info) {
                Boolean bool = info.fromJson(info.getJson(), Boolean.class);
                if (bool) {//可以查看
                    ArrayMap<String, Object> mapConfirm = new ArrayMap<>();
                    mapConfirm.put("user", "");
                    mapConfirm.put("id", answerId);
                    startActivity(RedBagTaskAnswerActivity.class, mapConfirm);
                    isRefresh = true;
                }
            }

            @Override
            public void onCodeResponse(RequestInfo info) {
                // Each of the first two codes opens the two-button tip with its own message; the
                // third shows the server's message in a one-button dialog; other codes show
                // nothing.
                if (info.getCode().equals(RequestCode.REDBAG_OPEN_ANSWER_DEAL)) {
                    openDialogTip(R.string.redbag_check_answer_deal);
                } else if (info.getCode().equals("99070077")) {
                    openDialogTip(R.string.redbag_check_answer_over);
                } else if (info.getCode().equals(RequestCode.REDBAG_OPEN_ANSWER_NO)) {
                    startDialog(BaseOneDialogFragment.getInstance().setContentText(info.getMessage()));
                }
                // The code on info is blanked after this handler runs, whatever branch matched.
                info.setCode("");
            }

            @Override
            public void onErrorResponse() {
                HeliUtil.setToast(R.string.net_wrong);
            }
        });
    }

    /**
     * Two-button tip whose right button opens the all-answers page for this task; the other button
     * only closes the dialog through the dialog's own handling.
     */
    private void openDialogTip(@StringRes int content) {
        BaseTwoDialogFragment dialog = BaseTwoDialogFragment.getInstance()
                .setContent(content)
                .setRight(R.string.redbag_open_vip)
                .setCallBack(new BaseTwoDialogFragment.CallBack() {
                    @Override
                    public void onClick(BaseTwoDialogFragment.ButtonType type) {
                        if (type == BaseTwoDialogFragment.ButtonType.BUTTON_RIGHT) {
                            //全部答案
                            startFragment(RedBagOpenAllAnswerFragment.newInstance(missionId));
                        }
                    }
                });
        startDialog(dialog);
    }

    /**
     * First step of the load chain; its listener lis continues with getRequireDatas.
     */
    private void getHeaderInfo() {
        String url = "http://mobile.service.example/app/missionReward/querySimpleInfo";
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("missionRewardId", String.valueOf(missionId));
        RequestUtil.postRequest(this, url, map, getFragmentTag(), lis);
    }

    /**
     * Second step of the chain; lisUser continues with getConfirm.
     */
    private void getRequireDatas() {
        String url = "http://mobile.service.example/app/missionReward/queryMissionRewardRequirement";
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("missionRewardId", String.valueOf(missionId));
        RequestUtil.postRequest(this, url, map, getFragmentTag(), lisUser);
    }

    /**
     * Third step. The page comes from the caller and the endpoint from tabType; count 10 is the
     * same page size setDatasChange uses to decide whether more pages exist. For example, page 2
     * with tabType 1 requests the confirmed endpoint with page "2" and count "10".
     */
    private void getConfirm(int page) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("missionRewardId", String.valueOf(missionId));
        map.put("page", String.valueOf(page));
        map.put("count", String.valueOf(10));
        if (tabType == 0) {//待确认
            url = "http://mobile.service.example/app/missionReward/getWaitApplyAnswerListByMissionRewardId";
        } else {
            url = "http://mobile.service.example/app/missionReward/getApplyAnswerListByMissionRewardId";//已确认
        }
        RequestUtil.postRequest(this, url, map, getFragmentTag(), lisConfirm);
    }

    /**
     * Header listener. On a code response or an error the chain stops here, so requirements and
     * list are not loaded.
     */
    private RequestUtil.OnResponseListener lis = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            progressShow(getFragmentTag());
            taskHead = info.fromJson(info.getJson(), RedBagHead.class);
            if (taskHead != null) {
                ImageLoaderHelper.downImage(taskHead.getShareImageUrl());//预加载分享图片
                userId = taskHead.getUserId();
                // Boolean.parseBoolean gives true only for "true" in any letter case; anything
                // else, null included, gives false.
                isCheckAll = Boolean.parseBoolean(taskHead.getIsCheckAllAnswers());
                nodeView.setNode(taskHead.getProgress());
                setViewStateUpdate(Integer.parseInt(taskHead.getFlag()),
                        taskHead.getCountdown(),
                        taskHead.getCreateDateShow(),
                        isCheckAll,
                        taskHead.getTimes());
                ImageLoaderHelper.setImageLoader(taskHead.getAvatarUrl(), ivAvatar, R.drawable.avatar_default);
                // An empty prompt hides the tip; otherwise only the text is set and the visibility
                // is left as setViewStateUpdate left it.
                if (taskHead.getPromptInfo().equals("")) {
                    layoutTip.setVisibility(View.GONE);
                } else {
                    tvTips.setText(taskHead.getPromptInfo());
                }
                tvHeaderTitle.setText("" + taskHead.getTitle());
                tvSum.setText(HeliUtil.getFormatString(R.string.redbag_head_sum,
                        new Object[]{"" + taskHead.getRedPacketNum()}));
                tvLeave.setText(HeliUtil.getFormatString(R.string.redbag_head_leave,
                        new Object[]{"" + taskHead.getRemainPacketNum()}));
                tvOne.setText(HeliUtil.getFormatString(R.string.redbag_head_one,
                        new Object[]{"" + taskHead.getRedPacketAmount()}));

                // The header is opened and touch mode enabled first; the layout is made visible
                // 150 ms later.
                dragLayout.openTopView(true);
                dragLayout.setTouchMode(true);
                dragLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dragLayout.setVisibility(View.VISIBLE);
                    }
                }, 150);
            }
            // Called even when the header parses to null, so the requirement and list still load.
            getRequireDatas();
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
     * Requirement listener; like lis, a code response or error ends the chain without loading the
     * list.
     */
    private RequestUtil.OnResponseListener lisUser = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            progressShow(getFragmentTag());
            RequireInfo requireInfo = info.fromJson(info.getJson(), RequireInfo.class);
            if (requireInfo != null) {
                // The first two "<t>" markers become "{" and "}" so ColorPhrase colors the
                // enclosed text orange and the rest gray. For example, "Answer <t>3<t> questions"
                // becomes "Answer {3} questions" with "3" in orange.
                CharSequence format = ColorPhrase.from(requireInfo.getContent().replaceFirst("<t>", "{")
                        .replaceFirst("<t>", "}")).withSeparator("{}")
                        .innerColor(HeliApplication.getContext().getResources().getColor(R.color.text_orange))
                        .outerColor(HeliApplication.getContext().getResources().getColor(R.color.text_gray_nor))
                        .format();
                tvRequire.setText(format);
                // Images are shown only for a non-null, non-empty list; otherwise the grid and
                // imageList keep their earlier state.
                if (requireInfo.getImageList() != null) {
                    if (!(requireInfo.getImageList().isEmpty())) {
                        imageList = requireInfo.getImageList();
                        List<String> listMax = new ArrayList<>();
                        for (String url : requireInfo.getImageList()) {
                            listMax.add(HeliUtil.getMaxImg(url));
                        }
                        gvImg.setAdapter(new RedBagImgAdapter(getMActivity(), listMax));
                        gvImg.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Called even when requireInfo is null; loads the current tab at its current page.
            getConfirm(pageConfirm);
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
     * List listener; both cases call setDatasChange, which branches on tabType again.
     */
    private RequestUtil.OnResponseListener lisConfirm = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            RedBagSendInfo confirmInfo = info.fromJson(info.getJson(), RedBagSendInfo.class);
            if (confirmInfo != null) {
                List<RedBagSendInfo.DataListEntity> list = confirmInfo.getDataList();
                switch (tabType) {
                    case 0:
                        setDatasChange(list);
                        break;
                    case 1:
                        setDatasChange(list);
                        break;
                }
            }
        }

        @Override
        public void onCodeResponse(RequestInfo info) {
            // A failed load-more request lowers that tab's counter so the next load-more asks for
            // the same page again. For example, pageAccept 3 after a failed page 3 becomes 2, and
            // the next load-more requests 3. A failed first page stays at 1.
            if (tabType == 0) {
                if (pageConfirm > 1) {
                    pageConfirm--;
                }
            } else {
                if (pageAccept > 1) {
                    pageAccept--;
                }
            }
        }

        @Override
        public void onErrorResponse() {
            if (tabType == 0) {
                if (pageConfirm > 1) {
                    pageConfirm--;
                }
            } else {
                if (pageAccept > 1) {
                    pageAccept--;
                }
            }
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    /**
     * Fewer than 10 items means the last page, so load-more is turned off. For example, page 1
     * with 4 items clears the list, adds 4 and disables load-more; an empty page 1 detaches the
     * adapter and shows a fresh empty state; later pages only append.
     */
    private void setDatasChange(List<RedBagSendInfo.DataListEntity> list) {
        if (tabType == 0) {
            if (list.size() < 10) {
                lvConfirm.setCanLoadMore(false);
            } else {
                lvConfirm.setCanLoadMore(true);
            }
            if (pageConfirm == 1) {
                listConfirm.clear();
                if (list.isEmpty()) {
                    // The adapter is detached before the empty layout is built; it is reattached
                    // when a later first page has items.
                    lvConfirm.setAdapter(null);
                    layoutEmpty = new EmptyLayout(getMActivity(), lvConfirm);
                    layoutEmpty.setEmpty(R.drawable.redbag_empty2, R.string.redbag_send_empty_text);
                    layoutEmpty.showEmpty();
                } else {
                    listConfirm.addAll(list);
                    lvConfirm.setAdapter(confirmAapter);
                }
            } else {
                listConfirm.addAll(list);
            }
            // Called on every path, so the adapter is refreshed with the current isCheckAll even
            // after an empty first page.
            confirmAapter.update(false, isCheckAll);
        } else {
            if (list.size() < 10) {
                lvAccept.setCanLoadMore(false);
            } else {
                lvAccept.setCanLoadMore(true);
            }
            if (pageAccept == 1) {
                listAccept.clear();
                if (list.isEmpty()) {
                    lvAccept.setAdapter(null);
                    layoutEmpty = new EmptyLayout(getMActivity(), lvAccept);
                    layoutEmpty.setEmpty(R.drawable.redbag_empty2, R.string.redbag_join_empty_text);
                    layoutEmpty.showEmpty();
                } else {
                    listAccept.addAll(list);
                    lvAccept.setAdapter(acceptAdapter);
                }
            } else {
                listAccept.addAll(list);
            }
            acceptAdapter.update(true, isCheckAll);
        }
    }

    /**
     * Sends the appraisal. The rating is cast to int, so 4.5 is sent as "4"; flag is always "1".
     * On success pageAccept is reset to 1 and getConfirm reloads, with the endpoint picked from
     * tabType.
     */
    private void doRemarkAnswer(String content, float rate, String answerId, String answerUserId) {
        String url = "http://mobile.service.example/app/missionReward/remarkAnswer";
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("missionRewardId", String.valueOf(missionId));
        map.put("rewardUserId", "" + VariableUtil.getUser());
        map.put("answerUserId", answerUserId);
        map.put("missionRewardAnswerId", answerId);
        map.put("score", "" + (int) rate);
        map.put("flag", "1");
        map.put("content", content);
        RequestUtil.postRequest(this, url, map, getFragmentTag(), new RequestUtil.OnResponseListener() {
            @Override
            public void onResponse(RequestInfo info) {
                HeliUtil.setToast(R.string.redbag_remark_success);
                pageAccept = 1;
                getConfirm(pageAccept);
            }

            @Override
            public void onCodeResponse(RequestInfo info) {

            }

            @Override
            public void onErrorResponse() {
                HeliUtil.setToast(R.string.net_wrong);
            }
        });
    }

    /**
     * The pages are the two prebuilt views in listViews. instantiateItem adds the stored view and
     * returns that same object, so isViewFromObject is an identity check; destroyItem only
     * detaches the view, which stays in listViews for reuse.
     */
    private class AnswerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return listViews.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(listViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(listViews.get(position));
            return listViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // The PagerAdapter default returns POSITION_UNCHANGED, so the pages are never rebuilt
            // on a data change.
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    private class pageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Records the new tab. A tab with an empty list loads its first page; a tab with data is
         * only scrolled back to the top.
         */
        @Override
        public void onPageSelected(int position) {
            tabType = position;
            switch (tabType) {
                case 0:
                    if (listConfirm.isEmpty()) {
                        if (getNet()) {
                            progressShow(getFragmentTag());
                            pageConfirm = 1;
                            getConfirm(pageConfirm);
                        }
                    } else {
                        lvConfirm.setSelection(0);
                    }
                    break;
                case 1:
                    if (listAccept.isEmpty()) {
                        if (getNet()) {
                            progressShow(getFragmentTag());
                            pageAccept = 1;
                            getConfirm(pageAccept);
                        }
                    } else {
                        lvAccept.setSelection(0);
                    }
                    break;
            }
        }
    }

    private class itemListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A pending answer must pass the server check in getCheckAnswer first; a confirmed
            // answer opens directly with an empty "user" value.
            if (tabType == 0) {
                RedBagSendInfo.DataListEntity confirm = listConfirm.get(position);
                getCheckAnswer(confirm.getMissionRewardId(), confirm.getAnswerId());
            } else if (tabType == 1) {
                RedBagSendInfo.DataListEntity accept = listAccept.get(position);
                ArrayMap<String, Object> mapAccept = new ArrayMap<>();
                mapAccept.put("user", "");
                mapAccept.put("id", accept.getAnswerId());
                startActivity(RedBagTaskAnswerActivity.class, mapAccept);
            }
        }
    }

    private class LoadListener implements LoadMoreListView.OnLoadMoreListener {

        /**
         * The counter is raised before the request and lowered again by lisConfirm if that request
         * fails.
         */
        @Override
        public void onLoadMore() {
            if (getNet()) {
                progressShow(getFragmentTag());
                if (tabType == 0) {
                    pageConfirm++;
                    getConfirm(pageConfirm);
                } else {
                    pageAccept++;
                    getConfirm(pageAccept);
                }
            }
        }
    }

    private class touchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false leaves the touch to the list itself; only the drag layout's touch
            // mode is updated here.
            dragLayout.setTouchMode(AttachUtil.isAdapterViewAttach((LoadMoreListView) v));
            return false;
        }
    }

    @Override
    public int getLayout() {
        // Layout whose ids the @BindView fields above are bound to.
        return R.layout.fragment_redbag_list_send;
    }
}
