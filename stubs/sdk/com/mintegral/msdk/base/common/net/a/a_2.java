package com.mintegral.msdk.base.common.net.a;

/** Stand-in for the Mintegral ad SDK (not served): a failed request with its error code a. */
public class a_2 {
	public final int a;

	public a_2(int a) {
		this.a = a;
	}
}
