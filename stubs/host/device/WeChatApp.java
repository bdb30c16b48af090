package device;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.utils.ILog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Stand-in for the WeChat app (a sign-in service, not rebuilt), put in place of the SDK's
 * WeChat.api. It says WeChat is installed, keeps each request it is sent, and answers it as WeChat
 * does: it opens the app's wxapi.WXEntryActivity with the answer, while the game activity waits
 * behind it. A login gets a code made for that request, a share its transaction; errCode is
 * ERR_OK, or the error given (ERR_USER_CANCEL: the user cancelled).
 */
public class WeChatApp implements IWXAPI {
	public final List<BaseReq> requests = new ArrayList<BaseReq>();
	public final List<BaseResp> answers = new ArrayList<BaseResp>();
	private final ActivityController<? extends Activity> game;
	private final int errCode;

	public WeChatApp(ActivityController<? extends Activity> game, int errCode) {
		this.game = game;
		this.errCode = errCode;
	}

	@Override
	public boolean sendReq(BaseReq req) {
		requests.add(req);
		BaseResp resp;
		if (req instanceof SendAuth.Req) {
			SendAuth.Resp login = new SendAuth.Resp();
			login.state = ((SendAuth.Req) req).state;
			login.code = errCode == BaseResp.ErrCode.ERR_OK ? UUID.randomUUID().toString() : null;
			resp = login;
		} else {
			resp = new SendMessageToWX.Resp();
		}
		resp.transaction = req.transaction;
		resp.errCode = errCode;
		answers.add(resp);
		Bundle bundle = new Bundle();
		resp.toBundle(bundle);
		final Intent answer = new Intent().setClassName(game.get(), game.get().getPackageName() + ".wxapi.WXEntryActivity")
				.putExtras(bundle);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				game.pause();
				try {
					Robolectric.buildActivity(Class.forName(answer.getComponent().getClassName()).asSubclass(Activity.class), answer)
							.setup().pause().stop().destroy();
				} catch (ClassNotFoundException e) {
					throw new IllegalStateException(e);
				}
				game.resume();
			}
		});
		return true;
	}

	@Override
	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		Bundle bundle = intent.getExtras();
		handler.onResp(bundle.getInt("_wxapi_command_type") == ConstantsAPI.COMMAND_SENDAUTH ? new SendAuth.Resp(bundle)
				: new SendMessageToWX.Resp(bundle));
		return true;
	}

	@Override
	public boolean isWXAppInstalled() {
		return true;
	}

	@Override
	public boolean registerApp(String appId) {
		return true;
	}

	@Override
	public boolean registerApp(String appId, long flags) {
		return true;
	}

	@Override
	public void unregisterApp() {
	}

	@Override
	public int getWXAppSupportAPI() {
		return 0;
	}

	@Override
	public boolean openWXApp() {
		return true;
	}

	@Override
	public boolean sendResp(BaseResp resp) {
		return false;
	}

	@Override
	public void detach() {
	}

	@Override
	public void setLogImpl(ILog log) {
	}
}
