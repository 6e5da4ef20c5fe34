/*
 * Shows the details of one chat-room red packet from values the caller packs into the bundle:
 * sender name, avatar, amount, title, author id and status flag. initViews picks the status text
 * from two things: the flag (1 in progress, 2 completed, 3 expired) and whether the author is the
 * logged-in user, taken from VariableUtil.getUser(). The wallet link opens MoneyActivity when
 * VariableUtil.getSign() is 2; otherwise it opens LoginActivity with "login" set to 3.
 */
package com.belvodex.syh.ui.fragment.redbag;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.syh.R;
import com.belvodex.syh.helper.ImageLoaderHelper;
import com.belvodex.syh.ui.activity.LoginActivity;
import com.belvodex.syh.ui.activity.MoneyActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.view.roundimg.RoundImageView;

/**
 * Fragment 聊天室任务详情
 */
public class RedBagChatOpenFragment extends BaseFragment {
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.iv_avatar) RoundImageView ivAvatar;
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.tv_content) TextView tvContent;
    @BindView(R.id.tv_yuan) TextView tvYuan;
    @BindView(R.id.tv_money) TextView tvMoney;
    @BindView(R.id.tv_wallet) TextView tvWallet;


    /**
     * 红包状态  1 进行中  2 已完成  3 已过期
     */
    private int intFlag;
    private String strName;
    private String strAvatar;
    private String strAmount;
    private String strTitle;
    /**
     * This id is compared with VariableUtil.getUser() to choose between the sender's wording and
     * the receiver's wording.
     */
    private int authorUserId;

    /**
     * The bundle keys written here ("nickname", "avatar", "amount", "title", "user", "type") must
     * match the keys read in getIntentExtra.
     */
    public static RedBagChatOpenFragment newInstance(String name,String avatar
            ,String amount,String title,int userid,int flag) {

        RedBagChatOpenFragment fragment = new RedBagChatOpenFragment();
        Bundle b = new Bundle();
        b.putString("nickname",name);
        b.putString("avatar",avatar);
        b.putString("amount",amount);
        b.putString("title",title);
        b.putInt("user",userid);
        b.putInt("type",flag);
        fragment.setBundle(b);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_chat_redbag;
    }

    @Override
    public void getIntentExtra() {
        Bundle b=getBundle();
        strName=b.getString("nickname");
        strAvatar =b.getString("avatar");
        strAmount =b.getString("amount");
        strTitle =b.getString("title");
        authorUserId =b.getInt("user");
        intFlag =b.getInt("type");
    }

    @Override
    protected void initViews() {

        // A flag outside 1 to 3 matches no case, so tvYuan gets no status text.
        switch (intFlag) {

            case 1:
                //红包任务进行中
                if ( authorUserId == VariableUtil.getUser()) {

                    String strTotal= HeliUtil.getFormatString(R.string.redbag_chat_ing, strAmount);
                    tvYuan.setText(strTotal);
                }

                break;
            case 2:
                //红包任务已完成

                if (authorUserId == VariableUtil.getUser()) {
                    String strTotal= HeliUtil.getFormatString(R.string.redbag_chat_complete, strAmount);
                    tvYuan.setText(strTotal);
                } else {
                    // Only a receiver of a completed packet is shown the amount and the wallet
                    // link. In every other branch their visibility is left as the layout sets it.
                    tvMoney.setVisibility(View.VISIBLE);
                    tvWallet.setVisibility(View.VISIBLE);
                    tvMoney.setText(strAmount);
                }

                break;

            case 3:
                //红包任务已过期
                if (authorUserId == VariableUtil.getUser()) {
                    String strTotal= HeliUtil.getFormatString(R.string.redbag_chat_overdue, strAmount);
                    tvYuan.setText(strTotal);
                } else {
                    String strTotal= HeliUtil.getFormatString(R.string.redbag_chat_overdue_other, strAmount);
                    tvYuan.setText(strTotal);
                }
                break;


        }

        tvTitle.setText(R.string.redbag_detail);

        ImageLoaderHelper.setImageLoader(strAvatar,ivAvatar,R.drawable.avatar_default);

        //设置用户名
        String strChat= HeliUtil.getFormatString(R.string.redbag_from_chat, strName);
        tvName.setText(strChat);

        // The amount is written to tvMoney for every flag, but only case 2 makes that view
        // visible.
        tvMoney.setText(strAmount);
        tvContent.setText(strTitle);
    }

    @OnClick(R.id.iv_left)
    void backClick() {
        back();
    }

    @OnClick(R.id.tv_wallet)
    void valletClick() {

        //钱包
        if (VariableUtil.getSign() == 2) {
            startActivity(MoneyActivity.class,null);
        } else {
            ArrayMap<String,Object> map=new ArrayMap<>();
            map.put("login",3);
            startActivity(LoginActivity.class,map);
        }
    }
}
