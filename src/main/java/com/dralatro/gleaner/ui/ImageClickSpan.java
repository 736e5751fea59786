/*
 * Makes a span of text clickable so that a tap opens an image dialog for the stored source string
 * through ShowWebImageDialog.showImageDialog, unless the repetition guard fires or the source is
 * empty.
 */
package com.dralatro.gleaner.ui;

import android.content.Context;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import com.dralatro.gleaner.function.RepetitionGlobalManager;
import com.dralatro.gleaner.showimage.ShowWebImageDialog;

public class ImageClickSpan extends ClickableSpan {
	
	private Context mContext = null;
	private String mSource = "";
	
	public ImageClickSpan(Context context, String source) {
		mContext = context;
		mSource = source;
	}
	
	@Override
	public void onClick(View widget) {
		   Log.v("hqb", "hqb__test__ImageClickSpan__onClick1"); 
		   // Returns early when RepetitionGlobalManager.isRepetition() is true, so that tap opens
		   // no dialog.
		   if (RepetitionGlobalManager.isRepetition()) {
			   Log.v("hqb", "hqb__test__ImageClickSpan__onClick_return2");
				return;
		   }
		   // TextUtils.isEmpty treats a null source and an empty source alike.
		   if (TextUtils.isEmpty(mSource)) {
			   Log.v("hqb", "hqb__test__ImageClickSpan__onClick_return3");
				return;
		  }
		  Log.v("hqb", "hqb__test__ImageClickSpan__onClick4");
		  
		  ShowWebImageDialog.showImageDialog(mContext, mSource);
	}

}
