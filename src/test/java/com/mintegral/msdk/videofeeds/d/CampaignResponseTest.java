/*
 * Feeds a handler either a parsed JSON body with one header or an a_2 error object, and records
 * each callback as text. Checks mode 0's ads, mode 1's frames, and the reported codes and
 * messages.
 */
package com.mintegral.msdk.videofeeds.d;

import static org.junit.Assert.assertEquals;

import com.mintegral.msdk.base.common.net.a.a_2;
import com.mintegral.msdk.base.common.net.c.b;
import com.mintegral.msdk.base.common.net.j;
import com.mintegral.msdk.base.entity.CampaignUnit;
import com.mintegral.msdk.out.Frame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CampaignResponseTest {
	/**
	 * Shared across handle calls, so the tests clear it between them.
	 */
	private final List<String> got = new ArrayList<>();

	private List<String> handle(int mode, String body) throws Exception {
		c handler = new c() {
			@Override
			public void a(List<b> headers, CampaignUnit unit) {
				// Records the first header's first constructor value, X-Id here.
				got.add("ads " + headers.get(0).a + " " + unit.getAds().size());
			}

			@Override
			public void a(List<Frame> frames) {
				got.add("frames " + frames.size());
			}

			@Override
			public void b(int code, String msg) {
				got.add("b " + code + " " + msg);
			}

			@Override
			public void a(int count) {
				got.add("count " + count);
			}
		};
		handler.setMode(mode);
		if (body == null) {
			handler.a(new a_2(-2));
		} else {
			// The lenient JSON parser accepts the unquoted keys and single quotes that the test
			// bodies use.
			handler.a(new j<>(new JSONObject(body), Collections.singletonList(new b("X-Id", "7"))));
		}
		return got;
	}

	@Test
	public void adsModeHandsAdsWithHeadersOrReportsTheServersMessage() throws Exception {
		assertEquals("[ads X-Id 2, count 2]", handle(0, "{status:1,data:{ads:[{},{}]}}").toString());
		got.clear();
		// A success status with no ads is reported through b with the server's msg.
		assertEquals("[b 1 no fill]", handle(0, "{status:1,msg:'no fill',data:{ads:[]}}").toString());
		got.clear();
		assertEquals("[b 0 bad app]", handle(0, "{status:0,msg:'bad app'}").toString());
	}

	@Test
	public void framesModeHandsTheFrames() throws Exception {
		assertEquals("[frames 3, count 3]", handle(1, "{status:1,data:{frames:[{},{},{}]}}").toString());
	}

	@Test
	public void errorIsReportedWithTheMessageForItsCode() throws Exception {
		// No body carries a message here, so the text comes from the code -2.
		assertEquals("[b -2 request timed out]", handle(0, null).toString());
	}
}
