/*
 * Shows a read-only profile summary of the user behind one resource, plus a report action.
 * newInstance stores the resource id in the fragment's bundle, getIntentExtra reads it back into
 * strId, and initViews posts that id to the server when getNet() allows. The response listener
 * parses the JSON into userInfo and fills the avatar, identity badge, name, last-login text,
 * position, rating, industries, products, areas and degree. reportClick reads userInfo, so
 * reporting does nothing until a response has arrived.
 */
package com.belvodex.syh.ui.fragment.me;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.entites.UserSimpleInfo;
import com.belvodex.syh.helper.ImageLoaderHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.activity.LoginActivity;
import com.belvodex.syh.ui.activity.ReportActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.view.roundimg.RoundImageView;

import java.util.List;

/**
 * <>项目详情</>
 */
public class PageSimpleFragment extends BaseFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_avatar)
    RoundImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_post)
    TextView tvPost;
    @BindView(R.id.rb_rating)
    RatingBar rbRating;
    @BindView(R.id.tv_rating)
    TextView tvRating;
    @BindView(R.id.tv_industry)
    TextView tvIndustry;
    @BindView(R.id.tv_product)
    TextView tvProduct;
    @BindView(R.id.tv_where)
    TextView tvWhere;
    @BindView(R.id.tv_degree)
    TextView tvDegree;
    @BindView(R.id.iv_identity)
    ImageView ivIdentity;

    /**
     * Resource id from the bundle. It is sent as resourceId in the detail request and as id to the
     * report screen.
     */
    private String strId;

    /**
     * Null until onResponse parses a reply, and reportClick checks it before use.
     */
    private UserSimpleInfo userInfo;

    public static PageSimpleFragment newInstance(String id) {
        PageSimpleFragment fragment = new PageSimpleFragment();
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
    protected void initViews() {
        tvTitle.setText(R.string.page_simple_detail);
        tvRight.setText(R.string.report);
        // Without network the request is skipped, so the views keep their layout contents and
        // userInfo stays null.
        if (getNet())
            getDetail();
    }

    @OnClick(R.id.iv_back)
    void backClick() {
        back();
    }

    @OnClick(R.id.tv_right)
    void reportClick() {
        // A sign value of 2 goes straight to reporting. Any other value opens the login screen
        // instead, with login set to 6.
        if (2 == VariableUtil.getSign()) {
            if (userInfo == null)
                return;
            // ReportActivity receives type 2, the reported user's id as a string and this
            // fragment's resource id.
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("type", 2);
            map.put("report_id", String.valueOf(userInfo.getUserId()));
            map.put("id", strId);
            startActivity(ReportActivity.class, map);
        } else {
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("login", 6);
            startActivity(LoginActivity.class, map);
        }
    }

    private void getDetail() {
        // The progress display and the request both use getFragmentTag(), so both are tagged with
        // this fragment.
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("resourceId", strId);
        RequestUtil.postRequest(this, "http://mobile.service.example/app/resourceSell/userInfo", map, getFragmentTag(), lisProject);
    }

    private RequestUtil.OnResponseListener lisProject = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            // The parsed object is kept in userInfo so reportClick can later pass the reported
            // user's id.
            userInfo = info.fromJson(info.getJson(), UserSimpleInfo.class);
            ImageLoaderHelper.setImageLoader(userInfo.getAvatarUrl(), ivAvatar, R.drawable.avatar_default);

            // Identity flag 2 selects the identity-card badge. Every other value shows the phone
            // badge.
            if (userInfo.getIdentityFlag() == 2) {
                ivIdentity.setImageResource(R.drawable.redbag_identity_card);
            } else {
                ivIdentity.setImageResource(R.drawable.redbag_identity_phone);
            }

            tvName.setText(userInfo.getNickname());
            tvTime.setText(userInfo.getLastLoginTimeShow());
            tvPost.setText(userInfo.getPositionName());
            // With zero evaluations the rating bar is hidden and a fixed text replaces the count,
            // so no score is drawn. Otherwise the score fills the bar and the count is formatted
            // into the text.
            if (0 == userInfo.getEvaluationNum()) {
                rbRating.setVisibility(View.GONE);
                tvRating.setText(R.string.rating_nobody);
            } else {
                rbRating.setVisibility(View.VISIBLE);
                rbRating.setRating(userInfo.getEvaluationScore());
                tvRating.setText(HeliUtil.getFormatString(R.string.rating_body, String.valueOf(userInfo.getEvaluationNum())));
            }

            List<UserSimpleInfo.IndustrysEntity> listIndustry = userInfo.getIndustrys();
            // Each name gets a comma in front, and substring(1) then drops the first one:
            // industries A and B give ",A,B" and then "A,B". An empty list leaves the string empty
            // and the view unchanged. Products and areas below follow the same pattern into their
            // own views.
            String strIndustry = "";
            for (UserSimpleInfo.IndustrysEntity industry : listIndustry) {
                strIndustry += "," + industry.getIndustryName();
            }
            if (!TextUtils.isEmpty(strIndustry)) {
                tvIndustry.setText(strIndustry.substring(1, strIndustry.length()));
            }

            List<UserSimpleInfo.ProductsEntity> listProduct = userInfo.getProducts();
            String strProduct = "";
            for (UserSimpleInfo.ProductsEntity product : listProduct) {
                strProduct += "," + product.getProductName();
            }
            if (!TextUtils.isEmpty(strProduct)) {
                tvProduct.setText(strProduct.substring(1, strProduct.length()));
            }

            List<UserSimpleInfo.HauntsEntity> listWhere = userInfo.getHaunts();
            String strWhere = "";
            for (UserSimpleInfo.HauntsEntity where : listWhere) {
                strWhere += "," + where.getAreaName();
            }
            if (!TextUtils.isEmpty(strWhere)) {
                tvWhere.setText(strWhere.substring(1, strWhere.length()));
            }

            tvDegree.setText(userInfo.getDegreeName());
        }

        @Override
        public void onCodeResponse(RequestInfo info) {
        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    @Override
    public int getLayout() {
        return R.layout.fragment_page_simple;
    }
}
