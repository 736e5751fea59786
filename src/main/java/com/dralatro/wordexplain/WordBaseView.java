package com.dralatro.wordexplain;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * 基础父类<br>
 * 释义页面框架继承自此类
 */
public class WordBaseView extends RelativeLayout {
	
	public WordBaseView(Context context) {
		super(context);
	}

	public WordBaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public WordBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * 释义框架销毁动作
	 */
	public void removeSelf(ViewGroup parent) {}
	
	/**
	 * 释放资源
	 */
	public void releaseResource() {}
	
	/**
	 * 是不是在dialog中
	 */
	public boolean isExitDialog() {
		return true;
	}
	
	/**
	 * 当返回按钮被点击后需要进行的处理
	 */
	public void back() {}
	
	/**
	 * 停止播放动画
	 */
	public void stopPlayAnimation() {}
	
	/**
	 * 设置此view是否来自dialog的标志
	 */
	public void setIsFromDialog(boolean isFrom) {}
	
	public void onPause() {}
	
	public void onResume() {}
	
	/**
	 * 跟随activity的焦点变化进行一些事件的处理
	 */
	public void onActivityWindowFocusChanged(boolean hasFocus) {}
	
	/**
	 * 播放发音
	 */
	public void playDuyin() {}
	
	public void stopSound() {}
	
	public void dismissDialog() {}
	
	public String getWord() {
		return "";
	}
}
