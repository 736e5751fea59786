/*
 * Shows toasts through one shared static Toast and cancels any toast it still holds before it
 * builds a new one. toastCenter and toastDefault pass fixed long-duration settings to toast, and
 * cancel clears the shared reference.
 */
package com.dralatro.gleaner.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastManager{

	private static Toast mToast;
	
	public enum ToastType {
		TOASTTYPE_DEFAULT,  //系统默认
		TOASTTYPE_CENTER,   //中间
		TOASTTYPE_LEFTTOP  //左上角
	}
	
	public static void toast(Context context, String strTip, int nDuration, ToastType toastType , int x ,int y)
	{
		try {
			cancel();
			mToast = Toast.makeText(context, strTip, nDuration);
			if (toastType ==  ToastType.TOASTTYPE_CENTER) {
				mToast.setGravity(Gravity.CENTER, 0, 0);
			} else if (toastType == ToastType.TOASTTYPE_LEFTTOP) {
				// Only the left-top type uses x and y, as offsets from the top-left; the default
				// type keeps the system position.
				mToast.setGravity(Gravity.LEFT | Gravity.TOP, x, y);
			}
			mToast.show();
			
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 显示在界面中间的Toast
	 * @param context
	 * @param strTip
	 */
	public static void toastCenter(Context context, String strTip)
	{
		toast(context, strTip, Toast.LENGTH_LONG, ToastType.TOASTTYPE_CENTER, 0 ,0 );
	}
	
	/**
	 * 显示默认的系统Toast
	 * @param context
	 * @param strTip
	 */
	public static void toastDefault(Context context, String strTip)
	{
		toast(context, strTip, Toast.LENGTH_LONG, ToastType.TOASTTYPE_DEFAULT, 0, 0);
	}
	

	
	/**
	 * 消除显示的系统Toast
	 */
	public static void cancel()
	{
		if (mToast != null)
		{
			mToast.cancel();
			// Nulling the field makes a repeated cancel call a no-op.
			mToast = null;
		}
	}
}
