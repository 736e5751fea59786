/*
 * Fetches and shows the user's machine-exam score papers from the oral-test server in a vertical
 * list. init sets up the list with an empty adapter and wires the click handlers, and onStart
 * triggers getExamList for a logged-in user. getExamList checks the account state, hides the list
 * and shows a loading tip, then runs the request on the IO scheduler and handles the result on the
 * main thread. A non-empty result replaces the adapter data and swaps the tip area for the list;
 * any other result writes a message into the tip. The isLoading flag spans the request so that
 * tapping the tip area cannot start a second one while one is in flight.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.DataHelper.H5Constant;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.helper.MachineHelper;
import com.dralatro.general.retrofit.EnglishListening.MachineExamApi;
import com.dralatro.general.retrofit.SpeakRetrofit;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.retrofit.backdata.MachineExamPaper;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.readboyenglishlisteningandspeaking.activity.CommonWebActivity;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentMachineExamScoreBinding;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.widget.MachineExamScoreAdapter;
import com.dralatro.user.UserInfoHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MachineExamScoreFragment extends BaseFragment<FragmentMachineExamScoreBinding> {
    public static final String TAG = MachineExamScoreFragment.class.getName();
    /**
     * Set true only after getExamList's account checks pass, and cleared in onNext or onError.
     */
    private boolean isLoading = false;
    private MachineExamScoreAdapter mAdapter;

    @Override
    public void init(LayoutInflater inflater, View view, Bundle savedInstanceState) {

        // Starts with an empty list so the list has an adapter before any response; onNext later
        // fills it through setData.
        mAdapter = new MachineExamScoreAdapter((AppCompatActivity) requireActivity(), new ArrayList<>());
        binding.rvHomeworkItems.setAdapter(mAdapter);
        binding.rvHomeworkItems.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        binding.rvHomeworkItems.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the bottom offset is set, so every row, the last included, gets an 8 dp gap
                // converted to pixels for the screen density.
                outRect.bottom = DensityUtil.dpToPx(8.0f);
            }
        });

        binding.btnBack.setOnClickListener(v -> {
            // All three click listeners pass the same TAG key to isFastClick.
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            requireActivity().onBackPressed();
        });

        binding.btnScore.setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            Intent intent = new Intent(requireContext(), CommonWebActivity.class);
            // The web page is opened by passing the exam-score URL under the "url" extra.
            intent.putExtra("url", H5Constant.getURL_EXAM_SCORE());
            startActivity(intent);
        });

        binding.clTipArea.setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            // The tip area doubles as a retry button, and taps are ignored while a request is
            // still running.
            if (!isLoading)
                getExamList();
        });


    }

    @Override
    public boolean needEventBus() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so the list is fetched again each time the fragment starts, for
        // example after returning from the web page. When logged out, only a toast is shown and
        // the tip text is left as it is.
        if (UserInfoHelper.getInstance().isUserLogin()) {
            getExamList();
        } else {
            ToastUtil.showShortTip("账号未登录");
        }
    }

    @Override
    public FragmentMachineExamScoreBinding bindingInflater(LayoutInflater inflater, ViewGroup viewGroup) {
        return FragmentMachineExamScoreBinding.inflate(inflater);
    }

    private void getExamList() {
        // Three cases are rejected: no login, isK1 true without isBindingEBag, or login mode 1.
        // isLoading stays false, so the tip area can still be tapped to retry.
        if (!UserInfoHelper.getInstance().isUserLogin()
                || (MachineHelper.getInstance().isK1() && !UserInfoHelper.getInstance().isBindingEBag())
                || UserInfoHelper.getInstance().getUserInfo().getLoginMode() == 1) {
            ToastUtil.showShortTip("账号未绑定学生账号");
            binding.tvTip.setText("加载数据失败");
            return;
        }
        isLoading = true;
        binding.rvHomeworkItems.setVisibility(View.GONE);
        binding.clTipArea.setVisibility(View.VISIBLE);
        binding.tvTip.setText("正在加载数据...");
        // The user id comes from getUserInfoForHomeWork rather than getUserInfo.
        SpeakRetrofit.getInstance()
                .createRequest(Constant.ORAL_HOST, MachineExamApi.class)
                .getExamList(UserInfoHelper.getInstance().getUserInfoForHomeWork().getUserId(), SpeakRetrofit.getOralApiSignature())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BackData<List<MachineExamPaper>>>() {

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "onError: ");
                        e.printStackTrace();
                        // UI updates are skipped when binding is null, but isLoading is still
                        // cleared so a later retry is possible.
                        if (binding != null) {
                            binding.tvTip.setText("加载数据失败");
                        }
                        isLoading = false;
                    }

                    @Override
                    public void onNext(BackData<List<MachineExamPaper>> backData) {
                        Logger.i(TAG + "onNext: " + backData.getMsg());
                        if (binding != null) {
                            // ok == 1 counts as success, yet null or empty data falls back to the
                            // generic failure text and the list stays hidden.
                            if (backData.getOk() == 1) {
                                if (backData.getData() != null && backData.getData().size() > 0) {
                                    mAdapter.setData(backData.getData());
                                    binding.clTipArea.setVisibility(View.GONE);
                                    binding.rvHomeworkItems.setVisibility(View.VISIBLE);
                                } else {
                                    binding.tvTip.setText("请求数据失败");
                                }
                            } else {
                                // 7013: no exam results yet
                                if (backData.getErrno() == 7013) {
                                    binding.tvTip.setText("暂无数据，在机房完成考试后才有成绩列表哦");
                                } else {
                                    binding.tvTip.setText("请求数据失败");
                                }
                            }
                        }
                        // Cleared whether or not binding exists, so a later retry is not blocked.
                        isLoading = false;
                    }

                    // Nothing to do here, because onNext and onError already reset isLoading and
                    // update the tip.
                    @Override
                    public void onCompleted() {

                    }
                });
    }
}
