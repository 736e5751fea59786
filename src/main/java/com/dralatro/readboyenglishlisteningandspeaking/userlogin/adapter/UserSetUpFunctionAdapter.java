/*
 * Builds the settings list from a mode value and an optional flag that drops the change-password
 * entry, and shows each entry name as a row. A row tap maps the shown name to an action. Most
 * actions post an EventMessage addressed with LoginActivity.TAG and a numeric code, checkUpdate
 * posts one addressed with UserSetUpFragment.TAG, and the two list entries open terms pages
 * through UserInfoServiceManager. Apart from those two entries, the adapter only posts events over
 * EventBus, and whatever receives them decides what happens next.
 */
package com.dralatro.readboyenglishlisteningandspeaking.userlogin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dralatro.general.BaseApplication;
import com.dralatro.general.adapter.BaseBindingAdapter;
import com.dralatro.general.adapter.BindingViewHolder;
import com.dralatro.general.event.EventMessage;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemSetFunctionBinding;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.LoginActivity;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment.UserSetUpFragment;
import com.dralatro.user.UserInfoServiceManager;
import com.dralatro.user.modulestatus.ModuleStatusHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置界面 功能适配器
 */
public class UserSetUpFunctionAdapter extends BaseBindingAdapter {

    private static final String CHANGE_PASSWORD = "修改密码";
    private static final String EDIT_INFORMATION = "编辑信息";
    private static final String BIND_EBAG = "绑定账号";
    private static final String UNBIND_EBAG = "解绑账号";
    private static final String CANCEL_ACCOUNT = "注销账号";
    private static final String CHECK_UPDATE = "检测更新";
    private static final String ABOUT_US = "关于我们";
    private static final String CHANGE_SEX = "修改性别";

    private static final String REPORT_QUESTION = "问题反馈";

    /**
     * 个人信息收集清单
     */
    private static final String PERSONAL_INFO_LIST = "收集个人信息清单";

    /**
     * 第三方信息共享清单
     */
    private static final String THIRD_PARTY_INFO_LIST = "第三方信息共享清单";

    /**
     * The three arrays differ only in their third entry (CHANGE_SEX, BIND_EBAG or UNBIND_EBAG),
     * and their order is the row order.
     */
    private static final String[] functionNameList_default = {
            CHANGE_PASSWORD, EDIT_INFORMATION, CHANGE_SEX, CANCEL_ACCOUNT, CHECK_UPDATE,
            ABOUT_US, PERSONAL_INFO_LIST, THIRD_PARTY_INFO_LIST
    };

    private static final String[] functionNameList_pad = {
            CHANGE_PASSWORD, EDIT_INFORMATION, BIND_EBAG, CANCEL_ACCOUNT, CHECK_UPDATE,
            ABOUT_US, PERSONAL_INFO_LIST, THIRD_PARTY_INFO_LIST
    };

    private static final String[] functionNameList_pad_ebag = {
            CHANGE_PASSWORD, EDIT_INFORMATION, UNBIND_EBAG, CANCEL_ACCOUNT, CHECK_UPDATE,
            ABOUT_US, PERSONAL_INFO_LIST, THIRD_PARTY_INFO_LIST
    };

    public final String TAG = UserSetUpFunctionAdapter.class.getName();

    private Context context;
    private List<String> nameList;

    /**
     * In init, mode 2 selects functionNameList_pad_ebag, mode 1 functionNameList_pad and any other
     * value the default list.
     */
    private int mode = 0;//模式
    private boolean needChangePassWord = true;

    public UserSetUpFunctionAdapter(Context context, int mode, boolean needChangePassWord) {
        init(context, mode, needChangePassWord);
    }

    public UserSetUpFunctionAdapter(Context context, int mode) {
        init(context, mode, true);
    }

    /**
     * Shared by both constructors; the two-argument constructor passes true, which keeps the
     * change-password entry.
     */
    private void init(Context context, int mode, boolean needChangePassWord) {
        this.context = context;
        this.mode = mode;
        this.needChangePassWord = needChangePassWord;
        // 设置
        if (mode == 2) {
            nameList = Arrays.asList(functionNameList_pad_ebag);
        } else {
            if (mode == 1) {
                //pad
                nameList = Arrays.asList(functionNameList_pad);
            } else {
                nameList = Arrays.asList(functionNameList_default);
            }
        }

        if (!needChangePassWord) {
            // Arrays.asList 返回定长列表，需复制后才能删除
            nameList = new ArrayList<>(nameList);
            // List.remove(Object) removes the matching string and later rows shift up, so the
            // default list becomes 7 rows starting with EDIT_INFORMATION.
            nameList.remove(CHANGE_PASSWORD);
        }
    }

    @NonNull
    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_set_function, parent, false);
        return new BindingViewHolder(ItemSetFunctionBinding.bind(contentView));
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {
        // The holder's current adapter position replaces the passed-in position before the name is
        // looked up.
        position = holder.getBindingAdapterPosition();
        ItemSetFunctionBinding viewBinding = (ItemSetFunctionBinding) holder.binding;

        String functionName = getFunctionName(position);
        viewBinding.functionName.setText(functionName);
        // Only the update row shows the description, filled with a fixed string; other rows hide
        // it because recycled rows may still show it.
        if (viewBinding.functionName.getText().equals(CHECK_UPDATE)) {
            viewBinding.description.setVisibility(View.VISIBLE);
            viewBinding.description.setText("1.8.22");
        } else {
            viewBinding.description.setVisibility(View.GONE);
        }

        viewBinding.getRoot().setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            // The name captured at bind time picks the action, so a row's behaviour follows its
            // label, not its index.
            switch (functionName) {
                case CHANGE_PASSWORD:
                    changePassword();
                    break;
                case EDIT_INFORMATION:
                    changeData();
                    break;
                case CHANGE_SEX:
                    changeSex();
                    break;
                case BIND_EBAG:
                    bindEbag();
                    break;
                case UNBIND_EBAG:
                    unbindEbag();
                    break;
                case CANCEL_ACCOUNT:
                    cancelAccount();
                    break;
                case CHECK_UPDATE:
                    checkUpdate();
                    break;
                case ABOUT_US:
                    aboutUs();
                    break;
                case REPORT_QUESTION:
                    reportQuestion();
                    break;
                case PERSONAL_INFO_LIST:
                    // The terms page gets a numeric kind (4 here, 5 below) and a title made by
                    // wrapping the entry name in 《》.
                    UserInfoServiceManager.toTermsFragment(4, "《" + PERSONAL_INFO_LIST + "》");
                    break;
                case THIRD_PARTY_INFO_LIST:
                    UserInfoServiceManager.toTermsFragment(5, "《" + THIRD_PARTY_INFO_LIST + "》");
                    break;
                // A name with no case does nothing.
                default:

            }
        });
    }

    private void changePassword() {
        // Nothing is posted when ModuleStatusHelper reports id 20 as banned.
        if (ModuleStatusHelper.getInstance().isBan(20)) {
            return;
        }

        // The address is set in the constructor and the code is assigned before posting; most
        // action methods differ only in that code.
        EventMessage message = new EventMessage(LoginActivity.TAG);
        message.code = 10005;
        EventBus.getDefault().post(message);
    }

    private void changeData() {
        EventMessage message = new EventMessage(LoginActivity.TAG);
        message.code = 10008;
        EventBus.getDefault().post(message);
    }

    private void changeSex() {
        EventMessage message = new EventMessage(LoginActivity.TAG);
        message.code = 10018;
        EventBus.getDefault().post(message);
    }

    private void bindEbag() {
        EventMessage message = new EventMessage(LoginActivity.TAG);
        message.code = 10011;
        EventBus.getDefault().post(message);
    }

    private void unbindEbag() {
        EventMessage message = new EventMessage(LoginActivity.TAG);
        message.code = 10012;
        EventBus.getDefault().post(message);
    }

    private void cancelAccount() {
        EventMessage message = new EventMessage(LoginActivity.TAG);
        message.code = 10006;
        EventBus.getDefault().post(message);
    }

    private void checkUpdate() {
        // Unlike the others, this message is addressed with UserSetUpFragment.TAG and uses code 1.
        EventMessage message = new EventMessage(UserSetUpFragment.TAG);
        message.code = 1;
        EventBus.getDefault().post(message);
    }

    private void aboutUs() {
        EventMessage message = new EventMessage(LoginActivity.TAG);
        message.code = 10007;
        EventBus.getDefault().post(message);
    }

    private void reportQuestion() {
        EventMessage message = new EventMessage(LoginActivity.TAG);
        message.code = 10015;
        EventBus.getDefault().post(message);
    }

    private String getFunctionName(int position) {
        // The position indexes nameList directly, so rows follow the array order after any
        // removal.
        return nameList.get(position);
    }

    @Override
    public int getItemCount() {
        return nameList.size();
    }

}
