package com.mintegral.msdk.base.common.net.g;

/** Stand-in for the Mintegral ad SDK (not served): the message for a request's error code. */
public class a_2 {
	public static String a(int code) {
		switch (code) {
		case -1:
			return "network unavailable";
		case -2:
			return "request timed out";
		case -3:
			return "response could not be parsed";
		default:
			return code >= 400 ? "server answered HTTP " + code : "unknown error " + code;
		}
	}
}
