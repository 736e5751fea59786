/*
 * Shows a whole-video evaluation summary (praise image, total score, star ratings, tip and upload
 * date) and prepares a list adapter whose items open the evaluation screen for another video. Each
 * constructor supplies the service and a video id, either directly or from the detail bean, and
 * optionally scores as per-item results or as a ready whole bean. initView() turns whichever
 * scores were given into one whole bean and fills the views. A paged like-list request keeps a
 * cursor of the last video id and members count, cancels any request still in flight, and hands
 * the fetched list to the adapter through a handler message. A like toggle flips the detail bean's
 * like state and count once the server call succeeds, then reports the new state to a
 * CustomListener.
 */
package com.dralatro.spokentreasure.view.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dralatro.spokentreasure.R;
import com.dralatro.spokentreasure.base.BaseFragment;
import com.dralatro.spokentreasure.bean.DubbingVideoDetailBean;
import com.dralatro.spokentreasure.bean.EvaluateResultBean;
import com.dralatro.spokentreasure.bean.EvaluateResultWholeBean;
import com.dralatro.spokentreasure.bean.VideoBean;
import com.dralatro.spokentreasure.retrofit.ResponseObserver;
import com.dralatro.spokentreasure.retrofit.response.BaseResponse;
import com.dralatro.spokentreasure.retrofit.service.VideoEvaluateService;
import com.dralatro.spokentreasure.util.DateUtil;
import com.dralatro.spokentreasure.util.EvaluatePraiseUtil;
import com.dralatro.spokentreasure.util.EvaluateStarUtil;
import com.dralatro.spokentreasure.util.ToastUtil;
import com.dralatro.spokentreasure.view.activity.VideoEvaluateActivity;
import com.dralatro.spokentreasure.view.adapter.VideoListAdapt;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 视频评测的总点评
 */
public class VideoEvaluateGeneralCommentsFragment extends BaseFragment {
    /**
     * Created in initView(); MSG_SET_DATA handling dereferences it.
     */
    private VideoListAdapt videoListAdapt;
    //当前页面的视频id
    private long videoId;
    /**
     * Null when the fragment is built by the constructor that takes a video id and upload time;
     * initView() then formats uploadTime instead, and like() reads this bean without a check.
     */
    private DubbingVideoDetailBean dubbingVideoDetail;
    private EvaluateResultWholeBean evaluateResultWholeBean;
    private List<EvaluateResultBean> evaluateResultList;

    /**
     * The only message MainHandler acts on; any other what value is ignored.
     */
    private static final int MSG_SET_DATA = 0x1000;
    private CustomListener customListener;
    private MainHandler mainHandler;
    /**
     * Passed straight to Date in initView(), so it is read as milliseconds since the epoch; unlike
     * the detail bean's upload time, it is not multiplied by 1000.
     */
    private long uploadTime;

    /**
     * The detail bean must be non-null because its video id is read at once.
     */
    public VideoEvaluateGeneralCommentsFragment(VideoEvaluateService service, DubbingVideoDetailBean dubbingVideoDetailBean, int type) {
        this.dubbingVideoDetail = dubbingVideoDetailBean;
        this.service = service;
        videoId = dubbingVideoDetailBean.getVideoId();
        this.type = type;
    }
    /**
     * The whole bean is used as given; unlike a result list, it is not passed through
     * scoreDivide10().
     */
    public VideoEvaluateGeneralCommentsFragment(VideoEvaluateService service, DubbingVideoDetailBean dubbingVideoDetailBean, int type, EvaluateResultWholeBean evaluateResultWholeBean) {
        this.evaluateResultWholeBean = evaluateResultWholeBean;
        this.dubbingVideoDetail = dubbingVideoDetailBean;
        this.service = service;
        videoId = dubbingVideoDetailBean.getVideoId();
        this.type = type;
    }

    /**
     * uploadTime is unboxed into a long field, so passing null throws NullPointerException. The
     * detail bean stays null, so initView() formats this value as a yyyy-MM-dd date.
     */
    public VideoEvaluateGeneralCommentsFragment(VideoEvaluateService service, List<EvaluateResultBean> evaluateResultList, long videoId, int type, Long uploadTime) {
        this.evaluateResultList = evaluateResultList;
        this.service = service;
        this.videoId = videoId;
        this.type = type;
        this.uploadTime = uploadTime;
    }

    /**
     * Combines per-item results with the detail bean, so the upload date is taken from the bean in
     * seconds.
     */
    public VideoEvaluateGeneralCommentsFragment(VideoEvaluateService service, List<EvaluateResultBean> evaluateResultList, DubbingVideoDetailBean dubbingVideoDetail, int type) {
        this.evaluateResultList = evaluateResultList;
        this.dubbingVideoDetail = dubbingVideoDetail;
        this.service = service;
        videoId = dubbingVideoDetail.getVideoId();
        this.type = type;
    }

    /**
     * 最后加载的视频id，用于加载更多
     */
    private long lastVideoId = 0;
    /**
     * Together with lastVideoId, this is the paging cursor taken from the last item of the latest
     * page; both at 0 means the first page is requested.
     */
    private int lastMembers = 0;
    /**
     * The in-flight like-list request. It is disposed before a new one starts, so an older
     * response cannot overwrite a newer one.
     */
    private Disposable disposable;
    @BindView(R.id.upload_time)
    TextView uploadTimeView;
    @BindView(R.id.general_comments_whole_praise)
    ImageView generalCommentsWholePraise;
    @BindView(R.id.general_comments_whole_score)
    TextView generalCommentsWholeScore;
    @BindView(R.id.general_comments_whole_tip)
    TextView generalCommentsWholeTip;
    @BindView(R.id.general_comments_whole_root)
    LinearLayout generalCommentsWholeRoot;
    //每页数据数量
    private int count = 2;
    //视频类型
    private long type;
    private VideoEvaluateService service;
    /**
     * 选中的评测等级
     */
    private int grade;
    /**
     * Replaced wholesale by each page response; item clicks index into it, so positions refer to
     * the latest page only.
     */
    private List<VideoBean> videoList;

    @Override
    public int getLayoutRes() {
        return R.layout.fra_video_evaluate_general_comments;
    }

    @Override
    public void initView() {
        // Holds the fragment only weakly, so a queued message does not keep a destroyed fragment
        // alive.
        mainHandler = new MainHandler(this);
        // The score panel is filled only when a result list or a whole result bean was passed in;
        // otherwise these views keep their layout defaults.
        if (evaluateResultList != null || evaluateResultWholeBean != null) {
            // Starts from the supplied whole bean; when a result list exists, it takes precedence
            // and a bean is built from it.
            EvaluateResultWholeBean evaluateWholeBean = evaluateResultWholeBean;
            if (evaluateResultList != null) {
                // The cast requires the list to be an ArrayList; any other List type throws
                // ClassCastException here.
                evaluateWholeBean = EvaluateResultWholeBean.getReportBean((ArrayList<EvaluateResultBean>) evaluateResultList);
                evaluateWholeBean.scoreDivide10();
            }
            EvaluatePraiseUtil.setPraise(generalCommentsWholePraise, evaluateWholeBean.entiretyScore);
            generalCommentsWholeScore.setText(evaluateWholeBean.entiretyScore + "分");
            // Scores below 80 take the fail colour: 79 is shown in the fail colour, 80 in the
            // normal one. The colours are read through getContext(), so the fragment must be
            // attached.
            if(evaluateWholeBean.entiretyScore < 80) {
                generalCommentsWholeScore.setTextColor(getContext().getResources().getColor(R.color.video_player_sentence_score_fail));
            }else {
                generalCommentsWholeScore.setTextColor(getContext().getResources().getColor(R.color.video_player_sentence_score));
            }
            EvaluateStarUtil starUtil = new EvaluateStarUtil(generalCommentsWholeRoot);
            starUtil.setStars(evaluateWholeBean.pronStars, evaluateWholeBean.fluencyStars, evaluateWholeBean.integrityStars);
            EvaluatePraiseUtil.setTip(generalCommentsWholeTip, evaluateWholeBean.entiretyScore);
            if(dubbingVideoDetail != null) {
                // The bean's upload time is in seconds and is scaled to milliseconds; for example,
                // 1000 becomes 1000000 ms, which is 1000 seconds after the epoch.
                uploadTimeView.setText("上传于：" + DateUtil.formatDate(new Date(dubbingVideoDetail.getUploadTime() * 1000L)));
            }else {
                // Formats in the device's default locale and time zone.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date curData = new Date(uploadTime);
                uploadTimeView.setText("上传于：" + simpleDateFormat.format(curData));
            }
        }
        videoListAdapt = new VideoListAdapt(getContext(), getActivity());
        videoListAdapt.setItemClickListener(new VideoListAdapt.ItemClickListener() {
            @Override
            public void itemOnClick(int point) {
                Intent intent = new Intent();
                intent.setClass(getContext(), VideoEvaluateActivity.class);
                // Positions past the end of the current page are ignored. The check comes before
                // the list read, so a stale position cannot throw IndexOutOfBoundsException.
                if(point > videoList.size() - 1) { return;}
                // The target screen receives the clicked item's video id under the "videoId"
                // extra.
                intent.putExtra("videoId", videoList.get(point).getVideoId());
                openPage(intent);
            }

            @Override
            public void scoreOnClick(int point) {

            }
        });
    }

    public void setCustomListener(CustomListener customListener) {
        this.customListener = customListener;
    }

    /**
     * Static, so it holds no implicit reference to the fragment, which is reached only through the
     * weak reference.
     */
    private static class MainHandler extends Handler {
        private WeakReference<VideoEvaluateGeneralCommentsFragment> mWeakRef;

        MainHandler(VideoEvaluateGeneralCommentsFragment activity) {
            mWeakRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops the message if the fragment has been collected or no message was given.
            if (mWeakRef == null || mWeakRef.get() == null || msg == null) { return;}
            VideoEvaluateGeneralCommentsFragment fragment = mWeakRef.get();
            switch (msg.what) {
                case MSG_SET_DATA:
                    // Passes whatever videoList holds when the message is handled, which may be a
                    // newer page than the one that queued it.
                    fragment.videoListAdapt.setData(fragment.videoList);
                    break;
            }
        }
    }

    private void nextAnim() {
        Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.change_video);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        operatingAnim.setFillAfter(true);
    }


    /**
     * next marks a call made for a following page; only then does a failure show a toast.
     */
    private void getVideoLikeList(boolean next) {
        // Cancels the previous request so that its response cannot arrive late and overwrite this
        // one.
        if(disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // The request carries the cursor from the last page and asks for count (2) videos per
        // page.
        startAsync(service.getLikeList(type, grade, videoId, lastVideoId, lastMembers, count), new ResponseObserver<BaseResponse<List<VideoBean>>>(this) {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(BaseResponse<List<VideoBean>> response) {
                // The data list must be non-null, because size() is called on it directly.
                videoList = response.getData();
                if(videoList.size() > 0) {
                    // Example: a page ending with video 42 that has 7 members makes the next call
                    // ask from (42, 7).
                    lastVideoId = videoList.get(videoList.size() - 1).getVideoId();
                    lastMembers = videoList.get(videoList.size() - 1).getMembers();
                    mainHandler.sendEmptyMessage(MSG_SET_DATA);
                }else if(lastMembers == 0 && lastVideoId == 0){
                    //第一页没有数据
                    stopNextAnim();
                }else{
                    // A later page came back empty. The cursor is reset and the list is requested
                    // again from the first page, so paging wraps around.
                    lastVideoId = 0;
                    lastMembers = 0;
                    // If the first page is also empty, the first-page branch above handles it, so
                    // this recursion does not repeat.
                    getVideoLikeList(true);
                }
                if(next) {
                    stopNextAnim();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The base observer's onError always runs, but the user sees a toast only for
                // next-page requests.
                if(next) {
                    stopNextAnim();
                    ToastUtil.showToast(getContext(), "网络错误，请重试");
                }
            }
        });
    }

    private void like() {
        // Requests the inverse of the current state: isLike 0 sends 1, and any other value sends
        // 0. Requires a non-null detail bean.
        startAsync(service.like(dubbingVideoDetail.getDubbingId(), ((dubbingVideoDetail.getIsLike() == 0)? 1 : 0)), new ResponseObserver<BaseResponse>(this) {
            @Override
            public void onNext(BaseResponse response) {
                // The count is adjusted before the flag flips, because the delta reads the old
                // flag. For example, isLike 0 with 5 likes becomes 6 likes and isLike 1; isLike 1
                // with 6 likes becomes 5 and isLike 0.
                dubbingVideoDetail.setLikes(dubbingVideoDetail.getLikes() + ((dubbingVideoDetail.getIsLike() == 0)? 1 : -1));
                dubbingVideoDetail.setIsLike((dubbingVideoDetail.getIsLike() == 0)? 1 : 0);
                if(customListener != null) {
                    // The listener receives the state after the flip.
                    customListener.isGood((dubbingVideoDetail.getIsLike() == 1)? true : false);
                }
                Drawable drawable= getResources().getDrawable((dubbingVideoDetail.getIsLike() == 0)? R.drawable.thumbs_up_big_none : R.drawable.thumbs_up_big);
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure, the bean is left unchanged and the user is asked to check the
                // network.
                ToastUtil.showToast(getContext(), "请检查网络后重试");
            }
        });
    }

    private void stopNextAnim() {
    }

    /**
     * Callbacks the host registers through setCustomListener; only isGood is called in this class.
     */
    public interface CustomListener {
        void showResultDetail();
        void isGood(boolean isGood);
    }

    @Override
    public boolean needEventBus() {
        return false;
    }
}
