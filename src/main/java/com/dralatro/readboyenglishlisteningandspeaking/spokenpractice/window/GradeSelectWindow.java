/*
 * Shows a drop-down popup that lists grade rows and reports the tapped row to a listener. Each
 * constructor builds the view, wires the click handler, then fills the adapter, either from a
 * fixed eleven-entry list or from the caller's list, with an optional "all" row added after it.
 * The current grade is kept in mGrade and handed to the adapter to mark that row, and the click
 * handler compares the tapped position with it. Callers set a listener, may dim the host window,
 * and then call show to anchor the popup under a view.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.window;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.general.utils.DensityUtil;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.WindowGradeSelectBinding;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.adapter.GradeSelectAdapter;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.other.GradeSelectInfo;

import java.util.ArrayList;
import java.util.List;

public class GradeSelectWindow extends PopupWindow {
	
	private final Context mContext;
	private GradeSelectAdapter mAdapter;
	private WindowGradeSelectBinding mBinding;
	private OnGradeSelectListener mGradeSelectListener;
	/**
	 * Every constructor overwrites this through initData, so the 7 only lasts until construction
	 * ends.
	 */
	private int mGrade = 7;
	
	/**
	 * 是否需要全部年级选项
	 * */
	private boolean needAll = false;
	
	public GradeSelectWindow(Context context, int grade) {
		super(context);
		mContext = context;
		initView();
		initEvent();
		initData(grade);
	}
	
	public GradeSelectWindow(Context context, int grade, boolean needAll) {
		super(context);
		mContext = context;
		// This must be set before initData runs, because initData reads it to decide whether to
		// append the "all" row.
		this.needAll = needAll;
		initView();
		initEvent();
		initData(grade);
	}
	
	public GradeSelectWindow(Context context, int grade, boolean needAll, List<GradeSelectInfo> grades) {
		super(context);
		mContext = context;
		this.needAll = needAll;
		initView();
		initEvent();
		initData(grade, grades);
	}
	
	private void initView() {
		setBackgroundDrawable(mContext.getDrawable(R.drawable.edge_lightblue_radius15));
		View view = LayoutInflater.from(mContext).inflate(R.layout.window_grade_select, null);
		mBinding = WindowGradeSelectBinding.bind(view);
		mAdapter = new GradeSelectAdapter(mContext, new ArrayList<>());
		mBinding.rvGradeList.setAdapter(mAdapter);
		// Scrolling is turned off, so every row has to fit inside the popup's height.
		mBinding.rvGradeList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		});
		setContentView(view);
		// Focusable plus outside-touchable lets a tap outside the popup, or the back key, dismiss
		// it.
		setFocusable(true);
		setOutsideTouchable(true);
	}
	
	private void initEvent() {
		mAdapter.setOnItemCLick(position -> {
			// Position 0 is the header row, and a position equal to mGrade is the row already
			// selected; neither one notifies the listener. With the default list, positions 1 to 9
			// line up with grades 1 to 9. So with mGrade 7, tapping row 8 calls onSelect(8), while
			// tapping row 7 only dismisses.
			if (position == 0 || position == mGrade) {
				// 选中分组标题或已选中项
			} else {
				if (mGradeSelectListener != null) {
					mGradeSelectListener.onSelect(position);
				}
			}
			// 无论什么情况都隐藏弹窗
			dismiss();
		});
	}
	
	private void initData(int grade) {
		List<GradeSelectInfo> list = new ArrayList<>();
		// This is the header row at index 0, which the click handler ignores.
		list.add(new GradeSelectInfo(0, 0, "", ""));
		list.add(new GradeSelectInfo(1, 1, "chuzhong", mContext.getString(R.string.grade_1)));
		list.add(new GradeSelectInfo(2, 1, "chuzhong", mContext.getString(R.string.grade_2)));
		list.add(new GradeSelectInfo(3, 1, "chuzhong", mContext.getString(R.string.grade_3)));
		list.add(new GradeSelectInfo(4, 1, "chuzhong", mContext.getString(R.string.grade_4)));
		list.add(new GradeSelectInfo(5, 1, "chuzhong", mContext.getString(R.string.grade_5)));
		list.add(new GradeSelectInfo(6, 1, "chuzhong", mContext.getString(R.string.grade_6)));
		list.add(new GradeSelectInfo(7, 2, "chuzhong", mContext.getString(R.string.grade_7)));
		list.add(new GradeSelectInfo(8, 2, "chuzhong", mContext.getString(R.string.grade_8)));
		list.add(new GradeSelectInfo(9, 2, "chuzhong", mContext.getString(R.string.grade_9)));
		list.add(new GradeSelectInfo(-3, 3, "gaozhong", mContext.getString(R.string.high_stage)));
		
		initData(grade, list);
	}
	
	private void initData(int grade, List<GradeSelectInfo> grades) {
		mGrade = grade;
		// The "all" row is appended to the passed list itself, after the caller's entries.
		if(needAll) {
			grades.add(new GradeSelectInfo(-4, -4, "chuzhong", mContext.getString(R.string.all)));
		}
		mAdapter.setData(grades);
		mAdapter.selectGrade(mGrade);
	}
	
	public void show(final View parent) {
		// The width is fixed at 92 dp and converted to pixels again on every show.
		setWidth(DensityUtil.dpToPx(92F));
		showAsDropDown(parent);
	}
	
	public void show(final View parent, int offsetX, int offsetY) {
		setWidth(DensityUtil.dpToPx(92F));
		showAsDropDown(parent, offsetX, offsetY);
	}
	
	/**
	 * Sets the host window's alpha at once and installs a dismiss listener that puts alpha back to
	 * 1f; this replaces any dismiss listener set earlier.
	 */
	public void setPopTransparentAnimation(final Window window, final float alpha){
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp =window.getAttributes();
				lp.alpha=1f;
				window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				window.setAttributes(lp);
			}
		});
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = alpha;
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		window.setAttributes(lp);
	}
	
	public void setOnGradeSelectListener(OnGradeSelectListener l) {
		mGradeSelectListener = l;
	}
	
	public boolean isNeedAll() {
		return needAll;
	}
	
	/**
	 * Only initData reads this flag, and initData runs inside the constructors, so calling this
	 * afterwards leaves the shown list unchanged.
	 */
	public void setNeedAll(boolean needAll) {
		this.needAll = needAll;
	}
	
	public interface OnGradeSelectListener {
		/**
		 * 年级选择回调
		 *
		 * @param grade 年级
		 * */
		void onSelect(int grade);
	}
}
