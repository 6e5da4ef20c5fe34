/*
 * Holds an ip string and a long tick, mapped by Gson to the JSON keys "ip" and "tick"; the
 * defaults are "" and 0.
 */
package com.belvodex.syh.entites;

import com.google.gson.annotations.SerializedName;

/**
 * 系统信息
 * 
 */
public class SystemInfo {

	@SerializedName("ip")
	private String ip = "";

	@SerializedName("tick")
	private long tick = 0;

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public long getTick() {
		return tick;
	}

	public void setTick(long tick) {
		this.tick = tick;
	}

}
