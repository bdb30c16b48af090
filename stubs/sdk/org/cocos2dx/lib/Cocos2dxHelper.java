package org.cocos2dx.lib;

import android.content.Intent;
import android.net.Uri;

/** Stand-in for the Cocos2d-x engine's helper: only openURL, which opens the URL with ACTION_VIEW. */
public class Cocos2dxHelper {
	public static boolean openURL(String url) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			Cocos2dxActivity.getContext().startActivity(intent);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
