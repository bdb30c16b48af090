package com.umeng.message;

/** Stand-in for Umeng push's registration callback (not served). */
public interface IUmengRegisterCallback {
	void onSuccess(String deviceToken);

	void onFailure(String code, String message);
}
