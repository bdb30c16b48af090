package game;

import com.ixrotra.PluginClass;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native game (not in this repo): the Robolectric shadow of PluginClass's native method. */
@Implements(value = PluginClass.class, isInAndroidSdk = false)
public class PluginClassNatives {
	@Implementation
	protected static void paySucc(String orderID) {
		JniHelperNatives.game("paySucc", orderID);
	}
}
