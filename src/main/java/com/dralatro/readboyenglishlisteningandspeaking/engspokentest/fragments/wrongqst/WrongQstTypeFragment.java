/*
 * Shows a student's wrong-question categories in two tabs, one with isRevised true and one with it
 * false, and loads each tab's list from the server the first time that tab is chosen. init builds
 * the adapter, selects the false tab (which starts its request) and wires the clicks. The tab
 * buttons call switchReviseList, which either sends the tab's request or just shows or hides the
 * empty view. Responses are handled on the main thread and either fill the adapter or show the
 * empty view. Tapping a category opens WrongQstFragment in the same container, with conquer set
 * from the current tab.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.wrongqst;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.bean.wrongqst.WrongQstTypeBackData;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.EnglishListening.RequestWrongQst;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentWrongQstTypeBinding;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.dialog.DescriptionDialog;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.recycerAdapter.WrongQstTypeAdapter;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WrongQstTypeFragment extends BaseFragment<FragmentWrongQstTypeBinding> implements View.OnClickListener {

    /**
     * Receives each tab's list through updateRevisedData or updateToRevisedData, while setRevised
     * tells it which tab is current.
     */
    private WrongQstTypeAdapter adapter;
    /**
     * Created on the first tap of the description view and reused after that.
     */
    DescriptionDialog descriptionDialog;
    /**
     * True while the revised tab is current; it is copied into each opened category as conquer 1
     * or 0.
     */
    boolean isRevised = false;
    /**
     * These two flags are set once a request for that tab has been sent, so later switches to the
     * tab reuse the adapter's data instead of requesting again.
     */
    boolean isRevisedLoaded = false;
    boolean isToRevisedLoaded = false;

    public static WrongQstTypeFragment newInstance() {
        return new WrongQstTypeFragment();
    }

    @Override
    public void init(LayoutInflater inflater, View view, Bundle savedInstanceState) {
        // Reset so that each init call starts with no tab marked as loaded, and the adapter
        // created below gets its own requests.
        isRevised = false;
        isRevisedLoaded = false;
        isToRevisedLoaded = false;
        adapter = new WrongQstTypeAdapter(requireContext());
        adapter.setRevised(false);
        // Must come after the adapter is created, because switchReviseList uses it; here it also
        // sends the first request for the false tab.
        switchReviseList(false);
        adapter.setOnItemClickListener((position, bean) -> {
            // A tap that isFastClick flags for the "WrongQst" key with 300 ms is dropped, so a
            // quick double tap does not open two fragments.
            if (SettingsApp.getInstance().isFastClick("WrongQst", 300L)) {
                return;
            }
            if (!BaseApplication.getInstance().isNetworkAvailable()) {
                ToastUtil.showTip("网络不可用，请检查网络后再试", 1);
                return;
            }
            // Tells the opened question list which tab it came from: 1 for revised, 0 for the
            // other.
            bean.setConquer(isRevised ? 1 : 0);
            switchFragment(R.id.test_content_fragment, WrongQstFragment.newInstance(bean), true, false);
        });
        binding.wrongQstTypeRecycler.setAdapter(adapter);
        binding.wrongQstTypeRecycler.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.wrongQstTypeRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 17 dp below each item as the gap between rows.
                outRect.bottom = DensityUtil.dpToPx(17f);
            }
        });
        binding.iconBack.setOnClickListener(this);
        binding.revisedButton.setOnClickListener(this);
        binding.toRevisedButton.setOnClickListener(this);
        binding.description.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.description:
                // The dialog is built lazily with argument 1, and show is skipped while it is
                // already visible, so repeated taps do not stack dialogs.
                if (descriptionDialog == null) {
                    descriptionDialog = new DescriptionDialog(requireContext(), 1);
                }
                if (!descriptionDialog.isShowing()) {
                    descriptionDialog.show();
                }
                break;
            case R.id.icon_back:
                requireActivity().onBackPressed();
                break;
            case R.id.revised_button:
                switchReviseList(true);
                break;
            case R.id.to_revised_button:
                switchReviseList(false);
                break;
            default:
                break;
        }
    }

    /**
     * Makes the given tab current and sends its request if none has been sent yet; otherwise it
     * shows or hides the empty view by the adapter's item count. It then enlarges and colours the
     * chosen tab's button and shrinks and greys the other.
     */
    private void switchReviseList(boolean isReviced) {
        this.isRevised = isReviced;
        adapter.setRevised(isReviced);
        if (isReviced) {
            if (!isRevisedLoaded) {
                requestWrongQstType(true);
            } else {
                if (adapter.getItemCount() == 0) {
                    showNoDataView(true);
                } else {
                    binding.noDataView.setVisibility(View.GONE);
                }
            }
            binding.revisedButton.setTextSize(20);
            binding.revisedButton.setTextColor(Color.parseColor("#3286FF"));
            binding.toRevisedButton.setTextSize(15);
            binding.toRevisedButton.setTextColor(Color.parseColor("#888888"));
        } else {
            if (!isToRevisedLoaded) {
                requestWrongQstType(false);
            } else {
                if (adapter.getItemCount() == 0) {
                    showNoDataView(false);
                } else {
                    binding.noDataView.setVisibility(View.GONE);
                }
            }
            binding.revisedButton.setTextSize(15);
            binding.revisedButton.setTextColor(Color.parseColor("#888888"));
            binding.toRevisedButton.setTextSize(20);
            binding.toRevisedButton.setTextColor(Color.parseColor("#3286FF"));
        }
    }

    /**
     * The null check matters because this also runs from callbacks posted by a response, which can
     * arrive after the binding is gone.
     */
    private void showNoDataView(boolean isReviced) {
        if (binding == null) {
            return;
        }
        binding.noDataView.setVisibility(View.VISIBLE);
        // Only the revised tab, when the adapter reports that wrong questions still exist, gets
        // the second image and tip; every other empty case gets the general ones.
        if(isReviced && adapter.haveWrongQst()){
            Glide.with(requireContext()).load(R.mipmap.img_wrong_qst_no_wrong_data).into(binding.noDataImg);
            binding.noDataTip.setText("快去订正你的错题吧");
        }else{
            Glide.with(requireContext()).load(R.mipmap.img_wrong_qst_no_data).into(binding.noDataImg);
            binding.noDataTip.setText("这里空空如也~\n快去做题吧！");
        }

    }

    @Override
    public FragmentWrongQstTypeBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        return FragmentWrongQstTypeBinding.inflate(inflater, container, false);
    }

    /**
     * Fetches one tab's categories, passing 1 for revised and 0 otherwise; the request runs on the
     * io scheduler and its callbacks run on the main thread.
     */
    private void requestWrongQstType(boolean isReviced) {
        if (isReviced) {
            // The flag is set before the request goes out, so switching back to the tab while the
            // request is in flight does not send another one.
            isRevisedLoaded = true;
        } else {
            isToRevisedLoaded = true;
        }
        MyRetrofit.getInstance()
                .createRequest(RequestWrongQst.class)
                .getWrongQstType(isReviced ? 1 : 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BackData<WrongQstTypeBackData>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Logger.e(e, "requestWrongQstType onError: " + e.getMessage());
                        ToastUtil.showTip("数据获取错误", 1);
                    }

                    @Override
                    public void onNext(BackData<WrongQstTypeBackData> data) {
                        try {
                            // The response may arrive after the view is destroyed; returning here
                            // stops any write to a missing binding.
                            if (binding == null) {
                                return;
                            }
                            if (data.getErrno() == 0) {
                                // A null body, a null list or a list of size zero all count as no
                                // data for this tab.
                                if (data.getData() == null || data.getData().getWrongQstTypeList() == null || data.getData().getWrongQstTypeList().size() <= 0) {
                                    Logger.i("requestWrongQstType onNext: data is null");
                                    // isRemoving leaves out a fragment already being removed, so
                                    // no view work is queued for it.
                                    if (binding != null && !isRemoving()) {
                                        binding.noDataView.post(() -> {
                                            showNoDataView(isReviced);
                                        });
                                    }
                                } else {
                                    if (binding != null && !isRemoving()) {
                                        binding.noDataView.post(() -> {
                                            if (binding != null) {
                                                binding.noDataView.setVisibility(View.GONE);
                                            }
                                        });
                                    }
                                    // Each tab's list goes to its own adapter method; which list
                                    // is on screen is still decided by setRevised.
                                    if (isReviced) {
                                        adapter.updateRevisedData(true, data.getData().getWrongQstTypeList());
                                    } else {
                                        adapter.updateToRevisedData(false, data.getData().getWrongQstTypeList());
                                    }
                                }
                            } else {
                                // A non-zero errno is reported only by a log line and a toast; the
                                // view and adapter are left as they were.
                                Logger.i("requestWrongQstType onNext: " + data.getErrmsg());
                                ToastUtil.showTip("数据获取失败", 1);
                            }
                        } catch (Exception e) {
                            // Any exception while reading the response is logged under TAG and
                            // handled here, so it does not reach onError and its toast.
                            Logger.e(e, TAG);
                        }
                    }
                });
    }

    @Override
    public boolean needEventBus() {
        return false;
    }
}
