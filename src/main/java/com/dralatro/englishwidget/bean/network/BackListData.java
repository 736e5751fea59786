package com.dralatro.englishwidget.bean.network;

/** The word service's list answer; the same shape as the app's general list answer. */
public class BackListData<T> extends com.dralatro.general.retrofit.backdata.BackListData<T> {
}
