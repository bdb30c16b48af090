package com.bytedance.applog;

/** Stand-in for ByteDance AppLog's OAID observer (not served). */
public interface IOaidObserver {
	class Oaid {
		public final String id;

		public Oaid(String id) {
			this.id = id;
		}
	}

	void onOaidLoaded(Oaid oaid);
}
