/*
 * Builds the user tab's view, wires its VIP, homework and settings entries, and fills in the
 * user's details from UserInfoHelper and VipInfoHelper. onCreateView looks up the views that
 * onResume later fills through updateUserInfo, so the fields are set before any refresh runs. Each
 * click handler first asks BaseApplication's fast-click check with this class's TAG and does
 * nothing when the check returns true.
 */
package com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.FlavorParams;
import com.dralatro.general.helper.JumpHelper;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.homework.HomeworkActivity;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.LoginActivity;
import com.dralatro.user.UserInfo;
import com.dralatro.user.UserInfoHelper;
import com.dralatro.user.vip.VipInfo;
import com.dralatro.user.vip.VipInfoHelper;
import com.dralatro.user.vip.VipStatus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * "我的" tab of MainActivity: the logged-in user's name, account, school, grade and VIP state,
 * and the ways into VIP, homework and settings.
 */
public class UserInfoFragment extends Fragment {

    /**
     * Key passed to the fast-click check by every click handler here.
     */
    public static final String TAG = UserInfoFragment.class.getName();

    private ImageView imgAvatar;
    private TextView tvUserName;
    private TextView tvUserAccount;
    private TextView tvUserSchool;
    private TextView tvVipStatus;

    public static UserInfoFragment newInstance() {
        return new UserInfoFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container, as a Fragment must, and
        // the five views are kept for updateUserInfo.
        View root = inflater.inflate(R.layout.fragment_user_info, container, false);
        imgAvatar = root.findViewById(R.id.img_avatar);
        tvUserName = root.findViewById(R.id.tv_user_name);
        tvUserAccount = root.findViewById(R.id.tv_user_account);
        tvUserSchool = root.findViewById(R.id.tv_user_school);
        tvVipStatus = root.findViewById(R.id.tv_vip_status);

        View llVip = root.findViewById(R.id.ll_vip);
        // Shown only when FlavorParams.canUseVip() is true; otherwise the row is gone and cannot
        // be tapped.
        llVip.setVisibility(FlavorParams.canUseVip() ? View.VISIBLE : View.GONE);
        llVip.setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            JumpHelper.toVip();
        });
        root.findViewById(R.id.tv_homework).setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            UserInfo userInfo = UserInfoHelper.getInstance().getUserInfo();
            // A phone account has no class yet: it is sent to join one, as the learning centre does.
            if (userInfo != null && userInfo.getLoginMode() == 1) {
                JumpHelper.toLoginActivity(LoginActivity.INTO_JOIN_CLASS);
            } else {
                // Any other login mode, and a null user, open the homework list directly.
                HomeworkActivity.startAndOpenHomeworkList(requireContext());
            }
        });
        root.findViewById(R.id.tv_settings).setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            JumpHelper.toLoginActivity(LoginActivity.INTO_SET_UP);
        });
        return root;
    }

    /**
     * Name, school and VIP state may change in settings, VIP or login pages, so they are read
     * again each time the tab comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateUserInfo();
    }

    private void updateUserInfo() {
        // When nobody is logged in, the views keep whatever they showed before, and info is read
        // only after this check.
        if (!UserInfoHelper.getInstance().isUserLogin()) {
            return;
        }
        UserInfo info = UserInfoHelper.getInstance().getUserInfo();
        // An empty user name falls back to the account, so the account shows when no name is set.
        tvUserName.setText(TextUtil.isEmpty(info.getUserName()) ? info.getUserAccount() : info.getUserName());
        tvUserAccount.setText(TextUtil.emptyIfNull(info.getUserAccount()));

        String school = TextUtil.emptyIfNull(info.getUserSchoolName());
        String grade = TextUtil.getGradeName(info.getUserGradeId());
        // Example: school "" and grade "G3" give " G3", which trims to "G3"; an empty grade leaves
        // the school as it is, even when the school is empty.
        tvUserSchool.setText(TextUtil.isEmpty(grade) ? school : (school + " " + grade).trim());

        // Any gender value other than exactly that string, including null, gets the girl avatar.
        if ("男".equals(info.getUserGender())) {
            imgAvatar.setBackgroundResource(R.mipmap.avatar_boy);
        } else {
            imgAvatar.setBackgroundResource(R.mipmap.avatar_girl);
        }

        VipInfo vipInfo = VipInfoHelper.getInstance().getVipInfo();
        // A missing VipInfo counts the same as having no VIP.
        if (vipInfo == null || vipInfo.status == VipStatus.NONE) {
            tvVipStatus.setText("未开通");
        } else if (vipInfo.status == VipStatus.EXPIRE) {
            tvVipStatus.setText("已过期");
        } else {
            // endTime is in seconds.
            tvVipStatus.setText(vipInfo.status.name + " 有效期至"
                    + new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(vipInfo.endTime * 1000L)));
        }
    }
}
