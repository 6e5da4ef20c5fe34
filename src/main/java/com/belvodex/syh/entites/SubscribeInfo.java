/*
 * Describes one subscription filter: category, area, stage, time bounds, area measure, investment
 * amount, a keyword and a subscription id, plus a 0/1 subscribe status. Every field starts
 * non-null, as "" or 0. The class is Serializable, so instances can be written to and restored
 * from Java object streams.
 */
package com.belvodex.syh.entites;

import java.io.Serializable;

public class SubscribeInfo implements Serializable {
	/**
	 * Kept fixed so serialized instances stay readable after compatible field changes; changing it
	 * makes previously serialized data fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Each String field defaults to "" rather than null, so its getter returns an empty string
	 * until a setter is called, while a setter given null does store null.
	 */
	private String categoryId = "";
	private String areaId = "";
	private String stageId = "";
	private String updateTime = "";
	private String startTime = "";
	private String areaMeasure = "";
	private String investmentAmount = "";
	private String subscribeId = "";
	private String word = "";
	private int subscribe = 0; // 获取/新增订阅/修改订阅为1，
							   // 取消订阅为0,
	                           // 用途是判断已订阅还是未订阅的

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public void setStageId(String stageId) {
		this.stageId = stageId;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setAreaMeasure(String areaMeasure) {
		this.areaMeasure = areaMeasure;
	}

	public void setInvestmentAmount(String investmentAmount) {
		this.investmentAmount = investmentAmount;
	}

	public void setSubscribeId(String subscribeId) {
		this.subscribeId = subscribeId;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public String getAreaId() {
		return areaId;
	}

	public String getStageId() {
		return stageId;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getAreaMeasure() {
		return areaMeasure;
	}

	public String getInvestmentAmount() {
		return investmentAmount;
	}

	public String getSubscribeId() {
		return subscribeId;
	}

	public String getWord() {
		return word;
	}

	public int getSubscribe() {
		return subscribe;
	}

	public void setSubscribe(int subscribe) {
		this.subscribe = subscribe;
	}

}
