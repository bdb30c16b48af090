package com.mintegral.msdk.base.common.net;

import com.mintegral.msdk.base.common.net.c.b;

import java.util.List;

/** Stand-in for the Mintegral ad SDK (not served): a response, its parsed body a and its HTTP part c. */
public class j<T> {
	public final T a;
	public final Response c;

	public j(T a, List<b> headers) {
		this.a = a;
		this.c = new Response(headers);
	}

	/** The HTTP part of a response: its header list d. */
	public static class Response {
		public final List<b> d;

		public Response(List<b> d) {
			this.d = d;
		}
	}
}
