/*
 * Puts a WeChatApp in WeChat.api that records each request and answers it with a chosen error
 * code. Checks what login and the shares send and which callback reaches the game, waiting with
 * awaitGame since answers arrive later. The last test pins compressByQuality against JPEG sizes
 * measured at fixed qualities.
 */
package com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.belvatix.game.LaunchedAppTest;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.welnoren.jni.JniHelper;

import device.WeChatApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;

public class WeChatTest extends LaunchedAppTest {
	private WeChatApp weChat;

	private void installWeChat(int errCode) {
		// Set before any JniHelper call so that requests go to this object.
		weChat = new WeChatApp(app, errCode);
		WeChat.api = weChat;
	}

	@Test
	public void loginWithoutWeChatSendsNothing() {
		weChat = new WeChatApp(app, BaseResp.ErrCode.ERR_OK) {
			@Override
			public boolean isWXAppInstalled() {
				return false;
			}
		};
		WeChat.api = weChat;
		JniHelper.login();
		assertTrue(weChat.requests.isEmpty());
	}

	@Test
	public void loginSendsAuthRequestAndTheCodeReachesTheGame() throws Exception {
		installWeChat(BaseResp.ErrCode.ERR_OK);
		JniHelper.login();
		SendAuth.Req req = (SendAuth.Req) weChat.requests.get(0);
		assertEquals("snsapi_userinfo", req.scope);
		// The package name followed by digits.
		assertTrue(req.state.matches("com\\.belvatix\\.daren\\d+"));
		// The game gets the code that the answer carried, with null as the third value.
		awaitGame("OnLoginedCallBack(0, " + ((SendAuth.Resp) weChat.answers.get(0)).code + ", null)");
		assertEquals(2, log("UmengPush").split("onAppStart").length - 1);
		assertSame(activity, Cocos2dxActivity.getContext());
	}

	@Test
	public void loginErrorsReachTheGame() throws Exception {
		for (int code : new int[] {BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED,
				BaseResp.ErrCode.ERR_COMM, BaseResp.ErrCode.ERR_BAN}) {
			installWeChat(code);
			JniHelper.login();
			// Each error code reaches the game unchanged, with both other values null.
			awaitGame("OnLoginedCallBack(" + code + ", null, null)");
		}
	}

	@Test
	public void shareLinkSendsWebpageWithIconThumbAndSuccessReachesTheGame() throws Exception {
		installWeChat(BaseResp.ErrCode.ERR_OK);
		JniHelper.share("https://studio.example/s", "icon", true);
		SendMessageToWX.Req req = (SendMessageToWX.Req) weChat.requests.get(0);
		assertEquals("https://studio.example/s", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
		assertEquals("Belvatix", req.message.title);
		// true selects the timeline scene; shareImage with false below selects a chat session.
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		Bitmap thumb = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
		// The icon thumbnail is 100 by 100.
		assertEquals(100, thumb.getWidth());
		assertEquals(100, thumb.getHeight());
		awaitGame("onSharedSuccess()");
	}

	@Test
	public void shareImageSendsItsJpegWithinTheLimitAndSuccessReachesTheGame() throws Exception {
		File file = new File(activity.getCacheDir(), "shot.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Random red with coordinate-based green and blue makes a 600 by 600 image that JPEG
			// cannot shrink much.
			noise(600).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		installWeChat(BaseResp.ErrCode.ERR_OK);
		JniHelper.shareImage(file.getPath(), false);
		SendMessageToWX.Req req = (SendMessageToWX.Req) weChat.requests.get(0);
		byte[] jpeg = ((WXImageObject) req.message.mediaObject).imageData;
		// The share must stay within 250000 bytes, and data starting with 0xFF 0xD8 shows the PNG
		// was re-encoded as JPEG.
		assertTrue("size " + jpeg.length, jpeg.length <= 250000 && jpeg[0] == (byte) 0xFF && jpeg[1] == (byte) 0xD8);
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		awaitGame("onSharedImageSuccess()");
	}

	private static Bitmap noise(int size) {
		// Seed 7 gives the same image on each run, so measured sizes repeat.
		Random random = new Random(7);
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				bitmap.setPixel(x, y, Color.rgb(random.nextInt(256), x % 256, y % 256));
			}
		}
		return bitmap;
	}

	private static int jpegSize(Bitmap bitmap, int quality) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		return out.size();
	}

	@Test
	public void compressByQualityKeepsWithinTheLimitWhereItCan() {
		Bitmap bitmap = noise(200);
		int best = jpegSize(bitmap, 100), worst = jpegSize(bitmap, 0);
		// When full quality already fits, its JPEG is returned.
		assertEquals(best, WeChat.compressByQuality(bitmap, best, false).length);
		// When even quality 0 does not fit, the quality-0 JPEG comes back anyway, one byte over
		// the limit here.
		assertEquals(worst, WeChat.compressByQuality(bitmap, worst - 1, false).length);
		for (int quality = 5; quality < 100; quality += 10) {
			// Each limit is one byte above a size that some quality reaches, so a fitting result
			// exists.
			long limit = jpegSize(bitmap, quality) + 1;
			assertTrue("limit " + limit, WeChat.compressByQuality(bitmap, limit, false).length <= limit);
		}
		// Passing true recycles the bitmap.
		WeChat.compressByQuality(bitmap, best, true);
		assertTrue(bitmap.isRecycled());
	}
}
