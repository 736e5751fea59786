/*
 * Shows a popup with a transparent background and a fixed list of unit options that does not
 * scroll, and passes the tapped row's position to a Consumer. The option list from the constructor
 * goes directly to the adapter, and the content view is set before the adapter is attached.
 * Selecting a row does not dismiss the popup; that is left to the caller.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.window;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.core.util.Consumer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.WindowListBinding;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.adapter.UnitOptionAdapter;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.other.UnitOption;

import java.util.List;

/**
 * 单元口语练习更多弹窗
 * */
public class UnitSpeakPracticeMoreWindow extends PopupWindow {
	
	private final Context mContext;
	private WindowListBinding mBinding;
	private Consumer<Integer> mSelectAction;
	private UnitOptionAdapter mAdapter;
	private List<UnitOption> mData;
	
	public UnitSpeakPracticeMoreWindow(Context context, List<UnitOption> data) {
		super(context);
		mContext = context;
		mData = data;
		initView();
		initEvent();
		initData();
	}
	
	private void initView() {
		// 透明底
		setBackgroundDrawable(null);
		View view = LayoutInflater.from(mContext).inflate(R.layout.window_list, null);
		mBinding = WindowListBinding.bind(view);
		setContentView(view);
		
		// RV初始化
		mAdapter = new UnitOptionAdapter(mContext, mData);
		// Only the position is forwarded and the clicked option object is dropped, so callers look
		// the option up in their own list by index.
		mAdapter.setOnClickListener((position, option) -> {
			if (mSelectAction != null) {
				mSelectAction.accept(position);
			}
		});
		mBinding.rvList.setAdapter(mAdapter);
		mBinding.rvList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		});
		
		setFocusable(true);
		setOutsideTouchable(true);
	}
	
	/**
	 * The action is stored and read on each click, so it may be set or replaced after the popup is
	 * shown.
	 */
	public void setOnSelectListener(Consumer<Integer> action) {
		mSelectAction = action;
	}
	
	private void initEvent() {
	
	}
	
	private void initData() {
	
	}
}
