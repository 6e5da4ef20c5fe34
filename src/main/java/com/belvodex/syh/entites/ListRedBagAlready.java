/*
 * Serializable wrapper that keeps the list passed to its constructor, uncopied, and returns that
 * same reference. A null list is accepted.
 */
package com.belvodex.syh.entites;

import java.io.Serializable;
import java.util.List;

public class ListRedBagAlready implements Serializable{

	private static final long serialVersionUID = 1L;
	private List<RedBagAlreadyInfo> list = null;

	public ListRedBagAlready(List<RedBagAlreadyInfo> list) {
		this.list = list;
	}

	public List<RedBagAlreadyInfo> getList() {
		return list;
	}
	
}
