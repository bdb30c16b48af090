package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, with Robolectric playing the device: MyApplication comes from the manifest, then the
 * launcher intent's activity is created and brought through onResume, as Android does. What
 * reaches the game and the log is printed. -Dcalls="JniHelper.setupAds a b c d; JniHelper.showRewardAd"
 * then makes the game's calls, each a method of JniHelper, PluginClass or the activity, with its
 * arguments split on spaces.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PlayStore.install(app);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(main, launch).setup().get();
		for (String call : System.getProperty("calls", "").split(";")) {
			if (!call.isBlank()) {
				System.out.println("call " + call.trim() + " -> " + play(activity, call.trim().split(" +")));
			}
			Thread.sleep(500);
			shadowOf(Looper.getMainLooper()).idle();
		}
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
				for (int i = 0; i < args.length; i++) {
					String arg = call[i + 1];
					args[i] = params[i] == int.class ? Integer.valueOf(arg) : params[i] == double.class ? Double.valueOf(arg)
							: params[i] == boolean.class ? Boolean.valueOf(arg) : arg;
				}
				return method.invoke(Modifier.isStatic(method.getModifiers()) ? null : activity, args);
			}
		}
		throw new NoSuchMethodException(call[0]);
	}
}
