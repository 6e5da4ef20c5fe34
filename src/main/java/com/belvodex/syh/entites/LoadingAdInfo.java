/*
 * Serializable holder for one ad entry: text, picture and click URLs, plus integer fields for the
 * show flag, show time and login check. Each field has a plain getter and setter, and no values
 * are checked.
 */
package com.belvodex.syh.entites;

import java.io.Serializable;

public class LoadingAdInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	private String adContent;
	private String clickUrl;
	/**
	 * isShow and loginCheck are ints rather than booleans, and no accepted values are checked
	 * here. Both read 0 until set.
	 */
	private int isShow;
	private String picUrl;
	/**
	 * Stored exactly as given; this class fixes no unit for it.
	 */
	private int showTime;
	private int loginCheck;

	public String getAdContent() {
		return adContent;
	}

	public void setAdContent(String adContent) {
		this.adContent = adContent;
	}

	public void setClickUrl(String clickUrl){
		this.clickUrl = clickUrl;
	}
	public String getClickUrl(){
		return this.clickUrl;
	}
	public void setIsShow(int isShow){
		this.isShow = isShow;
	}
	public int getIsShow(){
		return this.isShow;
	}
	public void setPicUrl(String picUrl){
		this.picUrl = picUrl;
	}
	public String getPicUrl(){
		return this.picUrl;
	}
	public void setShowTime(int showTime){
		this.showTime = showTime;
	}
	public int getShowTime(){
		return this.showTime;
	}

	public int getLoginCheck() {
		return loginCheck;
	}

	public void setLoginCheck(int loginCheck) {
		this.loginCheck = loginCheck;
	}
}
