/*
 * Shows short toasts through one static Toast field. The direct overload clears the field after
 * showing it, so the next call builds a fresh toast. The Handler overload posts to the handler's
 * thread, reuses any stored toast and keeps it.
 */
package com.dralatro.utils;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public class ToastUtil {
	private static Toast mToast;
	
	public static void showToast(Context temp, String content){
		if (temp == null) {
			return;
		}
		if(mToast == null){
			mToast = Toast.makeText(temp, content, Toast.LENGTH_SHORT);
		}else{
			mToast.setText(content);
		}
		mToast.show();
		mToast = null;
	}

	public static void showToast(final Context context, final String msg, final Handler handler){
		handler.post(new Runnable() {
			@Override
			public void run() {
				if(mToast == null){
					mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
				}else{
					mToast.setText(msg);
				}
				mToast.setDuration(Toast.LENGTH_SHORT);
				mToast.show();
			}
		});
	}
}
