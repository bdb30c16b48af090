package com.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Util {
	// The bitmap's PNG bytes; the bitmap is recycled when asked
	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}
		return output.toByteArray();
	}
}
