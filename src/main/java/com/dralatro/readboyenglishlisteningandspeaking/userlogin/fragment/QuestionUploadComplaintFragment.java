/*
 * Hosts a two-tab page: a ViewPager2 shows the feedback page at position 0 and
 * QuestionComplaintFragment at position 1, linked to a TabLayout whose custom text tabs change
 * color on selection. It also owns the LoadingDialog that child pages drive: they post
 * EventMessages tagged with this class's TAG, and handleOnMain creates, shows, updates or
 * dismisses the dialog on the main thread according to the message code. onStop dismisses the
 * dialog and records whether it was showing, and onStart shows it again in that case.
 */
package com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.dialog.LoadingDialog;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentQuestionUploadComplaintBinding;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 问题反馈、投诉举报页
 */
public class QuestionUploadComplaintFragment extends BaseFragment<FragmentQuestionUploadComplaintBinding> {

    /**
     * Used both as the filter in handleOnMain and as the tag child pages put on their messages, so
     * both sides must use this same value.
     */
    public static final String TAG = QuestionUploadComplaintFragment.class.getName();

    /**
     * Message codes for handleOnMain; ACTION_UPDATE_DIALOG_PROGRESS must carry an Integer in data.
     */
    public static final int ACTION_SHOW_DIALOG = 1;
    public static final int ACTION_UPDATE_DIALOG_PROGRESS = 2;
    public static final int ACTION_UPDATE_DIALOG_TITLE = 3;
    public static final int ACTION_CANCEL_DIALOG = 4;

    /**
     * Its length sets the page count, and its order must match createFragment: index 1 is the
     * complaint page.
     */
    private String[] types = new String[]{"问题反馈", "投诉举报"};

    /**
     * Created lazily by the first show, progress or title event, and reused afterwards.
     */
    private LoadingDialog mDialog;

    /**
     * Whether the dialog was showing when the page stopped, so it can be shown again on start.
     */
    private boolean mDialogShowingOnStop;

    @Override
    public void init(LayoutInflater inflater, View view, Bundle savedInstanceState) {
        // Selected and reselected tabs get the blue text color and unselected tabs the grey one;
        // tabs without a custom view are skipped.
        binding.tabType.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    TextView text = tab.getCustomView().findViewById(R.id.text);
                    text.setTextColor(Color.parseColor("#3F87FF"));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    TextView text = tab.getCustomView().findViewById(R.id.text);
                    text.setTextColor(Color.parseColor("#B2333333"));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    TextView text = tab.getCustomView().findViewById(R.id.text);
                    text.setTextColor(Color.parseColor("#3F87FF"));
                }
            }
        });
        binding.pageContent.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                if (position == 1) {
                    return new QuestionComplaintFragment();
                } else {
                    return new QuestionUploadFragment();
                }
            }

            @Override
            public int getItemCount() {
                return types.length;
            }
        });

        binding.pageContent.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        binding.pageContent.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The two false flags turn off auto-refresh and smooth scrolling; each tab inflates
        // item_simple_text and shows its label centered at 16 dp.
        new TabLayoutMediator(
                binding.tabType,
                binding.pageContent,
                false,
                false,
                (tab, position) -> {
                    tab.setCustomView(R.layout.item_simple_text);
                    TextView text = tab.getCustomView().findViewById(R.id.text);
                    text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
                    text.setGravity(Gravity.CENTER);
                    text.setText(types[position]);
                })
                .attach();
        binding.btnBack.setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            requireActivity().onBackPressed();
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag is cleared before showing, so the dialog is restored only once per stop.
        if (mDialogShowingOnStop && mDialog != null) {
            mDialogShowingOnStop = false;
            mDialog.show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The dialog is always dismissed on stop, and its state is recorded so onStart can bring
        // back only a dialog that was showing.
        if (mDialog != null) {
            mDialogShowingOnStop = mDialog.isShowing();
            mDialog.dismiss();
        }
    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleOnMain(EventMessage em) {
        // Messages with any other tag are ignored, even though they arrive here.
        if (!TAG.equals(em.tag)) {
            return;
        }
        switch (em.code) {
            case ACTION_SHOW_DIALOG:
                if (mDialog == null) {
                    mDialog = new LoadingDialog(requireActivity());
                }
                mDialog.show();
                break;
            case ACTION_UPDATE_DIALOG_PROGRESS:
                if (mDialog == null) {
                    mDialog = new LoadingDialog(requireActivity());
                }
                mDialog.show();
                mDialog.upDateProcess((Integer) em.data);
                break;
            // Shows the dialog with a fixed upload title and resets its progress with -1.
            case ACTION_UPDATE_DIALOG_TITLE:
                if (mDialog == null) {
                    mDialog = new LoadingDialog(requireActivity());
                }
                mDialog.show();
                mDialog.setTitle("上传需要时间，请耐心等待...");
                mDialog.upDateProcess(-1);
                break;
            case ACTION_CANCEL_DIALOG:
                // The flag is cleared so a later stop and start cannot bring back a dialog that
                // was already cancelled.
                mDialogShowingOnStop = false;
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }
}
