package com.mintegral.msdk.out;

import org.json.JSONObject;

/** Stand-in for the Mintegral ad SDK (not served): one frame of a campaign response. */
public class Frame {
	public final JSONObject content;

	public Frame(JSONObject content) {
		this.content = content;
	}
}
