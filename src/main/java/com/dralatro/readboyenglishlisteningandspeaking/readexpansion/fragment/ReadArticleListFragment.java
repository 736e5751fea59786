/*
 * Shows a paged list of reading articles for one topic, with a filter window and per-article study
 * records. The init method fetches the filter options and the first page together, and load-more
 * or a confirmed filter calls getArticleList again. getArticleList builds its query from the topic
 * and any checked filter values, then appends only new articles. After each successful page,
 * getRecord asks for records for the whole list, attaches them to matching articles and stores
 * them through ArticleStudyRecordHelper. Network callbacks run on the io scheduler, share
 * mArticles, mPageIndex and mConditions with the UI, and post adapter updates to the UI thread.
 */
package com.dralatro.readboyenglishlisteningandspeaking.readexpansion.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.retrofit.SpeakRetrofit;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.room.readexpansion.ArticleStudyRecordHelper;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentReadArticleListBinding;
import com.dralatro.readboyenglishlisteningandspeaking.helper.CheckWrapper;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.PoemReadActivity;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.adapter.ReadArticleAdapter;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.ArticleRecord;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.ArticleRecords;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.FilterCheckData;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.FilterData;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.ReadArticle;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.ReadTopic;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.retrofit.ArticleListResult;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.retrofit.ReadExpansionApi;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.window.ArticleFilterWindow;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class ReadArticleListFragment extends BaseFragment<FragmentReadArticleListBinding> {

    public static final String TAG = ReadArticleListFragment.class.getName();
    private ReadTopic mTopic;
    /**
     * When true, the topic is a sub-topic, so every request sends its parentId as "type" and its
     * own id as "topic"; otherwise its id alone is the "type".
     */
    private boolean isChildTopic;

    private final List<ReadArticle> mArticles = new ArrayList<>();
    private ReadArticleAdapter mAdapter;

    /**
     * Stays null until getFilterData succeeds, and is replaced by whatever the filter window
     * returns; getArticleList adds filter parameters only when it is non-null.
     */
    private FilterCheckData mConditions;

    /**
     * One-based page to request next; after each response it is recomputed from how many articles
     * are held instead of simply incremented.
     */
    private int mPageIndex = 1;
    private final int mPageSize = 10;
    /**
     * Compared with PoemReadActivity.TAG in init to choose the adapter's third argument, so it
     * must be non-null by then.
     */
    private String activityTag;

    /**
     * Used by the system when it rebuilds the fragment; onCreate takes the topic back from the
     * arguments.
     */
    public ReadArticleListFragment() {
        this(null, null, false);
    }

    /**
     * The values go into both fields and arguments, so a copy rebuilt through the no-argument
     * constructor can restore them in onCreate.
     */
    public ReadArticleListFragment(String activityTag, ReadTopic topic, boolean isChildTopic) {
        super();
        mTopic = topic;
        this.activityTag = activityTag;
        this.isChildTopic = isChildTopic;
        Bundle args = new Bundle();
        args.putString("activityTag", activityTag);
        args.putParcelable("topic", topic);
        args.putBoolean("isChildTopic", isChildTopic);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null topic means the fields were not set by the three-argument constructor, so they
        // are read back from the arguments saved there.
        if (mTopic == null && getArguments() != null) {
            activityTag = getArguments().getString("activityTag");
            mTopic = getArguments().getParcelable("topic");
            isChildTopic = getArguments().getBoolean("isChildTopic");
        }
    }

    @Override
    public void init(LayoutInflater inflater, View view, Bundle savedInstanceState) {
        // Needs mTopic and activityTag to be set; both are dereferenced here without a null check.
        binding.btnBack.setText(mTopic.name);
        mAdapter = new ReadArticleAdapter(requireContext(), mArticles,!activityTag.equals(PoemReadActivity.TAG));
        binding.rvList.setAdapter(mAdapter);
        binding.rvList.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        // Leaves a 9dp gap below every row.
        binding.rvList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = DensityUtil.dpToPx(9.0F);
            }
        });
        // Pull-to-refresh is off, so new data arrives only through load-more at the bottom or a
        // new filter.
        binding.srlRefresher.setEnableRefresh(false);
        binding.srlRefresher.setRefreshFooter(new ClassicsFooter(requireContext()));
        binding.srlRefresher.setOnLoadMoreListener(refreshLayout -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                ToastUtil.showShortTip("操作太快了!");
                return;
            }
            // Moves to the next page only when the held articles fill every page up to the current
            // one. With mPageIndex 2 and 20 articles, 20 <= 20 and page 3 is asked for. With 15
            // articles, page 2 is asked for again to fill it, and the duplicate check in onNext
            // drops the 5 already shown.
            if (mPageIndex * mPageSize <= mArticles.size()) {
                mPageIndex++;
            }
            getArticleList();
        });
        binding.btnFilter.setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            // The window still opens when the filter options have not arrived yet, and it receives
            // null conditions.
            if (mConditions == null) {
                ToastUtil.showShortTip("数据加载中...");
            }
            showFilterWindow();
        });
        binding.btnBack.setOnClickListener(v -> requireActivity().onBackPressed());

        // Filter options are fetched only when not held yet. Both requests start at once, so the
        // first page is requested without filters.
        if (mConditions == null) {
            getFilterData();
        }
        getArticleList();
    }

    private void showFilterWindow() {
        ArticleFilterWindow window = new ArticleFilterWindow(requireContext(), mConditions);
        // Sized to the fragment's root and shown at the top, the window covers the whole list.
        window.setWidth(binding.getRoot().getWidth());
        window.setHeight(binding.getRoot().getHeight());
        // Confirming a filter restarts paging from page 1 with an emptied list, so results from
        // earlier conditions do not mix with the new ones.
        window.setClickListener(conditions -> {
            mPageIndex = 1;
            mConditions = conditions;
            mArticles.clear();
            mAdapter.setData(mArticles);
            getArticleList();
            window.dismiss();
        });
        window.showAtLocation(binding.getRoot(), Gravity.TOP, 0, 0);
    }

    /**
     * Uses the same type/topic scheme as the list request, so the filter options match the current
     * topic.
     */
    private void getFilterData() {
        Map<String, Object> param = new HashMap<>();
        if (isChildTopic) {
            param.put("type", mTopic.parentId);
            param.put("topic", mTopic.id);
        } else {
            param.put("type", mTopic.id);
        }

        SpeakRetrofit.getInstance().createRequest(ReadExpansionApi.class)
                .getTopicFilter(param, SpeakRetrofit.getSpeakRecordApiSignature())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<BackData<FilterData>>() {
                    @Override
                    public void onCompleted() {
                        // do nothing
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; mConditions stays null and the next init will
                        // try again.
                        Logger.e(e, "onError: ", e);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(BackData<FilterData> result) {
                        Logger.d(TAG + "onNext: " + result.getErrmsg());
                        if (result.getErrno() == 0 && result.getData() != null) {
                            // When the topic carries its own sub-topics, they replace the server's
                            // topic options before wrapping.
                            if (mTopic.topic != null && mTopic.topic.size() > 0) {
                                result.getData().topic = mTopic.topic;
                            }
                            mConditions = new FilterCheckData(result.getData());
                        }
                    }
                });
    }

    private void getArticleList() {
        Map<String, Object> param = new HashMap<>();
        if (isChildTopic) {
            param.put("type", mTopic.parentId);
            param.put("topic", mTopic.id);
        } else {
            param.put("type", mTopic.id);
        }
        // Each of the four groups is sent as a comma-separated list of its checked values with the
        // trailing comma removed; for example, checked topic ids 3 and 7 give "3,7". A group with
        // nothing checked adds no parameter.
        if (mConditions != null) {
            if (mConditions.topics != null && mConditions.topics.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (CheckWrapper wrapper : mConditions.topics) {
                    if (wrapper.isChecked) {
                        builder.append(((ReadTopic) wrapper.obj).id);
                        builder.append(",");
                    }
                }
                String sb = builder.toString();
                if (TextUtil.isNotEmpty(sb)) {
                    // Map.put replaces any "topic" set above for a child topic, so checked topics
                    // take priority over the fragment's own sub-topic.
                    param.put("topic", sb.substring(0, sb.length() - 1));
                }
            }
            if (mConditions.cesLevels != null && mConditions.cesLevels.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (CheckWrapper wrapper : mConditions.cesLevels) {
                    if (wrapper.isChecked) {
                        // Unlike topics, these groups append the wrapped object itself, so its
                        // string form is what the server receives.
                        builder.append(wrapper.obj);
                        builder.append(",");
                    }
                }
                String sb = builder.toString();
                if (TextUtil.isNotEmpty(sb)) {
                    param.put("cse_level", sb.substring(0, sb.length() - 1));
                }
            }
            if (mConditions.difficult != null && mConditions.difficult.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (CheckWrapper wrapper : mConditions.difficult) {
                    if (wrapper.isChecked) {
                        builder.append(wrapper.obj);
                        builder.append(",");
                    }
                }
                String sb = builder.toString();
                if (TextUtil.isNotEmpty(sb)) {
                    param.put("difficulty", sb.substring(0, sb.length() - 1));
                }
            }
            if (mConditions.stages != null && mConditions.stages.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (CheckWrapper wrapper : mConditions.stages) {
                    if (wrapper.isChecked) {
                        builder.append(wrapper.obj);
                        builder.append(",");
                    }
                }
                String sb = builder.toString();
                if (TextUtil.isNotEmpty(sb)) {
                    param.put("recommend_stage", sb.substring(0, sb.length() - 1));
                }
            }
        }
        // Sent every time, with or without filters.
        param.put("page", mPageIndex);
        param.put("page_size", mPageSize);

        SpeakRetrofit.getInstance().createRequest(ReadExpansionApi.class)
                .getArticleList(param, SpeakRetrofit.getSpeakRecordApiSignature())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<BackData<ArticleListResult>>() {
                    @Override
                    public void onCompleted() {
                        // do nothing
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.i(TAG + "onError: ", e);
                        e.printStackTrace();
                        // A failed request rewinds the page to match what is held, so the next
                        // load-more asks again. For example, 25 articles give 25 / 10 + 1 = 3, and
                        // an empty list gives 0, which is raised to 1.
                        mPageIndex = mArticles.size() % mPageSize == 0 ? mArticles.size() / mPageSize : mArticles.size() / mPageSize + 1;
                        mPageIndex = Math.max(1, mPageIndex);
                        onLoadCompete(false, e.getMessage());
                    }

                    @Override
                    public void onNext(BackData<ArticleListResult> result) {
                        Logger.d(TAG + "onNext: " + result.getErrmsg());
                        // A non-zero errno or a missing body counts as failure and shows the
                        // server's message.
                        if (result.getErrno() != 0 || result.getData() == null) {
                            onLoadCompete(false, result.getErrmsg());
                        } else {
                            ArticleListResult object = result.getData();
                            // A zero count or a missing article list is treated as the end of data
                            // rather than as an error.
                            if (object.count <= 0 || object.articles == null) {
                                onLoadCompete(false, "暂无更多数据");
                            } else {
                                // Drops articles whose id is already held, which matters when a
                                // partly filled page is requested again. The check compares each
                                // new article with every held one.
                                List<ReadArticle> add = new ArrayList<>();
                                for (ReadArticle article : object.articles) {
                                    boolean isRepeat = false;
                                    for (ReadArticle that : mArticles) {
                                        if (that.id == article.id) {
                                            isRepeat = true;
                                            break;
                                        }
                                    }
                                    if (!isRepeat) {
                                        add.add(article);
                                    }
                                }
                                mArticles.addAll(add);
                                // The callback runs on an io thread, so the adapter is updated on
                                // the UI thread.
                                requireActivity().runOnUiThread(() -> mAdapter.setData(mArticles));
                                // Records are requested for every held article, not only the ones
                                // just added.
                                getRecord();
                                onLoadCompete(true, "");
                            }
                        }
                        // Runs after every response, successful or not. For example, 10 articles
                        // give page 1 and 23 give 3. Combined with the check in the load-more
                        // listener, a full last page moves on and a partial one is asked for
                        // again.
                        mPageIndex = mArticles.size() % mPageSize == 0 ? mArticles.size() / mPageSize : mArticles.size() / mPageSize + 1;
                        mPageIndex = Math.max(1, mPageIndex);
                    }
                });
    }

    private void getRecord() {
        if (mArticles.isEmpty()) {
            return;
        }
        // The signature map is the base of the parameters here, while the other two requests pass
        // it as a separate argument.
        Map<String, Object> param = SpeakRetrofit.getSpeakRecordApiSignature();
        if (isChildTopic) {
            param.put("type", mTopic.parentId);
        } else {
            param.put("type", mTopic.id);
        }
        StringBuilder topics = new StringBuilder();
        StringBuilder ids = new StringBuilder();
        // Topics and ids are appended in the same order, one entry per article, so both lists line
        // up position by position.
        for (ReadArticle article : mArticles) {
            topics.append(article.topic);
            ids.append(article.id);
            topics.append(",");
            ids.append(",");
        }
        String topicStr = topics.toString();
        String idStr = ids.toString();
        if (TextUtil.isNotEmpty(topicStr)) {
            param.put("topics", topicStr.substring(0, topicStr.length() - 1));
        }
        if (TextUtil.isNotEmpty(idStr)) {
            param.put("article_ids", idStr.substring(0, idStr.length() - 1));
        }
        SpeakRetrofit.getInstance().createRequest(ReadExpansionApi.class)
                .getRecord(param)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(new Subscriber<BackData<ArticleRecords>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.showShortTip("获取做题记录错误" + e.getMessage());
                    }

                    @Override
                    public void onNext(BackData<ArticleRecords> result) {
                        // A non-zero errno shows a toast and leaves any records already attached
                        // unchanged.
                        if (result.getErrno() != 0) {
                            Logger.i(TAG + "getRecord onNext: " + result.getErrno() + "  " + result.getErrmsg());
                            ToastUtil.showShortTip("获取做题记录失败," + result.getErrmsg());
                            return;
                        }
                        ArticleRecords records = result.getData();
                        if (records == null)
                            return;
                        List<ArticleRecord> recordList = records.getRecords();
                        if (recordList == null || recordList.isEmpty())
                            return;
                        // Each record is matched to held articles by article id; every match is
                        // attached for display and also inserted into local storage.
                        for (ArticleRecord record : recordList) {
                            for (ReadArticle listArticle : mArticles) {
                                if (record.getArticle_id() == listArticle.id) {
                                    listArticle.articleRecord = record;
                                    ArticleStudyRecordHelper.getInstance().insert(record.toArticleStudyRecord());
                                }
                            }
                        }
                        // The adapter is told about the new records on the UI thread, since this
                        // callback runs on the io scheduler.
                        requireActivity().runOnUiThread(() -> mAdapter.notifyRecordDataSetChanged(mArticles));
                    }
                });
    }

    private void onLoadCompete(boolean success, String msg) {
        Logger.d(TAG + "onLoadCompete: success=" + success + ",msg=" + msg);
        // The binding may be gone when a late response arrives, and then nothing is shown.
        if (binding != null) {
            // Ends the footer's loading state with the outcome; a failure also shows msg as a
            // toast.
            binding.srlRefresher.finishLoadMore(success);
            if (!success) {
                ToastUtil.showShortTip(msg);
            }
        }
    }

    @Override
    public FragmentReadArticleListBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        // Inflates without a parent view group.
        return FragmentReadArticleListBinding.inflate(inflater);
    }

    @Override
    public boolean needEventBus() {
        return false;
    }
}
