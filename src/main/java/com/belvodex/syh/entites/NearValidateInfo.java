/*
 * Two integer fields, isPermitted and num, each with a getter and setter. Both read 0 until set,
 * and no values are checked.
 */
package com.belvodex.syh.entites;

public class NearValidateInfo {
	private int isPermitted;
	private int num;
	public void setIsPermitted(int isPermitted){
		this.isPermitted = isPermitted;
	}
	public void setNum(int num){
		this.num = num;
	}
	public int getIsPermitted(){
		return this.isPermitted;
	}
	public int getNum(){
		return this.num;
	}
}
