package com.dralatro.englishwidget.data.net.retrofit;

import android.util.Log;

import com.dralatro.englishwidget.data.net.retrofit.result.BaseResult;

import rx.Observer;

public abstract class SimpleSubcriber<T extends BaseResult> implements Observer<T> {

	/**
	 * called when the request fails or the result is not successful.
	 */
	public abstract void onFail();

	public abstract void onSucceed(T data);

	/**
	 * A success result goes to onSucceed and anything else to onFail. A stream error also ends in
	 * onFail, so callers only handle these two outcomes.
	 */
	@Override
	public void onNext(T data) {
		if(data.isSuccess()){
			onSucceed(data);
		}else{
			onFail();
		}
	}

	/** onError result callback */
	@Override
	public void onError(Throwable e) {
		Log.e("SimpleSubcriber", "onError: ------- " + e.toString());
		onFail();
	}

	/** the callback when all task had completed; */
	@Override
	public void onCompleted() {

	}
}
