/*
 * Provides a custom title bar for the IM SDK's page for picking tribe members to @-mention. The
 * bar shows a fixed title and a back arrow that closes the page.
 */
package com.belvodex.syh.ui.fragment.chat;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMSelectTribeAtMemeberPageUI;
import com.belvodex.syh.R;

/**
 * description ：群@成员选择页标题定制
 */
public class TribeAtList extends IMSelectTribeAtMemeberPageUI {

    public TribeAtList(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public View getCustomTitle(final Activity activity, Context context, LayoutInflater inflater) {
        // Inflating with a null parent means the XML root's layout params are not applied here.
        // The hosting activity is final so the back-arrow listener can call finish on it.
        RelativeLayout custom = (RelativeLayout) inflater.inflate(R.layout.include_top, null);
        TextView tvTitle = (TextView) custom.findViewById(R.id.tv_title);
        tvTitle.setText(R.string.member_title);
        ImageView ivBack = (ImageView) custom.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        return custom;
    }
}
