/*
 * Carries eight boolean flags (p1 to p3, partner, vip1 to vip3 and seeFans), each with a getter
 * and a setter. All default to false, so a new instance, such as the one SpreadInfo creates,
 * reports every flag false until set. Nothing here relates the flags to one another, so setting
 * vip2 leaves vip1 unchanged.
 */
package com.belvodex.syh.entites;

public class UserPermissionVO {
	private boolean p1;
	private boolean p2;
	private boolean p3;
	private boolean partner;
	private boolean vip1;
	private boolean vip2;
	private boolean vip3;
	private boolean seeFans;

	public boolean isSeeFans() {
		return seeFans;
	}

	public void setSeeFans(boolean seeFans) {
		this.seeFans = seeFans;
	}

	public boolean isVip1() {
		return vip1;
	}

	public void setVip1(boolean vip1) {
		this.vip1 = vip1;
	}

	public boolean isVip2() {
		return vip2;
	}

	public void setVip2(boolean vip2) {
		this.vip2 = vip2;
	}

	public boolean isVip3() {
		return vip3;
	}

	public void setVip3(boolean vip3) {
		this.vip3 = vip3;
	}

	public boolean isPartner() {
		return partner;
	}

	public void setPartner(boolean partner) {
		this.partner = partner;
	}

	public boolean isP1() {
		return p1;
	}

	public void setP1(boolean p1) {
		this.p1 = p1;
	}

	public boolean isP2() {
		return p2;
	}

	public void setP2(boolean p2) {
		this.p2 = p2;
	}

	public boolean isP3() {
		return p3;
	}

	public void setP3(boolean p3) {
		this.p3 = p3;
	}
}
