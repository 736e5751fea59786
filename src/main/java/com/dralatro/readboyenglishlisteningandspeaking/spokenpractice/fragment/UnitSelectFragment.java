/*
 * Lists the units of the book held in the shared speak-practice view model and lets the user pick
 * a unit or step to the next one. On start it observes the view model's selected book, fills or
 * creates the adapter with that book's level-wrapped units, re-marks the selected unit and sets
 * the header text. It then loads the last saved book id, or posts an event asking
 * SpeakPracticeActivity to open book selection when no id is saved. All navigation is done by
 * posting EventMessage codes tagged for that activity. A chosen unit is written both to the view
 * model and to shared preferences.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment;

import android.os.Bundle;

import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.helper.LevelWrapper;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.SpeakPracticeActivity;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.adapter.UnitSelectAdapter;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.other.UnitCompat;
import com.dralatro.readboyenglishlisteningandspeaking.viewmodel.SpeakPracticeViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UnitSelectFragment extends BaseUnitSelectFragment {

    private SpeakPracticeViewModel vm;

    public static UnitSelectFragment newInstance() {
        UnitSelectFragment fragment = new UnitSelectFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * The view model comes from the application-wide SettingsApp instance, so this fragment sees
     * the same selected book and unit as the other screens that read it.
     */
    public UnitSelectFragment () {
        vm = SettingsApp.getInstance().mSpeakPracticeVM;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered on every start and paired with removeObservers in onStop, so only one
        // observer from this fragment is active at a time.
        vm.selectBook.observe(this, bookDetail -> {
            if (bookDetail == null) {
                mReadingAdapter.setData(new ArrayList<>());
                return;
            }
            List<LevelWrapper<UnitCompat>> unitList = bookDetail.getLevelUnits();
            if (mReadingAdapter != null) {
                mReadingAdapter.setData(unitList);
            } else {
                mReadingAdapter = new UnitSelectAdapter(requireContext(), unitList);
                binding.rvUnitList.setAdapter(mReadingAdapter);
            }
            // Replacing the list drops the highlight, so the current unit is marked again by its
            // id.
            if (vm.selectUnit.getValue() != null) {
                mReadingAdapter.selectUnit(vm.selectUnit.getValue().id);
            }
            if (binding != null) {
                String tv1Name = bookDetail.getName();
                // Type 6 books show only their own name. Other books get the edition name as a
                // prefix when it is non-empty, so edition "A" and name "B" give "AB".
                if (bookDetail.getType() != 6) {
                    if (bookDetail.edition != null && TextUtil.isNotEmpty(bookDetail.edition.getName())) {
                        tv1Name = bookDetail.edition.getName() + tv1Name;
                    }
                } else {
                    tv1Name = bookDetail.getName();
                }
                binding.tvBack.setText(tv1Name);
            }
        });
        // A null id means no book was ever chosen, so the user is sent to book selection instead
        // of loading a book.
        String lastSelectBookId = AppSharedPreferencesHelper.getString("speak_select_book_id");
        if (lastSelectBookId == null) {
            EventMessage messageEvent = new EventMessage(SpeakPracticeActivity.TAG);
            messageEvent.code = SpeakPracticeActivity.INTO_BOOK_SELECT_VIEW;
            EventBus.getDefault().post(messageEvent);
        } else {
            vm.loadAndSetBookDetail(lastSelectBookId);
        }
    }

    @Override
    protected void toBack() {
        EventMessage messageEvent = new EventMessage(SpeakPracticeActivity.TAG);
        messageEvent.code = SpeakPracticeActivity.BACK_VIEW;
        EventBus.getDefault().post(messageEvent);
    }

    @Override
    protected void toBookSelect() {
        EventMessage messageEvent = new EventMessage(SpeakPracticeActivity.TAG);
        messageEvent.code = SpeakPracticeActivity.INTO_BOOK_SELECT_VIEW;
        EventBus.getDefault().post(messageEvent);
    }

    @Override
    protected void onUnitSelect(int pos, LevelWrapper<UnitCompat> level) {
        // postValue applies the unit asynchronously, so a getValue call made right after this may
        // still return the previous unit.
        SettingsApp.getInstance().mSpeakPracticeVM.selectUnit.postValue(level.obj);
        EventMessage messageEvent = new EventMessage(SpeakPracticeActivity.TAG);
        messageEvent.code = SpeakPracticeActivity.INTO_UNIT_MENU_SELECT_VIEW;
        EventBus.getDefault().post(messageEvent);
        UnitCompat data = level.getObj();
        AppSharedPreferencesHelper.saveSelectUnitInfo(data.getId(), data.getName());
        vm.uploadSelectBookUnit();
    }

    @Override
    public void onStop() {
        vm.removeObservers(this);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws every row on return so the rows reflect any change made while the fragment was
        // not resumed.
        if (mReadingAdapter != null) {
            mReadingAdapter.notifyDataSetChanged();
        }
    }

    /**
     * msg is the event code posted after moving on. The search skips level-1 entries. For example,
     * with [level-1, u1, u2] and u1 selected, position is 1, and since 1 < 2 the method selects
     * u2. With u2 selected, or with a unit that is not in the list, the last-unit tip is shown
     * instead.
     */
    public void nextUnit(int msg){
        if (mReadingAdapter == null || mReadingAdapter.getItemCount() <= 0) {
            return;
        }
        List<LevelWrapper<UnitCompat>> data = mReadingAdapter.getData();
        UnitCompat selectUnit = vm.selectUnit.getValue();
        // stays at the item count when the selected unit is not in the list
        int position = mReadingAdapter.getItemCount();
        for (int i = 0; i < mReadingAdapter.getItemCount(); i++) {
            if (data.get(i).level == 1) {
                continue;
            }
            if (data.get(i).obj.getId() == selectUnit.getId()) {
                position = i;
                break;
            }
        }
        if (position >= mReadingAdapter.getItemCount() - 1) {
            ToastUtil.showShortTip("已经是最后一个单元了！");
            return;
        }
        vm.selectUnit.postValue(data.get(position + 1).obj);
        EventMessage messageEvent = new EventMessage(SpeakPracticeActivity.TAG);
        messageEvent.code = msg;
        EventBus.getDefault().post(messageEvent);
        AppSharedPreferencesHelper.saveSelectUnitInfo(data.get(position + 1).obj.getId(), data.get(position + 1).obj.getName());
    }
}
