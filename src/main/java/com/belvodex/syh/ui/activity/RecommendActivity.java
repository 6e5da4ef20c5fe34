/*
 * Collects ten extras and routes them into one of four RecommendUserFragment factory overloads
 * chosen by an int type.
 */
package com.belvodex.syh.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.contact.RecommendUserFragment;

/**
 * 内容   通讯录和推荐好友显示
 */
public class RecommendActivity extends BaseFragmentActivity {

    /**
     * 推荐的来源类型
     */
    private int type = 0;
    private String name = "";
    private String id;
    private RecommendUserFragment fragment;
    private String title;
    private String content;
    private String shareImg;
    private String url;
    private String help;
    private String area;
    private String price;


    @Override
    protected void getIntentExtra() {
        Bundle b = getIntent().getExtras();
        // Every value is read no matter the type; missing string keys become null, overriding
        // name's empty default, and a missing type gives 0.
        type = b.getInt("type");
        id = b.getString("id");
        name = b.getString("nickname");
        title = b.getString("title");
        content = b.getString("content");
        shareImg = b.getString("img");
        url = b.getString("url");
        help = b.getString("help");
        area = b.getString("area");
        price = b.getString("price");
    }

    @Override
    public Fragment getFragment() {
        // Type 4 passes id, title, help, area and price; 5 passes only the type; 6 adds only url.
        if (type == 4) {
            fragment = RecommendUserFragment.newInstance(type, id, title, help, area, price);
        } else if (type == 5) {
            fragment = RecommendUserFragment.newInstance(type);
		} else if (type == 6) {
			fragment = RecommendUserFragment.newInstance(type, url);
		} else {
			// Any other type, including the default 0, uses the seven-argument form with id,
			// nickname, title, content, image and url.
			fragment = RecommendUserFragment.newInstance(type, id, name, title, content, shareImg, url);
		}
		return fragment;
	}

	@Override
	public String getTag() {
		return fragment.getFragmentTag();
	}
}
