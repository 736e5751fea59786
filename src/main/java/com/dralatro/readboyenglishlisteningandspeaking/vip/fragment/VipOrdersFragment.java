/*
 * Lists the user's VIP orders in a vertical RecyclerView and opens a pay-code dialog for an order
 * on request. init wires the adapter, the item spacing and a back button that posts to
 * VipActivity, then loads the order list once. The result switches between the list and an
 * empty-state area. On the main thread, EventBus delivers an EventMessage tagged for this fragment
 * that opens VipPayCodeDialog, and a VipSuccessPayEvent that updates the matching order's trade
 * status. The request subscription is kept so onDestroyView can cancel it.
 */
package com.dralatro.readboyenglishlisteningandspeaking.vip.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.eventbus.VipSuccessPayEvent;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.retrofit.SpeakRetrofit;
import com.dralatro.general.retrofit.result.RequestResult;
import com.dralatro.general.retrofit.vip.RequestVipApi;
import com.dralatro.general.retrofit.vip.VipOrder;
import com.dralatro.general.retrofit.vip.VipOrderResult;
import com.dralatro.general.retrofit.vip.VipPayCode;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentVipOrdersBinding;
import com.dralatro.readboyenglishlisteningandspeaking.vip.VipActivity;
import com.dralatro.readboyenglishlisteningandspeaking.vip.adapter.VipOrderAdapter;
import com.dralatro.readboyenglishlisteningandspeaking.vip.dialog.VipPayCodeDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VipOrdersFragment extends BaseFragment<FragmentVipOrdersBinding> {
    public final static String TAG = VipOrdersFragment.class.getCanonicalName();

    /**
     * EventMessage code that, together with this class's TAG, asks mainHandle to open the pay-code
     * dialog. The VipOrder travels in em.data.
     */
    public final static int SHOW_PAY_CODE_DIALOG = 1;

    /**
     * Most recently opened dialog, replaced on each request.
     */
    private VipPayCodeDialog mDialog;
    private VipOrderAdapter mAdapter;
    /**
     * Kept so onDestroyView can unsubscribe before the binding is discarded.
     */
    private Subscription mOrderSubscription;

    public static VipOrdersFragment newInstance() {
        return new VipOrdersFragment();
    }

    @Override
    public void init(LayoutInflater inflater, View view, Bundle savedInstanceState) {
        // The adapter starts empty, and getOrderData fills it.
        mAdapter = new VipOrderAdapter(requireActivity(),new ArrayList<>());
        binding.rvOrdersList.setAdapter(mAdapter);
        binding.rvOrdersList.setLayoutManager(new LinearLayoutManager(requireContext(),RecyclerView.VERTICAL,false));
        binding.rvOrdersList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds a 7dp gap below every item, the last one included.
                outRect.bottom = DensityUtil.dpToPx(requireContext(),7);
            }
        });

        binding.btnBack.setOnClickListener(v->{
            // A back click is forwarded to VipActivity as an EventMessage with code 1.
            EventMessage em = new EventMessage(VipActivity.TAG);
            em.code = 1;
            EventBus.getDefault().post(em);
        });
        // Runs after the adapter is attached because onNext calls mAdapter.setData.
        getOrderData();
    }

    private void getOrderData() {
        Map<String,Object> params = SpeakRetrofit.getSpeakRecordApiSignature();
        // The call runs on the io scheduler, and the result is handled on the main thread, where
        // the views are updated.
        mOrderSubscription = SpeakRetrofit.getInstance().createRequest(RequestVipApi.class)
                .getOrderList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RequestResult<VipOrderResult>>() {
                    @Override
                    public void onCompleted() { }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "onError: ");
                        // On failure only a toast appears, and the list and empty-state visibility
                        // stay as laid out.
                        ToastUtil.showShortTip("获取订单列表异常！");
                    }

                    @Override
                    public void onNext(RequestResult<VipOrderResult> result) {
                        // A non-zero errno or a null order_list leaves both views untouched.
                        if (result.errno == 0 && result.data.order_list != null) {
                            VipOrderResult data = result.data;

                            // A size of 0 shows llNoOrderArea in place of the list; a size of 3
                            // shows the RecyclerView with three rows.
                            if (data.order_list != null && data.order_list.size() > 0) {
                                mAdapter.setData(data.order_list);
                                binding.rvOrdersList.setVisibility(View.VISIBLE);
                                binding.llNoOrderArea.setVisibility(View.GONE);
                            }else {
                                binding.rvOrdersList.setVisibility(View.GONE);
                                binding.llNoOrderArea.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Cancelling before super.onDestroyView keeps a late response from writing to a binding
        // that is gone.
        if (mOrderSubscription != null) {
            mOrderSubscription.unsubscribe();
            mOrderSubscription = null;
        }
        super.onDestroyView();
    }

    @Override
    public FragmentVipOrdersBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        return FragmentVipOrdersBinding.inflate(inflater);
    }

    @Override
    public boolean needEventBus() {
        // The @Subscribe handlers below receive events only while this fragment is registered with
        // EventBus.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainHandle(EventMessage em) {
        // EventMessage is shared by several receivers, so the tag filter drops messages meant for
        // others.
        if (!TAG.equals(em.tag)) {
            return;
        }
        // The binding check skips the dialog once the view is gone. em.data must be a VipOrder, or
        // the cast throws.
        if (em.code == SHOW_PAY_CODE_DIALOG && binding != null) {
            VipOrder order = (VipOrder) em.data;
            VipPayCode code = order.getCode();
            // plan_info serves as the combo. A non-null code from getCode is drawn at once; a null
            // one makes the dialog request a new code for plan_info.id.
            mDialog = new VipPayCodeDialog(requireActivity(),order.plan_info,code);
            mDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleVipUpdate(VipSuccessPayEvent event) {
        if (event == null || binding == null || mAdapter == null) {
            return;
        }
        List<VipOrder> data = mAdapter.getData();
        // Copies the event's trade_status onto the first order whose order_flag equals event.code.
        // An unmatched code changes nothing, and each order_flag must be non-null for equals.
        for (VipOrder order : data) {
            if (order.order_flag.equals(event.code)) {
                order.trade_status = event.trade_status;
                break;
            }
        }
        // The same list goes back through setData so the adapter redraws with the new status.
        mAdapter.setData(data);
    }
}
