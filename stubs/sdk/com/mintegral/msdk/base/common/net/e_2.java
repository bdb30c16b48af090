package com.mintegral.msdk.base.common.net;

import com.mintegral.msdk.base.utils.g;

/**
 * Stand-in for the Mintegral ad SDK (not served): the base of a request's response handler. The
 * loader calls a() as the request starts, then a(j) with the response or a(a_2) with the error.
 */
public abstract class e_2<T> {
	public void a() {
		g.d("e_2", "request started");
	}

	public abstract void a(j<T> response);

	public abstract void a(com.mintegral.msdk.base.common.net.a.a_2 error);

	/** The time a response was accepted. */
	public void a(long time) {
		g.d("e_2", "accepted at " + time);
	}

	/** How many items the response brought. */
	public void a(int count) {
		g.d("e_2", "count " + count);
	}
}
