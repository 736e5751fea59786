/*
 * Lets the user pick which phases (type 1) or words (type 2) of the selected unit to play again
 * and again, and whether playback is limited by minutes or by repetitions. The constructor loads
 * this user's saved settings for the unit, or builds defaults, and packs type, items and settings
 * into the arguments so onCreate can restore them when the system recreates the dialog. initView
 * wraps the items into checkable rows with the saved choices restored, and updateView redraws both
 * inputs and the stepper buttons from the shared mode, time and count fields. Confirming checks
 * the inputs, passes the chosen sentences or words and the limit to the RepeatListenController
 * singleton, starts it, closes the dialog and then saves the choices.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.FlavorParams;
import com.dralatro.general.bean.speakpractice.PhaseCompat;
import com.dralatro.general.bean.speakpractice.SentenceCompat;
import com.dralatro.general.helper.MachineHelper;
import com.dralatro.general.room.bookspeak.RepeatListenUnitSettings;
import com.dralatro.general.room.helper.SpeakRecordHelper;
import com.dralatro.general.utils.NetWorkUtil;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.homework.bean.WordCompat;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.DialogRepeatListenSettingsBinding;
import com.dralatro.readboyenglishlisteningandspeaking.helper.CheckWrapper;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.adapter.RepeatListenContentAdapter;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.unit.RepeatListenController;
import com.dralatro.user.UserInfoHelper;

import java.util.ArrayList;
import java.util.List;

public class RepeatListenSettingsDialog extends DialogFragment
        implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Used as the key for the fast-click check in onClick.
     */
    public final String TAG = getClass().getName();

    private DialogRepeatListenSettingsBinding binding;
    private RepeatListenContentAdapter adapter;

    /**
     * Time limits are in minutes: 1 to 180; repeat count limits are 1 to 30.
     */
    private final int MIN_TIME = 1;
    private final int MAX_TIME = 180;
    private final int MIN_COUNT = 1;
    private final int MAX_COUNT = 30;

    /**
     * Turns minutes into milliseconds for the controller, e.g. 30 minutes becomes 1,800,000 ms.
     */
    private final long MINUTE_MILLISECOND = 60 * 1000L;

    private volatile int mode = 1; //1：设置播放时间；2：设置播放次数
    private volatile int time = 30; //分钟
    private volatile int count = 1; //次
    private int type;//1：仅仅是朗读内容；2：仅仅是生词
    /**
     * Holds PhaseCompat items when type is 1 and WordCompat items when type is 2, as the casts in
     * startRepeatListen and saveSettings expect.
     */
    private List data;

    /**
     * The stored record for this user and unit; its phases and words lists hold the previously
     * chosen ids or words.
     */
    private RepeatListenUnitSettings settings;

    /**
     * Used by the system when it rebuilds the dialog; onCreate takes the type, items and settings
     * back from the arguments.
     */
    public RepeatListenSettingsDialog() {
    }

    /**
     * Takes the first stored record for the current user and the selected unit's id; if none
     * exists, a new record is filled with the field defaults (time mode, 30 minutes, 1 repeat).
     */
    public RepeatListenSettingsDialog(int type, List data) {
        this.type = type;
        this.data = data;

        //查询保存的数据
        String unitId = String.valueOf(SettingsApp.getInstance().mSpeakPracticeVM.selectUnit.getValue().id);
        List<RepeatListenUnitSettings> settingsList = SpeakRecordHelper
                .queryUnitRepeatListenSettings(UserInfoHelper.getInstance().getUserId(), unitId);
        if (settingsList != null && !settingsList.isEmpty()) {
            settings = settingsList.get(0);
            mode = settings.mode;
            count = settings.count;
            time = settings.time;
        } else {
            settings = new RepeatListenUnitSettings();

            settings.user_id = UserInfoHelper.getInstance().getUserId();
            settings.unit_id = unitId;
            settings.type = type;

            settings.mode = mode;
            settings.time = time;
            settings.count = count;
        }
        // Settings go in as JSON and items as a Parcelable list, so each item must be Parcelable
        // for the arguments to be written out.
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putParcelableArrayList("data", new ArrayList<Parcelable>(data));
        args.putString("settings", new Gson().toJson(settings));
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null data field means the no-argument constructor ran, so every field is rebuilt from
        // the arguments; otherwise the two-argument constructor already set them.
        if (data == null && getArguments() != null) {
            type = getArguments().getInt("type");
            data = getArguments().getParcelableArrayList("data");
            settings = new Gson().fromJson(getArguments().getString("settings"), RepeatListenUnitSettings.class);
            mode = settings.mode;
            count = settings.count;
            time = settings.time;
        }
        // The binding is created once here with no parent, and onCreateView only returns its root.
        binding = DialogRepeatListenSettingsBinding.bind(LayoutInflater.from(requireContext())
                .inflate(R.layout.dialog_repeat_listen_settings, null));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initView();
        initEvent();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sizes the window on every resume: full screen width on a dictionary pen (height left as
        // it is), 95% by 90% of the screen on small-size builds, and 90% by 80% otherwise; e.g. a
        // 1280-pixel-wide screen gives 1152 pixels at 90%.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        if (MachineHelper.getInstance().isDictionaryPen()) {
            attrs.width = metrics.widthPixels;
        } else {
            if (FlavorParams.isSmallSize()) {
                attrs.width = (int) (metrics.widthPixels * 0.95d);
                attrs.height = (int) (metrics.heightPixels * 0.9d);
            } else {
                attrs.width = (int) (metrics.widthPixels * 0.9d);
                attrs.height = (int) (metrics.heightPixels * 0.8d);
            }
        }
        window.setAttributes(attrs);
        // A transparent window background lets the layout's own background shape show.
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void initEvent() {
        binding.btnCountIncrease.setOnClickListener(this);
        binding.btnCountDecrease.setOnClickListener(this);
        binding.btnTimeIncrease.setOnClickListener(this);
        binding.btnTimeDecrease.setOnClickListener(this);
        binding.btnCancel.setOnClickListener(this);
        binding.btnEnsure.setOnClickListener(this);
        binding.btnSelectAll.setOnClickListener(this);
        binding.btnTimeMode.setOnClickListener(this);
        binding.btnCountMode.setOnClickListener(this);

        // Long press and text selection are turned off on both number inputs.
        binding.inputTime.setLongClickable(false);
        binding.inputCount.setLongClickable(false);
        binding.inputTime.setTextIsSelectable(false);
        binding.inputCount.setTextIsSelectable(false);

        binding.inputTime.setOnFocusChangeListener(this);
        binding.inputCount.setOnFocusChangeListener(this);

        // The checkboxes switch mode and enable only the matching input, without first re-checking
        // the other input as the mode buttons in onClick do.
        binding.timeCheckbox.setOnClickListener(v -> {
            mode = 1;
            binding.inputTime.setEnabled(true);
            binding.inputCount.setEnabled(false);
            updateView();
        });
        binding.countCheckbox.setOnClickListener(v -> {
            mode = 2;
            binding.inputTime.setEnabled(false);
            binding.inputCount.setEnabled(true);
            updateView();
        });
        // Toggles every row: if all are checked, all are cleared; otherwise all are checked.
        binding.selectAllCheckbox.setOnClickListener(v -> adapter.selectAll(!adapter.isSelectAll()));

        // Leaving the time input clamps or resets its value and redraws, so a typed value is
        // always in range before it is used elsewhere.
        binding.inputTime.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                validReviseTimeInput();
                updateView();
            }
        });
        binding.inputCount.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                validReviseCountInput();
                updateView();
            }
        });

        // Only the input for the current mode can be edited.
        binding.inputTime.setEnabled(mode == 1);
        binding.inputCount.setEnabled(mode == 2);

        // A tap outside the focused input hides the keyboard, and the focus loss that follows
        // triggers the checks above.
        binding.getRoot().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {

                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    View view = getDialog().getCurrentFocus();
                    if (view != null) {
                        if (isShouldHideKeyboard(view, ev)) {
                            hideSoftInput(view);
                        }
                    }
                }
                // Returning false lets the touch continue to the views underneath.
                return false;
            }
        });
    }

    /**
     * Reads the time input into the time field, whatever the mode, and returns true only if it
     * held a number within 1 to 180; otherwise it shows a tip, writes the corrected value back
     * into the input and returns false. Examples: "200" becomes 180, "0" becomes 1, and "abc" or
     * an empty field becomes 5.
     */
    private boolean validReviseTimeInput() {
        boolean error = false;
        // Fallback kept when parsing fails.
        time = 5;
        try {
            // Integer.valueOf throws for empty text, non-digits or values outside the int range;
            // the catch below handles all of these.
            time = Integer.valueOf(binding.inputTime.getText().toString().trim());
            if (time < MIN_TIME) {
                ToastUtil.showShortTip(String.format("时长最低限制为%d分钟", MIN_TIME));
                time = MIN_TIME;
                error = true;
            }
            if (time > MAX_TIME) {
                ToastUtil.showShortTip(String.format("时长最高限制为%d分钟", MAX_TIME));
                time = MAX_TIME;
                error = true;
            }
        } catch (Exception e) {
            ToastUtil.showShortTip("请输入正确的数字");
            error = true;
        }
        if (error) {
            binding.inputTime.setText(String.valueOf(time));
        }
        return !error;
    }

    /**
     * Works like the time check but for the repeat count, with a range of 1 to 30 and a fallback
     * of 1 when the text is not a number.
     */
    private boolean validReviseCountInput() {
        boolean error = false;
        count = 1;
        try {
            count = Integer.valueOf(binding.inputCount.getText().toString().trim());
            if (count < MIN_COUNT) {
                ToastUtil.showShortTip(String.format("次数最低限制为%d次", MIN_COUNT));
                count = MIN_COUNT;
                error = true;
            }
            if (count > MAX_COUNT) {
                ToastUtil.showShortTip(String.format("次数最多限制为%d次", MAX_COUNT));
                count = MAX_COUNT;
                error = true;
            }
        } catch (Exception e) {
            ToastUtil.showShortTip("请输入正确的数字");
            error = true;
        }
        if (error) {
            binding.inputCount.setText(String.valueOf(count));
        }
        return !error;
    }

    private void initView() {
        // Rows are built from resetSelectData, so the saved selection must be restored before the
        // adapter exists.
        adapter = new RepeatListenContentAdapter(requireContext(), type, resetSelectData());
        binding.listContent.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.listContent.setAdapter(adapter);
        // Keeps the select-all checkbox in step whenever a single row is toggled.
        adapter.setListener(wrapper -> {
            if (null != binding) {
                binding.selectAllCheckbox.setChecked(adapter.isSelectAll());
            }
        });
        updateView();
        // Posted so the scroll to the top runs after the first layout; the binding check guards a
        // callback that runs late.
        binding.scroller.post(() -> {
            if (null != binding) {
                binding.scroller.scrollTo(0, 0);
            }
        });
    }

    /**
     * Writes time and count back into both inputs and draws the stepper buttons. The inactive
     * mode's buttons always get the disabled drawables, and the active pair is disabled at its
     * bounds, e.g. time 180 disables increase and time 1 disables decrease.
     */
    private void updateView() {
        binding.selectAllCheckbox.setChecked(adapter.isSelectAll());
        binding.inputTime.setText(String.valueOf(time));
        binding.inputCount.setText(String.valueOf(count));

        if (mode == 1) {
            binding.timeCheckbox.setChecked(true);
            binding.countCheckbox.setChecked(false);
            binding.btnCountDecrease.setBackgroundResource(R.drawable.half_angle_rectangle_decrease_forbid);
            binding.btnCountIncrease.setBackgroundResource(R.drawable.half_angle_rectangle_increase_forbid);
            if (time <= MIN_TIME) {
                binding.btnTimeDecrease.setBackgroundResource(R.drawable.half_angle_rectangle_decrease_forbid);
            } else {
                binding.btnTimeDecrease.setBackgroundResource(R.drawable.half_angle_rectangle_decrease_enable);
            }
            if (time >= MAX_TIME) {
                binding.btnTimeIncrease.setBackgroundResource(R.drawable.half_angle_rectangle_increase_forbid);
            } else {
                binding.btnTimeIncrease.setBackgroundResource(R.drawable.half_angle_rectangle_increase_enable);
            }
        } else {
            binding.timeCheckbox.setChecked(false);
            binding.countCheckbox.setChecked(true);
            binding.btnTimeDecrease.setBackgroundResource(R.drawable.half_angle_rectangle_decrease_forbid);
            binding.btnTimeIncrease.setBackgroundResource(R.drawable.half_angle_rectangle_increase_forbid);
            if (count <= MIN_COUNT) {
                binding.btnCountDecrease.setBackgroundResource(R.drawable.half_angle_rectangle_decrease_forbid);
            } else {
                binding.btnCountDecrease.setBackgroundResource(R.drawable.half_angle_rectangle_decrease_enable);
            }
            if (count >= MAX_COUNT) {
                binding.btnCountIncrease.setBackgroundResource(R.drawable.half_angle_rectangle_increase_forbid);
            } else {
                binding.btnCountIncrease.setBackgroundResource(R.drawable.half_angle_rectangle_increase_enable);
            }
        }
    }

    /**
     * Wraps every item with a checked flag. A saved selection is restored only when it is
     * non-empty and its size differs from the item count; with nothing saved, or with as many
     * saved entries as items, every row starts checked. Example: 5 phases and saved ids {a, c}
     * check only a and c.
     */
    private List<CheckWrapper> resetSelectData() {
        List<CheckWrapper> warpedList = new ArrayList<>();
        if (type == 1
                && !settings.phases.isEmpty() && settings.phases.size() != data.size()) {
            for (Object obj : data) {
                boolean checked = false;
                for (String id : settings.phases) {
                    if (obj instanceof PhaseCompat) {
                        // Phases are matched by id; items of any other class stay unchecked.
                        if (id.equals(((PhaseCompat) obj).id)) {
                            checked = true;
                            break;
                        }
                    }
                }
                warpedList.add(new CheckWrapper(checked, obj));
            }
        } else if (type == 2
                && !settings.words.isEmpty() && settings.words.size() != data.size()) {
            for (Object obj : data) {
                boolean checked = false;
                for (String word : settings.words) {
                    if (obj instanceof WordCompat) {
                        // Words are matched by their text.
                        if (word.equals(((WordCompat) obj).word)) {
                            checked = true;
                            break;
                        }
                    }
                }
                warpedList.add(new CheckWrapper(checked, obj));
            }
        } else {
            for (Object obj : data) {
                warpedList.add(new CheckWrapper(true, obj));
            }
        }
        return warpedList;
    }

    /**
     * Both inputs are checked whatever the mode, and at least one row must be selected and the
     * network available before anything is passed to the controller.
     */
    private void startRepeatListen() {
        if (!validReviseTimeInput()) {
            return;
        }
        if (!validReviseCountInput()) {
            return;
        }
        List selectedItems = adapter.getSelectItems();
        if (selectedItems == null || selectedItems.isEmpty()) {
            ToastUtil.showShortTip("选择数据为空");
            return;
        }
        if (!NetWorkUtil.isNetworkAvailable()) {
            ToastUtil.showShortTip(getString(R.string.no_net_fail));
            return;
        }
        RepeatListenController controller = RepeatListenController.getInstance();
        if (type == 1) {
            List<SentenceCompat> sentences = new ArrayList<>();
            // Each selected phase adds all of its sentences, in selection order, to one flat list.
            for (PhaseCompat phase : (List<PhaseCompat>) selectedItems) {
                sentences.addAll(phase.sentences);
            }
            controller.setSentenceData(sentences);
        } else {
            controller.setWordData(selectedItems);
        }
        if (mode == 1) {
            if (time < MIN_TIME || time > MAX_TIME) {
                ToastUtil.showShortTip("播放时间设置异常");
                return;
            }
            // E.g. 30 minutes gives a duration of 1,800,000 ms.
            controller.setDuration(time * MINUTE_MILLISECOND);
        } else {
            if (count < MIN_COUNT || count > MAX_COUNT) {
                ToastUtil.showShortTip("播放次数设置异常");
                return;
            }
            controller.setRepeatCount(count);
        }
        // Settings are saved after dismiss; saveSettings reads only the adapter and fields, not
        // the views.
        controller.start();
        dismiss();
        saveSettings();
    }

    /**
     * Copies mode, time and count into the record, storing both values whatever the mode, and
     * replaces the saved ids or words with the current selection before writing it.
     */
    private void saveSettings() {
        settings.type = type;
        settings.mode = mode;
        settings.time = time;
        settings.count = count;
        if (type == 1) {
            List selectedItems = adapter.getSelectItems();
            settings.phases.clear();
            for (PhaseCompat compat : (List<PhaseCompat>) selectedItems) {
                settings.phases.add(compat.id);
            }
        }
        if (type == 2) {
            List selectedItems = adapter.getSelectItems();
            settings.words.clear();
            for (WordCompat compat : (List<WordCompat>) selectedItems) {
                settings.words.add(compat.word);
            }
        }
        SpeakRecordHelper.insertRepeatListenUnitSettings(settings);
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive without a binding are ignored.
        if (null == binding) {
            return;
        }
        // Rapid repeat taps, tracked under this dialog's TAG, are dropped.
        if (BaseApplication.getInstance().isFastClick(TAG)) {
            return;
        }
        // After every branch except cancel and confirm, the views are redrawn; those two close the
        // dialog, so there is nothing left to redraw.
        boolean infoChanged = true;
        switch (v.getId()) {
            case R.id.time_checkbox:
            case R.id.btn_time_mode: {//设置播放时长
                // The input being left is checked before the mode changes, so its stored value
                // stays in range.
                validReviseCountInput();
                mode = 1;
                binding.inputTime.setEnabled(true);
                binding.inputCount.setEnabled(false);
                break;
            }
            case R.id.count_checkbox:
            case R.id.btn_count_mode: {//设置播放次数
                validReviseTimeInput();
                mode = 2;
                binding.inputTime.setEnabled(false);
                binding.inputCount.setEnabled(true);
                break;
            }
            case R.id.btn_select_all:
            case R.id.select_all_checkbox:
                adapter.selectAll(!adapter.isSelectAll());
                break;
            case R.id.btn_count_decrease: {//次数减
                if (mode == 2) {
                    // The current text is checked first so a typed value is the base; count
                    // changes by 1 and stays within 1 to 30, and nothing happens in time mode.
                    validReviseCountInput();
                    count--;
                    count = Math.max(count, MIN_COUNT);
                }
                break;
            }
            case R.id.btn_count_increase: {//次数加
                if (mode == 2) {
                    validReviseCountInput();
                    count++;
                    count = Math.min(count, MAX_COUNT);
                }
                break;
            }
            case R.id.btn_time_decrease: {//时间减
                if (mode == 1) {
                    // Time moves in steps of 5 and is clamped: 3 minus 5 gives -2, clamped to 1,
                    // and 178 plus 5 gives 183, clamped to 180.
                    validReviseTimeInput();
                    time -= 5;
                    time = Math.max(time, MIN_TIME);
                }
                break;
            }
            case R.id.btn_time_increase: {//时间加
                if (mode == 1) {
                    validReviseTimeInput();
                    time += 5;
                    time = Math.min(time, MAX_TIME);
                }
                break;
            }
            case R.id.btn_cancel: {//取消
                dismiss();
                infoChanged = false;
                break;
            }
            case R.id.btn_ensure: {//确认
                startRepeatListen();
                infoChanged = false;
                break;
            }
            default:
                break;
        }
        if (infoChanged) {
            updateView();
        }
    }

    /**
     * Only an EditText with focus can lead to hiding the keyboard.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v instanceof EditText) {
            return isEventInViewBound(v, event);
        }
        return false;
    }

    // 触摸点在输入框范围之外时返回 true
    private boolean isEventInViewBound(View v, MotionEvent event) {
        int[] leftTop = {0, 0};
        //获取输入框当前的location位置
        v.getLocationInWindow(leftTop);
        int left = leftTop[0];
        int top = leftTop[1];
        int bottom = top + v.getHeight();
        int right = left + v.getWidth();
        // A touch exactly on an edge also counts as outside.
        return event.getX() <= left || event.getX() >= right
                || event.getY() <= top || event.getY() >= bottom;
    }

    /**
     * Clearing focus after hiding the keyboard fires the focus-loss checks for the time and count
     * inputs.
     */
    private void hideSoftInput(View view) {
        InputMethodManager imm = null;
        if (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) != null) {
            imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            view.clearFocus();
        }
    }

    /**
     * Moves the cursor to the end of the text when an input gains focus.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (v instanceof EditText) {
                EditText editText = (EditText) v;
                editText.setSelection(editText.getText().toString().length());
            }
        }
    }
}
