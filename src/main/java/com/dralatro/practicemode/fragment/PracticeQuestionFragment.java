/*
 * Base for practice question pages. It turns fragment arguments into the level-1 section and the
 * level-2 question shown, fills the shared header (subtitle, description, question body, audio or
 * video player), and registers answer records in the shared paper cache. Subclasses supply the
 * binding and may override updateUi. In init, findViewById runs before updateUi, because the
 * header fields are null until then. Lifecycle hooks stop recording when the page is hidden, stop
 * audio on pause, and release the video and media players on destroy.
 */
package com.dralatro.practicemode.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.jzvd.Jzvd;

import com.orhanobut.logger.Logger;
import com.dralatro.general.DataCell.TestPaperNetAnswerDetail;
import com.dralatro.general.DataPaperCell.AnsResultDetailData;
import com.dralatro.general.DataPaperCell.QstDetailLevel1;
import com.dralatro.general.DataPaperCell.QstDetailLevel2;
import com.dralatro.general.DataPaperCell.SecDetail;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.eventbus.StopPlayEvent;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.helper.PaperCacheDataHelper;
import com.dralatro.general.manger.MediaPlayerManger;
import com.dralatro.general.utils.HtmlUtil;
import com.dralatro.general.utils.MyUtils;
import com.dralatro.general.widget.MyVideoPlayerView;
import com.dralatro.practicemode.R;
import com.dralatro.practicemode.eventbus.CancelRecordEvent;
import com.dralatro.practicemode.widget.LeftVoicePlayerView;
import com.dralatro.richtextview.table.HtmlTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class PracticeQuestionFragment<B extends ViewBinding> extends BaseFragment<B> {

    protected QstDetailLevel1 qstDetailLevel1;
    /**
     * Read in onCreate; for node subjects nodeCount picks a child section, and qstCount picks the
     * question within the section.
     */
    protected int subjectCount = 0;
    protected int qstCount = -1;//默认为-1
    protected QstDetailLevel2 qstDetailLevel2;

    //公共视图，在 findViewById 中初始化
    protected TextView subtitle;
    protected HtmlTextView content;
    protected LeftVoicePlayerView playerView;
    protected MyVideoPlayerView videoPlayerView;
    protected TextView titleDescription;//题目附加描述

    protected int nodeCount = 0;
    protected int scrollToPosition;

    /**
     * When false, the subtitle loses its background and, in this base updateUi, its left margin.
     */
    protected boolean showSubtitle = true;

    /**
     * The keys written here must match those read in onCreate; the level-1 data travels as a
     * Serializable.
     */
    protected static Bundle getArgs(QstDetailLevel1 qstDetailLevel1, int subjectCount, int nodeCount, int qstCount, boolean showSubtitle) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("QstDetailLevel1", qstDetailLevel1);
        bundle.putInt("subjectCount", subjectCount);
        bundle.putInt("qstCount", qstCount);
        bundle.putInt("nodeCount", nodeCount);
        bundle.putBoolean("showSubtitle", showSubtitle);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            qstDetailLevel1 = (QstDetailLevel1) getArguments().getSerializable("QstDetailLevel1");
            subjectCount = getArguments().getInt("subjectCount");
            qstCount = getArguments().getInt("qstCount");
            nodeCount = getArguments().getInt("nodeCount");
            // showSubtitle falls back to true when the key is absent.
            showSubtitle = getArguments().getBoolean("showSubtitle", true);
            //根据qstdetail1获取qstdetail2数据
            List<QstDetailLevel2> qList;
            if (MyUtils.isImageDescription(qstDetailLevel1)) {//判断是否为看图说话,如果是这种类型，不要使用 qstCount
                qList = qstDetailLevel1.getSec_detail().getQst();
                // Always takes the last question in the list, whatever qstCount is.
                qstDetailLevel2 = qList.get(qList.size() - 1);
            } else if (MyUtils.isNodeSubject(qstDetailLevel1)) {
                // Node subjects index first by nodeCount into the child sections, then by
                // qstCount.
                qstDetailLevel2 = qstDetailLevel1.getSec_detail().getChildren().get(nodeCount).getQst().get(qstCount);
            } else {
                qstDetailLevel2 = qstDetailLevel1.getSec_detail().getQst().get(qstCount);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //音频暂停
        if (MediaPlayerManger.getInstance().isPlaying()) {
            EventBus.getDefault().post(new StopPlayEvent());
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pauses and releases the video, then stops and releases the shared media player; any
        // exception is logged so destruction still completes.
        try {
            //视频暂停命令
            if (videoPlayerView != null) {
                videoPlayerView.pauseVideo();
                videoPlayerView.release();
                videoPlayerView = null;
            }
            //音频暂停命令，释放资源
            if (MediaPlayerManger.getInstance().isPlaying()) {
                MediaPlayerManger.getInstance().stop();
            }
            MediaPlayerManger.getInstance().release();
        } catch (Exception e) {
            Logger.e(e, TAG);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // A page being hidden posts CancelRecordEvent so its subscribers can cancel a
            // recording in progress.
            EventBus.getDefault().post(new CancelRecordEvent());
        }
    }

    @Override
    public void init(LayoutInflater inflater, View root, Bundle savedInstanceState) {
        // Binds the header fields first, because updateUi dereferences them.
        findViewById(root);
        //刷新UI
        updateUi();
        // One record for the main question, plus one for each role-1 sub-question, is appended to
        // the cached answer detail and written back. Existing records are not checked, so each
        // init call adds another set.
        List<AnsResultDetailData> list = new ArrayList<>();
        list.add(new AnsResultDetailData(qstDetailLevel2));//添加主
        if (qstDetailLevel2.getQst_detail().getRole() == 1) {//添加子题
            for (QstDetailLevel2 temp : qstDetailLevel2.getQst_detail().getRole1Qst()) {
                list.add(new AnsResultDetailData(temp));
            }
        }
        TestPaperNetAnswerDetail answerDetail = PaperCacheDataHelper.getInstance().getAnswerDetail();
        answerDetail.getDetail_data().addAll(list);
        PaperCacheDataHelper.getInstance().setAnswerDetail(answerDetail);
    }

    /**
     * Looks up the shared header views by id; videoPlayerView is null-checked wherever it is used,
     * while the other fields are used directly.
     */
    public void findViewById(View root){
        subtitle = root.findViewById(R.id.subtitle);
        content = root.findViewById(R.id.content);
        playerView = root.findViewById(R.id.player_view);
        videoPlayerView = root.findViewById(R.id.video_player);
        titleDescription = root.findViewById(R.id.title_description);
    }

    /**
     * 计算题目得分
     */
    public float calculateQstScore(QstDetailLevel2 qstDetailLevel2) {
        float sum = 0;
        for (QstDetailLevel2 temp : qstDetailLevel2.getQst_detail().getRole1Qst()) {
            sum += temp.getUserScore();
        }
        return sum;
    }

    /**
     * 为每个 fragment 更新 ui
     */
    protected void updateUi() {
        //1 设置标题
        SecDetail title;
        // Node subjects take their title and description from the child section chosen by
        // nodeCount.
        if (MyUtils.isNodeSubject(qstDetailLevel1)) {
            title = qstDetailLevel1.getSec_detail().getChildren().get(nodeCount);
        } else {
            title = qstDetailLevel1.getSec_detail();
        }
        if (!TextUtils.isEmpty(title.getName())) {
            subtitle.setText(title.getName());
            if (!showSubtitle) {
                subtitle.setBackground(null);
                // The cast fails if the subtitle's layout params are not LinearLayout params; the
                // exception is printed and the margin stays as it was.
                try {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) subtitle.getLayoutParams();
                    lp.leftMargin = 0;
                    subtitle.setLayoutParams(lp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            subtitle.setVisibility(View.GONE);
        }
        //2 题目附加描述
        if (TextUtils.isEmpty(title.getDescription())) {
            titleDescription.setVisibility(View.GONE);
        } else {
            titleDescription.setText(title.getDescription());
            titleDescription.setVisibility(View.VISIBLE);
        }
        //3 在body中显示题目(并非所有题型都需要显示题目)
        String htmlText = qstDetailLevel2.getQst_detail().getContent();
        //以下题型不在正文中显示题目
        if (qstDetailLevel2.getQst_detail().getType() == 101
                || qstDetailLevel2.getQst_detail().getType() == 102
                || qstDetailLevel2.getQst_detail().getType() == 201
                || qstDetailLevel2.getQst_detail().getType() == 202
                || qstDetailLevel2.getQst_detail().getType() == 203
                || qstDetailLevel2.getQst_detail().getType() == 301
                || qstDetailLevel2.getQst_detail().getType() == 402
                || qstDetailLevel2.getQst_detail().getType() == 405
                || (qstDetailLevel2.getQst_detail().getType() == 407 && qstDetailLevel2.getQst_detail().getRole() != 0)
        ) {
            htmlText = null;
        }
        if (!TextUtils.isEmpty(htmlText)) {//如果有内容，则显示
            //4 设置正文，并在题目前添加题目序列号
            String text = MyUtils.addSerialNumber(htmlText, qstDetailLevel2.getNo());
            //4.0 富文本加载时需要对不同题型做不同处理
            if (text.contains("<img")) {
                if (qstDetailLevel2.getQst_detail().getType() == 405) {
                    //4.1 移除 blk 标签后，待布局完成再加载
                    String text1 = HtmlUtil.removeBlkTags(text);
                    binding.getRoot().post(() -> {
                        if (binding == null) {
                            return;
                        }
                        content.setTextMaxWidth(content.getMaxImgWidth(binding.getRoot()));
                        content.setHtml(text1);
                    });
                } else {
                    binding.getRoot().post(() -> {
                        if (binding == null) {
                            return;
                        }
                        //加载后重新设置最大宽度，避免宽度超出屏幕
                        content.setTextMaxWidth(content.getMaxImgWidth(binding.getRoot()));
                        content.setHtml(text);
                    });
                }
            } else {//内容中不带图片
                // Without images, types 405 and 401 have blk tags stripped, and every other type
                // is set directly.
                if (qstDetailLevel2.getQst_detail().getType() != 405
                        && qstDetailLevel2.getQst_detail().getType() != 401) {
                    //直接设置 html 文本
                    content.setHtml(text);
                } else {
                    //移除 blk 标签
                    String text1 = HtmlUtil.removeBlkTags(text);
                    content.setHtml(text1);
                }
            }
            content.setVisibility(View.VISIBLE);
        } else {
            //如果没有内容，则不显示
            content.setVisibility(View.GONE);
        }
        //5 音/视频
        //5.1 关闭所有视频
        Jzvd.releaseAllVideos();
        //5.2 刷新音频/视频播放器
        String videoPath = qstDetailLevel2.getQst_detail().getVideoPath();
        if (TextUtils.isEmpty(videoPath)) {
            String voice = qstDetailLevel2.getQst_detail().getListenVoice();
            if (TextUtils.isEmpty(voice)) {
                voice = qstDetailLevel2.getQst_detail().getSubjectVoice();
            }
            playerView.setVisibility(View.VISIBLE);
            // The voice player is reset before a new source is set.
            playerView.resetPlayer();
            playerView.setVoiceRes(voice);
            if (videoPlayerView != null) {
                videoPlayerView.setVisibility(View.GONE);
            }
        } else {
            playerView.setVisibility(View.GONE);
            if (videoPlayerView != null) {
                videoPlayerView.setVisibility(View.VISIBLE);
                videoPlayerView.setVideoRes(videoPath);
            }
        }
    }

    public QstDetailLevel1 getQstDetailLevel1() {
        return qstDetailLevel1;
    }

    public void setQstDetailLevel1(QstDetailLevel1 qstDetailLevel1) {
        this.qstDetailLevel1 = qstDetailLevel1;
    }

    public QstDetailLevel2 getQstDetailLevel2() {
        return qstDetailLevel2;
    }

    /**
     * Only replaces the reference; nothing is redrawn until updateUi runs again.
     */
    public void setQstDetailLevel2(QstDetailLevel2 qstDetailLevel2) {
        this.qstDetailLevel2 = qstDetailLevel2;
    }

    /**
     * Does nothing in the base; subclasses can override it to move to a role sub-question by
     * position.
     */
    public void toRoleQst(int position) {
    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void test(EventMessage messageEvent) {

    }
}
