/*
 * Binds a list of Homework records to item_homework rows in a RecyclerView. Each row shows a
 * title, the first resource's title, a deadline, a type badge, a status line and either a to-do
 * button or a score badge. Clicking a row posts an EventMessage tagged for HomeworkActivity, and
 * that activity performs the fragment navigation. onBindViewHolder works out the state from
 * F_status, the resource list and the deadline, calls setStatus, may then overwrite that status
 * text, and may call setScore. Because holders are recycled, each branch sets visibility and
 * listeners again instead of relying on defaults.
 */
package com.dralatro.readboyenglishlisteningandspeaking.homework.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.adapter.BaseBindingAdapter;
import com.dralatro.general.adapter.BindingViewHolder;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.MyUtils;
import com.dralatro.homework.HomeWorkConstant;
import com.dralatro.homework.retrofit.bean.Homework;
import com.dralatro.homework.retrofit.bean.HomeworkResource;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemHomeworkBinding;
import com.dralatro.readboyenglishlisteningandspeaking.homework.HomeworkActivity;
import com.dralatro.user.ModuleControlHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeworkAdapter extends BaseBindingAdapter {

    public static final String TAG = HomeworkAdapter.class.getName();

    /**
     * Held by reference, not copied; appendData changes it in place, so it must be non-null and
     * mutable before appending.
     */
    private List<Homework> mData;
    private Context mContext;

    public HomeworkAdapter(Context context, List<Homework> mData) {
        this.mContext = context;
        this.mData = mData;
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_homework, parent, false);
        ItemHomeworkBinding binding = ItemHomeworkBinding.bind(itemView);
        return new BindingViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        ItemHomeworkBinding binding = (ItemHomeworkBinding) holder.binding;
        Homework homework = mData.get(position);
        Logger.d(TAG + "onBindViewHolder: homework data is " + new Gson().toJson(homework));

        binding.tvHomeworkTitle.setText(homework.F_title);
        // Every row needs a non-empty F_resource_list: the first resource supplies the item title
        // here and the type name below.
        binding.tvItemTitle.setText(homework.F_resource_list.get(0).F_title);

        // The deadline string is shown as received, with null rendered as empty.
        binding.tvHomeworkDeadline.setText("截止日期：" + TextUtil.emptyIfNull(homework.F_end_datetime));

        // Visibility is set in both branches because a recycled holder may still show the tag from
        // an earlier VIP row.
        if (homework.F_is_vip) {
            binding.vVipTag.setVisibility(View.VISIBLE);
            binding.vVipTag.setBackground(mContext.getDrawable(R.mipmap.vip_yellow_diamond));
        } else {
            binding.vVipTag.setVisibility(View.GONE);
        }

        // More than one resource makes the row a homework set with a red badge. A single resource
        // shows its detail type name in blue, looked up from F_type_detail and F_answer_type.
        if (homework.F_resource_list.size() > 1) {
            binding.llHomeworkTypeArea.setBackgroundResource(R.drawable.bg_homework_type);
            binding.tvHomeworkType.setTextColor(Color.parseColor("#EA4338"));
            binding.tvHomeworkType.setText("作业集");
        } else {
            HomeworkResource homeworkResource = homework.F_resource_list.get(0);
            String detailTypeName = HomeWorkConstant.getDetailTypeName(
                    homeworkResource.F_type_detail, homework.F_answer_type);

            // F_type_detail -229 reuses the VIP tag view with a different image and forces it
            // visible, even for a non-VIP homework.
            if (homeworkResource.F_type_detail == -229) {
                binding.vVipTag.setVisibility(View.VISIBLE);
                binding.vVipTag.setBackground(mContext.getDrawable(R.mipmap.tushu_xh));
            }
            binding.llHomeworkTypeArea.setBackgroundResource(R.drawable.bg_homework_detail_type_valid);
            binding.tvHomeworkType.setTextColor(Color.parseColor("#317FF6"));
            binding.tvHomeworkType.setText(detailTypeName);
        }


        // The item title turns grey once the deadline has passed.
        if (isExpire(homework.F_end_datetime)) {
            binding.tvItemTitle.setTextColor(Color.parseColor("#999999"));
        } else {
            binding.tvItemTitle.setTextColor(mContext.getColor(R.color.primaryTextColorBlack));
        }
        // setStatus runs first; the finished-homework branch below can overwrite the status text
        // it sets.
        setStatus(binding, homework);
        // Status 0 gets a to-do button in place of the score badge.
        if (homework.F_status == 0) {
            binding.tvToFinish.setVisibility(View.VISIBLE);
            binding.tvHomeworkScore.setVisibility(View.GONE);
            if (homework.F_resource_list.size() > 1) {
                binding.tvToFinish.setText("查看");

                // Listeners are reassigned on every bind so a recycled row never posts the
                // previous homework. isFastClick drops rapid repeats keyed by this adapter's TAG.
                binding.getRoot().setOnClickListener(v -> {
                    if (SettingsApp.getInstance().isFastClick(TAG)) {
                        return;
                    }
                    EventMessage em = new EventMessage(HomeworkActivity.TAG);
                    em.code = HomeworkActivity.INTO_HOMEWORK_ITEM_LIST_VIEW;
                    em.data = homework;
                    EventBus.getDefault().post(em);

                });
            } else {
                // Before the deadline the label is "to finish". After it, the label is
                // "retroactively put" when F_expired_submit is 0, and otherwise there is no
                // button. The row stays clickable in all three cases.
                if (!isExpire(homework.F_end_datetime)) {
                    binding.tvToFinish.setText(R.string.to_finish);
                } else if (homework.F_expired_submit == 0) {
                    binding.tvToFinish.setText(R.string.retroactively_put);
                } else {
                    binding.tvToFinish.setVisibility(View.GONE);
                }

                binding.getRoot().setOnClickListener(v -> {
                    if (SettingsApp.getInstance().isFastClick(TAG)) {
                        Logger.d(TAG + "onBindViewHolder: isExpire");
                        return;
                    }
                    EventMessage em = new EventMessage(HomeworkActivity.TAG);
                    em.code = HomeworkActivity.OPEN_HOMEWORK_ITEM;
                    em.data = homework;
                    EventBus.getDefault().post(em);

                });
            }
        } else {
            binding.tvToFinish.setVisibility(View.GONE);
            binding.tvHomeworkScore.setVisibility(View.VISIBLE);
            // Scores count as published unless the homework was answered in the mobile scenario
            // and F_is_publish_score is false.
            boolean published = !(homework.F_answer_scenario == HomeworkActivity.SCENARIO_MOBILE
                    && !homework.F_is_publish_score);

            // True only when every resource's F_type_detail is -221 or -222; a single other type
            // makes it false.
            boolean allReadType = true;//全部都是朗读类
            for (HomeworkResource resource : homework.F_resource_list) {
                allReadType &= resource.F_type_detail == -221
                        || resource.F_type_detail == -222;
            }
            // Resources of type -223 or -224 always need a non-zero F_corrected; other types need
            // it only in the mobile scenario. For example, a non-mobile homework with one
            // uncorrected -221 resource still counts as all corrected.
            boolean allCorrected = true;//全部已批改
            for (HomeworkResource resource : homework.F_resource_list) {
                if (resource.F_type_detail == -223
                        || resource.F_type_detail == -224) {
                    if (resource.F_corrected == 0) {
                        allCorrected = false;
                    }
                } else {
                    if (homework.F_answer_scenario == HomeworkActivity.SCENARIO_MOBILE) {
                        if (resource.F_corrected == 0) {
                            allCorrected = false;
                        }
                    }
                }
            }

            // The status overrides take this priority: uncorrected first, then unpublished, then
            // the score display. Each of the first two cases hides the score badge.
            if (!allCorrected) {

                binding.tvHomeworkScore.setVisibility(View.GONE);
                binding.tvHomeworkStatus.setText(mContext.getString(R.string.no_read_correct));
                binding.tvHomeworkStatus.setTextColor(Color.parseColor("#FF9A3D"));
            } else {

                if (!published) {
                    binding.tvHomeworkScore.setVisibility(View.GONE);
                    binding.tvHomeworkStatus.setText(mContext.getString(R.string.no_publish));

                    binding.tvHomeworkStatus.setTextColor(Color.parseColor("#FF9A3D"));
                } else {
                    // Homework made only of read-aloud resources shows no score badge. Other
                    // homework shows it, with a waiting note when isShowAnswer is false.
                    if (allReadType) {
                        binding.tvHomeworkScore.setVisibility(View.GONE);
                    } else {
                        if (!homework.isShowAnswer()) {
                            binding.tvHomeworkStatus.setText(mContext.getString(R.string.wait_publish));
                            binding.tvHomeworkStatus.setTextColor(Color.parseColor("#FF9A3D"));
                        }
                        setScore(binding, homework);
                    }
                }
            }

            // Finished rows always open the item list, whatever the resource count.
            binding.getRoot().setOnClickListener(v -> {
                if (SettingsApp.getInstance().isFastClick(TAG)) {
                    return;
                }
                EventMessage em = new EventMessage(HomeworkActivity.TAG);
                em.code = HomeworkActivity.INTO_HOMEWORK_ITEM_LIST_VIEW;
                em.data = homework;
                EventBus.getDefault().post(em);
            });
        }

    }

    /**
     * Needs a non-negative total and a positive full score. The full score is the divisor below,
     * so a zero full score skips the ratio and hides the badge.
     */
    private void setScore(ItemHomeworkBinding binding, Homework homework) {
        if (homework.F_sum_score >= 0 && homework.F_p_sum_score > 0) {
            // the score badge is only shown when every resource's module allows the homework function
            boolean canUse = true;
            // With several resources, one module that disallows the function is enough to switch
            // to the plain style; null entries are skipped.
            if (homework.F_resource_list.size() > 1) {
                for (HomeworkResource resource : homework.F_resource_list) {
                    if (resource != null && !ModuleControlHelper.canUseFunction(
                            ModuleControlHelper.getModuleIdFromHomeWorkType(resource.F_type_detail), 2)) {
                        canUse = false;
                        break;
                    }
                }
            } else {
                canUse = ModuleControlHelper.canUseFunction(
                        ModuleControlHelper.getModuleIdFromHomeWorkType(homework.F_resource_list.get(0).F_type_detail), 2);
            }
            if (canUse) {
                // Compares earned to full score scaled to tens. For example, 60 of 100 gives 6 and
                // the green good style, while 55 of 100 gives less than 6 and the red bad style.
                if (homework.F_sum_score * 10 / homework.F_p_sum_score >= 6) {
                    binding.tvHomeworkScore.setTextColor(Color.parseColor("#00C665"));
                    binding.tvHomeworkScore.setBackgroundResource(R.mipmap.speak_good);
                } else {
                    binding.tvHomeworkScore.setTextColor(Color.parseColor("#EA4338"));
                    binding.tvHomeworkScore.setBackgroundResource(R.mipmap.speak_bad);
                }
                // The badge text is the average divided by ten, to one decimal; for example, 85
                // becomes "8.5". A zero or negative average shows "0".
                binding.tvHomeworkScore.setText((homework.F_avg_score > 0 ?
                        String.format("%.1f", (float) homework.F_avg_score / 10f) : "0"));
                // Layout params are rewritten in both branches so a recycled view doesn't keep the
                // other style's width, margins and text size. The cast assumes the badge sits in a
                // FrameLayout.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)
                        binding.tvHomeworkScore.getLayoutParams();
                lp.width = DensityUtil.dpToPx(31);
                lp.topMargin = 0;
                lp.rightMargin = 0;
                binding.tvHomeworkScore.setLayoutParams(lp);
                binding.tvHomeworkScore.setTextSize(12);
            } else {
                // In the plain style, MyUtils styles the text from the sum and full score, the
                // image background is removed, and the view wraps its content with 7dp margins.
                MyUtils.setViewByScoreLevel(binding.tvHomeworkScore,
                        (float) homework.F_sum_score, (float) homework.F_p_sum_score);
                binding.tvHomeworkScore.setBackground(null);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)
                        binding.tvHomeworkScore.getLayoutParams();
                lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
                lp.topMargin = DensityUtil.dpToPx(7);
                lp.rightMargin = DensityUtil.dpToPx(7);
                binding.tvHomeworkScore.setLayoutParams(lp);
                binding.tvHomeworkScore.setTextSize(14);
            }
            binding.tvHomeworkScore.setVisibility(View.VISIBLE);
        } else {
            binding.tvHomeworkScore.setVisibility(View.GONE);
        }
    }

    /**
     * First resets the status line to visible and hides all three tags, since a recycled holder
     * may carry them over from another row. Then it picks text and color from F_status: 0 by tags
     * and deadline, 1 by F_check, and any other value by a praise tally.
     */
    private void setStatus(ItemHomeworkBinding binding, Homework homework) {
        binding.tvHomeworkStatus.setVisibility(View.VISIBLE);
        binding.tvRebackTag.setVisibility(View.GONE);
        binding.tvRecallTag.setVisibility(View.GONE);
        binding.tvPraiseNum.setVisibility(View.GONE);

        if (homework.F_status == 0) {
            // The reback tag takes precedence; the recall tag shows only when isReback is false
            // and F_remind is 2.
            if (homework.isReback()) {
                binding.tvRebackTag.setVisibility(View.VISIBLE);
            } else if (homework.F_remind == 2) {
                binding.tvRecallTag.setVisibility(View.VISIBLE);
            }
            // Expired rows show the grey expired text, and unexpired rows hide the status line.
            // With no deadline at all, the unfinished text shows, since isExpire would return
            // false.
            if (TextUtil.isNotEmpty(homework.F_end_datetime)) {
                if (isExpire(homework.F_end_datetime)) {
                    binding.tvHomeworkStatus.setText(mContext.getString(R.string.expired));
                    binding.tvHomeworkStatus.setTextColor(Color.parseColor("#DDDDDD"));
                } else {
                    binding.tvHomeworkStatus.setVisibility(View.GONE);
                    binding.tvHomeworkStatus.setText(mContext.getString(R.string.no_finish));
                    binding.tvHomeworkStatus.setTextColor(Color.parseColor("#FF4F4F"));
                }
            } else {
                binding.tvHomeworkStatus.setText(mContext.getString(R.string.no_finish));
                binding.tvHomeworkStatus.setTextColor(Color.parseColor("#FF4F4F"));
            }
        } else if (homework.F_status == 1) {
            //prompt the user  score of wait for correction
            if (homework.F_check == 0) {
                binding.tvHomeworkStatus.setText(mContext.getString(R.string.no_read_over));
                binding.tvHomeworkStatus.setTextColor(Color.parseColor("#FF4F4F"));
            } else {
                binding.tvHomeworkStatus.setText(mContext.getString(R.string.has_read_over));
                binding.tvHomeworkStatus.setTextColor(Color.parseColor("#00B55C"));
            }
        } else {
            // Net praise is the homework's praise minus its criticism, plus each resource's
            // praise. For example, 3 praise, 5 criticism and resources totalling 1 give -1, shown
            // as a sad face and "x1".
            int praiseCount = homework.F_praise_num - homework.F_criticism_num;
            for (HomeworkResource resource : homework.F_resource_list) {
                praiseCount += resource.F_praise_num;
            }
            if (praiseCount != 0) {
                binding.tvPraiseNum.setVisibility(View.VISIBLE);
                binding.tvHomeworkStatus.setVisibility(View.GONE);
                Drawable drawable;
                if (praiseCount < 0) {
                    drawable = mContext.getDrawable(R.mipmap.icon_sad_face);
                } else {
                    drawable = mContext.getDrawable(R.mipmap.icon_praise_grey_bollow);
                }
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to a
                // 20dp square first.
                drawable.setBounds(0, 0, DensityUtil.dpToPx(20), DensityUtil.dpToPx(20));

                binding.tvPraiseNum.setCompoundDrawables(drawable, null, null, null);
                binding.tvPraiseNum.setText(String.format("x%d", Math.abs(praiseCount)));
            } else {
                binding.tvPraiseNum.setVisibility(View.GONE);
                binding.tvHomeworkStatus.setVisibility(View.VISIBLE);
                binding.tvHomeworkStatus.setText(mContext.getString(R.string.has_read_correct));
                binding.tvHomeworkStatus.setTextColor(Color.parseColor("#FF9A3D"));
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than failing.
        return mData != null ? mData.size() : 0;
    }

    /**
     * Replaces the list reference and refreshes every row.
     */
    public void setData(List<Homework> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public void appendData(List<Homework> newData) {
        if (newData == null || newData.size() < 1) {
            return;
        }
        // The old size, taken before addAll, is where the inserted range starts: 10 existing items
        // plus 5 new ones notify positions 10 to 14.
        int originEnd = mData.size();
        this.mData.addAll(newData);
        notifyItemRangeInserted(originEnd, newData.size());
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Homework> getData() {
        return mData;
    }

    /**
     * Parses endDateTime as "yyyy-MM-dd HH:mm:ss" in the device's default time zone and compares
     * it with the current time. Null or empty input gives false, and an unparsable string becomes
     * a date at Long.MAX_VALUE, so it never counts as expired.
     */
    private boolean isExpire(String endDateTime) {
        if (TextUtil.isNotEmpty(endDateTime)) {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date endDate;
            try {
                endDate = df.parse(endDateTime);
            } catch (ParseException e) {
                e.printStackTrace();
                endDate = new Date(Long.MAX_VALUE);
            }
            return endDate.getTime() < System.currentTimeMillis();
        }
        return false;
    }

}
