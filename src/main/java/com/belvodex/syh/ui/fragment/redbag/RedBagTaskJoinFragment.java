/*
 * Shows a red-packet task's detail from a participant's side: a list header with the task state,
 * countdown, packet counts, requirement text and images, a grid of the viewer's own answers, and a
 * paged list of other people's answers. Loading is a chain of requests. initViews calls
 * getHeaderInfo, whose listener calls getRequireDatas, whose listener calls getListDatas(JOIN_ME),
 * whose listener calls getListDatas(JOIN_OTHER), which ends in setOtherData. The shared url field
 * tells the common listener lis which list a reply belongs to. The share and do-task buttons check
 * a stored "page_edit" flag and then ask the server through redbagCheck. An RxBus subscription
 * made in onCreate opens an appraisal dialog whose result is posted by doRemarkAnswer.
 */
package com.belvodex.syh.ui.fragment.redbag;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.belvodex.syh.R;
import com.belvodex.syh.adapter.RedBagImgAdapter;
import com.belvodex.syh.adapter.RedBagListJoinAdapter;
import com.belvodex.syh.app.HeliApplication;
import com.belvodex.syh.entites.RedBagHead;
import com.belvodex.syh.entites.RedBagJoinInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.entites.RequireInfo;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.RedBagEvent;
import com.belvodex.syh.helper.ImageLoaderHelper;
import com.belvodex.syh.helper.OnClickListener;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.activity.PageActivity;
import com.belvodex.syh.ui.activity.PageEditActivity;
import com.belvodex.syh.ui.activity.RedBagTaskAnswerActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseOneDialogFragment;
import com.belvodex.syh.ui.base.BaseTwoDialogFragment;
import com.belvodex.syh.ui.dialog.AppraiseDialogFragment;
import com.belvodex.syh.ui.window.ImageShowWindow;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.view.ColorPhrase;
import com.belvodex.syh.view.CountdownView.CountdownView;
import com.belvodex.syh.view.LoadMoreListView;
import com.belvodex.syh.view.NoMoveGridView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 参与红包任务头部，详情（他人）
 */

public class RedBagTaskJoinFragment extends BaseFragment implements IRedBagView{


    /**
     * Hands this fragment to the presenter through IRedBagView.
     */
    @Override
    public BaseFragment getFragment() {
        return this;
    }

    /**
     * Parses the userId text set by the header response, so it must not be called before that
     * reply arrives; Integer.parseInt on null or non-numeric text throws NumberFormatException.
     */
    @Override
    public int getUserId() {
        return Integer.parseInt(userId);
    }

    /**
     * Constant false reported to the presenter.
     */
    @Override
    public boolean getUserReceiveCall() {
        return false;
    }

    /**
     * Hidden by setViewStateUpdate except for states other than 2 and 3, and shown again by bus
     * event 1 when state is 2 or 3.
     */
    @BindView(R.id.iv_call)
    ImageView ivCall;
    @BindView(R.id.layout_btns)
    LinearLayout layoutBtns;

    @BindView(R.id.btn_left)
    Button btnShare;//分享
    @BindView(R.id.btn_right)
    Button btnDo;//做任務
    @BindView(R.id.tv_title)
    TextView tvTitle;//标题

    /**
     * Holds other participants' answers; because the inflated header is added as a list header,
     * item positions are shifted by one.
     */
    @BindView(R.id.list)
    LoadMoreListView lv;

    /**
     * Inflated once in onViewCreated; every header view field below is looked up from it.
     */
    private View header;
    NoMoveGridView gvImg;
    private LinearLayout layout_require;
    private LinearLayout layoutOther;
    private TextView tv_content_see;
    private TextView tv_content_require;

    /**
     * Grid of the viewer's own answers, backed by listMeDatas through meAdapter, which is built
     * with the flag true.
     */
    private NoMoveGridView gvMe;
    private RedBagListJoinAdapter meAdapter;
    private RedBagListJoinAdapter adapter;

    CountdownView mCvCountdownView;
    ImageView iv_header_tag;
    private ImageView iv_avatar;
    TextView tv_header_time;
    TextView tv_header_title;
    private Button btn_header_sum;
    private Button btn_header_leave;
    private Button btn_header_one;

    private TextView tv_header_sum;
    private TextView tv_header_leave;
    private TextView tv_header_one;

    /**
     * Parsed with Boolean.parseBoolean, so any text other than "true" (ignoring case), including
     * null, gives false.
     */
    private boolean isCheckAll;//是否审核全部答案
    /**
     * The header's flag as an int; the bus event-1 handler reads it to decide whether to show the
     * call icon.
     */
    private int state;
    private String avatarUrl;
    private String nick;
    /**
     * The task owner's id as text from the header; used by getUserId and sent as rewardUserId in
     * doRemarkAnswer.
     */
    private String userId;

    /**
     * Keeps the original requirement image URLs for the full-screen viewer, while the grid gets
     * the getMaxImg-mapped URLs.
     */
    private List<String> imageList;//红包要求图片


    /**
     * One-based page of the other-participant list; it is incremented before a load-more request
     * and decremented again when that request fails.
     */
    private int page = 1;
    /**
     * Selectors passed to getListDatas to pick which list endpoint is called.
     */
    private static final int JOIN_OTHER = 1;
    private static final int JOIN_ME = 0;

    /**
     * Read from the bundle key "id" and sent as missionRewardId in every request this fragment
     * makes.
     */
    private int missionId;
    /**
     * Set to 1 by the share button and 2 by the do-task button before the check request; lisCheck
     * reads it afterwards to pick the next screen.
     */
    private int btnType;

    /**
     * @param id 任务id
     */
    public static BaseFragment newInstance(int id) {
        // Stores the task id under "id", the key getIntentExtra reads back.
        RedBagTaskJoinFragment fragment = new RedBagTaskJoinFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        fragment.setBundle(bundle);
        return fragment;
    }

    @Override
    public void getIntentExtra() {
        // Bundle.getInt returns 0 when the key is absent.
        missionId = getBundle().getInt("id");
    }


    /**
     * Ensures the header is inflated, looked up and added to lv only on the first onViewCreated of
     * this instance, so a recreated view does not get a second header.
     */
    private boolean isFrist = true;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isFrist) {
            //头部
            header = LayoutInflater.from(getMActivity()).inflate(R.layout.layout_redbag_join_header, null);

            mCvCountdownView = (CountdownView)header.findViewById(R.id.cv_time);
            iv_avatar = (ImageView) header.findViewById(R.id.iv_avatar);
            tv_header_time = (TextView) header.findViewById(R.id.tv_header_time);
            tv_header_title = (TextView) header.findViewById(R.id.tv_header_title);
            iv_header_tag = (ImageView) header.findViewById(R.id.iv_header_tag);

            btn_header_sum = (Button) header.findViewById(R.id.btn_header_sum);
            btn_header_leave = (Button) header.findViewById(R.id.btn_header_leave);
            btn_header_one = (Button) header.findViewById(R.id.btn_header_one);

            tv_header_sum = (TextView) header.findViewById(R.id.tv_header_sum);
            tv_header_leave = (TextView) header.findViewById(R.id.tv_header_leave);
            tv_header_one = (TextView) header.findViewById(R.id.tv_header_one);
            tv_content_see = (TextView) header.findViewById(R.id.tv_content_see);
            tv_content_require = (TextView) header.findViewById(R.id.tv_content_require);
            gvImg = (NoMoveGridView) header.findViewById(R.id.gv_img);
            layout_require = (LinearLayout) header.findViewById(R.id.layout_require);
            layoutOther = (LinearLayout) header.findViewById(R.id.layout_joiner_other);
            gvMe = (NoMoveGridView) header.findViewById(R.id.redbag_joiner_me);

            // The header becomes list position 0, which is why ItemListener subtracts one.
            lv.addHeaderView(header);

            isFrist = false;
        }
    }

    @Override
    protected void initViews() {
        tvTitle.setText(R.string.redbag_detail);
        btnShare.setText(R.string.redbag_share);
        btnDo.setText(R.string.redbag_task);

        // Both lists are emptied before the adapters are built, so a rerun starts without old
        // rows.
        listMeDatas.clear();
        listDatas.clear();
        meAdapter = new RedBagListJoinAdapter(getMActivity(), listMeDatas,true);
        gvMe.setAdapter(meAdapter);

        adapter = new RedBagListJoinAdapter(getMActivity(), listDatas, false);
        lv.setAdapter(adapter);

        ItemListener item = new ItemListener();
        lv.setOnItemClickListener(item);

        LoadListener load = new LoadListener();
        lv.setOnLoadMoreListener(load);

        // Only with a network does it show progress and start the load chain; without one nothing
        // is requested.
        if (getNet()) {
            progressShow(getFragmentTag());
            getHeaderInfo();
        }

        //查看任务要求
        tv_content_see.setOnClickListener(new OnClickListener() {
            @Override
            public void onValidClick(View v) {
                // Toggles the requirement panel, and switches the label and the right-hand arrow
                // icon to match the new state.
                int visibility = layout_require.getVisibility();

                if (visibility == View.GONE) {
                    layout_require.setVisibility(View.VISIBLE);
                    tv_content_see.setText(R.string.content_pack);
                    Drawable drawable = getResources().getDrawable(R.drawable.money_condition_sel);
                    tv_content_see.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                } else {
                    layout_require.setVisibility(View.GONE);
                    tv_content_see.setText(R.string.redbag_task_see_require);
                    Drawable drawable = getResources().getDrawable(R.drawable.condition_nor);
                    tv_content_see.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                }
            }
        });

        //查看大图
        gvImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                new ImageShowWindow(getMActivity()).showWindow(tvTitle, imageList, position);
            }
        });

        //查看我的答案
        gvMe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // gvMe has no header, so the position indexes listMeDatas directly; only entries
                // marked clickable open the answer screen with the current user and the answer id.
                RedBagJoinInfo confirm = listMeDatas.get(position);
                if (confirm.getClickable()) {
                    ArrayMap<String, Object> mapConfirm = new ArrayMap<>();
                    mapConfirm.put("user", VariableUtil.getUser());
                    mapConfirm.put("id", confirm.getAnswerId());
                    startActivity(RedBagTaskAnswerActivity.class, mapConfirm);
                }
            }
        });
    }

    @OnClick(R.id.back)
    void backClick() {
        backActivity();
    }

    @OnClick(R.id.btn_call)
    void btnTaClick() {
        // Call handling is delegated to the presenter, which reads back through the IRedBagView
        // getters above.
        mPresenter.checkCall();
    }

    //分享
    @OnClick(R.id.btn_left)
    void btnLeftClick() {
        // btnType must be set before redbagCheck, because the reply handler uses it; if the stored
        // "page_edit" value is not 1, the profile prompt is shown instead of any request.
        btnType = 1;
        if (SharedPreferencesUtil.getSharedInt("page_edit") == 1) {
            if (getNet()) redbagCheck();
        } else {
            pageEdit();
        }
    }

    //做任务
    @OnClick(R.id.btn_right)
    void btnRightClick() {
        btnType = 2;
        if (SharedPreferencesUtil.getSharedInt("page_edit") == 1) {
            if (getNet()) redbagCheck();
        } else {
            pageEdit();
        }
    }

    //设置任务是否失效
    private void setViewStateUpdate(int state, long time, String date, boolean isCheckAll) {
        // Everything is hidden first, so each branch only turns on what it needs. States 2 and 3
        // show the date and 3 also grays the three header buttons; any other state shows the
        // buttons and call icon and starts the countdown from time.
        mCvCountdownView.setVisibility(View.GONE);
        btnDo.setVisibility(View.GONE);
        btnShare.setVisibility(View.GONE);
        layoutBtns.setVisibility(View.GONE);
        ivCall.setVisibility(View.GONE);

        if (state == 2) {
            iv_header_tag.setImageResource(R.drawable.redbag_task_ed);
            tv_header_time.setText("" + date);
        } else if (state == 3) {
            tv_header_time.setText("" + date);
            iv_header_tag.setImageResource(R.drawable.redbag_task_s);
            setBtnChange(btn_header_sum);
            setBtnChange(btn_header_leave);
            setBtnChange(btn_header_one);
        } else {
            ivCall.setVisibility(View.VISIBLE);
            btnDo.setVisibility(View.VISIBLE);
            layoutBtns.setVisibility(View.VISIBLE);
            btnShare.setVisibility(View.VISIBLE);
            iv_header_tag.setImageResource(R.drawable.redbag_task_ing);
            mCvCountdownView.setVisibility(View.VISIBLE);

            mCvCountdownView.start(time);
        }

    }

    @SuppressLint("NewApi")
    private void setBtnChange(Button button) {
        // Grays a header button's text and swaps its background; called only for state 3.
        button.setTextColor(getResources().getColor(R.color.text_gray_nor));
        button.setBackgroundResource(R.drawable.circle_write_selector);

    }

    /**
     * 分享红包动态或做任务
     */
    private void redbagCheck() {
        // The reply is handled by lisCheck, which reads btnType to choose the destination.
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("missionRewardId", String.valueOf(missionId));
        RequestUtil.postRequest(this, "http://mobile.app.example/app/missionReward/checkMakeMissionFlag", map, getFragmentTag(), lisCheck);
    }

    private RequestUtil.OnResponseListener lisCheck = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            // The reply's "flag" value picks the action; values other than 1, 2, 3 and -100 fall
            // through with no effect.
            int flag = info.fromJson(info.getJson(), "flag", Integer.class);
            switch (flag){
                case 1:
                    //1分享红包或做任务
                    if (btnType == 2) {
                        // Do-task opens the describe screen for this mission; btnType 1 goes to
                        // the share screen instead.
                        startFragment(RedBagTaskDescribeFragment.newInstance(2,"" ,null,missionId));
                    } else {
                        startFragment(RedBagTaskShareFragment.newInstance(missionId));
                    }

                    break;
                case 3:
                    //当前任务超过截至日期
                    taskDialog(R.string.redbag_task_do_overdue);
                    break;
                case 2:
                    //当前任务已经做完
                    taskDialog(R.string.redbag_task_do_complete);
                    break;
                case -100:
                    //当前任务已经删除
                    taskDialog(R.string.redbag_task_do_delete);
                    break;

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
     * 不能分享或做任务提示
     */
    private void taskDialog(int res) {
        // Shows the given reason; the single button calls back(), leaving this screen.
        BaseOneDialogFragment dialog = BaseOneDialogFragment.getInstance()
                .setTitle(R.string.redbag_task_do_title)
                .setContent(res)
                .setBtnText(R.string.phone_change_dialog_btn)
                .setCallBack(new BaseOneDialogFragment.CallBack() {
                    @Override
                    public void onClick() {
                        back();
                    }
                });
        startDialog(dialog);
    }

    /**
     * 获取头部信息
     */
    private void getHeaderInfo() {
        // First step of the load chain; its reply goes to lisener.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("missionRewardId", String.valueOf(missionId));
        RequestUtil.postRequest(this, "http://mobile.app.example/app/missionReward/querySimpleInfo", map, getFragmentTag(), lisener);
    }

    /**
     * 获取任务要求详情
     */
    private void getRequireDatas() {
        // Second step of the chain, started from lisener; its reply goes to lisUser.
        ArrayMap<String, String> map = new ArrayMap<>();
        String url = "http://mobile.app.example/app/missionReward/queryMissionRewardRequirement";
        map.put("missionRewardId", String.valueOf(missionId));
        RequestUtil.postRequest(this, url, map, getFragmentTag(), lisUser);
    }

    /**
     * Copies owner and state fields from the header and fills the counts. getRequireDatas is
     * called even when parsing gives null, so the chain continues without header data.
     */
    private RequestUtil.OnResponseListener lisener = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            progressShow(getFragmentTag());
            RedBagHead taskHead = info.fromJson(info.getJson(), RedBagHead.class);

            if (taskHead != null) {
                isCheckAll = Boolean.parseBoolean(taskHead.getIsCheckAllAnswers());
                avatarUrl = taskHead.getAvatarUrl();
                nick = taskHead.getNickName();
                userId = taskHead.getUserId();
                // Integer.parseInt throws on a null or non-numeric flag.
                state = Integer.parseInt(taskHead.getFlag());
                //-设置任务失效状态
                setViewStateUpdate(Integer.parseInt(taskHead.getFlag()), taskHead.getCountdown(), taskHead.getCreateDateShow(), isCheckAll);

                ImageLoaderHelper.setImageLoader(avatarUrl, iv_avatar, R.drawable.avatar_default);
                tv_header_title.setText("" + taskHead.getTitle());
                // Each count is turned into text and put into its format string, so a null value
                // shows as "null".
                tv_header_sum.setText(HeliUtil.getFormatString(R.string.redbag_head_sum, new Object[]{"" + taskHead.getRedPacketNum()}));
                tv_header_leave.setText(HeliUtil.getFormatString(R.string.redbag_head_leave, new Object[]{"" + taskHead.getRemainPacketNum()}));
                tv_header_one.setText(HeliUtil.getFormatString(R.string.redbag_head_one, new Object[]{"" + taskHead.getRedPacketAmount()}));
            }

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
     * Fills the requirement text and images, then always starts the own-answer request, even when
     * the parsed reply is null.
     */
    private RequestUtil.OnResponseListener lisUser = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            progressShow(getFragmentTag());
            RequireInfo requireInfo = info.fromJson(info.getJson(), RequireInfo.class);
            if (requireInfo != null) {
                //任务要求
                CharSequence format = ColorPhrase.from(requireInfo.getContent().replaceFirst("<t>", "{").replaceFirst("<t>", "}"))
                        .withSeparator("{}")
                        .innerColor(HeliApplication.getContext().getResources().getColor(R.color.text_orange))
                        .outerColor(HeliApplication.getContext().getResources().getColor(R.color.text_gray_nor))
                        .format();
                tv_content_require.setText(format);

                //任务要求图片
                if (requireInfo.getImageList() != null && !requireInfo.getImageList().isEmpty()) {
                    imageList = requireInfo.getImageList();

                    List<String> listMax = new ArrayList<>();

                    for (String url : requireInfo.getImageList()) {
                        listMax.add(HeliUtil.getMaxImg(url));
                    }

                    gvImg.setAdapter(new RedBagImgAdapter(getMActivity(), listMax));
                    gvImg.setVisibility(View.VISIBLE);

                }
            }

            // Third step of the chain; lis sees the own-answer URL and then asks for other
            // participants.
            getListDatas(JOIN_ME);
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
     * Both lists are bound to their adapters by reference in initViews, so they are changed in
     * place with clear and addAll, never replaced.
     */
    private List<RedBagJoinInfo> listDatas = new ArrayList<>();

    private List<RedBagJoinInfo> listMeDatas = new ArrayList<>();

    /**
     * URL of the list request whose reply is being handled; lis compares it with the two list
     * endpoints to route the result.
     */
    private String url;

    /**
     * 获取我或别人的详情
     */
    private synchronized void getListDatas(int type) {
        // JOIN_ME sends only the mission id; JOIN_OTHER also sends a page size of 10 and the
        // current page. Any other type leaves url as it was.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("missionRewardId", String.valueOf(missionId));//"missionRewardId":"任务红包ID"
        if (type == JOIN_ME) url = "http://mobile.app.example/app/missionReward/getMyPartInMissionRewardInfo2";
        else if (type == JOIN_OTHER) {
            url = "http://mobile.app.example/app/missionReward/getMyPartInOtherPartIn";
            map.put("count", String.valueOf(10));//"count":"数量"
            map.put("page", String.valueOf(page));//"page":"页面"
        }
        // Each callback first writes its own request's URL back into url, so lis routes correctly
        // even if a later request has overwritten the shared field.
        final String reqUrl = url;
        RequestUtil.postRequest(this, url, map, getFragmentTag(), new RequestUtil.OnResponseListener() {
            @Override
            public void onResponse(RequestInfo info) {
                url = reqUrl;
                lis.onResponse(info);
            }

            @Override
            public void onCodeResponse(RequestInfo info) {
                url = reqUrl;
                lis.onCodeResponse(info);
            }

            @Override
            public void onErrorResponse() {
                url = reqUrl;
                lis.onErrorResponse();
            }
        });
    }

    private RequestUtil.OnResponseListener lis = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {

            // The same list type is parsed for both endpoints; the routing below decides which
            // list receives it.
            TypeToken<List<RedBagJoinInfo>> token = new TypeToken<List<RedBagJoinInfo>>() {};
            List<RedBagJoinInfo> list = info.fromJson(info.getJson(), token);

            if (url.equals("http://mobile.app.example/app/missionReward/getMyPartInMissionRewardInfo2")) {
                if (list != null) {
                    // A null parse keeps the previous own answers, but the grid is still
                    // refreshed.
                    listMeDatas.clear();
                    listMeDatas.addAll(list);
                }
                meAdapter.notifyDataSetChanged();
                // The other-participant list is requested with whatever page currently holds.
                getListDatas(JOIN_OTHER);
            } else if (url.equals("http://mobile.app.example/app/missionReward/getMyPartInOtherPartIn")) {
                setOtherData(list);
            }
        }

        @Override
        public void onCodeResponse(RequestInfo info) {
            // Rolls page back for either endpoint; the error handler below rolls back only for the
            // other-participant list.
            if (page > 1) page--;
        }

        @Override
        public void onErrorResponse() {
            if (url.equals("http://mobile.app.example/app/missionReward/getMyPartInOtherPartIn") && page > 1) page--;
            HeliUtil.setToast(R.string.net_wrong);
        }
    };


    /**
     * 填充他人数据
     */
    private void setOtherData(List<RedBagJoinInfo> list) {
        // A null reply counts as empty. Fewer than 10 rows turns load-more off: 10 rows keep it
        // on, 7 rows turn it off.
        if (list == null) list = new ArrayList<>();
        // 判断是否要加载更多
        if (list.size() < 10) {
            lv.setCanLoadMore(false);
        } else {
            lv.setCanLoadMore(true);
        }

        // Page 1 replaces the list and hides the section when empty; later pages append.
        if (page == 1) {
            listDatas.clear();
            if (!list.isEmpty()) {
                layoutOther.setVisibility(View.VISIBLE);
                listDatas.addAll(list);
            } else {
                layoutOther.setVisibility(View.GONE);
            }
        } else {
            listDatas.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    private class ItemListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
            // Position 0 is the header, so a tap on position 1 opens listDatas[0]. The answer
            // user's id is parsed to an int and passed with "page" 6 to PageActivity.
            if (position != 0) {
                RedBagJoinInfo confirm = listDatas.get(position - 1);
                ArrayMap<String, Object> map = new ArrayMap<>();
                map.put("user", Integer.parseInt(confirm.getAnswerUserId()));
                map.put("page", 6);
                startActivity(PageActivity.class, map);
            }
        }
    }


    private class LoadListener implements LoadMoreListView.OnLoadMoreListener {
        @Override
        public void onLoadMore() {
            // page is raised before the request; lis lowers it again on failure, so it keeps
            // pointing at the last loaded page.
            if (getNet()) {
                progressShow(getFragmentTag());
                page++;
                getListDatas(JOIN_OTHER);
            }
        }
    }

    @Override
    public int getLayout() {
        // Layout that holds lv, the title and the bottom buttons bound above.
        return R.layout.fragment_redbag_list_join;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Event 3 carrying a RedBagJoinInfo opens an appraisal dialog with the owner's avatar and
        // nick. Event 1 shows the call icon when state is 2 or 3. Other events are ignored.
        Subscription sub = RxBusHelper.getInstance().toObserverable(Event.class).subscribe(new Action1<Event>() {
            @Override
            public void call(Event e) {
                if (e instanceof RedBagEvent) {
                    RedBagEvent event = (RedBagEvent) e;
                    if (event.getEvent() == 3) {
                        Object object = event.getObject();
                        if (object instanceof RedBagJoinInfo) {
                            // Copied into finals so the dialog callback sends the ids of the
                            // answer that raised the event.
                            final String answerUserId = ((RedBagJoinInfo) object).getAnswerUserId();
                            final String answerId = ((RedBagJoinInfo) object).getAnswerId();

                            startDialog(AppraiseDialogFragment.getInstance()
                                    .setAvatar(avatarUrl)
                                    .setNick(nick)
                                    .setTitle(R.string.please_appraise)
                                    .setCallBack(new AppraiseDialogFragment.CallBack() {
                                        @Override
                                        public void onClick(String content, float rate) {
                                            doRemarkAnswer(content, rate, answerId, answerUserId);
                                        }
                                    }));
                        }
                    } else if (event.getEvent() == 1) {
                        if (state == 2 || state == 3) {
                            ivCall.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        // Hands the subscription to the base fragment through addSub.
        addSub(sub);
    }

    private void doRemarkAnswer(String content, float rate, String answerId, String answerUserId) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("missionRewardId", String.valueOf(missionId));
        map.put("rewardUserId", userId);
        map.put("answerUserId",answerUserId);//任务答案用户id
        map.put("missionRewardAnswerId", answerId);
        // The rating is cast to int, so 4.5 is sent as "4". flag is always "2".
        map.put("score", "" + (int) rate);
        map.put("flag", "2");
        map.put("content", content);
        RequestUtil.postRequest(this, "http://mobile.app.example/app/missionReward/remarkAnswer", map, getFragmentTag(), new RequestUtil.OnResponseListener() {
            @Override
            public void onResponse(RequestInfo info) {
                HeliUtil.setToast(R.string.redbag_remark_success);
                // On success the own-answer list is reloaded, which through lis also reloads the
                // other-participant list.
                getListDatas(JOIN_ME);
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
     * Created at field initialization with this fragment as its view.
     */
    private RedBagPresenter mPresenter = new RedBagPresenter(this);

    private void pageEdit() {
        // Only the right button acts, opening the profile editor with type 1; any other choice
        // just closes the dialog.
        BaseTwoDialogFragment dialog = BaseTwoDialogFragment.getInstance()
                .setContent(R.string.page_lack_redbag_task)
                .setRight(R.string.page_perfect)
                .setCallBack(new BaseTwoDialogFragment.CallBack() {
                    @Override
                    public void onClick(BaseTwoDialogFragment.ButtonType type) {
                        if (type == BaseTwoDialogFragment.ButtonType.BUTTON_RIGHT) {
                            ArrayMap<String, Object> mapPage = new ArrayMap<>();
                            mapPage.put("type", 1);
                            startActivity(PageEditActivity.class, mapPage);
                        }
                    }
                });
        startDialog(dialog);
    }


}
