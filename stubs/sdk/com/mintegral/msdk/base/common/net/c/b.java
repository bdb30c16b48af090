package com.mintegral.msdk.base.common.net.c;

/** Stand-in for the Mintegral ad SDK (not served): one response header, name a and value b. */
public class b {
	public final String a;
	public final String b;

	public b(String a, String b) {
		this.a = a;
		this.b = b;
	}
}
