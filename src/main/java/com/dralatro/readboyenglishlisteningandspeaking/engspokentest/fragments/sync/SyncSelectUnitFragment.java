/*
 * Shows the units of one chosen book and records the unit the user picks. The book comes from the
 * fragment arguments, or else from the JSON that SyncSelectBookFragment cached. If neither has it,
 * the screen returns to book selection. A playable unit has its id and name saved; the unit and
 * book screens are popped off the back stack, and ExamActivity switches to the practice mode
 * screen.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.sync;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.Gson;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentUnitSelectBinding;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.ExamActivity;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.bean.syncpractice.BookDetail;
import com.dralatro.readboyenglishlisteningandspeaking.helper.LevelWrapper;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.other.UnitCompat;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.BaseUnitSelectFragment;

/**
 * 单元选择fragment
 *
 */

public class SyncSelectUnitFragment extends BaseUnitSelectFragment {

    /**
     * Key under which newInstance stores the Parcelable BookDetail read back in init.
     */
    private static final String BOOK_DETAIL = "bookDetail";

    public static SyncSelectUnitFragment newInstance(BookDetail bookDetail) {

        Bundle args = new Bundle();
        args.putParcelable(BOOK_DETAIL, bookDetail);

        SyncSelectUnitFragment fragment = new SyncSelectUnitFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static SyncSelectUnitFragment newInstance() {

        // Creates the fragment with no arguments, so init loads the book from the cached JSON.
        return new SyncSelectUnitFragment();
    }

    @Override
    public void init(LayoutInflater inflater, View container, Bundle savedInstanceState) {
        super.init(inflater, container, savedInstanceState);

        BookDetail bookDetail;
        if (getArguments() != null) {
            // A bundle without this key yields null, and init then falls back to the cache.
            bookDetail = getArguments().getParcelable(BOOK_DETAIL);
            if (bookDetail == null) {
                //参数错误，读取本地缓存
                bookDetail = getBookDetailFromCache();
            }
        } else {
            bookDetail = getBookDetailFromCache();
        }

        // Without a book there are no units to list, so this screen is popped and book selection
        // is opened in the same container.
        if (bookDetail == null) {
            //参数错误，返回教材选择界面
            getParentFragmentManager().popBackStack();
            switchFragment(R.id.test_content_fragment,
                    SyncSelectBookFragment.newInstance(),
                    true,
                    true);
            return;
        }

        mReadingAdapter.setData(bookDetail.getLevelUnits());

        String bookName;
        if (bookDetail.getEdition() != null) {
            // The edition name is appended directly with no separator, for example a book name
            // followed at once by its edition name.
            bookName = bookDetail.getName() + bookDetail.getEdition().getName();
        } else {
            bookName = bookDetail.getName();
        }

        ((FragmentUnitSelectBinding) binding).tvBack.setText(bookName);
    }

    private BookDetail getBookDetailFromCache() {
        String json = AppSharedPreferencesHelper.getString("sync_select_book_detail");
        // A missing or empty cached string returns null, and init treats that as having no book.
        if (TextUtil.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, BookDetail.class);
    }

    @Override
    protected void toBack() {
        requireActivity().onBackPressed();
    }

    @Override
    protected void toBookSelect() {
        switchFragment(R.id.test_content_fragment,
                SyncSelectBookFragment.newInstance(),
                true,
                false);
    }

    @Override
    protected void onUnitSelect(int position, LevelWrapper<UnitCompat> item) {
        //判断是否可以选择
        UnitCompat unit = item.getObj();

        // Units with dev_status 2 cannot be opened; the user gets a notice instead.
        if (unit != null && unit.dev_status == 2) {
            //正在制作中，敬请期待
            ToastUtil.showShortTip("数据正在制作中，敬请期待。");
            return;
        }

        if(unit == null){
            ToastUtil.showShortTip("数据错误，单元信息为空");
            return;
        }

        //选择完毕，保存数据
        AppSharedPreferencesHelper.saveLong("last_sync_unit_id", unit.getId());
        // Only a playable, non-null unit reaches here, so the saved id and name always describe a
        // real unit.
        AppSharedPreferencesHelper.saveString("last_sync_unit_name", unit.getName());

        //跳转模式选择界面
        ExamActivity activity = (ExamActivity) requireActivity();

        //弹出返回栈中的两层fragment
        activity.getSupportFragmentManager().popBackStack();
        activity.getSupportFragmentManager().popBackStack();
        // The practice mode screen is built from the activity's start mode.
        activity.switchFragment(
                SyncPracticeModeFragment.newInstance(activity.getStartMode()),
                false,
                false);

    }
}
