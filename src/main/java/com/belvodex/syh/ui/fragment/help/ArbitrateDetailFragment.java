/*
 * Shows the arbitration record for one resource order, whose id comes in through the fragment
 * bundle. The detail is requested on first view setup and again in onStart after the user comes
 * back from the release action. A single response listener then fills the countdown, amount,
 * winner marks, both parties and the reason list, and reveals the detail layout. The side for the
 * logged-in user is on the right and the other party is on the left. Taps on each side, and on
 * image-type reasons, open other pages or an image window.
 */
package com.belvodex.syh.ui.fragment.help;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.belvodex.syh.R;
import com.belvodex.syh.adapter.ArbitrateAdapter;
import com.belvodex.syh.entites.ArbitrateInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.helper.ImageLoaderHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.activity.PageActivity;
import com.belvodex.syh.ui.activity.PageSimpleActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.window.ChatImageWindow;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.view.CountdownView.CountdownView;
import com.belvodex.syh.view.roundimg.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class ArbitrateDetailFragment extends BaseFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_detail)
    RelativeLayout layoutDetail;
    @BindView(R.id.avatar_left)
    RoundImageView avatarLeft;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.avatar_right)
    RoundImageView avatarRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.cv_time)
    CountdownView cvTime;
    @BindView(R.id.lv_arbitrate)
    ListView lvArbitrate;
    @BindView(R.id.iv_release)
    ImageView ivRelease;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    /**
     * Null until the first successful response; leftClick reads the parties and resource id from
     * it.
     */
    private ArbitrateInfo arbitrateInfo;
    /**
     * Replaced by the response's own list rather than refilled, so itemClick positions index the
     * same list the adapter shows.
     */
    private List<ArbitrateInfo.ContentListEntity> listReason = new ArrayList<>();
    private ArbitrateAdapter mAdapter;
    private String strId;
    /**
     * isCreate limits loading in initViews to the first call after onCreate; isRefresh is set by
     * release and consumed by the next onStart.
     */
    private boolean isCreate, isRefresh;
    /**
     * Sentinels compared against getWiner; any other value is read as the winning user's id.
     */
    private int WINNER_NONE = -1, WINNER_DRAW = 0;

    /**
     * The id is stored under "id", which getIntentExtra reads back into strId.
     */
    public static ArbitrateDetailFragment newInstance(String id) {
        ArbitrateDetailFragment fragment = new ArbitrateDetailFragment();
        Bundle b = new Bundle();
        b.putString("id", id);
        fragment.setBundle(b);
        return fragment;
    }

    @Override
    public void getIntentExtra() {
        strId = getBundle().getString("id");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreate = true;
    }

    @Override
    protected void initViews() {
        if (isCreate) {
            tvTitle.setText(R.string.arbitrate);
            // The flag is cleared even when getNet is false, so a failed first check is not
            // retried here.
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

    @OnClick(R.id.iv_release)
    void release() {
        // Flags the next onStart to request the detail again once this fragment returns to the
        // foreground.
        isRefresh = true;
        startFragment(WantArbitrateFragment.newInstance(strId, 2));
    }

    @OnClick(R.id.ll_left)
    void leftClick() {
        ArbitrateInfo.User1Entity user1 = arbitrateInfo.getUser1();
        ArbitrateInfo.User2Entity user2 = arbitrateInfo.getUser2();

        // The left side shows whichever party is not user1-as-current. If user1 is the current
        // user, the left party is user2, otherwise it is user1. A buyer on the left opens
        // PageActivity page 6 for that user, and a non-buyer opens the resource by resourceId.
        if (user1.getUserId() == VariableUtil.getUser()) {
            if (user2.isBuyer()) {
                ArrayMap<String, Object> map = new ArrayMap<>();
                map.put("user", user2.getUserId());
                map.put("page", 6);
                startActivity(PageActivity.class, map);
            } else {
                ArrayMap<String, Object> map = new ArrayMap<>();
                map.put("id", arbitrateInfo.getResourceId());
                startActivity(PageSimpleActivity.class, map);
            }
        } else {
            if (user1.isBuyer()) {
                ArrayMap<String, Object> map = new ArrayMap<>();
                map.put("user", user1.getUserId());
                map.put("page", 6);
                startActivity(PageActivity.class, map);
            } else {
                ArrayMap<String, Object> map = new ArrayMap<>();
                map.put("id", arbitrateInfo.getResourceId());
                startActivity(PageSimpleActivity.class, map);
            }
        }
    }

    @OnClick(R.id.rl_right)
    void rightClick() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        // Uses the current user id directly rather than the id of the party drawn on the right.
        map.put("user", VariableUtil.getUser());
        map.put("page", 7);
        startActivity(PageActivity.class, map);
    }

    @OnItemClick(R.id.lv_arbitrate)
    void itemClick(final int position) {
        ArbitrateInfo.ContentListEntity info = listReason.get(position);
        // Only type 2 entries react. Their content is handed to ChatImageWindow, anchored on the
        // title view.
        if (info.getType() == 2) {
            new ChatImageWindow(getMActivity()).showWindow(tvTitle, info.getContent());
        }
    }

    private RequestUtil.OnResponseListener lisProject = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            arbitrateInfo = info.fromJson(info.getJson(), ArbitrateInfo.class);
            // The countdown starts from the remaining milliseconds the server reports.
            cvTime.start(arbitrateInfo.getRemainTimeMills());
            tvMoney.setText(HeliUtil.getFormatString(R.string.arbitrate_money, new Object[]{arbitrateInfo.getPrice()}));
            // Example: winner -1 shows the release button. Winner 0 marks both sides as a draw.
            // Winner 42 with current user 42 marks the right side, and winner 42 with current user
            // 7 marks the left side.
            if (arbitrateInfo.getWiner() == WINNER_NONE) {
                ivRelease.setVisibility(View.VISIBLE);
            } else if (arbitrateInfo.getWiner() == WINNER_DRAW) {
                ivLeft.setImageResource(R.drawable.arbitrate_draw);
                ivRight.setImageResource(R.drawable.arbitrate_draw);
                ivRelease.setVisibility(View.GONE);
            } else {
                if (arbitrateInfo.getWiner() == VariableUtil.getUser()) {
                    ivRight.setImageResource(R.drawable.arbitrate_win);
                    ivRelease.setVisibility(View.GONE);
                } else {
                    ivLeft.setImageResource(R.drawable.arbitrate_win);
                    ivRelease.setVisibility(View.GONE);
                }
            }

            ArbitrateInfo.User1Entity user1 = arbitrateInfo.getUser1();
            ArbitrateInfo.User2Entity user2 = arbitrateInfo.getUser2();
            // If user1 is not the current user, user2 is treated as the current user and drawn on
            // the right.
            if (user1.getUserId() == VariableUtil.getUser()) {
                ImageLoaderHelper.setImageLoader(user1.getAvatarUrl(), avatarRight, R.drawable.avatar_default);
                tvRight.setText(user1.getNickName());

                ImageLoaderHelper.setImageLoader(user2.getAvatarUrl(), avatarLeft, R.drawable.avatar_default);
                tvLeft.setText(user2.getNickName());
            } else {
                ImageLoaderHelper.setImageLoader(user2.getAvatarUrl(), avatarRight, R.drawable.avatar_default);
                tvRight.setText(user2.getNickName());

                ImageLoaderHelper.setImageLoader(user1.getAvatarUrl(), avatarLeft, R.drawable.avatar_default);
                tvLeft.setText(user1.getNickName());
            }

            // A new adapter is built on each response, so a reload replaces the rows instead of
            // appending to them.
            listReason = arbitrateInfo.getContentList();
            mAdapter = new ArbitrateAdapter(getMActivity(), listReason);
            lvArbitrate.setAdapter(mAdapter);
            // The detail stays hidden until a response has filled it.
            layoutDetail.setVisibility(View.VISIBLE);
        }

        @Override
        public void onCodeResponse(RequestInfo info) {
        }

        @Override
        public void onErrorResponse() {
            // On a network error only a toast is shown, and the detail layout keeps its previous
            // visibility.
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        if (isRefresh) {
            // The flag is cleared whether or not the reload was sent.
            if (getNet()) {
                getDetail();
            }
            isRefresh = false;
        }
    }

    private void getDetail() {
        // The same fragment tag is passed to the progress dialog and to the request.
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        // The order id from the bundle is sent as resourceOrderId.
        map.put("resourceOrderId", strId);
        RequestUtil.postRequest(ArbitrateDetailFragment.this, "http://mobile.example/app/resourceSell/queryArbitrationRecords", map, getFragmentTag(), lisProject);
    }

    /**
     * 获得当前布局的资源id
     */
    @Override
    public int getLayout() {
        return R.layout.fragment_me_arbitrate;
    }
}
