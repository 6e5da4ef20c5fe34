/*
 * Serializable wrapper that stores the constructor's list reference as given and returns it
 * unchanged. A null list is allowed.
 */
package com.belvodex.syh.entites;

import java.io.Serializable;
import java.util.List;

public class ListSingle implements Serializable{

	private static final long serialVersionUID = 1L;
	private List<SingleInfo> list = null;

	public ListSingle(List<SingleInfo> list) {
		this.list = list;
	}

	public List<SingleInfo> getList() {
		return list;
	}

}
