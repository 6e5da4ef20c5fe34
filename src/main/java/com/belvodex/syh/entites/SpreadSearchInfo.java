/*
 * Wraps a promotion search result as a total count and a list of SpreadInfo entries; dataList
 * stays null and total stays 0 until set.
 */
package com.belvodex.syh.entites;

import java.util.List;

public class SpreadSearchInfo {

	private int total;

	private List<SpreadInfo> dataList;

	public void setTotal(int total) {
		this.total = total;
	}

	public void setDataList(List<SpreadInfo> dataList) {
		this.dataList = dataList;
	}

	public int getTotal() {
		return total;
	}

	public List<SpreadInfo> getDataList() {
		return dataList;
	}

}
