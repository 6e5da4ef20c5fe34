/*
 * Shows one red-packet task, identified by the id passed to newInstance: a list header holds the
 * task's state, counts, requirement text and images, and below it is a paged list of participating
 * users. Loading runs as a chain. initViews calls getSimpleInfo, whose listener fills the header
 * and calls getRequireDatas. That listener fills the requirement text and images and calls
 * getConfirm, which loads participants into listDatas. Scrolling to the end raises page and calls
 * getConfirm again, and the two bottom buttons store btnType, check the task's flag on the server,
 * then open a share or task-describe fragment.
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

import com.belvodex.syh.R;
import com.belvodex.syh.adapter.EmptyAdapter;
import com.belvodex.syh.adapter.RedBagImgAdapter;
import com.belvodex.syh.adapter.RedBagListTaskAdapter;
import com.belvodex.syh.app.HeliApplication;
import com.belvodex.syh.entites.RedBagHead;
import com.belvodex.syh.entites.RedBagTaskInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.entites.RequireInfo;
import com.belvodex.syh.helper.ImageLoaderHelper;
import com.belvodex.syh.helper.OnClickListener;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.activity.PageActivity;
import com.belvodex.syh.ui.activity.PageEditActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseOneDialogFragment;
import com.belvodex.syh.ui.base.BaseTwoDialogFragment;
import com.belvodex.syh.ui.window.ImageShowWindow;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.belvodex.syh.view.ColorPhrase;
import com.belvodex.syh.view.CountdownView.CountdownView;
import com.belvodex.syh.view.LoadMoreListView;
import com.belvodex.syh.view.NoMoveGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包任务详情
 */
public class RedBagTaskDetailFragment extends BaseFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.list)
    LoadMoreListView lv;
    @BindView(R.id.btn_left)
    Button btnLeft;
    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.layout_btns)
    LinearLayout layoutBtns;
    /**
     * Read from the bundle key "task" and sent as missionRewardId in every request this fragment
     * makes.
     */
    private int taskId;

    /**
     * Inflated once and added to the list, so it occupies list position 0 ahead of the participant
     * rows.
     */
    private View header;

    private ImageView iv_avatar;
    TextView tv_header_time;
    TextView tv_header_title;
    ImageView iv_header_tag;
    private Button btn_header_sum;
    private Button btn_header_leave;
    private Button btn_header_one;
    private TextView tv_header_sum;
    private TextView tv_header_leave;
    private TextView tv_header_one;
    NoMoveGridView gvImg;
    private TextView tv_content_require;
    private TextView tv_content_see;
    private LinearLayout layout_require;

    private RedBagListTaskAdapter adapter;

    /**
     * Shared with the row adapter; filled by lisConfirm and read by ItemListener with a one-row
     * offset for the header.
     */
    private List<RedBagTaskInfo.DataListEntity> listDatas = new ArrayList<>();
    /**
     * One-based page sent to the participant request; raised by LoadListener and lowered again
     * when that page's request fails.
     */
    private int page = 1;
    /**
     * Stays true until the header is inflated and added, so a later onViewCreated on the same
     * instance does not add a second header.
     */
    private boolean isFrist = true;

    CountdownView mCvCountdownView;
    /**
     * Task owner's id from the head request; null until it arrives, which makes avatar clicks do
     * nothing.
     */
    private String userId;
    private RequireInfo requireInfo;
    /**
     * Set to 1 by the left button and 2 by the right button before redbagCheck; lisCheck reads it
     * later to choose which fragment to open.
     */
    private int btnType;

    /**
     * Stores the id in the bundle; getIntentExtra reads it back into taskId.
     */
    public static BaseFragment newInstance(int id) {
        RedBagTaskDetailFragment mPageEditFragment = new RedBagTaskDetailFragment();
        Bundle b = new Bundle();
        b.putInt("task", id);
        mPageEditFragment.setBundle(b);
        return mPageEditFragment;
    }

    @Override
    public void getIntentExtra() {
        taskId = getBundle().getInt("task");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header views found below are used without null checks in initViews and the response
        // listeners, so they must be assigned here before those run.
        if (isFrist) {
            header = LayoutInflater.from(getMActivity()).inflate(R.layout.layout_redbag_task_header, null);
            mCvCountdownView = (CountdownView) header.findViewById(R.id.cv_time);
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
            lv.addHeaderView(header);
            isFrist = false;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_redbag_task_detail;
    }

    @Override
    protected void initViews() {
        tvTitle.setText(R.string.redbag_detail);
        btnLeft.setText(R.string.redbag_share);
        btnRight.setText(R.string.redbag_task);
        // The adapter wraps listDatas itself, so later additions only need notifyDataSetChanged.
        adapter = new RedBagListTaskAdapter(getMActivity(), listDatas);
        lv.setAdapter(adapter);
        RedBagTaskDetailFragment.ItemListener item = new RedBagTaskDetailFragment.ItemListener();
        lv.setOnItemClickListener(item);
        RedBagTaskDetailFragment.LoadListener load = new RedBagTaskDetailFragment.LoadListener();
        lv.setOnLoadMoreListener(load);

        // Starts the head, requirement, participants request chain; with no network nothing is
        // requested and the header keeps its layout defaults.
        if (getNet()) {
            progressShow(getFragmentTag());
            getSimpleInfo();
        }
        iv_avatar.setOnClickListener(new OnClickListener() {

            @Override
            public void onValidClick(View v) {
                ArrayMap<String, Object> map = new ArrayMap<>();
                if (userId == null) {
                    return;
                }
                // Opens the owner's page in PageActivity with the id as an int and page 6; userId
                // must be numeric text for parseInt.
                map.put("user", Integer.parseInt(userId));
                map.put("page", 6);
                startActivity(PageActivity.class, map);
            }
        });
        tv_content_see.setOnClickListener(new OnClickListener() {

            @Override
            public void onValidClick(View v) {
                // Toggles the requirement panel: a GONE panel becomes visible with the collapse
                // label and selected icon, while any other state hides it and restores the
                // see-requirement label and normal icon.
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

        // The panel starts expanded, matching the visible branch of the toggle above.
        layout_require.setVisibility(View.VISIBLE);
        tv_content_see.setText(R.string.content_pack);
        Drawable drawable = getResources().getDrawable(R.drawable.money_condition_sel);
        tv_content_see.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

        gvImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes imageList, the original URLs rather than the resized ones the grid shows;
                // grid items exist only after initPicListData has set imageList, so position
                // indexes the same list.
                new ImageShowWindow(getMActivity()).showWindow(tvTitle, imageList, position);
            }
        });
    }

    @OnClick(R.id.iv_back)
    void backClick() {
        backActivity();
    }

    @OnClick(R.id.btn_left)
    void btnLeftClick() {
        // Both buttons require the "page_edit" preference to equal 1; any other value shows the
        // profile-completion dialog instead of checking the task.
        if (SharedPreferencesUtil.getSharedInt("page_edit") == 1) {
            // Recorded before the request because lisCheck runs later and must know the share
            // button started it.
            btnType = 1;
            if (getNet()) {
                redbagCheck();
            }
        } else {
            pageEdit();
        }
    }

    @OnClick(R.id.btn_right)
    void btnRightClick() {
        if (SharedPreferencesUtil.getSharedInt("page_edit") == 1) {
            btnType = 2;
            if (getNet()) {
                redbagCheck();
            }
        } else {
            pageEdit();
        }
    }

    /**
     * Sets the header for the server state: 2 shows the redbag_task_ed tag and the date, and 3
     * shows the redbag_task_s tag and the date and greys the three count buttons. Any other value
     * shows the in-progress tag, the bottom buttons and a countdown started from time. Buttons and
     * countdown are hidden first, so only that last branch shows them.
     */
    private void setViewStateUpdate(int state, long time, String date) {
        layoutBtns.setVisibility(View.GONE);
        mCvCountdownView.setVisibility(View.GONE);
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
            layoutBtns.setVisibility(View.VISIBLE);
            btnRight.setVisibility(View.VISIBLE);
            btnLeft.setVisibility(View.VISIBLE);
            iv_header_tag.setImageResource(R.drawable.redbag_task_ing);
            mCvCountdownView.setVisibility(View.VISIBLE);
            mCvCountdownView.start(time);
        }
    }

    @SuppressLint("NewApi")
    private void setBtnChange(Button b) {
        b.setTextColor(getResources().getColor(R.color.text_gray_nor));
        b.setBackgroundResource(R.drawable.circle_write_selector);
    }

    /**
     * Head-request listener: records the owner id, applies the state, loads the avatar and fills
     * the title and the three counts. It calls getRequireDatas even when parsing yields null, so
     * the chain continues.
     */
    private RequestUtil.OnResponseListener lis = new RequestUtil.OnResponseListener() {

        @Override
        public void onResponse(RequestInfo info) {
            progressShow(getFragmentTag());
            RedBagHead taskHead = info.fromJson(info.getJson(), RedBagHead.class);
            if (taskHead != null) {
                userId = taskHead.getUserId();
                // The flag arrives as text and is parsed to pick the branch in setViewStateUpdate.
                setViewStateUpdate(Integer.parseInt(taskHead.getFlag()), taskHead.getCountdown(), taskHead.getCreateDateShow());

                ImageLoaderHelper.setImageLoader(taskHead.getAvatarUrl(), iv_avatar, R.drawable.avatar_default);

                tv_header_title.setText("" + taskHead.getTitle());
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

    private void getSimpleInfo() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("missionRewardId", String.valueOf(taskId));
        RequestUtil.postRequest(this, "https://mobile.api.example/app/missionReward/querySimpleInfo", map, getFragmentTag(), lis);
    }

    /**
     * Requirement listener: fills the requirement text and image grid when a result is parsed,
     * then always loads participants for the current page.
     */
    private RequestUtil.OnResponseListener lisUser = new RequestUtil.OnResponseListener() {

        @Override
        public void onResponse(RequestInfo info) {
            progressShow(getFragmentTag());
            requireInfo = info.fromJson(info.getJson(), RequireInfo.class);
            if (requireInfo != null) {
                initHeaderDatas(requireInfo);
                initPicListData(requireInfo);
            }
            getConfirm();
        }

        @Override
        public void onCodeResponse(RequestInfo info) {

        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    private void getRequireDatas() {
        ArrayMap<String, String> map = new ArrayMap<>();
        String url = "https://mobile.api.example/app/missionReward/queryMissionRewardRequirement";
        map.put("missionRewardId", String.valueOf(taskId));
        RequestUtil.postRequest(this, url, map, getFragmentTag(), lisUser);
    }

    /**
     * Turns the first two "<t>" markers into braces so ColorPhrase colours the enclosed text
     * orange and the rest grey. Example: "Share <t>3<t> times" becomes "Share {3} times", and only
     * "3" is orange.
     */
    private void initHeaderDatas(RequireInfo userInfo) {
        String content = userInfo.getContent();
        CharSequence format = null;
        CharSequence t = content.replaceFirst("<t>", "{");
        CharSequence t1 = t.toString().replaceFirst("<t>", "}");
        format = ColorPhrase.from(t1.toString())
                .withSeparator("{}")
                .innerColor(HeliApplication.getContext().getResources().getColor(R.color.text_orange))
                .outerColor(HeliApplication.getContext().getResources().getColor(R.color.text_gray_nor))
                .format();
        tv_content_require.setText(format);
    }

    /**
     * Original image URLs kept for the full-screen viewer; null until a non-empty image list
     * arrives.
     */
    private List<String> imageList;

    private void initPicListData(RequireInfo requireInfo) {
        // With no images the grid keeps its layout visibility and has no adapter set here.
        if (requireInfo.getImageList() != null && !requireInfo.getImageList().isEmpty()) {
            imageList = requireInfo.getImageList();
            List<String> listMax = new ArrayList<String>();
            // One transformed URL per original, in order, so grid positions match imageList
            // indexes.
            for (String url : requireInfo.getImageList()) {
                listMax.add(HeliUtil.getMaxImg(url));
            }
            gvImg.setAdapter(new RedBagImgAdapter(getMActivity(), listMax));
            gvImg.setVisibility(View.VISIBLE);
        }
    }

    private class ItemListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> view, View arg1, int position, long arg3) {
            // Position 0 is the header, so row n maps to listDatas index n-1; tapping position 3
            // opens the user at index 2.
            if (position > 0 && listDatas.size() > 0) {
                RedBagTaskInfo.DataListEntity confirm = listDatas.get(position - 1);
                String userId = confirm.getUserId();
                ArrayMap<String, Object> map = new ArrayMap<>();
                map.put("user", Integer.parseInt(userId));
                map.put("page", 6);
                startActivity(PageActivity.class, map);
            }
        }

    }

    private class LoadListener implements LoadMoreListView.OnLoadMoreListener {
        @Override
        public void onLoadMore() {
            // Without network page is not raised, so the next load-more asks for the same page.
            if (getNet()) {
                progressShow(getFragmentTag());
                page++;
                getConfirm();
            }
        }
    }

    /**
     * Requests 10 participants for the current page; lisConfirm handles the reply.
     */
    private void getConfirm() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("page", String.valueOf(page));
        map.put("missionRewardId", String.valueOf(taskId));
        map.put("count", String.valueOf(10));
        RequestUtil.postRequest(this, "https://mobile.api.example/app/missionReward/partInUserList2", map, getFragmentTag(), lisConfirm);
    }

    private RequestUtil.OnResponseListener lisConfirm = new RequestUtil.OnResponseListener() {

        @Override
        public void onResponse(RequestInfo info) {
            RedBagTaskInfo taskInfo = info.fromJson(info.getJson(), RedBagTaskInfo.class);
            List<RedBagTaskInfo.DataListEntity> list = taskInfo.getDataList();
            // A page shorter than the 10 requested is treated as the last one; 23 participants
            // arrive as 10, 10 and 3, and load-more stops after the third.
            if (list.size() < 10) {
                lv.setCanLoadMore(false);
            } else {
                lv.setCanLoadMore(true);
            }
            // Page 1 replaces the list content, while later pages append to it.
            if (page == 1) {
                listDatas.clear();
                // An empty first page swaps the list to EmptyAdapter with no dividers and returns
                // before notifying the row adapter.
                if (list.isEmpty()) {
                    EmptyAdapter emptyAdapter = new EmptyAdapter(RedBagTaskDetailFragment.this.getMActivity()).setEmptyText(R.string.redbag_list_empty_text);
                    lv.setDividerHeight(0);
                    lv.setAdapter(emptyAdapter);
                    return;
                } else {
                    listDatas.addAll(list);
                }
            } else {
                listDatas.addAll(list);
            }
            adapter.notifyDataSetChanged();
        }

        // A non-success code undoes LoadListener's increment so the next load-more retries the
        // same page; page 1 is never lowered.
        @Override
        public void onCodeResponse(RequestInfo info) {
            if (page > 1) {
                page--;
            }
        }

        @Override
        public void onErrorResponse() {
            // Same rollback as for a non-success code, plus a network-error toast.
            if (page > 1) {
                page--;
            }
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    /**
     * Asks the server whether the task can be done now; lisCheck acts on the returned flag.
     */
    private void redbagCheck() {
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("missionRewardId", String.valueOf(taskId));
        RequestUtil.postRequest(this, "https://mobile.api.example/app/missionReward/checkMakeMissionFlag", map, getFragmentTag(), lisCheck);
    }

    private RequestUtil.OnResponseListener lisCheck = new RequestUtil.OnResponseListener() {

        @Override
        public void onResponse(RequestInfo info) {
            // -100 shows a toast, while 2 and 3 show a dialog whose button goes back. 1 opens the
            // describe fragment for the right button (btnType 2) and the share fragment otherwise,
            // and any other flag does nothing.
            int flag = info.fromJson(info.getJson(), "flag", Integer.class).intValue();
            switch (flag) {
                case -100:
                    HeliUtil.setToast(R.string.redbag_task_do_delete_toast);
                    break;
                case 2:
                    taskDialog(R.string.redbag_task_do_complete);
                    break;
                case 3:
                    taskDialog(R.string.redbag_task_do_overdue);
                    break;
                case 1:
                    if (btnType == 2) {
                        startFragment(RedBagTaskDescribeFragment.newInstance(2, "", null, taskId));
                    } else {
                        startFragment(RedBagTaskShareFragment.newInstance(taskId));
                    }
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
     * One-button dialog with the given text; its button calls back(), leaving this screen.
     */
    private void taskDialog(int content) {
        BaseOneDialogFragment dialog = BaseOneDialogFragment.getInstance().setTitle(R.string.redbag_task_do_title).setContent(content).setBtnText(R.string.phone_change_dialog_btn)
                .setCallBack(new BaseOneDialogFragment.CallBack() {
                    @Override
                    public void onClick() {
                        back();
                    }
                });
        startDialog(dialog);
    }

    /**
     * Shown when "page_edit" is not 1; only the right button acts, opening PageEditActivity with
     * type 1.
     */
    private void pageEdit() {
        BaseTwoDialogFragment dialog = BaseTwoDialogFragment.getInstance().setContent(R.string.page_lack_redbag_task).setRight(R.string.page_perfect).setCallBack(new BaseTwoDialogFragment.CallBack() {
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
