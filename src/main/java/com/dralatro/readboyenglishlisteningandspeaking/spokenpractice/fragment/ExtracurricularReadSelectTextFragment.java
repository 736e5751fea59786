/*
 * Shows reading categories, each with its list of articles and the learner's score records for
 * them. On init it builds the list adapter and asks the server for the categories. It then selects
 * a category automatically: the one whose id is saved in shared preferences, or the first one if
 * none is saved. Selecting a category gets its articles from one of three places: the category
 * object itself, the local database cache, or the network. It then requests score records for
 * those article ids, at most once per second per category. Article taps and the back button go to
 * the host activity as EventBus messages. Every network result is delivered on the main looper, so
 * the adapter is only touched on the UI thread.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.eventbus.VipUpdateEvent;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.room.ExtracurricularRead.Article;
import com.dralatro.general.room.ExtracurricularRead.ExtracurricularReadDataBaseHelper;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentExtracurricularReadMainBinding;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.SentenceSpeakActivity;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.adapter.ExtracurricularReadCategoryAdapter;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.ExtracurricularRead.ArticleList;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.ExtracurricularRead.Category;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.ExtracurricularRead.Filter;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.ExtracurricularRead.RecordList;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit.RequestExtracurricularReadApi;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class ExtracurricularReadSelectTextFragment extends BaseFragment<FragmentExtracurricularReadMainBinding>
        implements View.OnClickListener {

    public static final String TAG = "ExtracurricularReadSelectTextFragment";

    /**
     * Milliseconds. requestRecord compares this with the time since the last accepted record
     * request for the same category, and drops any call that comes sooner.
     */
    private static final Long LOAD_TIME_INTERVAL = 1000L;          //两次网络请求的时间间隔为1秒，防止多次请求

    /**
     * Created in init and null before it, which is why handleVipUpdate checks it.
     */
    private ExtracurricularReadCategoryAdapter categoryAdapter;

    private long mLastLoadTime = 0;
    //当前所在页
    private int currentPage = 0;
    //触发请求答案记录的时间
    private HashMap<Integer, Long> requestRecordTimeMap = new HashMap<>();

    /**
     * The arguments bundle is empty; it is set only so the fragment has arguments when it is
     * created through this factory.
     */
    public static ExtracurricularReadSelectTextFragment newInstance() {
        Bundle args = new Bundle();
        ExtracurricularReadSelectTextFragment fragment = new ExtracurricularReadSelectTextFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The async request starts before the recycler is configured. This works because results are
     * posted to the main looper and cannot run until init returns.
     */
    @Override
    public void init(LayoutInflater inflater, View rootView, Bundle savedInstanceState) {


        currentPage = 0;
        categoryAdapter = new ExtracurricularReadCategoryAdapter(requireActivity());
        // The list starts empty and is filled when requestFilterList succeeds.
        categoryAdapter.setCategoryList(null);

        categoryAdapter.setListener(new ExtracurricularReadCategoryAdapter.OnItemClickListener() {
            @Override
            public void onCategoryClick(Category category) {
                // Saved so that the next category load selects this category again.
                AppSharedPreferencesHelper.saveInt("extracurricular_read_select_category", category.getCategory_id());
                // If the category already holds articles, the database and the network are skipped
                // and only the records are refreshed.
                if (category.getArticles() == null || category.getArticles().size() == 0) {

                    // Cached articles are shown at once, even when they turn out to be stale and
                    // are fetched again just below.
                    List<Article> articleByCategoryId = ExtracurricularReadDataBaseHelper.getArticleByCategoryId(category.getCategory_id());
                    if (articleByCategoryId != null && articleByCategoryId.size() > 0) {
                        categoryAdapter.updateArticleList(category.getCategory_id(), articleByCategoryId);
                        // Only the first article's time is checked. requestArticleList stamps a
                        // whole batch with one timestamp, so this stands for the whole cached
                        // list.
                        long updateTime = articleByCategoryId.get(0).getUpdateTime();
                        // cached articles older than 8 hours are fetched again
                        if (System.currentTimeMillis() - updateTime > 28800000L) {
                            requestArticleList(category);
                        } else {
                            requestRecord(category.getCategory_id(), articleByCategoryId);
                        }
                    }else {
                        // Nothing is cached for this category, so the articles must come from the
                        // network.
                        requestArticleList(category);
                    }
                } else {
                    requestRecord(category.getCategory_id(), category.getArticles());
                }
            }

            @Override
            public void onTextClick(Article article) {
                // The code field tells the host activity to open the article carried in data.
                EventMessage eventMessage = new EventMessage(SentenceSpeakActivity.TAG);
                eventMessage.code = SentenceSpeakActivity.INTO_EXTRACURRICULAR_READ_TEXT;
                eventMessage.data = article;
                EventBus.getDefault().post(eventMessage);
            }
        });
        requestFilterList();

        // With no item animator, in-place updates from updateArticleList and updateRecord redraw
        // without animation.
        binding.textRecycler.setItemAnimator(null);
        binding.textRecycler.setAdapter(categoryAdapter);
        binding.textRecycler.setLayoutManager(new LinearLayoutManager(requireContext()));

        // Pull-to-refresh and load-more are both off, so the footer and the load-more listener
        // below never act.
        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setEnableLoadMore(false);

        binding.refreshLayout.setRefreshFooter(new ClassicsFooter(requireContext()));
        // loading more is disabled, so nothing is loaded here
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
        });

        binding.textRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 25 dp gap below every item, converted to pixels each time offsets are
                // measured.
                outRect.bottom = DensityUtil.dpToPx(requireContext(), 25);
            }
        });

        binding.buttonBack.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_back) {
            // The host activity handles BACK_VIEW; this fragment does no navigation itself.
            EventMessage eventMessage = new EventMessage(SentenceSpeakActivity.TAG);
            eventMessage.code = SentenceSpeakActivity.BACK_VIEW;
            EventBus.getDefault().post(eventMessage);
        }
    }


    //获取分类列表
    private void requestFilterList() {
        // The call runs on the IO scheduler. Results are delivered by posting to a Handler on the
        // main looper, so views and the adapter are only changed on the UI thread.
        MyRetrofit.getInstance()
                .createRequest(RequestExtracurricularReadApi.class)
                .getFilterList()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(new Handler(Looper.getMainLooper())::post))
                .subscribe(new Subscriber<BackData<Filter>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.showLongTip("获取分类数据错误，" + e.getMessage());
                    }

                    @Override
                    public void onNext(BackData<Filter> backData) {
                        // A nonzero errno means the server rejected the request. The toast shows
                        // its errmsg and no categories are loaded.
                        if (backData.getErrno() != 0) {
                            Logger.i("onNext: requestFilterList" + backData.getErrno() + "  " + backData.getErrmsg());
                            ToastUtil.showLongTip("获取分类数据失败，" + backData.getErrmsg());
                            return;
                        }
                        // A missing level at any depth, or an empty category list, counts as
                        // having no categories, and the adapter stays empty.
                        if (backData.getData() == null
                                || backData.getData().getFilter() == null
                                || backData.getData().getFilter().getCategory() == null
                                || backData.getData().getFilter().getCategory().size() == 0) {
                            Logger.i("onNext requestFilterList: data is null");
                            ToastUtil.showLongTip("无分类数据");
                        } else {
                            ArrayList<Category> category = backData.getData().getFilter().getCategory();
                            categoryAdapter.setCategoryList(category);

                            // A value other than -1 is a saved selection. If the saved id is not
                            // in the new list, the loop matches nothing and no category is
                            // auto-selected. For example, a saved id of 7 with categories 3 and 5
                            // selects nothing.
                            if (AppSharedPreferencesHelper.getInt("extracurricular_read_select_category") != -1) {
                                int selectCategory = AppSharedPreferencesHelper.getInt("extracurricular_read_select_category");
                                for (int i = 0; i < category.size(); i++) {
                                    if (selectCategory == category.get(i).getCategory_id()) {
                                        // Copied into a final local so the posted lambda can
                                        // capture it.
                                        int finalI = i;
                                        // Posting defers the scroll and the click until after the
                                        // current message, when the recycler has taken the new
                                        // list, so that position exists.
                                        binding.textRecycler.post(() -> {
                                            binding.textRecycler.scrollToPosition(finalI);
                                            categoryAdapter.clickItem(finalI, category.get(finalI));
                                        });
                                        break;
                                    }
                                }
                            } else {
                                // The first time, with no saved selection, the first category is
                                // saved and selected.
                                AppSharedPreferencesHelper.saveInt(
                                        "extracurricular_read_select_category",
                                        category.get(0).getCategory_id()
                                );
                                binding.textRecycler.post(() -> {
                                    binding.textRecycler.scrollToPosition(0);
                                    categoryAdapter.clickItem(0, category.get(0));
                                });
                            }
                        }
                    }
                });
    }

    /**
     * Fetches a category's articles, then stamps them, shows them, requests their records and
     * caches them in the database, in that order.
     */
    private void requestArticleList(Category category) {
        MyRetrofit.getInstance()
                .createRequest(RequestExtracurricularReadApi.class)
                .getArticleList(category.getCategory_id())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(new Handler(Looper.getMainLooper())::post))
                .subscribe(new Subscriber<BackData<ArticleList>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // An UnknownHostException means the host could not be resolved, which
                        // usually means no network. The user gets a short retry hint instead of
                        // the raw message.
                        if (e instanceof UnknownHostException) {
                            ToastUtil.showShortTip("获取文章数据错误，请检查网络后重试");
                        } else {
                            ToastUtil.showLongTip("获取文章数据错误，" + e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(BackData<ArticleList> backData) {
                        if (backData.getErrno() != 0) {
                            Logger.i("onNext: requestArticleList" + backData.getErrno() + "  " + backData.getErrmsg());
                            ToastUtil.showLongTip("获取文章数据失败，" + backData.getErrmsg());
                            return;
                        }
                        if (backData.getData() == null
                                || backData.getData().getArticles() == null
                                || backData.getData().getArticles().size() <= 0) {
                            Logger.i("onNext requestArticleList: data is null");
                            ToastUtil.showLongTip("无文章数据");
                            return;
                        }
                        ArrayList<Article> articles = backData.getData().getArticles();
                        // One timestamp is shared by the whole batch, so the 8-hour age check on
                        // the first cached article applies to all of them.
                        long currentTime = System.currentTimeMillis();
                        for (Article article : articles) {
                            // Copies the category's name into each article before the articles are
                            // cached.
                            article.setCategory_name(category.getCategory_name());
                            article.setUpdateTime(currentTime);
                        }

                        // The articles are shown and their records requested before the database
                        // write, so the list appears without waiting for the insert.
                        categoryAdapter.updateArticleList(category.getCategory_id(), articles);
                        requestRecord(category.getCategory_id(), articles);

                        // Later clicks on this category can read these rows through
                        // getArticleByCategoryId until they are more than 8 hours old.
                        ExtracurricularReadDataBaseHelper.insertArticles(articles);
                    }
                });
    }

    //请求这些文章的答案记录
    private void requestRecord(int categoryId, List<Article> articles) {

        // A missing entry, or a stored 0, counts as never requested, so the request goes ahead and
        // the time is recorded.
        if (requestRecordTimeMap.get(categoryId) == null || requestRecordTimeMap.get(categoryId) == 0) {
            requestRecordTimeMap.put(categoryId, System.currentTimeMillis());
        } else {
            long currentTime = System.currentTimeMillis();
            long lastRequestTime = requestRecordTimeMap.get(categoryId);
            if (currentTime - lastRequestTime < LOAD_TIME_INTERVAL) {
                return;     //间隔时间小于LOAD_TIME_INTERVAL,不请求数据
            } else {
                requestRecordTimeMap.put(categoryId, System.currentTimeMillis());
            }
        }

        // Joins the article ids with commas. Ids 4, 9 and 12 give "4,9,12," and the delete below
        // removes the trailing comma to give "4,9,12".
        StringBuilder stringBuilder = new StringBuilder();
        for (Article article : articles) {
            stringBuilder.append(article.getId()).append(",");
        }
        stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
        String ids = stringBuilder.toString();

        Logger.i("requestRecord: " + ids);

        MyRetrofit.getInstance()
                .createRequest(RequestExtracurricularReadApi.class)
                .getRecordList(ids)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(new Handler(Looper.getMainLooper())::post))
                .subscribe(new Subscriber<BackData<RecordList>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.showLongTip("获取分数数据错误，" + e.getMessage());
                    }

                    @Override
                    public void onNext(BackData<RecordList> backData) {
                        // A server error shows a toast, and the rows keep their previous scores.
                        if (backData.getErrno() != 0) {
                            Logger.i("onNext: requestTextListAndAnswerRecord" + backData.getErrno() + "  " + backData.getErrmsg());
                            ToastUtil.showLongTip("获取分数数据失败，" + backData.getErrmsg());
                            return;
                        }
                        // An empty record list changes nothing and shows no toast, since an
                        // article with no score yet is normal.
                        if (backData.getData() == null
                                || backData.getData().getRecords() == null
                                || backData.getData().getRecords().size() <= 0) {
                            Logger.i("onNext requestTextListAndAnswerRecord: data is null");
                            return;
                        }
                        // Passes the records with the category id so the adapter can place them in
                        // that category's row.
                        categoryAdapter.updateRecord(categoryId, backData.getData().getRecords());
                    }
                });
    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    @Override
    public FragmentExtracurricularReadMainBinding bindingInflater(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return FragmentExtracurricularReadMainBinding.inflate(layoutInflater, viewGroup, false);
    }

    /**
     * Runs on the main thread, where the whole list is redrawn after a VIP change. The null check
     * covers events that arrive before init has created the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleVipUpdate(VipUpdateEvent event) {
        if (categoryAdapter != null)
            categoryAdapter.notifyDataSetChanged();
    }

}
