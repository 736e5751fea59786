/*
 * Binds each homework resource in the list to one row of item_homework_item, setting its title,
 * type name, VIP tags, score lines, praise count, finish time and action button from the item's
 * status fields. Each bind first resets the row to its default look (title colour, blue "to
 * finish" button, detail background) and wires click handlers, then a status branch overrides
 * visibility, text and colours, so recycled rows carry no styling from earlier items. Expiry is
 * worked out again on every call to isHomeworkExpire from the single shared mDeadline, so all rows
 * in one adapter share one deadline. Both click handlers read isFromEBag and refreshLocalData when
 * clicked, not when bound, so the setters also affect rows already on screen.
 */
package com.dralatro.readboyenglishlisteningandspeaking.homework.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.adapter.BaseBindingAdapter;
import com.dralatro.general.adapter.BindingViewHolder;
import com.dralatro.general.helper.PaperResourceLoadHelper;
import com.dralatro.general.utils.DateTimeUtil;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.MyUtils;
import com.dralatro.homework.HomeWorkConstant;
import com.dralatro.homework.HomeWorkHelper;
import com.dralatro.homework.retrofit.bean.HomeworkResource;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemHomeworkItemBinding;
import com.dralatro.user.ModuleControlHelper;
import com.dralatro.user.UserInfoHelper;
import com.dralatro.user.vip.VipInfoHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Adapter over a caller-supplied list; the list is kept by reference and read at bind time.
 */
public class HomeworkItemAdapter extends BaseBindingAdapter {

    public static final String TAG = HomeworkItemAdapter.class.getName();

    private final AppCompatActivity mContext;
    private List<HomeworkResource> mData;
    /**
     * Passed to HomeWorkHelper.eBagJump on every click; changed only through setFromEBag.
     */
    private boolean isFromEBag = false;
    /**
     * Passed to HomeWorkHelper.eBagJump on every click; changed only through setRefreshLocalData.
     */
    private boolean refreshLocalData = false;
    /**
     * Deadline text in "yyyy-MM-dd HH:mm:ss" form; empty or null means the homework never counts
     * as expired.
     */
    private String mDeadline;
    /**
     * Chooses, for pending work past the deadline, between a blue late-submission button and a
     * grey "expired" button.
     */
    private boolean canExpireSubmit;

    public HomeworkItemAdapter(AppCompatActivity context,
                               List<HomeworkResource> data,
                               String deadline,
                               boolean canExpireSubmit) {
        this.mContext = context;
        this.mData = data;
        this.mDeadline = deadline;
        this.canExpireSubmit = canExpireSubmit;
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_homework_item, parent, false);
        return new BindingViewHolder(ItemHomeworkItemBinding.bind(itemView));
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        ItemHomeworkItemBinding binding = (ItemHomeworkItemBinding) holder.binding;
        HomeworkResource item = mData.get(position);
        // The adapter position is stored on the row's root view as its tag.
        binding.getRoot().setTag(position);
        binding.tvTitle.setText(TextUtil.emptyIfNull(item.F_title));
        String detaileType = HomeWorkConstant.getDetailTypeName(item.F_type_detail);

        // Order matters: these calls put back the defaults, and the status branches below
        // overwrite only some of them, so any field a branch leaves alone keeps the default set
        // here.
        setItemTheme(binding, item);
        initFinishBtn(binding);
        initDetailDrawable(binding);
        initEvent(binding, item);

        binding.tvDetailType.setText(detaileType);

        // Sets finishTimeArea from the status alone; the branches for unread-corrected, published
        // and types -221/-222 later force it visible again.
        setBottomFinishTimeArea(binding, item);

        setVipTag(binding, item);
        if(item.F_praise_num>0){
            binding.tvPraise.setText("点赞："+item.F_praise_num);
            binding.tvPraise.setVisibility(View.VISIBLE);
        }   else {
            binding.tvPraise.setVisibility(View.GONE);
        }
        // 根据作业状态设置界面
        if (item.F_status == 0) {
            // 待完成
            binding.tvRebackTag.setVisibility(item.isReback ? View.VISIBLE : View.GONE);
            // Pending homework: the button style depends on the deadline and on canExpireSubmit.
            if (isHomeworkExpire()) {
                if (canExpireSubmit) {
                    binding.btnTodo.setBackgroundResource(R.drawable.bg_cold2_radius25);
                    binding.tvBtn.setTextColor(Color.parseColor("#329AFF"));
                    binding.tvBtn.setText(R.string.retroactively_put);
                } else {
                    binding.btnTodo.setBackgroundResource(R.drawable.bg_grey_radius25);
                    binding.tvBtn.setTextColor(Color.parseColor("#BDBDBD"));
                    binding.tvBtn.setText(R.string.expired);
                }
            } else {
                binding.btnTodo.setBackgroundResource(R.drawable.bg_cold2_radius25);
                binding.tvBtn.setTextColor(Color.parseColor("#329AFF"));
                binding.tvBtn.setText(R.string.to_finish);
            }
            binding.btnTodo.setVisibility(View.VISIBLE);
            binding.tvScore.setVisibility(View.GONE);
            binding.detailArea.setVisibility(View.GONE);
            binding.lineCenter.setVisibility(View.VISIBLE);
            // Pending rows never show the praise count, whatever F_praise_num holds.
            binding.tvPraise.setVisibility(View.GONE);
        } else {
            // 跟读批改或者发布
            binding.tvRebackTag.setVisibility(View.GONE);
            // Answer scenario 2 with F_corrected 0, or scenario 2 with F_publish 1, hides the
            // button, score and detail area and shows only the finish-time area with a status
            // string.
            if (item.F_answer_scenario == 2 && item.F_corrected == 0) {
                binding.btnTodo.setVisibility(View.GONE);
                binding.tvBtn.setText(R.string.no_read_correct);
                binding.tvScore.setVisibility(View.GONE);
                binding.detailArea.setVisibility(View.GONE);
                binding.lineCenter.setVisibility(View.GONE);
                binding.finishTimeArea.setVisibility(View.VISIBLE);
            } else if (item.F_answer_scenario == 2 && item.F_publish == 1) {
                // 跟读发布
                binding.btnTodo.setVisibility(View.GONE);
                binding.tvBtn.setText(R.string.no_publish);
                binding.tvScore.setVisibility(View.GONE);
                binding.detailArea.setVisibility(View.GONE);
                binding.lineCenter.setVisibility(View.GONE);
                binding.finishTimeArea.setVisibility(View.VISIBLE);
            } else if (item.F_type_detail == -221 || item.F_type_detail == -222) {
                binding.btnTodo.setVisibility(View.GONE);
                binding.tvBtn.setText(R.string.has_finish);
                binding.btnTodo.setBackgroundResource(R.drawable.bg_grey_radius25);
                binding.tvBtn.setTextColor(Color.parseColor("#BDBDBD"));
                binding.tvScore.setVisibility(View.GONE);
                binding.detailArea.setVisibility(View.GONE);
                binding.lineCenter.setVisibility(View.GONE);
                binding.finishTimeArea.setVisibility(View.VISIBLE);
            } else {
                // Retry is offered only before the deadline and while submissions remain:
                // F_multi_submit -1 means no limit; for example, a limit of 3 with 2 submissions
                // shows the button, and with 3 it stays hidden.
                if (!isHomeworkExpire() &&
                        (item.F_multi_submit == -1 || item.F_multi_submit > item.F_submit_times)) {
                    // 发布后，多次提交，并且未过期，就显示再来一次的按钮
                    binding.btnTodo.setVisibility(View.VISIBLE);
                    binding.tvBtn.setText("再来一次");
                } else {
                    binding.btnTodo.setVisibility(View.GONE);
                }
                binding.detailArea.setVisibility(View.VISIBLE);
                binding.lineCenter.setVisibility(View.GONE);
                setScore(binding, item);
            }
            // Shown when either count is positive, so an item with 2 criticisms and 0 praises
            // shows "0" inside a 0.5dp grey border.
            if (item.F_criticism_num > 0 || item.F_praise_num > 0) {//发布的点赞数
                GradientDrawable gd = new GradientDrawable();
                gd.setStroke(DensityUtil.dpToPx(0.5f), Color.parseColor("#D9D9D9"));
                binding.tvPraise.setBackground(gd);
                binding.tvPraise.setText(String.valueOf(item.F_praise_num));
                binding.tvPraise.setVisibility(View.VISIBLE);
            } else {
                binding.tvPraise.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Tapping the row opens the homework; the button opens it too, passing a resubmit flag. Both
     * calls are skipped when SettingsApp reports a fast click for this TAG, and both show a
     * progress dialog before the jump.
     */
    private void initEvent(ItemHomeworkItemBinding binding, HomeworkResource item) {
        binding.getRoot().setOnClickListener(v -> {
            if (SettingsApp.getInstance().isFastClick(TAG)) {
                return;
            }
            PaperResourceLoadHelper.showProgressDialog(mContext, false);
            HomeWorkHelper.eBagJump(isFromEBag, refreshLocalData, mContext, item.F_homework_resource_id,
                    UserInfoHelper.getInstance().getUserInfoForHomeWork().getUserId(),
                    UserInfoHelper.getInstance().getUserInfoForHomeWork().getSessionId());
        });

        binding.btnTodo.setOnClickListener(v -> {
            if (SettingsApp.getInstance().isFastClick(TAG)) {
                return;
            }
            PaperResourceLoadHelper.showProgressDialog(mContext, false);
            // Same rule as the retry button and the VIP tag, but with no deadline check here:
            // submitted work with submissions left, or with F_multi_submit of -1, opens as a
            // resubmission.
            boolean isResubmit = item.F_status != 0 && (item.F_multi_submit == -1 || item.F_submit_times < item.F_multi_submit);
            HomeWorkHelper.eBagJump(isFromEBag, refreshLocalData, mContext, item.F_homework_resource_id,
                    UserInfoHelper.getInstance().getUserInfoForHomeWork().getUserId(),
                    UserInfoHelper.getInstance().getUserInfoForHomeWork().getSessionId(), isResubmit);
        });
    }

    /**
     * Default button look: solid #3F87FF, 20dp corners, white "to finish" text; the status
     * branches may replace it.
     */
    private void initFinishBtn(ItemHomeworkItemBinding binding) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#3F87FF"));
        gradientDrawable.setCornerRadius(DensityUtil.dpToPx(20));
        binding.tvBtn.setText(R.string.to_finish);
        binding.tvBtn.setTextColor(Color.WHITE);
        binding.btnTodo.setBackground(gradientDrawable);
    }

    /**
     * Colours the small tag before the title, with square left corners and 4dp rounded right
     * corners, since the radii come in pairs for top-left, top-right, bottom-right and
     * bottom-left.
     */
    private void setTitleFrontTag(ItemHomeworkItemBinding binding) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        int radius = DensityUtil.dpToPx(4);
        gradientDrawable.setCornerRadii(new float[]{0, 0, radius, radius, radius, radius, 0, 0});
        if (isHomeworkExpire()) {
            // Alpha 0x40 dims the same blue once the shared deadline has passed.
            gradientDrawable.setColor(Color.parseColor("#403F87FF"));//25%透明度的颜色
        } else {
            gradientDrawable.setColor(Color.parseColor("#3F87FF"));
        }
        binding.vTag.setBackground(gradientDrawable);
    }

    private void initDetailDrawable(ItemHomeworkItemBinding binding) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#F9F9FB"));
        gradientDrawable.setCornerRadius(DensityUtil.dpToPx(6));
        binding.detailArea.setBackground(gradientDrawable);
    }

    /**
     * The title is dimmed only when the deadline has passed and the item is still pending; every
     * other case puts back the normal colour, which matters for recycled rows.
     */
    private void setItemTheme(ItemHomeworkItemBinding binding, HomeworkResource result) {
        setTitleFrontTag(binding);
        if (isHomeworkExpire() && result.F_status == 0) {
            // 作业过期但是未完成，标题使用浅色
            binding.tvTitle.setTextColor(Color.parseColor("#40333333"));
        } else {
            // 其他情况下恢复正常样式
            binding.tvTitle.setTextColor(mContext.getColor(R.color.primaryTextColorBlack));
        }
    }

    /**
     * btnVipTag shows in two cases, both only before the deadline: the item can be resubmitted by
     * a non-VIP user, or it is pending, marked F_vip 1, and function 1 of its module is not
     * available. Type -229 never shows it. vVipTag follows F_vip alone.
     */
    private void setVipTag(ItemHomeworkItemBinding binding, HomeworkResource result) {
        boolean canSubmitAgain = false;
        if (result.F_status != 0) {
            if (result.F_multi_submit == -1 || result.F_submit_times < result.F_multi_submit) {
                canSubmitAgain = true;
            }
        }
        int moduleId = ModuleControlHelper.getModuleIdFromHomeWorkType(result.F_type_detail);
        boolean needVip = canSubmitAgain && !VipInfoHelper.getInstance().isVip() && !isHomeworkExpire();
        needVip = needVip || (result.F_status == 0 && result.F_vip == 1 && !ModuleControlHelper.canUseFunction(moduleId, 1) && !isHomeworkExpire());
        needVip = needVip && !(result.F_type_detail == -229);//该类型不显示vip标签

        binding.btnVipTag.setVisibility(needVip ? View.VISIBLE : View.GONE);
        binding.vVipTag.setVisibility(result.F_vip == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Pending items show a prompt and hide the time. Finished items show F_modify_datetime as
     * month, day and time with seconds, with the month shifted by one because Calendar.MONTH
     * counts from 0, and hide finishTimeArea.
     */
    private void setBottomFinishTimeArea(ItemHomeworkItemBinding binding, HomeworkResource result) {
        if (result.F_status == 0) {
            binding.tvStatus.setText("请完成作业");
            binding.tvFinishTime.setVisibility(View.GONE);
            binding.finishTimeArea.setVisibility(View.VISIBLE);
        } else {
            binding.tvStatus.setText("已完成");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(DateTimeUtil.parseDateISO8601(result.F_modify_datetime));
            binding.tvFinishTime.setText(String.format("%d月%d日 %02d:%02d:%02d",
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH),
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE),
                    calendar.get(Calendar.SECOND)));
            binding.tvFinishTime.setVisibility(View.VISIBLE);
            binding.finishTimeArea.setVisibility(View.GONE);
        }
    }

    /**
     * The score appears only when F_score is not negative and the total is positive. Whether
     * function 2 of the item's module is available decides between the exact number and a level.
     */
    private void setScore(ItemHomeworkItemBinding binding, HomeworkResource result) {
        if (result.F_score >= 0 && result.F_sum_score > 0) {
            String realF_score = getFormattedScore(result.F_score);
            // 是否可以显示具体分数
            boolean isVip = ModuleControlHelper.canUseFunction(
                    ModuleControlHelper.getModuleIdFromHomeWorkType(result.F_type_detail),
                    2
            );
            setScoreTextAndColor(binding.tvScore, result.F_score, result.F_sum_score, isVip);
            setSubmissionScores(binding, result, realF_score, isVip);
            binding.tvScore.setVisibility(View.VISIBLE);
        } else {
            binding.tvScore.setVisibility(View.GONE);
        }
    }

    // 分数格式化（分数以十分之一分为单位）
    private String getFormattedScore(int score) {
        return score > 0 ? String.valueOf(score / 10f) : "0";
    }

    // 设置分数颜色或等级
    private void setScoreTextAndColor(TextView scoreView, int score, int totalScore, boolean isVip) {
        if (isVip) {
            int color = MyUtils.getScoreColor(score, totalScore);
            scoreView.setTextColor(color);
            setScoreTextStyle(scoreView, getFormattedScore(score));
        } else {
            // Without that function, MyUtils shows a level mapped from score and total in place of
            // the exact number.
            int scoreLevel = MyUtils.getScoreLevel(score, totalScore);
            MyUtils.setViewByScoreLevel(scoreView, scoreLevel);
        }
    }

    // 设置分数文本样式
    private void setScoreTextStyle(TextView scoreView, String formattedScore) {
        // Only the number is bold and 18dp; the trailing "分" keeps the view's own style, because
        // both spans end at formattedScore.length().
        SpannableStringBuilder builder = new SpannableStringBuilder(formattedScore + "分");
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, formattedScore.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(DensityUtil.dpToPx(18)), 0, formattedScore.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        scoreView.setText(builder);
    }

    // 设置首次提交和最佳提交的分数
    private void setSubmissionScores(ItemHomeworkItemBinding binding, HomeworkResource result, String realF_score, boolean isVip) {
        Calendar firstTime = parseDateTime(result.F_first_datetime);
        Calendar bestTime = parseDateTime(result.F_best_datetime);
        Calendar updateTime = parseDateTime(result.F_modify_datetime);

        if (firstTime != null) {
            if (result.F_first_datetime.equals(result.F_best_datetime)) {
                setSubmissionScoreTexts(binding, result, bestTime, realF_score, isVip);
            } else {
                // Number mode here gives the bare formatted score, while setSubmissionScoreTexts
                // appends "分".
                String firstScoreText = isVip ? getFormattedScore(result.F_score_first) :
                        MyUtils.getScoreText(MyUtils.getScoreLevel(result.F_score_first, result.F_sum_score));
                String bestScoreText = isVip ? realF_score :
                        MyUtils.getScoreText(MyUtils.getScoreLevel(result.F_score, result.F_sum_score));
                binding.tvFirstScore.setText(formatSubmissionText(firstTime, firstScoreText));
                binding.tvBestScore.setText(formatSubmissionText(bestTime != null ? bestTime : updateTime, bestScoreText));
            }
        } else {
            setSubmissionScoreTexts(binding, result, updateTime, realF_score, isVip);
        }
    }

    // 解析时间字符串，为空时返回null
    private Calendar parseDateTime(String dateTimeString) {
        if (TextUtil.isNotEmpty(dateTimeString)) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(DateTimeUtil.parseDateISO8601(dateTimeString));
            return calendar;
        }
        return null;
    }

    // 首次和最佳提交显示相同文本
    private void setSubmissionScoreTexts(ItemHomeworkItemBinding binding, HomeworkResource result, Calendar time, String realF_score, boolean isVip) {
        String scoreText = isVip ? realF_score + "分"
                : MyUtils.getScoreText(MyUtils.getScoreLevel(result.F_score, result.F_sum_score));
        String formattedText = formatSubmissionText(time, scoreText);
        binding.tvFirstScore.setText(formattedText);
        binding.tvBestScore.setText(formattedText);
    }

    // 提交文本格式化
    private String formatSubmissionText(Calendar time, String scoreText) {
        return String.format("%d月%d日 %02d:%02d提交 %s",
                time.get(Calendar.MONTH) + 1,
                time.get(Calendar.DAY_OF_MONTH),
                time.get(Calendar.HOUR_OF_DAY),
                time.get(Calendar.MINUTE),
                scoreText);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Parses the deadline on each call with the device's default time zone and locale, and counts
     * it as expired only when it lies strictly before the current time.
     */
    private boolean isHomeworkExpire() {
        if (TextUtil.isNotEmpty(mDeadline)) {
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date;
            try {
                date = format.parse(mDeadline);
            } catch (ParseException e) {
                e.printStackTrace();
                // 解析失败视为未过期
                date = new Date(Long.MAX_VALUE);
            }
            if (date.getTime() < System.currentTimeMillis()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes effect on the next click of any row, since the click lambdas read the field at click
     * time.
     */
    public void setFromEBag(boolean fromEBag) {
        isFromEBag = fromEBag;
    }

    /**
     * Read at click time by both click handlers, like isFromEBag.
     */
    public void setRefreshLocalData(boolean refreshLocalData) {
        this.refreshLocalData = refreshLocalData;
    }
}
