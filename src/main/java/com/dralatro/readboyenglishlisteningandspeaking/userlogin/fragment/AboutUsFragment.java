/*
 * Implements an about screen that lists the policy documents and lets the user withdraw consent.
 * init sends every link to one shared click handler. That handler drops any click that comes
 * within 1.5 s of the last accepted one. It then opens a terms page by index for each document
 * link, or opens the withdrawal dialog. Confirming withdrawal logs the user out, sets the
 * first-user and disagreement flag, finishes the activity stack and opens the login screen.
 */
package com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralatro.dialog.TipsDialog;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.FlavorParams;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.helper.ActivityStack;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.helper.MachineHelper;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentAboutUsBinding;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.LoginActivity;
import com.dralatro.user.UserInfoHelper;
import com.dralatro.user.UserInfoServiceManager;

public class AboutUsFragment extends BaseFragment<FragmentAboutUsBinding> implements View.OnClickListener {

    /**
     * Time in milliseconds of the last accepted click. Its starting value of zero lets the first
     * click through.
     */
    private long lastClickTime = 0;

    /**
     * Attaches an empty argument bundle, so getArguments() is non-null for this fragment.
     */
    public static AboutUsFragment newInstance() {
        Bundle args = new Bundle();
        AboutUsFragment fragment = new AboutUsFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void init(LayoutInflater inflater, View view, Bundle savedInstanceState) {
        UserInfoServiceManager.updateWebUrl();
        binding.appVersionName.setText("版本号1.8.22");
        binding.buttonBack.setOnClickListener(this);
        binding.useTerm.setOnClickListener(this);
        binding.privacyTerm.setOnClickListener(this);
        binding.childrenPrivacyTerm.setOnClickListener(this);
        binding.summaryOfPrivacyAgreements.setOnClickListener(this);
        binding.personalInfo.setOnClickListener(this);
        binding.thirdPartyInformation.setOnClickListener(this);
        // For these flavor names and device kinds the withdraw entry is hidden and gets no
        // listener, so its case in onClick is only reached on other builds.
        if ("dralatro".equals(FlavorParams.KFlavor.NAME)
                || "dralatro".equals(FlavorParams.StudentCardFlavor.NAME)
                || MachineHelper.getInstance().isEBagMachine()
                || MachineHelper.getInstance().isDictionaryPen()) {
            binding.withdrawConsent.setVisibility(View.GONE);
        } else {
            binding.withdrawConsent.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // An ignored click does not update lastClickTime. With taps at 1000 ms and 2200 ms, the
        // gap is 1200, so the second tap is dropped. A third tap at 2600 ms is measured from 1000,
        // giving 1600, so it goes through.
        if (System.currentTimeMillis() - lastClickTime < 1500) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        switch (view.getId()) {
            case R.id.button_back: {
                requireActivity().onBackPressed();
                break;
            }
            // 使用条款
            case R.id.use_term: {
                // Each document case passes its own pair: an index from 0 to 5 picks the document,
                // and the string is the page title.
                UserInfoServiceManager.
                        toTermsFragment(0, "《使用条款》");
                break;
            }
            // 隐私协议
            case R.id.privacy_term: {
                UserInfoServiceManager.
                        toTermsFragment(1, "《隐私协议》");
                break;
            }
            // 儿童隐私政策
            case R.id.children_privacy_term: {
                UserInfoServiceManager.
                        toTermsFragment(2, "《儿童隐私政策》");
                break;
            }
            // 隐私协议摘要
            case R.id.summary_of_privacy_agreements: {
                UserInfoServiceManager.
                        toTermsFragment(3, "《隐私协议摘要》");
                break;
            }
            // 收集个人信息清单
            case R.id.personal_info: {
                UserInfoServiceManager.
                        toTermsFragment(4, "《收集个人信息清单》");
                break;
            }
            // 第三方信息共享清单
            case R.id.third_party_information: {
                UserInfoServiceManager.
                        toTermsFragment(5, "《第三方信息共享清单》");
                break;
            }
            // 撤回同意隐私政策
            case R.id.withdraw_consent: {
                withdrawConsent();
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Builds a confirmation dialog that back and outside touches cannot dismiss, so the user must
     * choose cancel or confirm.
     */
    private void withdrawConsent() {
        TipsDialog tipsDialog = new TipsDialog(requireContext());
        tipsDialog.setTitle("撤回同意隐私政策");
        tipsDialog.setTips("请确保您是有权进行本撤回同意隐私政策操作的相关当事人。您的本次操作将导致退出登录，同时我们将清除小郎英语听说 APP中的缓存数据以及服务器中的数据。" +
                "撤回同意小郎英语听说 APP隐私政策后，我们将不再通过此应用收集您的个人信息。因为应用功能提供依赖于必要个人信息的收集，" +
                "如您撤回同意，则视为您不同意我们继续向您提供该应用的相关服务。此举还将撤回您对本应用用户协议的同意。若要重新使用此应用，需要再次授权。" +
                "请您知悉，撤回同意隐私政策不代表撤回同意前的相关行为和责任得到豁免或减轻。请确认是否撤回隐私政策?");
        tipsDialog.setNegative("取消");
        tipsDialog.setPositive("确认撤回");
        tipsDialog.setCancelable(false);
        tipsDialog.setListener(new TipsDialog.OnButtonClickListener() {
            @Override
            public void OnNegativeClick() {
                tipsDialog.dismiss();
            }

            @Override
            public void OnPositiveClick() {
                // The steps run in order. The dialog is dismissed first. Then the session is
                // logged out and the first-user and disagreement flag is set. The activity stack
                // is cleared, and only after that is the login screen started.
                tipsDialog.dismiss();
                UserInfoHelper.getInstance().userLogoutWithInterface();
                AppSharedPreferencesHelper.setFirstUserAndDisagreementTerm(true);
                ActivityStack.getInstance().clearAllActivityFinish(false);
                Intent login = new Intent(BaseApplication.getInstance(), LoginActivity.class);
                startActivity(login);
            }
        });
        tipsDialog.show();
    }

    @Override
    public FragmentAboutUsBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        return FragmentAboutUsBinding.inflate(inflater, container, false);
    }

    @Override
    public boolean needEventBus() {
        return false;
    }
}
