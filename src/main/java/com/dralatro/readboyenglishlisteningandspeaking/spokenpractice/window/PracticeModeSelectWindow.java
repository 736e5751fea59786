/*
 * Shows a popup that lists practice modes in a vertical list that does not scroll, and forwards
 * the tapped row's position to a listener. The mode list given to the constructor goes straight
 * into the adapter, and setSelection hands the current mode to the adapter. Tapping a row only
 * notifies the listener. The popup itself stays open until an outside touch, the back key or the
 * caller dismisses it.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.window;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.general.utils.DensityUtil;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.WindowPracticeModeChangeBinding;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.adapter.PracticeModeSelectAdapter;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.unit.PracticeMode;

import java.util.List;

public class PracticeModeSelectWindow extends PopupWindow {
	
	private Context mContext;
	private WindowPracticeModeChangeBinding mBinding;
	private PracticeModeSelectAdapter mAdapter;
	private List<PracticeMode> mData;
	private OnPracticeModeChangedListener mChangedListener;
	
	public PracticeModeSelectWindow(Context context, List<PracticeMode> data) {
		super(context);
		mContext = context;
		mData = data;
		initView();
		initEvent();
		initData();
	}
	
	private void initView() {
		setBackgroundDrawable(mContext.getDrawable(R.drawable.bg_radius15_white));
		View view = LayoutInflater.from(mContext).inflate(R.layout.window_practice_mode_change, null);
		mBinding = WindowPracticeModeChangeBinding.bind(view);
		mAdapter = new PracticeModeSelectAdapter(mContext, mData);
		// The listener field is read at click time, so it can be set after construction.
		mAdapter.setOnClickListener(position -> {
			if (mChangedListener != null) {
				mChangedListener.onModeChanged(position);
			}
		});
		mBinding.rvPracticeModes.setAdapter(mAdapter);
		// Scrolling is turned off, so all modes must fit inside the popup's height.
		mBinding.rvPracticeModes.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		});
		// Every row, including the last one, gets 14.5 dp insets on both sides and 16.5 dp of
		// space below it.
		mBinding.rvPracticeModes.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
				outRect.bottom = DensityUtil.dpToPx(16.5F);
				outRect.right = DensityUtil.dpToPx(14.5F);
				outRect.left = DensityUtil.dpToPx(14.5F);
			}
		});
		setContentView(view);
		
		setFocusable(true);
		setOutsideTouchable(true);
		
	}
	
	/**
	 * mAdapter is assigned during construction, so after that this call always reaches the
	 * adapter.
	 */
	public void setSelection(PracticeMode selection) {
		if (mAdapter != null) {
			mAdapter.setSelection(selection);
		}
	}
	
	private void initEvent() {
	
	}
	
	private void initData() {
		
	}
	
	public void setOnPracticeModeChangedListener(OnPracticeModeChangedListener l) {
		mChangedListener = l;
	}
	
	public interface OnPracticeModeChangedListener {
		/**
		 * 练习模式改变回调
		 * @param mode 要改变成的模式
		 * */
		void onModeChanged(int mode);
	}
}
