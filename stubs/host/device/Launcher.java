package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.sun.net.httpserver.HttpsServer;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.utils.WeChat;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start, with Robolectric playing the device: MyApplication comes from the manifest, then the
 * launcher intent's activity is created and brought through onResume, as Android does. What
 * reaches the game and the log is printed. -Dcalls="JniHelper.setupAds a b c d; JniHelper.showRewardAd"
 * then makes the game's calls, each a method of JniHelper, PluginClass or the activity, with its
 * arguments split on spaces ("" is the empty string); of the methods with that name and number of
 * arguments, the first whose parameter types the arguments parse as is called. After each call
 * the threads it started finish, and what the device shows is printed: activities started, dialogs
 * shown and the clipboard's text when it changed. -Dconfig='<config JSON>' starts ConfigServer
 * with that config; -Dwechat=ok or -Dwechat=cancel puts WeChatApp in place of the WeChat SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
	private int dialogsShown;
	private CharSequence clipboard;

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PlayStore.install(app);
		String config = System.getProperty("config");
		HttpsServer server = null;
		if (config != null) {
			ConfigServer.trust();
			server = ConfigServer.start(200, config);
		}
		try {
			// an installed app always has its signing certificate
			shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
					new Signature[] {new Signature(ConfigServer.keyStore("target/app-signing.p12").getCertificate("app").getEncoded())};
			Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
			ActivityController<? extends Activity> game = Robolectric.buildActivity(main, launch).setup();
			String weChat = System.getProperty("wechat");
			if (weChat != null) {
				WeChat.api = new WeChatApp(game, weChat.equals("cancel") ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_OK);
			}
			for (String call : System.getProperty("calls", "").split(";")) {
				Set<Thread> running = Thread.getAllStackTraces().keySet();
				if (!call.isBlank()) {
					System.out.println("call " + call.trim() + " -> " + play(game.get(), call.trim().split(" +")));
				}
				for (Thread thread : Thread.getAllStackTraces().keySet()) {
					if (!running.contains(thread) && !thread.isDaemon() && !thread.getName().startsWith("Timer-")) {
						thread.join(10000);
					}
				}
				for (int i = 0; i < 5; i++) {
					shadowOf(Looper.getMainLooper()).idle();
					Thread.sleep(100);
				}
				shadowOf(Looper.getMainLooper()).idle();
				show(app);
			}
		} finally {
			if (server != null) {
				server.stop(0);
			}
		}
	}

	private void show(Application app) {
		for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null;) {
			Intent chosen = started.getParcelableExtra(Intent.EXTRA_INTENT);
			System.out.println("device shows activity " + (chosen == null ? started.getAction() + " " + started.getDataString()
					: "chooser of " + chosen.getAction() + " " + chosen.getDataString() + " " + extras(chosen)));
		}
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (; dialogsShown < dialogs.size(); dialogsShown++) {
			AlertDialog dialog = (AlertDialog) dialogs.get(dialogsShown);
			StringBuilder buttons = new StringBuilder();
			for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
				Button button = dialog.getButton(which);
				if (button != null && button.getVisibility() == View.VISIBLE) {
					buttons.append(" [").append(button.getText()).append(']');
				}
			}
			System.out.println("device shows dialog \"" + shadowOf(dialog).getTitle() + "\": \"" + shadowOf(dialog).getMessage()
					+ "\"" + buttons);
		}
		ClipData clip = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
		CharSequence text = clip == null ? null : clip.getItemAt(0).getText();
		if (!Objects.equals(text, clipboard)) {
			clipboard = text;
			System.out.println("device shows clipboard \"" + text + "\"");
		}
	}

	private static String extras(Intent intent) {
		StringBuilder text = new StringBuilder("{");
		Bundle extras = intent.getExtras();
		for (String key : extras == null ? Collections.<String>emptySet() : new TreeSet<String>(extras.keySet())) {
			Object value = extras.get(key);
			text.append(text.length() > 1 ? ", " : "").append(key).append('=')
					.append(value instanceof Object[] ? Arrays.toString((Object[]) value) : value);
		}
		return text.append('}').toString();
	}

	private static Object play(Activity activity, String[] call) throws Exception {
		String owner = call[0].substring(0, call[0].lastIndexOf('.'));
		String name = call[0].substring(owner.length() + 1);
		Class<?> type = owner.equals("JniHelper") ? Class.forName("com.welnoren.jni.JniHelper")
				: owner.equals("PluginClass") ? Class.forName("com.ixrotra.PluginClass") : activity.getClass();
		for (Method method : type.getMethods()) {
			Class<?>[] params = method.getParameterTypes();
			if (method.getName().equals(name) && params.length == call.length - 1) {
				Object[] args = new Object[params.length];
				try {
					for (int i = 0; i < args.length; i++) {
						args[i] = parse(params[i], call[i + 1].equals("\"\"") ? "" : call[i + 1]);
					}
				} catch (IllegalArgumentException e) {
					continue;
				}
				return method.invoke(Modifier.isStatic(method.getModifiers()) ? null : activity, args);
			}
		}
		throw new NoSuchMethodException(call[0]);
	}

	/** The argument as the parameter's type; IllegalArgumentException when it does not parse as one. */
	private static Object parse(Class<?> type, String arg) {
		if (type == boolean.class && !arg.equals("true") && !arg.equals("false")) {
			throw new IllegalArgumentException(arg);
		}
		return type == int.class ? Integer.valueOf(arg) : type == long.class ? Long.valueOf(arg)
				: type == float.class ? Float.valueOf(arg) : type == double.class ? Double.valueOf(arg)
				: type == boolean.class ? Boolean.valueOf(arg) : arg;
	}
}
