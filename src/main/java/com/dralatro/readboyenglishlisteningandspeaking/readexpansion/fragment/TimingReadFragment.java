/*
 * Shows one reading article with its questions, collects the user's answers, and stores and
 * uploads the result. init sets the titles. If paragraphs or questions are missing it fetches the
 * full article detail first; either way it ends in showQst on the UI thread. showQst builds one
 * answer view per question, either in the questions panel or, for fill-blank articles, inside the
 * article content container. It then restores a saved answer set if one exists. Each answer view
 * reports through qstAnswerListener, which updates userAnswerList and calls checkAllDone; once
 * every view is done the analysis button appears, and tapping it uploads the record and reveals
 * the answers.
 */
package com.dralatro.readboyenglishlisteningandspeaking.readexpansion.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.HtmlUtil;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.retrofit.SpeakRetrofit;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.room.readexpansion.ArticleStudyRecord;
import com.dralatro.general.room.readexpansion.ArticleStudyRecordHelper;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentTimingReadBinding;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.ClassicReadActivity;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.ThemeReadActivity;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.TimingReadActivity;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.ArticleRecord;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.ArticleRecords;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.Qst;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.QstDetail;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.ReadArticle;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.ReadArticleDetail;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.UserAnswer;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.retrofit.ReadExpansionApi;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.widget.ReadFillBlankView;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.widget.ReadSelectFillBlankView;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.widget.ReadSelectSubjectView;
import com.dralatro.user.UserInfoHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Built directly through its constructors rather than from a Bundle, so topic, activityTag and the
 * first articleDetail come only from the caller.
 */
public class TimingReadFragment extends BaseFragment<FragmentTimingReadBinding> {

    /**
     * Modes for changeBottomButtons; each one picks which of the analysis, restart and perusal
     * buttons, and their container, are visible.
     */
    private static final int ALL_BUTTON_GONE = 0;
    private static final int ONLY_SHOW_ANALYSIS = 1;
    private static final int ONLY_SHOW_PERUSAL = 2;
    private static final int HAS_RECORD = 3;
    /**
     * Sent as "topic" in uploadRecord and "topics" in getRecord, and stored in the local study
     * record.
     */
    private final long topic;
    /**
     * Latest answer per question id, kept by qstAnswerListener with at most one entry per qid, and
     * serialized to JSON by uploadRecord.
     */
    private List<UserAnswer> userAnswerList = new ArrayList<>();
    /**
     * The uploaded duration is endTime minus startTime in milliseconds; for example, a start of
     * 10000 and an end of 70000 gives 60000.
     */
    private long startTime;
    private long endTime;
    /**
     * Not final: getSentencesDetail replaces it with the fetched detail, keeping the old
     * articleRecord.
     */
    private ReadArticleDetail articleDetail;
    /**
     * Chooses the EventMessage code posted by the perusal button.
     */
    private final String activityTag;
    /**
     * Set while showQst builds a fill-blank view; from then on checkAllDone, reloadAnswer and the
     * analysis and restart buttons walk articleContentView instead of questions.
     */
    private boolean isFillBlank = false;

    /**
     * Answer views call this with a question id and that question's full current answer list, not
     * a single change.
     */
    public interface OnQstAnswerListener {
        void onQstAnswer(long qid, List<String> answerList);
    }

    /**
     * Upsert by qid. Answers for qid 5, then 7, then 5 again leave two entries, 5 and 7, with 5's
     * list replaced by the newest one.
     */
    private final OnQstAnswerListener qstAnswerListener = (qid, answerList) -> {
        if (userAnswerList == null) {
            userAnswerList = new ArrayList<>();
        }
        if (userAnswerList.size() == 0) {
            UserAnswer answer = new UserAnswer(qid, answerList);
            userAnswerList.add(answer);
        } else {
            // Only the first entry with a matching qid is updated, so duplicates can't build up
            // through this path.
            boolean hasChange = false;
            for (UserAnswer answer: userAnswerList) {
                if (answer.getQid() == qid) {
                    hasChange = true;
                    answer.setAnswerList(answerList);
                    break;
                }
            }
            // No existing entry for this qid, so it is appended.
            if (!hasChange) {
                UserAnswer answer = new UserAnswer(qid, answerList);
                userAnswerList.add(answer);
            }
        }
        // Completion is re-checked after every answer, so the analysis button can appear as soon
        // as the last question is answered.
        checkAllDone();
    };

    /**
     * Converts the list item into a detail object; its paragraphs or questions may be empty, which
     * makes init fetch them.
     */
    public TimingReadFragment(String tag, long topic, ReadArticle item) {
        this.topic = topic;
        this.articleDetail = item.toReadArticleDetail();
        this.activityTag = tag;
    }

    public TimingReadFragment(String tag, long topic, ReadArticleDetail item) {
        this.topic = topic;
        this.articleDetail = item;
        this.activityTag = tag;
    }

    /**
     * Runs once the binding exists. It starts the timer, sets the drag bounds, loads or renders
     * the questions, and wires the drag handle and the three bottom buttons.
     */
    @Override
    public void init(LayoutInflater inflater, View view, Bundle savedInstanceState) {
        // The duration clock starts when the view is set up, not when the first answer is given.
        startTime = System.currentTimeMillis();
        // The root has no measured height before its first layout pass, so the bound is computed
        // in a posted runnable as root height minus 120 dp. Until then maxHeight is 0 and
        // setSelectHeight applies no upper clamp.
        if (maxHeight == 0) {
            binding.getRoot().post(() -> maxHeight = binding.getRoot().getMeasuredHeight() - DensityUtil.dpToPx(requireContext(), 120));
        }
        if (minHeight == 0) {
            // Lower bound for the question panel: 55 dp converted to pixels.
            minHeight = DensityUtil.dpToPx(requireContext(), 55);
        }
        // When articleDetail is null this falls through to showQst, which returns at once, and the
        // null case is handled just below.
        if (articleDetail != null && (articleDetail.paragraphs_detail == null || articleDetail.paragraphs_detail.isEmpty() || articleDetail.qst_detail == null || articleDetail.qst_detail.isEmpty())) {
            getSentencesDetail();
        } else {
            showQst();
        }

        // Without an article it posts code -1 to TimingReadActivity's tag and shows a tip, leaving
        // every listener unset.
        if (articleDetail == null) {
            EventMessage message1 = new EventMessage(TimingReadActivity.TAG);
            message1.code = -1;
            EventBus.getDefault().post(message1);
            ToastUtil.showShortTip("无数据");
            return;
        }
        binding.tvBack.setText(articleDetail.title);
        binding.enTitle.setText(articleDetail.title);
        binding.cnTitle.setText(articleDetail.titleTranslation);
        // Buttons stay hidden until an answer record is loaded or all questions are answered.
        if (articleDetail.articleRecord == null) {
            changeBottomButtons(ALL_BUTTON_GONE);
        }

        // Touches that no child of the panel handles are consumed here, so they don't fall through
        // to the article behind it.
        binding.select.setOnTouchListener((v, event) -> true);
        // Dragging up grows the panel. With a start height of 400 px and a finger 100 px higher,
        // offsetY is -100 and the new height is 500 px, before setSelectHeight clamps it.
        binding.dragRect.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startY = (int) event.getRawY();
                    startHeight = binding.select.getHeight();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int offsetY = (int) (event.getRawY() - startY);
                    int height = startHeight - offsetY;
                    // A negative height is cut to 0 here, and setSelectHeight then raises it to
                    // minHeight.
                    if (height < 0) {
                        height = 0;
                    }
                    // Once the user has dragged, the scroll listener stops auto-expanding the
                    // panel.
                    haveDrag = true;
                    setSelectHeight(height);
                    break;
                default:
                    break;
            }
            return true;
        });

        binding.tvBack.setOnClickListener(v -> requireActivity().onBackPressed());

        // Stamps the end time and uploads the record, then makes every answer view in the active
        // container show its answer, and leaves only the perusal button.
        binding.btnAnalysis.setOnClickListener(v -> {
            if (binding == null) {
                return;
            }
            endTime = System.currentTimeMillis();
            uploadRecord();
            LinearLayout container;
            if (isFillBlank) {
                container = binding.articleContentView;
            } else {
                container = binding.questions;
            }
            for (int i = 0; i < container.getChildCount(); i++) {
                View view1 = container.getChildAt(i);
                if (view1 instanceof ReadSelectSubjectView) {
                    ((ReadSelectSubjectView) view1).showAnswer(true);
                }else if (view1 instanceof ReadFillBlankView) {
                    ((ReadFillBlankView) view1).showAnswer(true);
                } else if (view1 instanceof ReadSelectFillBlankView) {
                    ((ReadSelectFillBlankView) view1).showAnswer(true);
                }
            }
            changeBottomButtons(ONLY_SHOW_PERUSAL);
        });

        // Hands the article to the hosting activity over EventBus. The code is 3 for
        // TimingReadActivity and ClassicReadActivity and 2 for ThemeReadActivity; for any other
        // tag it stays as the EventMessage constructor set it.
        binding.btnPerusal.setOnClickListener(v -> {
            EventMessage message = new EventMessage(activityTag);
            if (activityTag.equals(TimingReadActivity.TAG)) {
                message.code = 3;
            } else if (activityTag.equals(ThemeReadActivity.TAG)) {
                message.code = 2;
            } else if (activityTag.equals(ClassicReadActivity.TAG)) {
                message.code = 3;
            }
            message.data = articleDetail;
            EventBus.getDefault().post(message);
        });

        // Hides all bottom buttons and asks each answer view in the active container to clear its
        // answer, so the analysis button returns only when checkAllDone finds every view done
        // again.
        binding.btnRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeBottomButtons(ALL_BUTTON_GONE);
                LinearLayout container;
                if (isFillBlank) {
                    container = binding.articleContentView;
                } else {
                    container = binding.questions;
                }
                for (int i = 0; i < container.getChildCount(); i++) {
                    View view = container.getChildAt(i);
                    if (view instanceof ReadSelectSubjectView) {
                        ((ReadSelectSubjectView) view).restartAnswer();
                    } else if (view instanceof ReadFillBlankView) {
                        ((ReadFillBlankView) view).restartAnswer();
                    } else if (view instanceof ReadSelectFillBlankView) {
                        ((ReadSelectFillBlankView) view).restartAnswer();
                    }
                }
            }
        });
    }

    /**
     * Clamps a pixel height into minHeight..maxHeight. MATCH_PARENT and WRAP_CONTENT are negative
     * markers and pass through unchanged. With minHeight 110 and maxHeight 1500, a request of 0
     * becomes 110 and 2000 becomes 1500.
     */
    public void setSelectHeight(int height) {
        if (height != ConstraintLayout.LayoutParams.MATCH_PARENT && height != ConstraintLayout.LayoutParams.WRAP_CONTENT) {
            if (height < minHeight) {
                height = minHeight;
            }
            // A maxHeight of 0 means the root is not measured yet, so no upper limit applies.
            if (maxHeight > 0 && height > maxHeight) {
                height = maxHeight;
            }
        }

        ViewGroup.LayoutParams params = binding.select.getLayoutParams();
        params.height = height;
        binding.select.setLayoutParams(params);
    }

    /**
     * Raw Y of the touch-down and the panel height at that moment; the drag handler measures every
     * move against these.
     */
    private int startY;
    private int startHeight;

    /**
     * Pixel bounds for setSelectHeight; 0 means not computed yet.
     */
    private int maxHeight;
    private int minHeight;

    private boolean haveDrag = false;

    /**
     * Registered only when there is no answer record and the article is taller than its scroll
     * view. It opens the panel once the reader reaches the end, then removes itself.
     */
    private final ViewTreeObserver.OnScrollChangedListener onScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (binding == null) {
                return;
            }
            // After a manual drag, the user's height wins; the listener removes itself on the next
            // scroll without resizing.
            if (haveDrag) {
                binding.contentScroll.getViewTreeObserver().removeOnScrollChangedListener(this);
                return;
            }
            // expand the question panel once the article is scrolled to the bottom
            int offset = binding.contentScroll.getChildAt(binding.contentScroll.getChildCount() - 1).getBottom() - (binding.contentScroll.getHeight() + binding.contentScroll.getScrollY());
            // offset is the content still below the visible window. A last child bottom of 3000
            // with a viewport of 1200 and scrollY 1800 gives 0, so the panel opens at 300 dp with
            // the slide-in animation, and removing the listener first makes this happen only once.
            if (offset <= 0) {
                binding.contentScroll.getViewTreeObserver().removeOnScrollChangedListener(this);
                setSelectHeight(DensityUtil.dpToPx(300));
                Animation animation = AnimationUtils.loadAnimation(requireContext(), R.anim.anim_show_from_bottom);
                animation.setInterpolator(new DecelerateInterpolator());
                binding.select.setAnimation(animation);
                animation.start();
            }
        }
    };

    /**
     * Scans the active container on THREAD_POOL. isAllDone starts true and each answer view must
     * report isDone. Other child views are ignored, so an empty container counts as done. It only
     * ever switches to the analysis button and never hides it again.
     */
    private void checkAllDone() {
        if (binding == null) {
            return;
        }
        BaseApplication.THREAD_POOL.execute(() -> {
            LinearLayout container;
            if (isFillBlank) {
                container = binding.articleContentView;
            } else {
                container = binding.questions;
            }
            boolean isAllDone = true;
            for (int i = 0; i < container.getChildCount(); i++) {
                View view = container.getChildAt(i);
                if (view instanceof ReadSelectSubjectView) {
                    isAllDone = ((ReadSelectSubjectView) view).isDone();
                    if (!isAllDone) {
                        break;
                    }
                } else if (view instanceof ReadFillBlankView) {
                    isAllDone = ((ReadFillBlankView) view).isDone();
                    if (!isAllDone) {
                        break;
                    }
                } else if (view instanceof ReadSelectFillBlankView) {
                    isAllDone = ((ReadSelectFillBlankView) view).isDone();
                    if (!isAllDone) {
                        break;
                    }
                }
            }
            // Button visibility is changed back on the UI thread through the activity.
            if (isAllDone) {
                requireActivity().runOnUiThread(() -> {
                    changeBottomButtons(ONLY_SHOW_ANALYSIS);
                });
            }
        });
    }

    /**
     * Renders the article text and question views. The first question decides the layout; the
     * build itself is deferred, then any saved answers are restored and the question panel is
     * sized.
     */
    private void showQst() {

        if (articleDetail == null || binding == null) {
            return;
        }
        long testTime = System.currentTimeMillis();
        Logger.i(TAG + "showQst: test time " + testTime);
        final List<QstDetail> qstDetail = articleDetail.getQst_detail();
        // An article without questions shows only its text and no buttons.
        if (qstDetail == null || qstDetail.isEmpty()) {
            String content = HtmlUtil.removeBoldTags(articleDetail.content);
            binding.content.setHtml(content);
            binding.content.setVisibility(View.VISIBLE);
            changeBottomButtons(ALL_BUTTON_GONE);
            return;
        }

        // From the first question only: type 201 with category 6 gives 0x01, type 0 gives 0x02,
        // and anything else gives 0x00.
        final int type;
        QstDetail qstDetail0 = qstDetail.get(0);
        if (qstDetail0.getType() == 201 && qstDetail0.getCategory() == 6) {
            type = 0x01;
        } else if (qstDetail0.getType() == 0) {
            type = 0x02;
        } else {
            type = 0x00;
        }

        // 0x00 shows the article text; 0x01 hides it because fill-blank views go into
        // articleContentView; 0x02 shows the first question's own content, expanded.
        if (type == 0x00) {
            String content = HtmlUtil.removeBoldTags(articleDetail.content);
            binding.content.setHtml(content);
            binding.content.setVisibility(View.VISIBLE);
        } else if (type == 0x01) {
            binding.content.setVisibility(View.GONE);
        } else {
            binding.content.setVisibility(View.VISIBLE);
            binding.content.setExTend(true);
            binding.content.setHtml(qstDetail0.content);
        }
        int width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        int height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        // The three nested posts defer the build to later turns of the main message queue, after
        // work already queued there, such as the content's layout.
        binding.content.post(() -> {
            binding.content.post(() -> {
                binding.content.post(() -> {
                    long testTime1 = System.currentTimeMillis();
                    Logger.i(TAG + "showQst: test Time 1 " + testTime1 + "    " + (testTime1 - testTime));
                    binding.select.setVisibility(View.GONE);
                    // Only the questions panel is cleared; fill-blank views are added to
                    // articleContentView without clearing it first.
                    binding.questions.removeAllViews();
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                    params.bottomMargin = DensityUtil.dpToPx(18);
                    // Works on a copy so each matched Qst can be removed. Each entry then attaches
                    // to at most one question, and later searches get shorter.
                    List<Qst> qst = articleDetail.qst == null ? new ArrayList<>() : new ArrayList<>(articleDetail.qst);
                    for (int i = 0; i < qstDetail.size(); i++) {
                        long testTime2 = System.currentTimeMillis();
                        QstDetail detail = qstDetail.get(i);
                        if (!qst.isEmpty()) {
                            // attach the matching Qst entry to this question
                            Qst temp = null;
                            for (Qst item : qst) {
                                if (detail.id == item.qid) {
                                    detail.qst = item;
                                    temp = item;
                                    break;
                                }
                            }
                            if (temp != null) {
                                qst.remove(temp);
                            }
                        }
                        // Type 101 adds one choice view. Type 201 with category 6 adds a
                        // fill-blank view in the article and sets isFillBlank. Type 201 with
                        // category 69 adds a select-fill view. Type 0 adds a choice view per
                        // sub-question. Any other type adds nothing.
                        if (detail.getType() == 101) {
                            ReadSelectSubjectView readSelectSubjectView = new ReadSelectSubjectView(requireContext(), detail, i + 1);
                            readSelectSubjectView.setOptionSelectListener(qstAnswerListener);
                            readSelectSubjectView.setLayoutParams(params);
                            binding.questions.addView(readSelectSubjectView);
                        } else if (detail.getType() == 201 && detail.getCategory() == 6) {
                            isFillBlank = true;
                            ReadFillBlankView readFillBlankView = new ReadFillBlankView(requireContext(), detail,i + 1);
                            readFillBlankView.setOnQstAnswerListener(qstAnswerListener);
                            readFillBlankView.setLayoutParams(params);
                            binding.articleContentView.addView(readFillBlankView);
                            binding.select.setVisibility(View.GONE);
                        } else if (detail.getType() == 201 && detail.getCategory() == 69) {
                            ReadSelectFillBlankView selectFillBlankView = new ReadSelectFillBlankView(requireContext(), detail);
                            selectFillBlankView.setOptionSelectListener(qstAnswerListener);
                            selectFillBlankView.setLayoutParams(params);
                            binding.questions.addView(selectFillBlankView);
                        } else if (detail.getType() == 0) {
                            // A group with no sub-questions adds no view and skips the timing log
                            // for this index.
                            if (detail.sub_questions == null || detail.sub_questions.isEmpty()) {
                                continue;
                            }
                            // Every sub-question gets the parent's number i + 1, so the
                            // sub-questions of one group share a number.
                            for (QstDetail item : detail.sub_questions) {
                                ReadSelectSubjectView readSelectSubjectView = new ReadSelectSubjectView(requireContext(), item, i + 1);
                                readSelectSubjectView.setOptionSelectListener(qstAnswerListener);
                                readSelectSubjectView.setLayoutParams(params);
                                binding.questions.addView(readSelectSubjectView);
                            }
                        }
                        Logger.i(TAG + "showQst: test time for " + i + "  " + (System.currentTimeMillis() - testTime2));
                    }

                    // A local record for the current user and article takes precedence. If its
                    // detail is non-empty, it is wrapped in an ArticleRecord with id 0 and
                    // replaces whatever record the article carried.
                    Gson gson = new Gson();
                    ArticleStudyRecord record = ArticleStudyRecordHelper.getInstance().get(UserInfoHelper.getInstance().getUserId(), articleDetail.id);
                    if (record != null && TextUtil.isNotEmpty(record.detail)) {
                        ArticleRecord record1 = new ArticleRecord();
                        record1.setId(0L);
                        record1.setUid(UserInfoHelper.getInstance().getUserId());
                        record1.setType(record.type);
                        record1.setTopic(record.topic);
                        record1.setArticle_id(record.articleId);
                        record1.setDuration(record.duration);
                        List<UserAnswer> answers = gson.fromJson(record.detail, new TypeToken<List<UserAnswer>>() {
                        }.getType());
                        record1.setDetail_data(record.detail);
                        articleDetail.setArticleRecord(record1);
                    }
                    // With a record, restart and perusal are shown and the stored JSON answers are
                    // put back into the views. Malformed JSON only shows a tip and leaves the
                    // views unanswered.
                    if (articleDetail.articleRecord != null) {
                        changeBottomButtons(HAS_RECORD);
                        try {
                            List<UserAnswer> answers = gson.fromJson(articleDetail.articleRecord.getDetail_data(), new TypeToken<List<UserAnswer>>() {
                            }.getType());
                            reloadAnswer(answers);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showShortTip("做题记录数据错误");
                        }
                    } else {
                        changeBottomButtons(ALL_BUTTON_GONE);
                    }
                    // Only the question-panel layout needs sizing; fill-blank articles keep the
                    // panel hidden.
                    if (!isFillBlank) {
                        // Three more deferred turns give contentScroll and articleContentView
                        // their final heights before they are compared.
                        binding.contentScroll.post(() -> {
                            binding.contentScroll.post(() -> {
                                binding.contentScroll.post(() -> {
                                    binding.select.setVisibility(View.VISIBLE);
                                    Animation animation = AnimationUtils.loadAnimation(requireContext(), R.anim.anim_show_from_bottom);
                                    animation.setInterpolator(new DecelerateInterpolator());
                                    if (articleDetail.articleRecord == null) {
                                        Logger.i(TAG + "showQst: xxxxxxxxxx " + binding.articleContentView.getHeight() + "     " + binding.contentScroll.getHeight());
                                        // A short article opens the panel at 300 dp at once. A
                                        // long one starts at minHeight and waits for the scroll
                                        // listener to reach the bottom.
                                        if (binding.articleContentView.getHeight() < binding.contentScroll.getHeight()) {
                                            setSelectHeight(DensityUtil.dpToPx(300));
                                            binding.select.setAnimation(animation);
                                            animation.start();
                                        } else {
                                            setSelectHeight(minHeight);
                                            binding.contentScroll.getViewTreeObserver().addOnScrollChangedListener(onScrollChangedListener);
                                        }
                                    } else {
                                        setSelectHeight(DensityUtil.dpToPx(300));
                                        binding.select.setAnimation(animation);
                                        animation.start();
                                    }
                                });
                            });
                        });
                    }
                    long testTime2 = System.currentTimeMillis();
                    Logger.i(TAG + "showQst: test Time " + testTime2 + "    " + (testTime2 - testTime));
                });
            });
        });
    }

    /**
     * Stores the answers in the local database first, then uploads them. A failed upload only
     * shows a tip, and the local copy stays.
     */
    private void uploadRecord() {
        // endTime is still 0 if the analysis click never stamped it, so the upload time is used
        // instead.
        if (endTime == 0) {
            endTime = System.currentTimeMillis();
        }

        // The whole answer list is sent as one JSON string; the same string is stored locally as
        // the record detail.
        String s = new Gson().toJson(userAnswerList);

        long duration = endTime - startTime;
        // Starts from the signed parameter map and adds the article fields; duration is in
        // milliseconds.
        Map<String, Object> params = SpeakRetrofit.getSpeakRecordApiSignature();
        params.put("type", articleDetail.type);
        params.put("topic", topic);
        params.put("article_id", articleDetail.id);
        params.put("duration", duration);
        params.put("detail_data", s);

        ArticleStudyRecord record = new ArticleStudyRecord();
        record.articleId = articleDetail.id;
        record.userId = UserInfoHelper.getInstance().getUserId();
        record.startTime = startTime;
        record.endTime = endTime;
        record.duration = duration;
        record.type = articleDetail.type;
        record.topic = topic;
        // The local record always stores a score of 0.
        record.score = 0;
        record.status = articleDetail.status;
        record.detail = s;
        ArticleStudyRecordHelper.getInstance().insert(record);

        // Both the request and its callbacks run on the io scheduler; the callbacks only log and
        // show tips.
        SpeakRetrofit.getInstance().createRequest(ReadExpansionApi.class)
                .uploadRecord(params)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<BackData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.showShortTip("上传做题记录错误" + e.getMessage());
                    }

                    @Override
                    public void onNext(BackData result) {
                        // A non-zero errno is a server-side failure, reported with the server's
                        // message.
                        if (result.getErrno() != 0) {
                            Logger.i(TAG + "uploadRecord onNext: " + result.getErrno() + "  " + result.getErrmsg());
                            ToastUtil.showShortTip("上传做题记录失败," + result.getErrmsg());
                        }
                    }
                });
    }

    /**
     * Asks the server for this article's stored answers, using the plural keys "topics" and
     * "article_ids". The subscription is bound to the fragment lifecycle.
     */
    private void getRecord() {
        Map<String, Object> params = SpeakRetrofit.getSpeakRecordApiSignature();
        params.put("type", articleDetail.type);
        params.put("topics", topic);
        params.put("article_ids", articleDetail.id);
        SpeakRetrofit.getInstance().createRequest(ReadExpansionApi.class)
                .getRecord(params)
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
                        if (result.getErrno() != 0) {
                            Logger.i(TAG + "getRecord onNext: " + result.getErrno() + "  " + result.getErrmsg());
                            ToastUtil.showShortTip("获取做题记录失败," + result.getErrmsg());
                        } else {
                            // The result arrives on an io thread, so buttons and views are updated
                            // on the UI thread.
                            requireActivity().runOnUiThread(() -> {
                                changeBottomButtons(HAS_RECORD);
                                Gson gson = new Gson();
                                try {
                                    // Only the first record is used. An empty list throws inside
                                    // the try and is reported like bad JSON.
                                    List<UserAnswer> userAnswerList = gson.fromJson(result.getData().getRecords().get(0).getDetail_data(), new TypeToken<List<UserAnswer>>() {
                                    }.getType());
                                    reloadAnswer(userAnswerList);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtil.showShortTip("做题记录数据错误");
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Gives each answer view in the active container the first saved answer with the same qid. It
     * works on a copy, so the caller's list is untouched and a null list restores nothing.
     */
    final void reloadAnswer(final List<UserAnswer> userAnswerList) {
        List<UserAnswer> answerList;
        if (userAnswerList == null) {
            answerList = new ArrayList<>();
        } else {
            answerList = new ArrayList<>(userAnswerList);
        }

        LinearLayout container;
        if (isFillBlank) {
            container = binding.articleContentView;
        } else {
            container = binding.questions;
        }

        for (int i = 0; i < container.getChildCount(); i++) {

            View view = container.getChildAt(i);
            Logger.i(TAG + "reloadAnswer: " + view.getClass().getSimpleName());
            if (view instanceof ReadSelectSubjectView) {
                for (UserAnswer answer : answerList) {
                    if (answer.getQid() == ((ReadSelectSubjectView) view).getQstDetail().id) {
                        ((ReadSelectSubjectView) view).reloadAnswer(answer);
                        // Removing and then breaking at once keeps the for-each from iterating a
                        // modified list. Each answer is used by at most one view.
                        answerList.remove(answer);
                        break;
                    }
                }
            } else if (view instanceof ReadFillBlankView) {
                for (UserAnswer answer : answerList) {
                    if (answer.getQid() == ((ReadFillBlankView) view).getQstDetail().id) {
                        // The fill-blank reload is posted to the view's own queue, so it runs on a
                        // later UI turn rather than during this loop.
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                ((ReadFillBlankView) view).reloadAnswer(answer);
                            }
                        });
                        answerList.remove(answer);
                        break;
                    }
                }
            } else if (view instanceof ReadSelectFillBlankView) {
                for (UserAnswer answer : answerList) {
                    if (answer.getQid() == ((ReadSelectFillBlankView) view).getQstDetail().id) {
                        ((ReadSelectFillBlankView) view).reloadAnswer(answer);
                        answerList.remove(answer);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Fetches the full detail. On success it moves the current articleRecord onto the fetched
     * object, replaces articleDetail and renders the questions.
     */
    private void getSentencesDetail() {
        long time = System.currentTimeMillis();
        Logger.i(TAG + "getSentencesDetail: test time" + time);
        getSentencesDetail(new Subscriber<BackData<ReadArticleDetail>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showShortTip("请求句子数据异常");
            }

            @Override
            public void onNext(BackData<ReadArticleDetail> result) {
                long time1 = System.currentTimeMillis();
                Logger.i(TAG + "onNext: test time" + time1 + "    " + (time1 - time));
                if (result.getErrno() == 0 && result.getData() != null) {
                    // Without this, the replacement would drop any record passed in with the list
                    // item, and showQst would not restore it.
                    result.getData().articleRecord = articleDetail.articleRecord;
                    articleDetail = result.getData();
                    // getActivity is null once the fragment is detached; requireActivity would
                    // throw there, so rendering is skipped.
                    if (getActivity() != null) {
                        requireActivity().runOnUiThread(() -> showQst());
                    }
                } else {
                    ToastUtil.showShortTip("请求数据失败，" + result.getErrmsg());
                }
            }
        });

    }

    /**
     * Sends the article id as a string with the signed parameters; results arrive on the main
     * thread. With no article, no request is made and the subscriber is never called.
     */
    private void getSentencesDetail(Subscriber<BackData<ReadArticleDetail>> subscriber) {
        if (articleDetail == null) {
            return;
        }
        Map<String, Object> params = SpeakRetrofit.getSpeakRecordApiSignature();
        String id = String.valueOf(articleDetail.id);
        SpeakRetrofit.getInstance().createRequest(ReadExpansionApi.class)
                .getArticleDetail(id, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Applies one of the four button modes; any other value changes nothing. ONLY_SHOW_PERUSAL
     * widens the perusal button to 300 dp, and no other mode sets its width.
     */
    final void changeBottomButtons(int type) {
        switch (type) {
            case ALL_BUTTON_GONE -> {
                binding.bottomButtons.setVisibility(View.GONE);
                binding.btnAnalysis.setVisibility(View.GONE);
                binding.btnRestart.setVisibility(View.GONE);
                binding.btnPerusal.setVisibility(View.GONE);
            }
            case ONLY_SHOW_ANALYSIS -> {
                binding.bottomButtons.setVisibility(View.VISIBLE);
                binding.btnAnalysis.setVisibility(View.VISIBLE);
                binding.btnRestart.setVisibility(View.GONE);
                binding.btnPerusal.setVisibility(View.GONE);
            }
            case ONLY_SHOW_PERUSAL -> {
                binding.bottomButtons.setVisibility(View.VISIBLE);
                binding.btnAnalysis.setVisibility(View.GONE);
                binding.btnRestart.setVisibility(View.GONE);
                binding.btnPerusal.setVisibility(View.VISIBLE);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.btnPerusal.getLayoutParams();
                params.width = DensityUtil.dpToPx(300);
                binding.btnPerusal.setLayoutParams(params);
            }
            case HAS_RECORD -> {
                binding.bottomButtons.setVisibility(View.VISIBLE);
                binding.btnAnalysis.setVisibility(View.GONE);
                binding.btnRestart.setVisibility(View.VISIBLE);
                binding.btnPerusal.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Inflates the layout; the container argument is not passed to the inflate call.
     */
    @Override
    public FragmentTimingReadBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        return FragmentTimingReadBinding.inflate(inflater);
    }

    /**
     * The listener is held by the scroll view's ViewTreeObserver, so it is removed before the view
     * goes away.
     */
    @Override
    public void onDestroyView() {
        if (binding != null) {
            binding.contentScroll.getViewTreeObserver().removeOnScrollChangedListener(onScrollChangedListener);
        }
        super.onDestroyView();
    }

    /**
     * The fragment only posts EventBus messages; it declares no subscriber methods.
     */
    @Override
    public boolean needEventBus() {
        return false;
    }
}
