package com.mintegral.msdk.base.entity;

import com.mintegral.msdk.out.Frame;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the Mintegral ad SDK (not served): a campaign response's data object, parsed into
 * its ads ("ads") and its frames ("frames"). A list the data lacks stays null.
 */
public class CampaignUnit {
	private List<JSONObject> ads;
	private List<Frame> frames;

	public static CampaignUnit parseCampaignUnit(JSONObject data) {
		if (data == null) {
			return null;
		}
		CampaignUnit unit = new CampaignUnit();
		JSONArray ads = data.optJSONArray("ads");
		if (ads != null) {
			unit.ads = new ArrayList<>();
			for (int i = 0; i < ads.length(); i++) {
				unit.ads.add(ads.optJSONObject(i));
			}
		}
		JSONArray frames = data.optJSONArray("frames");
		if (frames != null) {
			unit.frames = new ArrayList<>();
			for (int i = 0; i < frames.length(); i++) {
				unit.frames.add(new Frame(frames.optJSONObject(i)));
			}
		}
		return unit;
	}

	public List<JSONObject> getAds() {
		return ads;
	}

	public List<Frame> getListFrames() {
		return frames;
	}
}
