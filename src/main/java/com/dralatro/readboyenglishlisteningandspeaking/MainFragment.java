/*
 * Drives the app's home screen: the chosen textbook and unit, a grid of practice entries for that
 * book, up to two pending homework and exam items, an activated-textbook strip and the sync-module
 * buttons, with one click handler that opens the other screens. init wires the click listeners and
 * shows empty placeholders, and onStart calls requestData once the user is logged in and
 * MainActivity reports its token update as complete. requestData starts the network loads, and the
 * book-selection steps run in sequence: getNetBookSelectInfo, then handleBookFilter, then
 * handlePointReadingBookChange, each started from the previous step's completion or error
 * callback. The selection lives in AppSharedPreferencesHelper keys such as "speak_select_book_id"
 * and "speak_select_book_type" and in SettingsApp's mSpeakPracticeVM, and updateBookUi redraws the
 * book card and grid from that state. EventBus delivers VipUpdateEvent and UpdateUiEvent to the
 * two @Subscribe methods.
 */
package com.dralatro.readboyenglishlisteningandspeaking;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.dialog.ConfirmDialog;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.FlavorParams;
import com.dralatro.general.bean.speakpractice.BookSaveExtra;
import com.dralatro.general.bean.speakpractice.BookSaveResult;
import com.dralatro.general.dialog.LoadingDialog;
import com.dralatro.general.eventbus.VipUpdateEvent;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.helper.JumpHelper;
import com.dralatro.general.helper.MachineHelper;
import com.dralatro.general.helper.PermissionUtils;
import com.dralatro.general.helper.SynWordSettingParams;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.EnglishListening.TextBookApi;
import com.dralatro.general.retrofit.SpeakRetrofit;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.retrofit.backdata.BackDataActivatedTextBook;
import com.dralatro.general.retrofit.backdata.BookEditionCopyRightList;
import com.dralatro.general.retrofit.backdata.PointReadingBookChangeData;
import com.dralatro.general.room.textbook.ActivatedTextBook;
import com.dralatro.general.room.textbook.ActivatedTextBookHelper;
import com.dralatro.general.room.textbook.TextBookData;
import com.dralatro.general.utils.AnimaUtil;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.NetWorkUtil;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.general.widget.BaseBookCoverView;
import com.dralatro.homework.HomeworkRetrofit;
import com.dralatro.homework.RequestHomeworkApi;
import com.dralatro.homework.retrofit.bean.EbagResult;
import com.dralatro.homework.retrofit.bean.HomeworkListResult;
import com.dralatro.phoneticlearning.PhoneticActivity;
import com.dralatro.readboyenglishlisteningandspeaking.activity.ScanActivity;
import com.dralatro.readboyenglishlisteningandspeaking.adapter.KbtblPractiveAdapter;
import com.dralatro.readboyenglishlisteningandspeaking.adapter.MainHomeworkDetailAdapter;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentMainBinding;
import com.dralatro.readboyenglishlisteningandspeaking.homework.HomeworkActivity;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.SpeakPracticeActivity;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.other.BookDetailCompat;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.other.UnitCompat;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit.RequestBookApi;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit.RequestSpeakRecordApi;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.LoginActivity;
import com.dralatro.readboyenglishlisteningandspeaking.wordbook.activity.WordBookActivity;
import com.dralatro.readboyenglishlisteningandspeaking.wordbook.activity.WordSearchActivity;
import com.dralatro.readboyenglishlisteningandspeaking.wordbook.util.PublicUitls;
import com.dralatro.user.ModuleControlHelper;
import com.dralatro.user.UserInfoHelper;
import com.dralatro.user.UserInfoServiceManager;
import com.dralatro.user.modulestatus.ModuleStatusHelper;
import com.dralatro.user.vip.VipInfoHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Uses FragmentMainBinding as its view binding. The fragment is its own View.OnClickListener, so
 * every wired view sends its taps to the single onClick switch.
 */
public class MainFragment extends BaseFragment<FragmentMainBinding> implements View.OnClickListener {

    public static final String TAG = MainFragment.class.getName();


    public static MainFragment newInstance() { return new MainFragment(); }

    /**
     * Set to true each time requestData gets past its binding, context and activity checks.
     * Nothing in this class resets it, so after the first full request it stays true for the life
     * of the fragment instance.
     */
    private boolean hasRequestData = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init(LayoutInflater inflater, View rootView, Bundle savedInstanceState) {

        // With no stored user info the method returns before any listener is attached, before the
        // practice grid is built and before the sync section is laid out. On that path the home
        // screen shows its layout defaults only.
        if (UserInfoHelper.getInstance().getUserInfo() == null){
            return;
        }
        // These two calls only put the homework and exam areas into their empty placeholder state.
        // The real lists arrive later through getHomeworks and getExams, which requestData calls.
        loadHomeworkInfo();
        loadExamInfo();

        binding.btnIntoQuestionBookView.setOnClickListener(this);
        binding.btnIntoNewWordView.setOnClickListener(this);
        binding.btnBookExchange.setOnClickListener(this);
        binding.btnUnitSelect.setOnClickListener(this);
        binding.imgBookCover.setOnClickListener(this);
        binding.tvUnitName.setOnClickListener(this);
        binding.rlIntoUnitPractice.setOnClickListener(this);
        binding.btnIntoSpecialView.setOnClickListener(this);
        binding.btnIntoPagerView.setOnClickListener(this);
        binding.btnIntoMachineView.setOnClickListener(this);
        binding.tvHomeworkLookMore.setOnClickListener(this);
        binding.tvExamLookMore.setOnClickListener(this);
        binding.flNoHomeworkArea.setOnClickListener(this);
        binding.flNoExamArea.setOnClickListener(this);
        binding.btnIntoReadWriteSyncView.setOnClickListener(this);
        binding.btnIntoListenSpeakSyncView.setOnClickListener(this);
        binding.btnIntoScanRecordView.setOnClickListener(this);
        binding.btnScan.setOnClickListener(this);
        binding.btnAddTextbook.setOnClickListener(this);
        binding.imgTextbook.setOnClickListener(this);
        binding.btnWordSearch.setOnClickListener(this);
        // Builds the grid's layout manager first, because initKBTBLMould reads the span count from
        // that manager when it decides whether to drop an entry.
        initKBTBL();
        // When MachineHelper reports isK, the scan button is hidden, so btn_scan cannot be tapped
        // on that path.
        if (MachineHelper.getInstance().isK()) {
            binding.btnScan.setVisibility(View.GONE);
        }

        // The event argument is never read, so passing null is enough to lay out the sync section
        // for the current module flags.
        onVipInfoUpdate(null);
    }

    /**
     * Picks 3 or 5 grid columns from the width left over for the practice grid. The smaller of the
     * real width and height is used, so the result does not depend on orientation. Example with
     * made-up dimens: screen 1200, side padding 40, book 300, book left 30, icon 20 gives rvWidth
     * = 1200 - 80 - 300 - 60 - 20 = 740. With an item width of 160, five items need 800 > 740, so
     * 3 columns are used. The small-size flavor always gets 3.
     */
    private void initKBTBL(){
        DisplayMetrics metrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        Logger.d("hqb__init__screenWidth = " + screenWidth);
        // If the display reports a width of 0, no layout manager or decoration is set and the grid
        // is not filled here. It stays empty until a later initKBTBLMould call from updateBookUi
        // or requestData.
        if (screenWidth > 0){
            int bookWidth = requireActivity().getResources().getDimensionPixelSize(R.dimen.main_kbtbl_book_widt1);
            int rvPaddingLeft = requireActivity().getResources().getDimensionPixelSize(R.dimen.main_fragment_padding_lr);
            int absentWidth = requireActivity().getResources().getDimensionPixelSize(R.dimen.main_kbtbl_book_left)*2;
            int iconLeft = requireActivity().getResources().getDimensionPixelSize(R.dimen.main_kbtbl_icon_left);
            int rvWidth = screenWidth - rvPaddingLeft*2 - bookWidth - absentWidth - iconLeft;
            int practiceItemWidth = requireActivity().getResources().getDimensionPixelSize(R.dimen.main_kbtbl_practice_item_width);
            int scanCount = (FlavorParams.isSmallSize() || rvWidth < practiceItemWidth*5) ? 3 : 5;
            // Vertical scrolling is disabled, so the grid never scrolls by itself. This is why
            // initKBTBLMould caps the entry list at two rows.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(requireActivity(), scanCount, RecyclerView.VERTICAL, false){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            binding.kbtblPractice.setLayoutManager(gridLayoutManager);

            // Final copies so the anonymous decoration can capture them. top is 0 dp on the
            // small-size flavor and 15 dp elsewhere, converted to pixels once here.
            final int spanCount = scanCount;
            final int top = DensityUtil.dpToPx(FlavorParams.isSmallSize() ? 0.0f : 15.0f);
            binding.kbtblPractice.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // Integer division gives the row index, so only rows after the first get a top
                    // gap. With 3 columns, position 2 gives 0 (first row, no gap) and position 3
                    // gives 1, so it is offset by top.
                    if (parent.getChildAdapterPosition(view)/spanCount >= 1) {
                        outRect.top = top;
                    }
                }
            });
            initKBTBLMould();
        }
    }

    /**
     * Rebuilds the practice grid's entry list and adapter from the saved book type and the
     * point-reading record of the selected book. It is called again from updateBookUi and from
     * requestData's point-reading callback, and each call creates a new adapter that replaces the
     * previous one.
     */
    private void initKBTBLMould() {
        ArrayList<KbtblPractiveAdapter.Type> practiceList = new ArrayList<>();
        // Book type 6 gets only the DKW entry. It skips the point-reading lookup and the two-row
        // trim below.
        if (AppSharedPreferencesHelper.getInt("speak_select_book_type") == 6) {
            practiceList.add(KbtblPractiveAdapter.Type.DKW);
        } else {
            final PointReadingBookChangeData.SimpleBookData pointReadingData = SettingsApp.getInstance().mSpeakPracticeVM.getSelectBookPointReadingBook();
            // The default set is six entries in this order. The point-reading record can then
            // replace or extend it.
            practiceList.add(KbtblPractiveAdapter.Type.DKW);
            practiceList.add(KbtblPractiveAdapter.Type.DYSC);
            practiceList.add(KbtblPractiveAdapter.Type.DYTX);
            practiceList.add(KbtblPractiveAdapter.Type.DYLX);
            practiceList.add(KbtblPractiveAdapter.Type.BDC);
            practiceList.add(KbtblPractiveAdapter.Type.KSP);
            boolean isOverTwoLines = false;

            if (pointReadingData != null){
                // A getExists() of 0 leaves KBDD as the only entry. A value of 1 adds KBDD as a
                // seventh entry. Any other value, or no record at all, keeps the six defaults.
                if (pointReadingData.getExists() == 0){
                    practiceList.clear();
                    practiceList.add(KbtblPractiveAdapter.Type.KBDD);
                }else if (pointReadingData.getExists() == 1){
                    practiceList.add(KbtblPractiveAdapter.Type.KBDD);
                }
            }

            int spanCount = 0;
            if (binding != null){
                // If binding or its layout manager is missing, spanCount stays 0 and
                // isOverTwoLines stays false, so no entry is trimmed.
                GridLayoutManager gridLayoutManager = (GridLayoutManager)binding.kbtblPractice.getLayoutManager();
                if (gridLayoutManager != null){
                    spanCount = gridLayoutManager.getSpanCount();
                    // The grid cannot scroll, so more than 2 × spanCount entries would not fit in
                    // the two rows the layout allows.
                    isOverTwoLines = practiceList.size() > 2 * spanCount;
                }
            }

            // keep the list within two rows
            if (isOverTwoLines){
                // Example: with 3 columns and KBDD added, 7 > 6, so DYTX is removed and 6 entries
                // fill two rows. With 5 columns, 7 ≤ 10 and all seven stay. Six entries on 3
                // columns give 6 > 6, which is false, so nothing is removed.
                practiceList.remove(KbtblPractiveAdapter.Type.DYTX);
            }
        }

        KbtblPractiveAdapter kbtblPractiveAdapter = new KbtblPractiveAdapter(requireActivity(), practiceList);
        // The network check runs before the null-type check, so any tap while offline only shows
        // the toast. Each practice type first asks ModuleStatusHelper.isBan with its own id and
        // returns silently when banned. Otherwise it opens SpeakPracticeActivity with a
        // type-specific "task" extra. KBDD has no ban check and goes to point reading instead.
        kbtblPractiveAdapter.setOnItemClickListener(type -> {
            if (!NetWorkUtil.isNetworkAvailable()) {
                ToastUtil.showShortTip("未连接网络，请连接网络后再试");
                return;
            }
            if (type == null){
                return;
            }

            if (type == KbtblPractiveAdapter.Type.DKW){
                // DKW uses one of two ban ids, depending on whether the view model reports the
                // selected book as a China story book.
                if (SettingsApp.getInstance().mSpeakPracticeVM.isChinaStoryBook()) {
                    if (ModuleStatusHelper.getInstance().isBan(29)) {
                        return;
                    }
                }else {
                    if (ModuleStatusHelper.getInstance().isBan(2)) {
                        return;
                    }
                }
                Intent intent = new Intent(requireContext(), SpeakPracticeActivity.class);
                intent.putExtra("task", 10006);
                requireActivity().overridePendingTransition(0, 0);
                startActivity(intent);
            }else if(type == KbtblPractiveAdapter.Type.DYSC){
                if (ModuleStatusHelper.getInstance().isBan(10)) {
                    return;
                }
                Intent intent = new Intent(requireContext(), SpeakPracticeActivity.class);
                intent.putExtra("task", 10007);
                requireActivity().overridePendingTransition(0, 0);
                startActivity(intent);
            }else if(type == KbtblPractiveAdapter.Type.DYTX){
                if (ModuleStatusHelper.getInstance().isBan(11)) {
                    return;
                }
                Intent intent = new Intent(requireContext(), SpeakPracticeActivity.class);
                intent.putExtra("task", 10008);
                requireActivity().overridePendingTransition(0, 0);
                startActivity(intent);
            }else if(type == KbtblPractiveAdapter.Type.DYLX){
                if (ModuleStatusHelper.getInstance().isBan(12)) {
                    return;
                }
                Intent intent = new Intent(requireContext(), SpeakPracticeActivity.class);
                intent.putExtra("task", 10011);
                requireActivity().overridePendingTransition(0, 0);
                startActivity(intent);
            }else if(type == KbtblPractiveAdapter.Type.KSP){
                if (ModuleStatusHelper.getInstance().isBan(13)) {
                    return;
                }
                Intent intent = new Intent(requireContext(), SpeakPracticeActivity.class);
                intent.putExtra("task", 10012);
                requireActivity().overridePendingTransition(0, 0);
                startActivity(intent);
            }else if(type == KbtblPractiveAdapter.Type.KBDD){
                // Point reading opens with the book id saved in preferences at tap time, not with
                // a value captured when the adapter was built.
                JumpHelper.toPointRead(AppSharedPreferencesHelper.getString("speak_select_book_id"));
            }else if(type == KbtblPractiveAdapter.Type.BDC){
                if (ModuleStatusHelper.getInstance().isBan(34)){
                   return;
                }
                Intent intent = new Intent(requireContext(), SpeakPracticeActivity.class);
                intent.putExtra("task", 10013);
                requireActivity().overridePendingTransition(0, 0);
                startActivity(intent);
            }
        });
        if (binding != null){
            // The adapter is set through post, so it is attached on a later pass of the view's
            // message queue instead of inside the current call.
            binding.kbtblPractice.post(() -> binding.kbtblPractice.setAdapter(kbtblPractiveAdapter));
        }
    }

    /**
     * Fetches the word-setting parameters and stores them in preferences. Both subscription and
     * observation use the io scheduler, so the preference write happens off the main thread, and
     * no view is touched. Without a network connection it only logs a warning.
     */
    private void loadWordSettings(){
        if (!NetWorkUtil.isNetworkAvailable()){
            Logger.w("loadWordSettings isNetworkAvailable: false");
            return;
        }
        SpeakRetrofit.getInstance().createRequest(RequestSpeakRecordApi.class)
                .getWordSettings(SpeakRetrofit.getSpeakRecordApiSignature())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<BackData<SynWordSettingParams>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "获取单词相关设置异常" + e.getMessage());
                    }

                    @Override
                    public void onNext(BackData<SynWordSettingParams> mBackData) {
                        Logger.i("获取单词相关返回码：" + mBackData.getErrno() + "，返回信息：" + mBackData.getErrmsg());
                        // The settings are saved only when errno is 0 and data is present. Any
                        // other reply is logged and the previous stored settings stay.
                        if (mBackData.getErrno() == 0 && mBackData.getData() != null) {
                            //存储设置参数到Sp
                            AppSharedPreferencesHelper.saveSynUnitSettingParams(mBackData.getData());
                        }
                    }
                });
    }

    /**
     * Puts the homework area into its empty placeholder state. It fetches nothing. getHomeworks
     * calls it again on its failure and empty paths to reset the area before writing its own tip.
     */
    private void loadHomeworkInfo() {
        if (binding == null){
            return;
        }
        // The reset is posted to the root view, so it runs after work already queued on the main
        // thread. binding is checked again inside because the view can be destroyed before the
        // runnable runs.
        binding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                if (binding == null){
                    return;
                }
                binding.rvHomeworks.setVisibility(View.GONE);
                binding.flNoHomeworkArea.setVisibility(View.VISIBLE);
                binding.tvHomeworkTip.setText("暂无未完成作业");
                binding.imgHomeworkJoinClass.setVisibility(View.GONE);
                // A new non-scrolling layout manager is set on every reset. The list shows at most
                // the two items the request asks for.
                binding.rvHomeworks.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                // The 8 dp bottom spacing is added only when no decoration exists yet. This method
                // runs many times, and without the check each call would add another gap.
                if (binding.rvHomeworks.getItemDecorationCount() == 0){
                    binding.rvHomeworks.addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                            outRect.bottom = DensityUtil.dpToPx(requireContext(), 8.0f);
                        }
                    });
                }
                // The K1-without-binding tip takes precedence over the login-mode-1 tip. Only the
                // login-mode-1 case shows the join-class image. Any other user keeps the default
                // no-unfinished-homework text set above.
                if (MachineHelper.getInstance().isK1() && (!UserInfoHelper.getInstance().isBindingEBag() )) {
                    binding.tvHomeworkTip.setText("请先绑定班级学生账号后才能收到老师布置的作业");
                    binding.imgHomeworkJoinClass.setVisibility(View.GONE);
                } else if (UserInfoHelper.getInstance().getUserInfo() != null && UserInfoHelper.getInstance().getUserInfo().getLoginMode() == 1) {
                    binding.tvHomeworkTip.setText("加入班级后才能使用该功能");
                    binding.imgHomeworkJoinClass.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Same placeholder reset as loadHomeworkInfo, applied to the exam area and its exam tip texts.
     */
    private void loadExamInfo() {
        if (binding == null){
            return;
        }
        binding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                binding.rvExams.setVisibility(View.GONE);
                binding.flNoExamArea.setVisibility(View.VISIBLE);
                binding.tvExamTip.setText("暂无未完成考试");
                binding.imgExamJoinClass.setVisibility(View.GONE);
                binding.rvExams.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                // Adds the 8 dp spacing decoration only once, for the same reason as in the
                // homework list.
                if (binding.rvExams.getItemDecorationCount() == 0){
                    binding.rvExams.addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                            outRect.bottom = DensityUtil.dpToPx(requireContext(), 8.0f);
                        }
                    });
                }
                if (MachineHelper.getInstance().isK1() && (!UserInfoHelper.getInstance().isBindingEBag() )) {
                    binding.tvExamTip.setText("请先绑定班级学生账号后才能收到老师布置的考试");
                    binding.imgExamJoinClass.setVisibility(View.GONE);
                } else if (UserInfoHelper.getInstance().getUserInfo() != null && UserInfoHelper.getInstance().getUserInfo().getLoginMode() == 1) {
                    binding.tvExamTip.setText("加入班级后才能使用该功能 ");
                    binding.imgExamJoinClass.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 书本数据
     */
    private void loadBookPracticeInfo() {
        // Draws the book card from the saved selection. There are three layouts. With no book id
        // it shows a placeholder that prompts for a unit. With type 6 it shows the unit name and a
        // cover downloaded through Glide, and hides edition and grade. Any other type shows
        // edition and grade/term text on the default cover. The method returns early when there is
        // no user id, and the book id is read before posting, so the value at call time is used.
        if (UserInfoHelper.getInstance().getUserId() == null) return;
        String selectedBookId = AppSharedPreferencesHelper.getString("speak_select_book_id");
        if (binding == null) {
            return;
        }
        binding.getRoot().post(() -> {
            // The default cover is set first, so a cover from a previously selected book does not
            // stay visible while the new one loads or when none is saved.
            binding.imgBookCover.setBackground(getResources().getDrawable(R.mipmap.bg_book_cover));
            if (TextUtil.isNotEmpty(selectedBookId)){
                String editionName = AppSharedPreferencesHelper.getString("speak_select_book_edition","");
                // When no unit has been saved, the unit label falls back to the not-yet-selected
                // text.
                String selectUnitName = AppSharedPreferencesHelper.getString("last_speak_unit_name", "尚未选择单元");
                if (AppSharedPreferencesHelper.getInt("speak_select_book_type", 0) == 6){
                    binding.tvUnitName.setVisibility(View.VISIBLE);
                    binding.tvUnitName.setText(selectUnitName);
                    binding.btnUnitSelect.setVisibility(View.VISIBLE);
                    binding.tvBookEdition.setVisibility(View.GONE);
                    binding.viewGradeAndTerm.setVisibility(View.GONE);
                    String coverUrl = AppSharedPreferencesHelper.getString("speak_select_book_url");
                    if (TextUtil.isNotEmpty(coverUrl)){
                        // The saved cover path is relative and is appended to a fixed host prefix.
                        // The bitmap gets 40 dp rounded corners with no margin and becomes the
                        // cover's background once ready. onLoadCleared does nothing, so the last
                        // bitmap stays as the background.
                        Glide.with(requireActivity()).asBitmap().load("https://res.example"+coverUrl).transform(new RoundedCornersTransformation(DensityUtil.dpToPx(40.0f), 0)).into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                Drawable backgroundDrawable = new BitmapDrawable(resource);
                                binding.imgBookCover.setBackground(backgroundDrawable);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
                    }else {
                        binding.imgBookCover.setBackground(getResources().getDrawable(R.mipmap.bg_book_cover));
                    }
                }else {
                    int selectBookGrade = AppSharedPreferencesHelper.getInt("speak_select_book_grade", 0);
                    int selectBookSemester = AppSharedPreferencesHelper.getInt("speak_select_book_term", 0);
                    String gradeName = BaseBookCoverView.getGradeName(requireContext(), selectBookGrade);
                    // Grade name and term name are joined with no separator into one label. The
                    // check below hides the grade/term row when the joined text comes back empty.
                    String bookName = BaseBookCoverView.getTermName(selectBookSemester, selectBookGrade);
                    binding.imgBookCover.setBackground(getResources().getDrawable(R.mipmap.bg_book_cover));
                    binding.tvBookEdition.setVisibility(View.VISIBLE);
                    binding.tvBookEdition.setText(editionName);
                    binding.tvBookGradeAndTerm.setText(gradeName + bookName);
                    final PointReadingBookChangeData.SimpleBookData pointReadingData = SettingsApp.getInstance().mSpeakPracticeVM.getSelectBookPointReadingBook();
                    // A point-reading record with getExists() of 0 hides the unit name and unit
                    // button. In that state initKBTBLMould offers only KBDD, and onClick sends
                    // type-7 cover taps to point reading.
                    if (pointReadingData != null && pointReadingData.getExists() == 0){
                        binding.tvUnitName.setVisibility(View.GONE);
                        binding.btnUnitSelect.setVisibility(View.GONE);
                    }else{
                        binding.tvUnitName.setText(selectUnitName);
                        binding.tvUnitName.setVisibility(View.VISIBLE);
                        binding.btnUnitSelect.setVisibility(View.VISIBLE);
                    }
                    if (TextUtil.isEmpty(binding.tvBookGradeAndTerm.getText().toString())){
                        binding.viewGradeAndTerm.setVisibility(View.GONE);
                    }else{
                        binding.viewGradeAndTerm.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // With no book selected, edition and grade are hidden and the unit label asks the
                // user to pick a unit.
                binding.viewGradeAndTerm.setVisibility(View.GONE);
                binding.imgBookCover.setBackground(getResources().getDrawable(R.mipmap.bg_book_cover));
                binding.tvBookEdition.setVisibility(View.GONE);
                binding.tvUnitName.setVisibility(View.VISIBLE);
                binding.tvUnitName.setText("尚未选择单元");
                binding.btnUnitSelect.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 从服务器获取选择的同步课本数据
     */
    private void getNetBookSelectInfo() {
        // When offline the method returns before the request, so handleBookFilter and
        // handlePointReadingBookChange are not reached in this round.
        if (!NetWorkUtil.isNetworkAvailable()) {
            Logger.w("getNetBookSelectInfo is Network UnAvailable");
            return;
        }

        // Starts from the signed parameter map from SpeakRetrofit and adds a "type" of 10 to it.
        Map<String, Object> params = SpeakRetrofit.getSpeakRecordApiSignature();
        params.put("type", 10);

        SpeakRetrofit.getInstance().createRequest(RequestBookApi.class)
                .getSelectBookInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<BackData<BookSaveResult>>() {
                    @Override
                    public void onCompleted() {
                        handleBookFilter();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "获取服务器选择同步课本数据失败");
                        handleBookFilter();
                    }

                    @Override
                    public void onNext(BackData<BookSaveResult> backData) {
                        Logger.i(String.format("获取服务器选择同步课本数据返回码=%d，返回信息=%s", backData.getErrno(), backData.getErrmsg()));
                        // Only a reply with errno 0, data and extra_data is applied. extra_data is
                        // a JSON string that Gson parses into BookSaveExtra. Stage, book info,
                        // unit and book type are all written to preferences before updateBookUi,
                        // so the redraw reads the server's selection.
                        if (backData.getErrno() == 0 && backData.getData() != null && backData.getData().extra_data != null) {
                            final BookSaveResult bookSaveResult = backData.getData();
                            BookSaveExtra bookSaveExtra = new Gson().fromJson(bookSaveResult.extra_data, BookSaveExtra.class);
                            AppSharedPreferencesHelper.saveInt("speak_select_stage", bookSaveResult.stage);
                            AppSharedPreferencesHelper.saveSelectBookInfo(bookSaveResult.book_id, bookSaveExtra.book_edition, bookSaveExtra.book_name, bookSaveExtra.book_cover, bookSaveExtra.grade, bookSaveExtra.semester, bookSaveExtra.data_version);
                            AppSharedPreferencesHelper.saveSelectUnitInfo(bookSaveResult.section_id, bookSaveResult.section_name);
                            AppSharedPreferencesHelper.saveInt("speak_select_book_type", bookSaveExtra.type);
                            // When the fragment is detached, the preferences are still updated but
                            // no redraw is scheduled.
                            if (getContext() == null) return;
                            updateBookUi();
                        }
                    }
                });
    }

    private void handleBookFilter(){
        if (getContext() == null || binding == null) return;
        UserInfoServiceManager.updateBookEditionCopyRightList(new Subscriber<BackData<BookEditionCopyRightList>>() {
            @Override
            public void onCompleted() {
                handlePointReadingBookChange();
            }

            @Override
            public void onError(Throwable e) {
                handlePointReadingBookChange();
            }

            @Override
            public void onNext(BackData<BookEditionCopyRightList> backData) {
                if (backData != null&&backData.getData() != null){
                    // The filter is applied only after a reply with data. The saved edition is
                    // read again here, after getNetBookSelectInfo may have replaced it.
                    if (UserInfoServiceManager.isFilteredBook(0, AppSharedPreferencesHelper.getString("speak_select_book_edition"))){
                        AppSharedPreferencesHelper.cleanAllSelectBookInfo();
                        updateBookUi();
                    }
                }
            }
        });
    }

    /**
     * Last step of the book chain, with two parts. First it clears the selection when the saved
     * book is among the deleted point-reading books. Then it may switch the selection to the first
     * active point-reading book. The callback's thread depends on UserInfoServiceManager, so
     * LiveData is updated with postValue and the UI through updateBookUi.
     */
    private void handlePointReadingBookChange(){
        if (getContext() == null || binding == null) return;
        UserInfoServiceManager.checkPointReadingBookChange(getContext(), backData -> {
            if (backData == null){
                return;
            }
            if (backData.getDel_books() != null && backData.getDel_books().size() > 0){
                String coverBookId = AppSharedPreferencesHelper.getString("speak_select_book_id");
                if (TextUtil.isNotEmpty(coverBookId)){
                    boolean coverData = false;
                    for (PointReadingBookChangeData.BookData item: backData.getDel_books()){
                        // Ids are compared as strings. The numeric book id is turned into text
                        // with String.valueOf before matching the saved id.
                        if (coverBookId.equals(String.valueOf(item.getBook_id()))){
                            coverData = true;
                            break;
                        }
                    }
                    if (coverData){
                        AppSharedPreferencesHelper.cleanAllSelectBookInfo();
                        updateBookUi();
                        // Posting null to both LiveData fields notifies the onStart observers,
                        // which call updateBookUi again for the cleared selection.
                        SettingsApp.getInstance().mSpeakPracticeVM.selectBook.postValue(null);
                        SettingsApp.getInstance().mSpeakPracticeVM.selectUnit.postValue(null);
                    }
                }
            }
            if (backData.getActive_books() == null || backData.getActive_books().size() == 0){
                return;
            }
            // Only the first active book is considered. A null first entry ends the check.
            final PointReadingBookChangeData.BookData activeBook = backData.getActive_books().get(0);
            if (activeBook == null){
                return;
            }
            // The saved id is read again at this point. If the deletion step above just cleared
            // it, the check below sees an empty id and does not switch to the active book.
            String defaultBookId = AppSharedPreferencesHelper.getString("speak_select_book_id");
            // No saved book (null, or "" as SettingsApp leaves it after an install) never triggers a switch.
            if (TextUtil.isNotEmpty(defaultBookId) && !defaultBookId.equals(String.valueOf(activeBook.getBook_id()))){
                String bookId = String.valueOf(activeBook.getBook_id());
                // Type 7 is saved before the detail load starts, so any UI rebuild after the load
                // reads type 7 rather than the previous type. Example: saved id "123" and active
                // book 456 lead to loadAndSetBookDetail("456", false).
                AppSharedPreferencesHelper.saveInt("speak_select_book_type",7);
                SettingsApp.getInstance().mSpeakPracticeVM.loadAndSetBookDetail(bookId, false);
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipInfoUpdate(VipUpdateEvent event){
        boolean showListenSync = ModuleControlHelper.isShowListenSync();
        boolean showReadSync = ModuleControlHelper.isShowReadSync();
        if (binding != null){
            binding.getRoot().post(() -> {
                if(showListenSync && showReadSync){
                    if (binding != null){
                        binding.tvSyncTitle.setText("听说读写同步");
                        binding.viewSync.setVisibility(View.VISIBLE);
                        binding.btnIntoReadWriteSyncView.setVisibility(View.VISIBLE);
                        binding.btnIntoListenSpeakSyncView.setVisibility(View.VISIBLE);
                        ConstraintLayout.LayoutParams p = ((ConstraintLayout.LayoutParams) binding.tvListenSpeakSyncName.getLayoutParams());
                        p.horizontalBias = 0;
                        p.leftMargin = DensityUtil.dpToPx(19.5f);
                        p.bottomMargin = DensityUtil.dpToPx(11.25f);
                        binding.tvListenSpeakSyncName.setLayoutParams(p);

                        ConstraintLayout.LayoutParams p2 = ((ConstraintLayout.LayoutParams) binding.tvReadWriteSyncName.getLayoutParams());
                        p2.horizontalBias = 0;
                        p2.leftMargin = DensityUtil.dpToPx(37.0f);
                        p2.bottomMargin = DensityUtil.dpToPx(11.25f);
                        binding.tvReadWriteSyncName.setLayoutParams(p2);
                    }
                }else if (showListenSync){
                    if (binding != null){
                        binding.tvSyncTitle.setText("听说同步");
                        binding.viewSync.setVisibility(View.VISIBLE);
                        binding.btnIntoReadWriteSyncView.setVisibility(View.GONE);
                        binding.btnIntoListenSpeakSyncView.setVisibility(View.VISIBLE);
                        ConstraintLayout.LayoutParams p = ((ConstraintLayout.LayoutParams) binding.tvListenSpeakSyncName.getLayoutParams());
                        p.horizontalBias = 0.5f;
                        p.leftMargin = DensityUtil.dpToPx(0.0f);
                        p.bottomMargin = DensityUtil.dpToPx(24.0f);
                        p.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                        binding.tvListenSpeakSyncName.setLayoutParams(p);
                    }
                }else if (showReadSync){
                    if (binding != null){
                        binding.tvSyncTitle.setText("读写同步");
                        binding.viewSync.setVisibility(View.VISIBLE);
                        binding.btnIntoReadWriteSyncView.setVisibility(View.VISIBLE);
                        binding.btnIntoListenSpeakSyncView.setVisibility(View.GONE);
                        ConstraintLayout.LayoutParams p = ((ConstraintLayout.LayoutParams) binding.tvReadWriteSyncName.getLayoutParams());
                        p.horizontalBias = 0.5f;
                        p.leftMargin = DensityUtil.dpToPx(0.0f);
                        p.bottomMargin = DensityUtil.dpToPx(24.0f);
                        p.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                        binding.tvReadWriteSyncName.setLayoutParams(p);
                    }
                }else {
                    if (binding != null){
                        binding.viewSync.setVisibility(View.GONE);
                        binding.btnIntoReadWriteSyncView.setVisibility(View.GONE);
                        binding.btnIntoListenSpeakSyncView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    public void requestData() {
        // Does nothing until the view, context and activity all exist. When onStart is too early
        // (not logged in or token update incomplete), other code has to call this public method
        // later.
        if (binding == null || getContext() == null || getActivity() == null) {
            return;
        }
        hasRequestData = true;
        // VIP info is loaded for the current user id before the other requests start.
        VipInfoHelper.getInstance().initVipInfo(UserInfoHelper.getInstance().getUserId());
        getHomeworks();
        getExams();
        getActivatedTextBook();
        // loadBookPracticeInfo first draws the locally saved selection. getNetBookSelectInfo then
        // may overwrite it with the server's selection and redraw.
        loadBookPracticeInfo();
        getNetBookSelectInfo();
        loadWordSettings();
        // The point-reading book ids are always handed to the view model. The grid is rebuilt only
        // when the list is non-empty, because its KBDD entry depends on those ids.
        UserInfoServiceManager.updateStudentPointReadingBookData(list -> {
            SettingsApp.getInstance().mSpeakPracticeVM.updatePointReadingBookIds(list);
            if (list != null && list.size() != 0){
                initKBTBLMould();
            }
        });
        onVipInfoUpdate(null);
    }

    /**
     * On K1 without a class-account binding the method returns without touching the UI, leaving
     * the placeholder that explains binding. A logged-in user who is not in login mode 1 gets a
     * request, and a null user info also counts as not mode 1. Everyone else gets the placeholder
     * reset.
     */
    private void getHomeworks() {
        if (MachineHelper.getInstance().isK1() && (!UserInfoHelper.getInstance().isBindingEBag() )) {
            return;
        }
        if (UserInfoHelper.getInstance().isUserLogin()
                && (UserInfoHelper.getInstance().getUserInfo() == null || UserInfoHelper.getInstance().getUserInfo().getLoginMode() != 1)) {
            Map<String, Object> map = new HashMap<>();
            map.put("F_studentId", UserInfoHelper.getInstance().getUserInfoForHomeWork().getUserId());
            map.put("F_accesstoken", UserInfoHelper.getInstance().getUserInfoForHomeWork().getSessionId());
            map.put("F_subjectId", 3);
            map.put("F_select_type", 1);
            map.put("F_status", 2);
            map.put("F_moment", -1);
            // The type constant is sent as text in Arrays.toString form, so an array holding 1 and
            // 2 would be sent as "[1, 2]".
            map.put("F_type_details", Arrays.toString(Constant.PARAM_HOMEWORK_REQUEST_TYPE));
            map.put("F_page", 1);
            // Page 1 with a limit of 2 asks only for the first two items. The only difference from
            // the exam request in getExams is F_answer_scenario: 0 here, 2 there.
            map.put("F_limit", 2);
            map.put("F_has_resList", true);
            map.put("F_answer_scenario", 0);

            HomeworkRetrofit.getInstance().createRequest(RequestHomeworkApi.class).getHomework(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<EbagResult<HomeworkListResult>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            if(binding != null) {
                                loadHomeworkInfo();
                                // The error text is posted so it runs after the reset that
                                // loadHomeworkInfo just queued. Set directly, it would be
                                // overwritten by the default no-homework text.
                                binding.getRoot().post(() -> { if (binding != null) binding.tvHomeworkTip.setText("请求作业数据异常"); });
                                binding.imgHomeworkJoinClass.setVisibility(View.GONE);
                            }
                            EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                        }

                        @Override
                        public void onNext(EbagResult<HomeworkListResult> homeworkListResultEbagResult) {
                            Logger.i("getHomeworks onNext: 请求返回成功！");
                            if (binding == null) {
                                return;
                            }
                            // A reply counts as successful only with F_responseNo 10000 and data.
                            // The list is shown only when F_total is positive and the list is
                            // non-empty. Any other successful reply falls back to the empty
                            // placeholder.
                            if (homeworkListResultEbagResult.F_responseNo == 10000 && homeworkListResultEbagResult.F_data != null) {
                                HomeworkListResult mHomeworkListResult = homeworkListResultEbagResult.F_data;
                                if (mHomeworkListResult.F_total > 0 && mHomeworkListResult.F_list != null && mHomeworkListResult.F_list.size() > 0) {
                                    binding.flNoHomeworkArea.setVisibility(View.GONE);
                                    binding.rvHomeworks.setVisibility(View.VISIBLE);
                                    // The third adapter argument is 0 for homework and 2 for
                                    // exams, the same values sent as F_answer_scenario.
                                    binding.rvHomeworks.setAdapter(new MainHomeworkDetailAdapter(requireActivity(), mHomeworkListResult.F_list, 0));
                                    // The red dot appears only when the reply holds more than one
                                    // item. With the two-item limit, that is two items.
                                    if (mHomeworkListResult.F_list.size() > 1) {
                                        binding.homeworkRedPoint.setVisibility(View.VISIBLE);
                                    } else {
                                        binding.homeworkRedPoint.setVisibility(View.GONE);
                                    }
                                } else {
                                    loadHomeworkInfo();
                                    binding.tvHomeworkTip.setText("暂无未完成作业");
                                    binding.imgHomeworkJoinClass.setVisibility(View.GONE);
                                    binding.flNoHomeworkArea.setVisibility(View.VISIBLE);
                                    binding.rvHomeworks.setVisibility(View.GONE);
                                    binding.homeworkRedPoint.setVisibility(View.GONE);
                                }
                            } else {
                                loadHomeworkInfo();
                                // As in onError, the failure text is posted behind the queued
                                // reset, so it is not replaced by the default tip.
                                binding.getRoot().post(() -> { if (binding != null) binding.tvHomeworkTip.setText("请求作业数据失败"); });
                                binding.imgHomeworkJoinClass.setVisibility(View.GONE);
                                binding.homeworkRedPoint.setVisibility(View.GONE);
                            }
                        }
                    });
        } else {
            loadHomeworkInfo();
        }
    }

    /**
     * Works the same way as getHomeworks, but for exams. The request differs only in
     * F_answer_scenario 2, and the results go to the exam list, the exam tip and the exam red dot.
     */
    private void getExams() {
        if (MachineHelper.getInstance().isK1() && (!UserInfoHelper.getInstance().isBindingEBag() )) {
            return;
        }
        if (UserInfoHelper.getInstance().isUserLogin()
                && (UserInfoHelper.getInstance().getUserInfo() == null || UserInfoHelper.getInstance().getUserInfo().getLoginMode() != 1)) {
            Map<String, Object> map = new HashMap<>();
            map.put("F_studentId", UserInfoHelper.getInstance().getUserInfoForHomeWork().getUserId());
            map.put("F_accesstoken", UserInfoHelper.getInstance().getUserInfoForHomeWork().getSessionId());
            map.put("F_subjectId", 3);
            map.put("F_select_type", 1);
            map.put("F_status", 2);
            map.put("F_moment", -1);
            map.put("F_type_details", Arrays.toString(Constant.PARAM_HOMEWORK_REQUEST_TYPE));
            map.put("F_page", 1);
            map.put("F_limit", 2);
            map.put("F_has_resList", true);
            // Scenario 2 selects the exam variant of the shared homework request. The homework
            // request sends 0.
            map.put("F_answer_scenario", 2);
            HomeworkRetrofit.getInstance().createRequest(RequestHomeworkApi.class).getHomework(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<EbagResult<HomeworkListResult>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            if(binding != null) {
                                loadExamInfo();
                                // Posted after the reset from loadExamInfo, so the exception text
                                // survives it.
                                binding.getRoot().post(() -> { if (binding != null) binding.tvExamTip.setText("请求考试数据异常"); });
                                binding.imgExamJoinClass.setVisibility(View.GONE);
                            }
                            EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                        }

                        @Override
                        public void onNext(EbagResult<HomeworkListResult> homeworkListResultEbagResult) {
                            Logger.i("getExams onNext: 请求返回成功！");
                            if (binding == null) {
                                return;
                            }
                            if (homeworkListResultEbagResult.F_responseNo == 10000 && homeworkListResultEbagResult.F_data != null) {
                                HomeworkListResult mHomeworkListResult = homeworkListResultEbagResult.F_data;
                                if (mHomeworkListResult.F_total > 0 && mHomeworkListResult.F_list != null && mHomeworkListResult.F_list.size() > 0) {
                                    binding.flNoExamArea.setVisibility(View.GONE);
                                    binding.rvExams.setVisibility(View.VISIBLE);
                                    // Adapter mode 2 matches the exam request's F_answer_scenario.
                                    binding.rvExams.setAdapter(new MainHomeworkDetailAdapter(requireActivity(), mHomeworkListResult.F_list, 2));
                                    if (mHomeworkListResult.F_list.size() > 1) {
                                        binding.examRedPoint.setVisibility(View.VISIBLE);
                                    } else {
                                        binding.examRedPoint.setVisibility(View.GONE);
                                    }
                                } else {
                                    loadExamInfo();
                                    binding.tvExamTip.setText("暂无未完成考试");
                                    binding.imgExamJoinClass.setVisibility(View.GONE);
                                    binding.flNoExamArea.setVisibility(View.VISIBLE);
                                    binding.rvExams.setVisibility(View.GONE);
                                    binding.examRedPoint.setVisibility(View.GONE);
                                }
                            } else {
                                loadExamInfo();
                                // Posted so the failure text lands after the placeholder reset
                                // queued by loadExamInfo.
                                binding.getRoot().post(() -> { if (binding != null) binding.tvExamTip.setText("请求考试数据失败"); });
                                binding.imgExamJoinClass.setVisibility(View.GONE);
                                binding.examRedPoint.setVisibility(View.GONE);
                            }
                        }
                    });
        } else {
            loadExamInfo();
        }
    }

    @Override
    public FragmentMainBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        // Inflates without attaching to container. This is the usual call for a fragment view,
        // which the fragment system attaches itself.
        return FragmentMainBinding.inflate(inflater, container, false);
    }

    @Override
    public void onStart() {
        // Data is requested only when the user is logged in and MainActivity reports the token
        // update as complete. The cast requires MainActivity as host.
        if(UserInfoHelper.getInstance().isUserLogin() && ((MainActivity)requireActivity()).isUpdateTokenComplete()){
            requestData();
        }
        // Both observers use this fragment as lifecycle owner, so updates arrive only while it is
        // started. Every change to the selected book or unit redraws the book card and grid
        // through updateBookUi.
        SettingsApp.getInstance().mSpeakPracticeVM.selectBook.observe(this, new Observer<BookDetailCompat>() {
            @Override
            public void onChanged(BookDetailCompat bookDetailCompat) {
                updateBookUi();
            }
        });
        SettingsApp.getInstance().mSpeakPracticeVM.selectUnit.observe(this, new Observer<UnitCompat>() {
            @Override
            public void onChanged(UnitCompat unitCompat) {
                updateBookUi();
            }
        });
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the module flags on every resume, so the sync section matches the latest VIP
        // state after returning from another screen.
        onVipInfoUpdate(null);
    }

    /**
     * Callable from any thread: the work is posted to the application's main handler. This matters
     * because getNetBookSelectInfo calls it from an io thread. The card is drawn before the grid
     * is rebuilt, and binding is checked only when the call is made.
     */
    public void updateBookUi(){
        if (binding == null){
            return;
        }
        BaseApplication.getInstance().getMainHandler().post(() -> {
            loadBookPracticeInfo();
            initKBTBLMould();
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onClick(View view) {
        // Taps closer together than 500 ms are ignored. The throttle key is the string
        // "MainActivity", shared with any other caller that uses that key.
        if (SettingsApp.getInstance().isFastClick("MainActivity", 500L))
            return;

        // Every button here needs the network, including scan and book exchange. Offline taps only
        // show a long toast.
        if (!BaseApplication.getInstance().isNetworkAvailable()) {
            ToastUtil.showTip("网络不可用，请检查网络后再试", Toast.LENGTH_LONG);
            return;
        }
        switch (view.getId()) {
            case R.id.btn_into_question_book_view:
                AnimaUtil.doPressAnimation(view);
                if (ModuleStatusHelper.getInstance().isBan(3)) {
                    return;
                }
                getMainActivity().toWrongQstType();
                break;
            case R.id.btn_into_new_word_view:
                AnimaUtil.doPressAnimation(view);
                if (ModuleStatusHelper.getInstance().isBan(8)) {
                    return;
                }
                Intent intent = new Intent(requireContext(), WordBookActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_book_exchange:
                // Book exchange has no press animation and no ban check. It always opens the
                // practice screen with task 10002.
                Intent bookExchangeIntent = new Intent(requireContext(), SpeakPracticeActivity.class);
                bookExchangeIntent.putExtra("task", 10002);
                startActivity(bookExchangeIntent);
                break;
            case R.id.btn_unit_select:
            case R.id.tv_unit_name:
                Intent practiceIntent = new Intent(requireContext(), SpeakPracticeActivity.class);
                // With no saved book id the unit tap opens the same 10002 task as book exchange.
                // Otherwise it opens task 10004.
                practiceIntent.putExtra("task", TextUtil.isEmpty(AppSharedPreferencesHelper.getString("speak_select_book_id")) ? 10002 : 10004);
                startActivity(practiceIntent);
                break;
            case R.id.rl_into_unit_practice:
            case R.id.img_book_cover:
                // For a type-7 book whose point-reading record has getExists() of 0, both the
                // cover and the unit-practice row go straight to point reading. All other cases
                // open the practice screen with task 10005.
                if (AppSharedPreferencesHelper.getInt("speak_select_book_type") == 7){
                    PointReadingBookChangeData.SimpleBookData pattern = SettingsApp.getInstance().mSpeakPracticeVM.getSelectBookPointReadingBook();
                    if (pattern != null && pattern.getExists() == 0){
                        JumpHelper.toPointRead(AppSharedPreferencesHelper.getString("speak_select_book_id"));
                        return;
                    }
                }
                Intent mIntent = new Intent(requireContext(), SpeakPracticeActivity.class);
                mIntent.putExtra("task",10005);
                startActivity(mIntent);
                break;
            case R.id.btn_into_special_view:
                AnimaUtil.doPressAnimation(view);
                if (ModuleStatusHelper.getInstance().isBan(7)) {
                    return;
                }
                getMainActivity().toSpecialSubject();
                break;
            case R.id.btn_into_pager_view:
                AnimaUtil.doPressAnimation(view);
                if (ModuleStatusHelper.getInstance().isBan(6)) {
                    return;
                }
                getMainActivity().toExamActivity();
                break;
            case R.id.btn_into_machine_view:
                AnimaUtil.doPressAnimation(view);
                // The machine entry requires a logged-in user, a class-account binding on K1, and
                // a login mode other than 1. Otherwise it only shows a toast.
                if (!UserInfoHelper.getInstance().isUserLogin() || (MachineHelper.getInstance().isK1() && !UserInfoHelper.getInstance().isBindingEBag())
                        || UserInfoHelper.getInstance().getUserInfo().getLoginMode() == 1){
                    ToastUtil.showShortTip("账号未登录或未绑定班级学生账号，无法使用此功能");
                    return;
                }
                getMainActivity().toExamActivity(10);
                break;
            case R.id.btn_into_read_write_sync_view:
                AnimaUtil.doPressAnimation(view);
                if (ModuleStatusHelper.getInstance().isBan(18)) {
                    return;
                }
                getMainActivity().toExamActivity(6);
                break;
            case R.id.btn_into_listen_speak_sync_view:
                AnimaUtil.doPressAnimation(view);
                if (ModuleStatusHelper.getInstance().isBan(17)) {
                    return;
                }
                getMainActivity().toExamActivity(5);
                break;
            case R.id.btn_into_scan_record_view:
                AnimaUtil.doPressAnimation(view);
                getMainActivity().toExamActivity(7);
                break;
            case R.id.tv_homework_look_more:
                // On K1 without a binding, "look more" opens an activity in another package by
                // explicit class name. Otherwise login mode 1 goes to joining a class, and any
                // other mode opens the homework list. The exam version passes 2 for the exam list.
                if (MachineHelper.getInstance().isK1() && (!UserInfoHelper.getInstance().isBindingEBag())) {
                    Intent allHomeworkIntent = new Intent();
                    allHomeworkIntent.setClassName("com.dralatro.personalsetting", "com.dralatro.personalsetting.activity.LandingICActivity");
                    startActivity(allHomeworkIntent);
                    return;
                }
                if (UserInfoHelper.getInstance().getUserInfo().getLoginMode() == 1) {
                    toJoinClass();
                } else {
                    HomeworkActivity.startAndOpenHomeworkList(requireContext());
                }
                break;
            case R.id.tv_exam_look_more:
                if (MachineHelper.getInstance().isK1() && (!UserInfoHelper.getInstance().isBindingEBag())) {
                    Intent allExamsIntent = new Intent();
                    allExamsIntent.setClassName("com.dralatro.personalsetting", "com.dralatro.personalsetting.activity.LandingICActivity");
                    startActivity(allExamsIntent);
                    return;
                }
                if (UserInfoHelper.getInstance().getUserInfo().getLoginMode() == 1) {
                    toJoinClass();
                } else {
                    HomeworkActivity.startAndOpenHomeworkList(requireContext(), 2);
                }
                break;
            case R.id.read_tab:
                AnimaUtil.doPressAnimation(view);
                if (ModuleStatusHelper.getInstance().isBan(9)) {
                    return;
                }
                Intent readTabIntent = new Intent();
                // The target activity is addressed by component name inside this app's own
                // package, with "mode" 4 as an extra.
                readTabIntent.setComponent(new ComponentName(requireContext().getPackageName(), "com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.SentenceSpeakActivity"));
                readTabIntent.putExtra("mode", 4);
                startActivity(readTabIntent);
                break;
            case R.id.word_remember_tab:
                AnimaUtil.doPressAnimation(view);
                if (ModuleStatusHelper.getInstance().isBan(14)) {
                    return;
                }
                Intent remember_tabIntent = new Intent();
                remember_tabIntent.setComponent(new ComponentName(requireContext().getPackageName(), "com.dralatro.readboyenglishlisteningandspeaking.wordremember.activity.WordRememberActivity"));
                startActivity(remember_tabIntent);
                break;
            case R.id.spoken_practice_tab:
                AnimaUtil.doPressAnimation(view);
                if (ModuleStatusHelper.getInstance().isBan(15)) {
                    return;
                }
                Intent spokenIntent = new Intent();
                spokenIntent.setComponent(new ComponentName(requireContext().getPackageName(), "com.dralatro.aiconversation.ui.activity.ConversationThemeActivity"));
                startActivity(spokenIntent);
                break;
            case R.id.learn_tab:
                AnimaUtil.doPressAnimation(view);
                if (ModuleStatusHelper.getInstance().isBan(5)) {
                    return;
                }
                Intent learnTabIntent = new Intent(getContext(), PhoneticActivity.class);
                startActivity(learnTabIntent);
                break;
            case R.id.fl_no_homework_area:
            case R.id.fl_no_exam_area:
                // Tapping an empty placeholder opens the binding screen on unbound K1, or joining
                // a class in login mode 1. Any other user's tap does nothing.
                if (MachineHelper.getInstance().isK1() && (!UserInfoHelper.getInstance().isBindingEBag() )) {
                    Intent allHomeworkIntent = new Intent();
                    allHomeworkIntent.setClassName("com.dralatro.personalsetting", "com.dralatro.personalsetting.activity.LandingICActivity");
                    startActivity(allHomeworkIntent);
                    return;
                }
                if (UserInfoHelper.getInstance().getUserInfo().getLoginMode() == 1) {
                    toJoinClass();
                }
                break;
            case R.id.btn_scan:
                AnimaUtil.doPressAnimation(view);
                // The camera permission request comes with an explanation title and message.
                // ScanActivity starts only when the permission is granted. Denied and permanently
                // denied results do nothing.
                PermissionUtils.requestPermission(requireActivity(), "android.permission.CAMERA",
                        "相机授权告知","小郎英语听说需要使用相机扫码拍照识别。",
                        (granted, denied, permanentlyDenied) -> {
                            if (granted) {
                                ScanActivity.start(requireActivity());
                            }
                        });
                break;
            case R.id.btn_add_textbook: {
                AnimaUtil.doPressAnimation(view);
                Intent addTextBookIntent = new Intent(requireActivity(), LoginActivity.class);
                // Adding a textbook goes through LoginActivity with a "type" extra of 10014.
                addTextBookIntent.putExtra("type", 10014);
                startActivity(addTextBookIntent);
            }
            break;
            case R.id.img_textbook:
                AnimaUtil.doPressAnimation(view);
                getMainActivity().toExamActivity(8);
                break;
            case R.id.btn_word_search:
                AnimaUtil.doPressAnimation(view);
                if (ModuleStatusHelper.getInstance().isBan(31)) {
                    return;
                }
                // When PublicUitls.isAllFree(8) is false, the VIP dialog is shown instead of word
                // search.
                if (!PublicUitls.isAllFree(8)) {
                    VipInfoHelper.getInstance().showJumpVipDialog(requireActivity(), null);
                    return;
                }
                Intent wordSearchIntent = new Intent(requireActivity(), WordSearchActivity.class);
                //标记从首页进入查词页面
                wordSearchIntent.putExtra("backToWordBookActivity", true);
                startActivity(wordSearchIntent);
                break;
        }
    }

    /**
     * Opens LoginActivity with a "type" extra of 10016. onClick uses it for login-mode-1 users who
     * tap homework or exam entries.
     */
    public void toJoinClass() {
        Intent joinClassIntent = new Intent(requireActivity(), LoginActivity.class);
        joinClassIntent.putExtra("type", 10016);
        startActivity(joinClassIntent);
    }

    /**
     * Asks for confirmation before binding a class account. Confirming opens LoginActivity with
     * type 10011 and dismisses the dialog. Cancel only dismisses it.
     */
    private void showToBindEbagDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(requireContext());
        confirmDialog.setContent("绑定班级学生账号成功后，账号下所有使用数据将显示为班级学生账号的数据，确定绑定吗？");
        confirmDialog.setNegative("取消");
        confirmDialog.setPosition("确定");
        confirmDialog.setClickEvent(new ConfirmDialog.ClickEvent() {
            @Override
            public void onPositiveClicked() {
                Intent bindEbagIntent = new Intent(requireContext(), LoginActivity.class);
                bindEbagIntent.putExtra("type", 10011);
                startActivity(bindEbagIntent);
                confirmDialog.dismiss();
            }

            @Override
            public void onNegativeClicked() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * requireActivity throws when the fragment is detached, and the cast fails if the host is not
     * MainActivity. Every caller relies on MainActivity's navigation methods.
     */
    private MainActivity getMainActivity(){
        return (MainActivity) requireActivity();
    }

    private void getActivatedTextBook() {
        if (!UserInfoHelper.getInstance().isUserLogin()) {     //未登录
            return;
        }
        // The local cache is shown first. The network request goes out only when
        // updateTextBookByLocal reports the cache as empty or stale, so a fresh cache skips it.
        if (!updateTextBookByLocal()) {
            return;
        }
        if (!NetWorkUtil.isNetworkAvailable()) {
            Logger.w("getActivatedTextBook is Network UnAvailable");
            return;
        }
        MyRetrofit.getInstance().createRequest(TextBookApi.class)
                .getActivatedTextBook()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(new Subscriber<BackData<BackDataActivatedTextBook>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "getActivatedTextBook" + e.getMessage());
                    }

                    @Override
                    public void onNext(BackData<BackDataActivatedTextBook> mReadValueData) {
                        // On errno 0 the list is saved locally before the UI update. A null list
                        // hides the strip. An empty list still shows the strip and leaves the name
                        // unchanged. Errno 8002 to 8005 are only logged as warnings and leave the
                        // strip as it is.
                        if (mReadValueData.getErrno() == 0) {
                            ArrayList<TextBookData> bookList = mReadValueData.getData().getBook_list();
                            ActivatedTextBookHelper.getInstance().insert(bookList);
                            if (bookList == null) {
                                binding.viewTextbooks.setVisibility(View.GONE);
                            } else {
                                for (TextBookData data : bookList) {
                                    // The loop does not stop at the first match, so if several
                                    // books are marked selected, the last one's name is shown.
                                    if (data.getSelected() == 1) {
                                        binding.textbookName.setText(data.getName());
                                    }
                                }
                                binding.viewTextbooks.setVisibility(View.VISIBLE);
                            }
                        } else if (mReadValueData.getErrno() == 8002
                                || mReadValueData.getErrno() == 8003
                                || mReadValueData.getErrno() == 8004
                                || mReadValueData.getErrno() == 8005) {
                            Logger.w(mReadValueData.getErrmsg());
                        } else {
                            Logger.e("getActivatedTextBook fail  " + mReadValueData.getErrmsg());
                        }
                    }
                });
    }

    /**
     *      提高体验，先展示本地数据
     *      Returns true when the local data is missing or older than one minute.
     */
    private boolean updateTextBookByLocal() {
        // Returns a staleness flag based on the cached update time. Example: a cache saved 30 s
        // ago gives 30000 < 60000, so false and no request. One saved 90 s ago gives true. UI
        // changes go through runOnUiThread, which runs at once when already on the main thread.
        ActivatedTextBook book = ActivatedTextBookHelper.getInstance().query(UserInfoHelper.getInstance().getUserId());
        if (book == null || book.getTextBookList() == null || book.getTextBookList().isEmpty()) {
            requireActivity().runOnUiThread(()->binding.viewTextbooks.setVisibility(View.GONE));
            return true;
        } else {
            String name = "";
            // An empty string is shown when no cached book is marked selected. As in the network
            // path, the last selected entry wins.
            for (TextBookData data : book.getTextBookList()) {
                if (data.getSelected() == 1) {
                    name = data.getName();
                }
            }
            String finalName = name;
            requireActivity().runOnUiThread(()->{
                binding.textbookName.setText(finalName);
                binding.viewTextbooks.setVisibility(View.VISIBLE);
            });
            return System.currentTimeMillis() - book.getUpdateTime() >= 60 * 1000;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUi(UpdateUiEvent event){
        // Refreshes the textbook strip from the local store only. The staleness result is ignored,
        // so this event never triggers a network request.
        if (binding != null){
            updateTextBookByLocal();
        }
    }

    /**
     * Empty marker event. Posting it on EventBus triggers updateUi, which redraws the textbook
     * strip from the local store.
     */
    public static class UpdateUiEvent{}

    /**
     * Lets the host check whether requestData has already gone through its guards at least once.
     */
    public boolean isHasRequestData() {
        return hasRequestData;
    }

    @Override
    public boolean needEventBus() {
        return true;
    }
}
