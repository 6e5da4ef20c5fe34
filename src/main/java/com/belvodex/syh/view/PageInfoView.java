/*
 * Shows a user name with up to four badges (yellow, blue and red VIP, plus partner), each set
 * VISIBLE or GONE from the flags of a UserPermissionVO. The name color is read once from a styled
 * attribute in the constructor and applied only by the two-argument setInfo. A caller either hides
 * the name and shows badges only, or sets the name and the badges together.
 */
package com.belvodex.syh.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.UserPermissionVO;

/**
 * 
 * 页面用户信息控件
 * 
 */
public class PageInfoView extends RelativeLayout {
	TextView tvName;//用户名
	ImageView ivYellow,ivBlue,ivRed,ivPartner;//VIP图标，合伙人图标
	private int nameColor;//页面上用户名颜色，没有设置时使用默认颜色
	
	public PageInfoView(Context context) {
		this(context, null);
	}

	public PageInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Index 0 is the first attribute of the PageInfoView styleable; when it is absent the
		// color falls back to text_gray_sel.
		TypedArray typeArray = context.obtainStyledAttributes(attrs,  R.styleable.PageInfoView);
		this.nameColor = typeArray.getColor(0, getResources().getColor(R.color.text_gray_sel));
		// The TypedArray has to be recycled once the color has been read.
		typeArray.recycle();
		LayoutInflater.from(context).inflate(R.layout.view_page_info, this);//初始化继承控件
		tvName = (TextView) findViewById(R.id.tv_name);
		ivPartner = (ImageView) findViewById(R.id.iv_partner);
		ivYellow = (ImageView) findViewById(R.id.iv_yellow);
		ivBlue = (ImageView) findViewById(R.id.iv_blue);
		ivRed = (ImageView) findViewById(R.id.iv_red);
	}
	
	public void setName(String name){
		tvName.setText(name);
	}
	
	public void setNameClick(OnClickListener click){
		tvName.setOnClickListener(click);
	}
	
	/** 
	 * 设置为 只有vip等级信息 
	 */
	public void setInfo(UserPermissionVO userInfo){
		// No method in this class makes the name visible again, so after this call setName and the
		// two-argument setInfo change only the text, which stays hidden.
		tvName.setVisibility(View.GONE);
		// Each flag is checked on its own, so several badges can show together. Both branches set
		// visibility explicitly, so reusing the view for another user never leaves an earlier
		// user's badge on screen. userInfo must be non-null.
		if(userInfo.isVip1()){//是否是黄色VIP
			ivYellow.setVisibility(View.VISIBLE);
		}else{
			ivYellow.setVisibility(View.GONE);//没有该标识
		}
		if(userInfo.isVip2()){//是否是蓝色VIP
			ivBlue.setVisibility(View.VISIBLE);
		}else{
			ivBlue.setVisibility(View.GONE);//没有该标识
		}
		if(userInfo.isVip3()){//是否是红色VIP
			ivRed.setVisibility(View.VISIBLE);
		}else{
			ivRed.setVisibility(View.GONE);//没有该标识
		}
		if(userInfo.isPartner()){//是否有合伙人资格
			ivPartner.setVisibility(View.VISIBLE);
		}else{
			ivPartner.setVisibility(View.GONE);//没有该标识
		}
	}
	
	/** 
	 * 同时设置为 用户名 和 权限信息 
	 */
	public void setInfo(String name, UserPermissionVO userInfo) {
		// Unlike the badge-only variant, this one leaves the name's visibility as it is.
		tvName.setText(name);
		tvName.setTextColor(nameColor);//需要显示用户名时，设置用户名颜色
		if(userInfo.isVip1()){//黄色VIP
			ivYellow.setVisibility(View.VISIBLE);
		}else{
			ivYellow.setVisibility(View.GONE);//没有该标识
		}
		if(userInfo.isVip2()){//蓝色VIP
			ivBlue.setVisibility(View.VISIBLE);
		}else{
			ivBlue.setVisibility(View.GONE);//没有该标识
		}
		if(userInfo.isVip3()){//红色VIP
			ivRed.setVisibility(View.VISIBLE);
		}else{
			ivRed.setVisibility(View.GONE);//没有该标识
		}
		if(userInfo.isPartner()){//合伙人标识
			ivPartner.setVisibility(View.VISIBLE);
		}else{
			ivPartner.setVisibility(View.GONE);//没有该标识
		}
	}
	
	
}
