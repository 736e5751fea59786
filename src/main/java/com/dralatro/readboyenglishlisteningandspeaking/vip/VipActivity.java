/*
 * Hosts the VIP screens in one fragment container. It starts with the member-info fragment and
 * switches to the order list or the purchase-terms page when EventBus messages tagged with this
 * class's TAG arrive on the main thread. mIndex counts the open pages, so back presses pop pages
 * until the first one and then finish the activity. A POLL_ORDER message starts order polling for
 * the pay code it carries.
 */
package com.dralatro.readboyenglishlisteningandspeaking.vip;

import android.view.LayoutInflater;

import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.activity.BaseActivity;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.retrofit.vip.VipPayCode;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ActivityVipBinding;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment.TermsFragment;
import com.dralatro.readboyenglishlisteningandspeaking.vip.fragment.UserVipInfoFragment;
import com.dralatro.readboyenglishlisteningandspeaking.vip.fragment.VipOrdersFragment;
import com.dralatro.user.UserInfoHelper;
import com.dralatro.user.bean.PollOrderTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipActivity extends BaseActivity<ActivityVipBinding> {
    public static final String TAG = VipActivity.class.getName();

    public static final int BACK_VIEW = 1;
    public static final int INTO_ORDER_VIEW = 2;
    public static final int INTO_PROTOCOL_VIEW = 3;
    public static final int POLL_ORDER = 4;

    /**
     * Starts at 1 for the info fragment added in initView; each replace below adds 1 and each back
     * press removes 1.
     */
    private int mIndex = 1;     //记录已打开的页面层数
    private String mUrl = "https://apps.publisher.example/static_page/buyagreement_listenspeak";

    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        boolean showCompare = getIntent().getBooleanExtra("showCompare", false);
        // The first fragment also goes on the back stack, but at that level onBackPressed finishes
        // the activity instead of popping it, so the container is never left empty.
        getSupportFragmentManager().beginTransaction()
                .addToBackStack(null)
                .add(binding.fcvContainer.getId(), UserVipInfoFragment.newInstance(showCompare))
                .commit();
    }

    @Override
    public void onBackPressed() {
        // Example: after opening orders, mIndex is 2. The first back press makes it 1 and pops to
        // the info page; the second makes it 0 and finishes.
        if (--mIndex < 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected ActivityVipBinding bindingInflater(LayoutInflater layoutInflater) {
        return ActivityVipBinding.inflate(layoutInflater);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleOnMain(EventMessage message) {
        // Messages for other screens share the bus, so only those tagged with this TAG are
        // handled.
        if (!TAG.equals(message.tag)) {
            return;
        }
        switch (message.code) {
            case BACK_VIEW:
                if (TextUtil.isNotEmpty(message.text)) {
                    ToastUtil.showShortTip(message.text);
                }
                // Goes through onBackPressed so the page count stays in step with the back stack.
                onBackPressed();
                break;
            case INTO_ORDER_VIEW:
                getSupportFragmentManager().beginTransaction()
                        .addToBackStack(null)
                        .replace(binding.fcvContainer.getId(), VipOrdersFragment.newInstance())
                        .commit();
                mIndex += 1;
                break;
            case INTO_PROTOCOL_VIEW:
                getSupportFragmentManager().beginTransaction()
                        .addToBackStack(null)
                        .replace(binding.fcvContainer.getId(), TermsFragment.newInstance(mUrl, "购买协议"))
                        .commit();
                mIndex += 1;
                break;
            case POLL_ORDER:
                // The pay code carries no expiry time: its order is polled for 15 minutes from now.
                PollOrderTask task = new PollOrderTask();
                // The message data must be a VipPayCode; its order_flag becomes the order number
                // to poll.
                task.orderNo = ((VipPayCode) message.data).order_flag;
                task.startTime = System.currentTimeMillis();
                task.endTime = task.startTime + 15 * 60 * 1000L;
                // The task records the user who is logged in when polling starts.
                task.userId = UserInfoHelper.getInstance().getUserId();
                PollOrderTask.pollOrder(task);
                break;
        }
    }
}
