/*
 * Receives WeChat SDK callbacks for login and share and passes their outcome to the Cocos2d-x
 * native side. onCreate hands the launching intent to WeChat.api.handleIntent, which calls back
 * onReq or onResp on this activity. onResp sorts each response by error code and then by type, and
 * finish closes the activity after every response, including error codes no case matches. Results
 * reach native code only through JniHelper, each call delayed 200 ms by a one-shot Timer and then
 * run on the GL thread.
 */
package com.belvatix.daren.wxapi;

import android.os.Bundle;

import com.welnoren.jni.JniHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.umeng.message.PushAgent;
import com.utils.WeChat;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;

public class WXEntryActivity extends Cocos2dxActivity implements IWXAPIEventHandler{
	private final static int RETURN_MSG_TYPE_LOGIN = 1; // 登录
	private final static int RETURN_MSG_TYPE_SHARE = 2; // 分享
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        System.out.println("微信 微信传回的数据 :");
		System.out.println("微信 WXEntryActivityWXEntryActivityWXEntryActivityWXEntryActivity");
		
		WeChat.api.handleIntent(getIntent(), this);
		PushAgent.getInstance(this).onAppStart();
	}

	@Override
	public void onReq(BaseReq req) {
		System.out.println("微信 微信传回的数据 :");
	}
	

	@Override
	public void onResp(BaseResp resp) {
		System.out.println("微信 微信传回的数据 :" + resp.errCode);
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			int type = resp.getType();
			switch(type) {
			case RETURN_MSG_TYPE_LOGIN:
				//拿到了微信返回的code
				String code = ((SendAuth.Resp) resp).code;
				
				System.out.println("微信 code = " + code);
				onLoginAfter(0, code, null);
				break;

			case RETURN_MSG_TYPE_SHARE:
				System.out.println("微信 微信分享成功");
				// A share counts as an image share when its transaction string contains img; both
				// branches report success the same way, 200 ms later on the GL thread, and differ
				// only in the JniHelper callback.
				if(resp.transaction.contains("img")){
					final Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							timer.cancel();
							((Cocos2dxActivity)Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
								@Override
								public void run() {
									JniHelper.onSharedImageSuccess();
								}
							});
						}
					},200);
				}else{
					final Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							timer.cancel();
							((Cocos2dxActivity)Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
								@Override
								public void run() {
									JniHelper.onSharedSuccess();
								}
							});
						}
					},200);
				}

				break;
			}
			break;
		// Ban, unsupported and common errors are reported only for login responses; a failed share
		// of these kinds just closes the activity.
		case BaseResp.ErrCode.ERR_BAN:
		case BaseResp.ErrCode.ERR_UNSUPPORT:
			int errType = resp.getType();
			switch(errType) {
			case RETURN_MSG_TYPE_LOGIN:
				onLoginAfter(resp.errCode, null, null);
				break;

			}
			break;
		case BaseResp.ErrCode.ERR_COMM:
			switch(resp.getType()) {
			case RETURN_MSG_TYPE_LOGIN:
				onLoginAfter(resp.errCode, null, null);
				break;

			}
			break;
		// Denial or cancel counts as a login failure for every response type other than share, and
		// passes the error code with no code or name.
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			if(RETURN_MSG_TYPE_SHARE == resp.getType()){
				System.out.println("微信 分享失败");
			}else{
				System.out.println("微信 登录失败");
				onLoginAfter(resp.errCode, null, null);
			}
			
			break;

		}
		finish();
	}
	
	/**
	 * result is 0 on success, with the auth code in the second argument; otherwise it is the SDK
	 * error code and both strings are null. The timer cancels itself in its first run so its
	 * thread ends, and runOnGLThread moves the JNI call onto the engine's render thread.
	 */
	public static void onLoginAfter(final int result, final String userId, final String userName) {
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				timer.cancel();
				((Cocos2dxActivity)Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
					@Override
					public void run() {
						JniHelper.OnLoginedCallBack(result, userId, userName);
					}
				});
			}
		},200);
	}
}
