/*
 * Under Robolectric, these shadows take the place of JniHelper's native methods, so no native
 * library has to be loaded. Without it, Java would throw UnsatisfiedLinkError on each call. Here a
 * call does nothing in a game: game() only prints the call and appends it to calls. For example,
 * OnVADCompleted("p1", true) gives "OnVADCompleted(p1, true)".
 */
package game;

import com.welnoren.jni.JniHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native game (C++ on Cocos2d-x, not in this repo): Robolectric shadows of
 * JniHelper's native methods. Each call that reaches the game is printed, e.g.
 * "game <- OnLoginedCallBack(0, CODE1, null)", and kept in calls.
 */
@Implements(value = JniHelper.class, isInAndroidSdk = false)
public class JniHelperNatives {
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	static void game(String name, Object... args) {
		StringBuilder call = new StringBuilder(name).append('(');
		for (int i = 0; i < args.length; i++) {
			call.append(i == 0 ? "" : ", ").append(args[i]);
		}
		call.append(')');
		System.out.println("game <- " + call);
		calls.add(call.toString());
	}

	@Implementation
	protected static void LOG(String log) {
		game("LOG", log);
	}

	@Implementation
	protected static void OnLoginedCallBack(int code, String account, String token) {
		game("OnLoginedCallBack", code, account, token);
	}

	@Implementation
	protected static void OnBuyProductCallBack(long errCode, String orderId, boolean succ, int data) {
		game("OnBuyProductCallBack", errCode, orderId, succ, data);
	}

	@Implementation
	protected static void OnGameExit() {
		game("OnGameExit");
	}

	@Implementation
	protected static void OnPushChanelAndOpr(String chanel, int opr) {
		game("OnPushChanelAndOpr", chanel, opr);
	}

	@Implementation
	protected static void OnGetImei(String imei) {
		game("OnGetImei", imei);
	}

	@Implementation
	protected static void OnGetImsi(String imsi) {
		game("OnGetImsi", imsi);
	}

	@Implementation
	protected static void OnVADCompleted(String placement, boolean rewarded) {
		game("OnVADCompleted", placement, rewarded);
	}

	@Implementation
	protected static void onRewardedVideoAdRecived() {
		game("onRewardedVideoAdRecived");
	}

	@Implementation
	protected static void onRewardedVideoAdClosed() {
		game("onRewardedVideoAdClosed");
	}

	@Implementation
	protected static void onRewardedVideoAdClick() {
		game("onRewardedVideoAdClick");
	}

	@Implementation
	protected static void onRewardedVideoAdPlaying() {
		game("onRewardedVideoAdPlaying");
	}

	@Implementation
	protected static void onRewardedVideoAdRewarded() {
		game("onRewardedVideoAdRewarded");
	}

	@Implementation
	protected static void onInterAdRecived() {
		game("onInterAdRecived");
	}

	@Implementation
	protected static void onInterAdDis() {
		game("onInterAdDis");
	}

	@Implementation
	protected static void onInterAdSkip() {
		game("onInterAdSkip");
	}

	@Implementation
	protected static void onPushInterAdRecived() {
		game("onPushInterAdRecived");
	}

	@Implementation
	protected static void onPushInterAdDis() {
		game("onPushInterAdDis");
	}

	@Implementation
	protected static void onPushInterAdSkip() {
		game("onPushInterAdSkip");
	}

	@Implementation
	protected static void onSharedSuccess() {
		game("onSharedSuccess");
	}

	@Implementation
	protected static void onSharedImageSuccess() {
		game("onSharedImageSuccess");
	}

	@Implementation
	protected static void nativeStartSession() {
		game("nativeStartSession");
	}

	@Implementation
	protected static void nativeStopSession() {
		game("nativeStopSession");
	}

	@Implementation
	protected static void OnVADHide() {
		game("OnVADHide");
	}
}
