package com.anythink.core.api;

/** Stand-in for the AnyThink ad SDK: why a load or show failed. */
public class AdError {
	private final String desc;

	public AdError(String desc) {
		this.desc = desc;
	}

	public String getDesc() {
		return desc;
	}
}
