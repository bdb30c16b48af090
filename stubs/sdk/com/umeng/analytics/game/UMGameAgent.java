/*
 * Only logs each game analytics call, whereas Umeng's UMGameAgent records these level, item and
 * payment events for its analytics.
 */
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

/** Stand-in for Umeng's game analytics (not served): each call is logged under "UMGameAgent". */
public class UMGameAgent {
	private static void log(String call) {
		Log.i("UMGameAgent", call);
	}

	public static void init(Context context) { log("init"); }
	public static void onPause(Context context) { log("onPause"); }
	public static void onResume(Context context) { log("onResume"); }
	public static void startLevel(String level) { log("startLevel(" + level + ")"); }
	public static void finishLevel(String level) { log("finishLevel(" + level + ")"); }
	public static void failLevel(String level) { log("failLevel(" + level + ")"); }
	public static void use(String item, int number, double price) { log("use(" + item + ", " + number + ", " + price + ")"); }
	public static void buy(String item, int number, double price) { log("buy(" + item + ", " + number + ", " + price + ")"); }
	public static void pay(double cash, double coin, int source) { log("pay(" + cash + ", " + coin + ", " + source + ")"); }
	public static void bonus(double coin, int source) { log("bonus(" + coin + ", " + source + ")"); }
	public static void setPlayerLevel(int level) { log("setPlayerLevel(" + level + ")"); }
}
