/*
 * Redeems an activation code to bind a workbook, then reloads the activated books and moves to the
 * exam screen. Before calling the bind API, the bind button checks the network, a non-empty code
 * and a pending-request flag. A reply with errno 0 triggers updateBoundTextBook. That method
 * stores the returned list locally, posts UI update events and replaces this task with
 * ExamActivity. Separately, the content view is sized to match the scroll view and grows by the
 * keyboard height while the keyboard is open, so the input can scroll into view. The keyboard
 * listener is removed in onDestroyView.
 */
package com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.dialog.LoadingDialog;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.helper.PaperResourceLoadHelper;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.EnglishListening.TextBookApi;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.retrofit.backdata.BackDataActivatedTextBook;
import com.dralatro.general.room.textbook.ActivatedTextBookHelper;
import com.dralatro.general.room.textbook.TextBookData;
import com.dralatro.general.utils.NetWorkUtil;
import com.dralatro.general.utils.SoftKeyboardStateHelper;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.readboyenglishlisteningandspeaking.MainActivity;
import com.dralatro.readboyenglishlisteningandspeaking.MainFragment;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentBindBookBinding;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.ExamActivity;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.retrofit.UserAccountApi;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindBookFragment extends BaseFragment<FragmentBindBookBinding> {

    public static BindBookFragment newInstance() {
        return new BindBookFragment();
    }

    /**
     * Created in init and used again in onDestroyView, so init must have run before the view is
     * destroyed.
     */
    private SoftKeyboardStateHelper softKeyboardStateHelper;
    private SoftKeyboardStateHelper.SoftKeyboardStateListener keyboardStateListener;

    @Override
    public void init(LayoutInflater inflater, View view, Bundle savedInstanceState) {
        // Keeps the keyboard hidden on entry and resizes the window when the keyboard appears.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        binding.btnBack.setOnClickListener(v -> requireActivity().onBackPressed());
        binding.btnBind.setOnClickListener(v -> {
            if (!NetWorkUtil.isNetworkAvailable()) {
                ToastUtil.showShortTip("请连接网络后再试");
                return;
            }
            String code = binding.activationCode.getText().toString();
            if (TextUtil.isEmpty(code)) {
                ToastUtil.showShortTip("请先输入激活码");
                return;
            }
            // The flag drops repeat taps while a bind request is pending. It is cleared only in
            // onCompleted or onError, so it stays set until the request ends.
            if (bindingTextBook) {
                return;
            }
            bindingTextBook = true;
            MyRetrofit.getInstance().createRequest(UserAccountApi.class)
                    .bindBook(code)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(new Subscriber<BackData>() {
                        @Override
                        public void onCompleted() {
                            bindingTextBook = false;
                        }

                        @Override
                        public void onError(Throwable e) {
                            bindingTextBook = false;
                            Logger.e(e, "activationCode error");
                            ToastUtil.showShortTip("激活码验证错误");
                        }

                        @Override
                        public void onNext(BackData backData) {
                            // The reply may arrive after the fragment is detached or its view is
                            // destroyed. Returning here avoids touching a null binding or a
                            // missing activity in the steps below.
                            if (getContext() == null || binding == null) {
                                return;
                            }
                            // errno 0 is the only success value. Any other code shows the server's
                            // message and does not reload the books.
                            if (backData.getErrno() == 0) {
                                ToastUtil.showShortTip("绑定成功，已添加至我的教辅");
                                Logger.i("activationCode success");
                                // 刷新已激活的课本
                                updateBoundTextBook();
                            } else {
                                ToastUtil.showShortTip(backData.getErrmsg());
                                Logger.i("activationCode fail" + backData.getErrmsg());
                            }
                        }
                    });
        });

        binding.scrollView.setInterceptTouchEvent(true);
        // Posted so it runs after layout, when the scroll view has a real height; before layout,
        // getHeight() returns zero.
        binding.scrollView.post(() -> {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.viewContent.getLayoutParams();
            layoutParams.height = binding.scrollView.getHeight();
            binding.viewContent.setLayoutParams(layoutParams);
        });
        softKeyboardStateHelper = new SoftKeyboardStateHelper(binding.getRoot());
        keyboardStateListener = new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                        binding.viewContent.getLayoutParams();
                // Example: a scroll view of 800 px with a 300 px keyboard makes the content 1100
                // px tall, which leaves room to scroll the field above the keyboard.
                layoutParams.height = binding.scrollView.getHeight() + keyboardHeightInPx;
                binding.viewContent.setLayoutParams(layoutParams);
                // Posted so the scroll happens after the new height is laid out; scrolling at once
                // would use the old, shorter content.
                binding.viewContent.post(new Runnable() {
                    @Override
                    public void run() {
                        binding.scrollView.scrollTo(0, binding.scrollView.getHeight());
                    }
                });
            }

            @Override
            public void onSoftKeyboardClosed() {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                        binding.viewContent.getLayoutParams();
                // Restores the height set after the first layout, which removes the extra space
                // added for the keyboard.
                layoutParams.height = binding.scrollView.getHeight();
                binding.viewContent.setLayoutParams(layoutParams);
            }
        };
        softKeyboardStateHelper.addSoftKeyboardStateListener(keyboardStateListener);
    }

    /**
     * True while a bind request is outstanding. It is read and written only in the click handler
     * and in the bind request's callbacks, which are observed on the main thread.
     */
    boolean bindingTextBook = false;

    /**
     * Reloads the activated books after a successful bind. The progress dialog is closed by the
     * DisMissDialog event posted in onCompleted or onError.
     */
    final void updateBoundTextBook() {
        PaperResourceLoadHelper.showProgressDialog(requireActivity(), false);
        MyRetrofit.getInstance().createRequest(TextBookApi.class)
                .getActivatedTextBook()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(new Subscriber<BackData<BackDataActivatedTextBook>>() {
                    @Override
                    public void onCompleted() {
                        EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                    }

                    @Override
                    public void onError(Throwable e) {
                        EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                        ToastUtil.showShortTip("获取教辅图书错误，" + e.getMessage());
                        Logger.e(e, "getActivatedTextBook");
                    }

                    @Override
                    public void onNext(BackData<BackDataActivatedTextBook> backData) {
                        if (getContext() == null || binding == null) {
                            return;
                        }
                        if (backData.getErrno() == 0) {
                            // The books are inserted into the local store first, and UpdateUiEvent
                            // is posted after that.
                            ArrayList<TextBookData> bookDataList = backData.getData().getBook_list();
                            ActivatedTextBookHelper.getInstance().insert(bookDataList);
                            EventBus.getDefault().post(new MainFragment.UpdateUiEvent());
                            // Starts the exam screen with start_mode 8, then ends this whole task
                            // so that back does not return here. The tab event with index 0 is
                            // posted last.
                            Intent intent = new Intent(requireActivity(), ExamActivity.class);
                            intent.putExtra("start_mode", 8);
                            startActivity(intent);
                            requireActivity().finishAndRemoveTask();
                            EventBus.getDefault().post(new MainActivity.UpdateTabEvent(0));
                        } else {
                            ToastUtil.showShortTip("获取教辅图书失败，" + backData.getErrmsg());
                            Logger.e("getActivatedTextBook fail  " + backData.getErrmsg());
                        }
                    }
                });
    }

    @Override
    public FragmentBindBookBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        return FragmentBindBookBinding.inflate(inflater);
    }

    @Override
    public boolean needEventBus() {
        return false;
    }

    @Override
    public void onDestroyView() {
        // Detaches the keyboard listener so it no longer changes the layout of a destroyed view.
        softKeyboardStateHelper.removeSoftKeyboardStateListener(keyboardStateListener);
        super.onDestroyView();
    }
}
