/*
 * Shows the user settings screen: a list of setting functions built for the current login mode, a
 * back button, and a logout button that is hidden for EBag-sourced users on EBag machines. Logout
 * goes through a confirmation dialog, after which userLogout sends a server logout request chosen
 * by login mode and then, without waiting for the reply, closes other activities, pops this
 * fragment, clears local user info and posts an event tagged for LoginActivity. Update checks are
 * not started by the screen itself; they run only when an EventMessage carrying this class's TAG
 * and ACTION_CHECK_UPLOAD reaches handleOnMain. The update checker is kept in mIUpudate so that
 * onDestroy can release it through destroyForceUpdate.
 */
package com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;
import com.dralatro.dialog.TipsDialog;
import com.dralatro.general.FlavorParams;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.helper.ActivityStack;
import com.dralatro.general.helper.MachineHelper;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.EnglishListening.RequestUser;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.retrofit.backdata.FBackData;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentUserSetUpBinding;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.unit.RepeatListenController;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.LoginActivity;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.adapter.UserSetUpFunctionAdapter;
import com.dralatro.store.AppUpdate.ApUpdateFactory;
import com.dralatro.store.AppUpdate.CheckImpl;
import com.dralatro.user.UserInfoHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class UserSetUpFragment extends BaseFragment<FragmentUserSetUpBinding> implements View.OnClickListener {
    /**
     * The full class name, which handleOnMain compares against each event's tag, so any sender
     * must use exactly this value.
     */
    public static final String TAG = UserSetUpFragment.class.getName();
    /**
     * Event code that makes handleOnMain start an update check through initForceUpdate.
     */
    public static final int ACTION_CHECK_UPLOAD = 0X01;

    public UserSetUpFragment() {
        // Required empty public constructor
    }

    /**
     * Attaches an empty argument Bundle; nothing in this fragment reads arguments back.
     */
    public static UserSetUpFragment newInstance() {
        Bundle args = new Bundle();
        UserSetUpFragment fragment = new UserSetUpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void init(LayoutInflater inflater, View contentView, Bundle savedInstanceState) {
        // The login mode is read once, when the view is set up, and handed to the adapter.
        int userLoginMode = UserInfoHelper.getInstance().getUserInfo().getLoginMode();
        UserSetUpFunctionAdapter adapter = new UserSetUpFunctionAdapter(requireContext(), userLoginMode);
        binding.setFunctionRecycler.setAdapter(adapter);
        binding.setFunctionRecycler.setLayoutManager(new LinearLayoutManager(requireContext()));
        // A single Paint is created outside the decoration so that onDraw, which runs on every
        // frame, does not allocate.
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#F3F3F3"));
        binding.setFunctionRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
                // getChildCount counts only attached children; with 5 of them the loop runs i =
                // 0..3 and draws 4 lines, each 1dp tall from a child's bottom edge across the
                // padded width, and with 0 or 1 children nothing is drawn.
                int childCount = parent.getChildCount();
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                //从第一个view开始绘制直到倒数第二个，最后一个不绘制
                //因为需要每一个item下面绘制一条线
                for (int i = 0; i < childCount - 1; i++) {
                    View childView = parent.getChildAt(i);
                    int top = childView.getBottom();
                    int bottom = top + DensityUtil.dpToPx(requireContext(), 1);
                    c.drawRect(left, top, right, bottom, paint);
                }
            }
        });
        binding.buttonBack.setOnClickListener(this);
        binding.logoutButton.setOnClickListener(this);

        // The logout button is hidden only when both conditions hold; either one alone leaves it
        // visible.
        if (UserInfoHelper.getInstance().isGetFromEBag() && MachineHelper.getInstance().isEBagMachine()) {
            binding.logoutButton.setVisibility(View.GONE);
        } else {
            binding.logoutButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When this flavor does not check for updates, the "already the latest version" tip is shown
     * and no checker is created.
     */
    public void initForceUpdate(Activity context) {
        if (!FlavorParams.isCheckUpdate()) {
            ToastUtil.showShortTip("当前已是最新版本");
            return;
        }

        // The checker is stored in mIUpudate so that destroyForceUpdate can release it later.
        mIUpudate = new ApUpdateFactory().createDefaultCheck();
        mIUpudate.isShowDialogWhenNormalUpdate(true);
        mIUpudate.startCheck(context);
        // Codes other than 1 and 3 show no toast here.
        mIUpudate.setOnCheckListener((code) -> {
            // 1: check failed, 3: already the latest version
            switch (code) {
                case 1:
                    ToastUtil.showShortTip("检测更新发生错误");
                    break;

                case 3:
                    ToastUtil.showShortTip("当前已是最新版本");
                    break;
            }
        });
    }

    /**
     * The null check and reset make repeated calls harmless: the checker is released once and
     * later calls do nothing.
     */
    public void destroyForceUpdate() {
        if (mIUpudate != null) {
            mIUpudate.releaseUpdate();
            mIUpudate = null;
        }
    }

    CheckImpl mIUpudate;

    @Override
    public void onClick(View v) {
        // Only the back button and the logout button are handled; any other view id returns
        // without effect.
        int id = v.getId();
        if (id == R.id.button_back) {
            requireActivity().onBackPressed();
            return;
        } else if (id != R.id.logout_button) {
            return;
        }
        // The dialog cannot be cancelled, so it closes only through its buttons, and the positive
        // button runs userLogout before dismissing.
        TipsDialog tipsDialog = new TipsDialog(requireContext(), "确定退出当前账号吗？");
        tipsDialog.setCancelable(false);
        tipsDialog.setListener(new TipsDialog.OnButtonClickListener() {
            @Override
            public void OnNegativeClick() {
                tipsDialog.dismiss();
            }

            @Override
            public void OnPositiveClick() {
                userLogout();
                tipsDialog.dismiss();
            }
        });
        if (!tipsDialog.isShowing()) {
            tipsDialog.show();
        }
    }

    /**
     * Mode 0 calls userLogout with the token, "1" and the user id, mode 1 calls padLogout, and any
     * other mode sends no request. Both requests run on the io scheduler and only log their
     * result, so local logout below goes ahead even if the server call fails.
     */
    private void userLogout() {
        if (UserInfoHelper.getInstance().getUserInfo().getLoginMode() == 0) {
            // The token and user id are read while the request is built, which is before
            // UserInfoHelper.userLogout clears them further down.
            MyRetrofit.getInstance().createRequest(RequestUser.class)
                    .userLogout(UserInfoHelper.getInstance().getToken(), "1", UserInfoHelper.getInstance().getUserId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Subscriber<FBackData>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.e(e, "userLogout onError: " + e.getMessage());
                        }

                        @Override
                        public void onNext(FBackData fBackData) {
                            Logger.i("userLogout onNext: " + fBackData.getResponseNo());
                        }
                    });

        } else if (UserInfoHelper.getInstance().getUserInfo().getLoginMode() == 1) {
            MyRetrofit.getInstance().createRequest(RequestUser.class)
                    .padLogout()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Subscriber<BackData>() {
                        @Override
                        public void onError(Throwable e) {
                            Logger.e(e, "userLogout onError: " + e.getMessage());
                        }

                        @Override
                        public void onNext(BackData backData) {
                            Logger.i("userLogout onNext: " + backData);
                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
        }

        // Other activities are finished except the current activity's class, this fragment is
        // popped, user info is cleared, LoginActivity is notified through code 10004, and
        // repeat-listen playback is stopped.
        ActivityStack.getInstance().clearAllActivityFinishNoCurrentActivity(requireActivity().getClass());
        getParentFragmentManager().popBackStack();
        UserInfoHelper.getInstance().userLogout();
        EventMessage message = new EventMessage(LoginActivity.TAG);
        message.code = 10004;
        EventBus.getDefault().post(message);
        RepeatListenController.getInstance().stop();
    }

    /**
     * Releases any update checker that is still held when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyForceUpdate();
    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    /**
     * Events whose tag differs from TAG are ignored. This runs on the main thread because
     * initForceUpdate needs requireActivity and shows toasts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleOnMain(EventMessage em) {
        if (!TAG.equals(em.tag)) {
            return;
        }

        switch (em.code) {
            case ACTION_CHECK_UPLOAD:
                initForceUpdate(requireActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public FragmentUserSetUpBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        // attachToParent is false because the fragment framework adds the returned root view to
        // the container itself.
        return FragmentUserSetUpBinding.inflate(inflater, container, false);
    }
}
