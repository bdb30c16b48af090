/*
 * Handles the JSON reply to a load request and reports the result to a subclass. setMode picks
 * what is extracted: campaign ads together with the response headers, or frames. A reply with
 * status 1 and at least one item goes to the matching abstract a callback, followed by the
 * inherited a(int) with the item count. Any other status, or an empty result, goes to b with the
 * reply's msg. A request error also ends in b.
 */
package com.mintegral.msdk.videofeeds.d;

import com.mintegral.msdk.base.common.net.e_2;
import com.mintegral.msdk.base.common.net.j;
import com.mintegral.msdk.base.entity.CampaignUnit;
import com.mintegral.msdk.base.utils.g;
import com.mintegral.msdk.out.Frame;

import java.util.List;

import org.json.JSONObject;

public abstract class c extends e_2<JSONObject> {
    private static final String TAG = "c";
    // 0 loads campaign ads, 1 loads frames
    private int mode;

    public final void setMode(int mode) { this.mode = mode; }

    @Override
    public final void a() {
        super.a();
    }

    @Override
    public final void a(j<JSONObject> response) {
        // A null response, or one whose c field is null, returns without calling any callback.
        if(response != null) {
            if(response.c != null) {
                String logTag = "";
                JSONObject content = null;
                CampaignUnit unit = null;
                List<com.mintegral.msdk.base.common.net.c.b> headers = null;
                int status = 0;
                // Mode 0 takes campaign ads and hands both the response headers and the parsed
                // unit to the subclass, mode 1 hands on frames. Any other mode leaves the response
                // unhandled with no callback at all.
                if(this.mode == 0) {
                    headers = response.c.d;
                    content = response.a;
                    g.d(logTag, "content = " + content);
                    // optInt returns 0 when "status" is missing, so such a reply takes the failure
                    // branch.
                    status = content.optInt("status");
                    if(1 == status) {
                        // a(long) receives the current time before parsing. It is called for every
                        // status-1 reply, even one whose list then turns out empty.
                        this.a(System.currentTimeMillis());
                        unit = CampaignUnit.parseCampaignUnit(content.optJSONObject("data"));
                        if(unit != null && unit.getAds() != null && unit.getAds().size() > 0) {
                            this.a(headers, unit);
                            this.a(unit.getAds().size());
                        }
                        else {
                            // Status is 1 here, so the subclass sees b(1, msg) when the data held
                            // no ads. optString gives "" when msg is absent.
                            this.b(status, content.optString("msg"));
                        }
                    }
                    else {
                        this.b(status, content.optString("msg"));
                    }
                }
                else if(this.mode == 1) {
                    headers = response.c.d;
                    content = response.a;
                    g.d(logTag, "content frames = " + content);
                    status = content.optInt("status");
                    if(1 == status) {
                        this.a(System.currentTimeMillis());
                        unit = CampaignUnit.parseCampaignUnit(content.optJSONObject("data"));
                        if(unit != null && unit.getListFrames() != null && unit.getListFrames().size() > 0) {
                            List<Frame> frames = unit.getListFrames();
                            this.a(frames);
                            this.a(frames.size());
                        }
                        else {
                            this.b(status, content.optString("msg"));
                        }
                    }
                    else {
                        this.b(status, content.optString("msg"));
                    }
                }
            }
        }
    }

    @Override
    public final void a(com.mintegral.msdk.base.common.net.a.a_2 error) {
        // Passes the error's code to b together with the string a_2.a returns for that code.
        g.d(TAG, "errorCode = " + error.a);
        b(error.a, com.mintegral.msdk.base.common.net.g.a_2.a(error.a));
    }

    public abstract void a(List<com.mintegral.msdk.base.common.net.c.b> headers, CampaignUnit unit);

    public abstract void a(List<Frame> frames);

    public abstract void b(int status, String msg);
}
