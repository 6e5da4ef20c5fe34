/*
 * Returns a task summary: bean counts earned from sharing and creating projects, today's total and
 * the share total, a description, and four further String fields. The count fields are Strings
 * defaulting to "0", and the rest default to null.
 */
package com.belvodex.syh.entites;

/**
 * 任务返回实体
 * 
 */
public class TaskInfo {
	/**
	 * sina, description, tengXunMicroBlog, qq and weiXin have no initializer, so their getters
	 * return null until set.
	 */
	private String sina;
	//分享项目获得豆子数
	private String shareProjectGetBeanNum="0";
	//今日获得豆子-分享统计
	private String todayBean="0";
	//创建项目获得豆子
	private String createProjectGetBeanNum="0";
	//分享“协粉儿”至朋友圈获得“豆子”总量
	private String shareProjectGetBeanNumSUM="0";
	//描述
	private String description;
	private String tengXunMicroBlog;
	private String qq;
	private String weiXin;
	
	public void setSina(String sina) {
		this.sina = sina;
	}
	public void setShareProjectGetBeanNum(String shareProjectGetBeanNum) {
		this.shareProjectGetBeanNum = shareProjectGetBeanNum;
	}

	public void setTodayBean(String todayBean) {
		this.todayBean = todayBean;
	}

	public void setCreateProjectGetBeanNum(String createProjectGetBeanNum) {
		this.createProjectGetBeanNum = createProjectGetBeanNum;
	}

	public void setShareProjectGetBeanNumSUM(String shareProjectGetBeanNumSUM) {
		this.shareProjectGetBeanNumSUM = shareProjectGetBeanNumSUM;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}

	
	public void setTengXunMicroBlog(String tengXunMicroBlog) {
		this.tengXunMicroBlog = tengXunMicroBlog;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public void setWeiXin(String weiXin) {
		this.weiXin = weiXin;
	}
	
	
	public String getSina() {
		return sina;
	}
	
	public String getShareProjectGetBeanNum() {
		return shareProjectGetBeanNum;
	}
	
	public String getTodayBean() {
		return todayBean;
	}
	
	public String getCreateProjectGetBeanNum() {
		return createProjectGetBeanNum;
	}
	
	public String getShareProjectGetBeanNumSUM() {
		return shareProjectGetBeanNumSUM;
	}
	
	public String getDescription() {
		return description;
	}
	
	public String getTengXunMicroBlog() {
		return tengXunMicroBlog;
	}
	public String getQq() {
		return qq;
	}
	public String getWeiXin() {
		return weiXin;
	}


}
