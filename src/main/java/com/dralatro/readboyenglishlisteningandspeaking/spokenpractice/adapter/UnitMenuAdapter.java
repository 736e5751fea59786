/*
 * Binds a unit's study modules to list rows and routes taps on them to the matching screen. Each
 * row shows a module's icon and name, a lock when its permission value is 2, optional finish-times
 * text, an optional count-and-percent progress line and an optional five-star rating drawn by
 * appraise. A row tap passes a repeat-tap guard and a network check, then by module id shows a
 * tip, opens the VIP dialog or starts that module's screen with the row's data. Callers change
 * rows through setData and updateData, which redraw all rows or one row.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralatro.general.BaseApplication;
import com.dralatro.general.adapter.BaseBindingAdapter;
import com.dralatro.general.adapter.BindingViewHolder;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.helper.JumpHelper;
import com.dralatro.general.room.bookspeak.LocalUnitVideoInfo;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemUnitSpeakMenuBinding;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.SentenceSpeakActivity;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.WordListenWriteActivity;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.WordPracticeActivity;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.WordSpeakActivity;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.UnitMenuItem;
import com.dralatro.readboyenglishlisteningandspeaking.viewmodel.SpeakPracticeViewModel;
import com.dralatro.spokentreasure.view.widget.AliVideoPlayer;
import com.dralatro.user.modulestatus.ModuleStatusHelper;
import com.dralatro.user.vip.VipInfoHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UnitMenuAdapter extends BaseBindingAdapter {

    /**
     * Both click handlers pass this same class-name value to isFastClick.
     */
    public final String TAG = getClass().getName();

    /**
     * Used to inflate rows, look up strings and start screens, so it must be an Activity rather
     * than any Context.
     */
    private Activity host;
    /**
     * Held by reference, not copied: setData stores the caller's list and updateData writes into
     * it.
     */
    private List<UnitMenuItem> data;

    public UnitMenuAdapter(Activity activity, List<UnitMenuItem> list) {
        super();
        this.host = activity;
        this.data = list;
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row's layout params resolve.
        View view = LayoutInflater.from(host).inflate(R.layout.item_unit_speak_menu, parent, false);
        ItemUnitSpeakMenuBinding itemBinding = ItemUnitSpeakMenuBinding.bind(view);
        return new BindingViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        ItemUnitSpeakMenuBinding binding = (ItemUnitSpeakMenuBinding) holder.binding;
        // The listeners set below capture this item, so a tap acts on the item bound here until
        // the row is bound again.
        UnitMenuItem item = data.get(position);

        binding.imgMenuTag.setImageResource(item.imgId);
        binding.tvMenuName.setText(item.name);
        // The point-read row never shows the lock, even at permission 2, although its tap still
        // checks for 2.
        if (item.id == UnitMenuItem.MODULE_POINT_READ) {
            binding.vLock.setVisibility(View.GONE);
        } else {
            // Only 2 shows the lock; 1 hides it like any other value, but the tap handlers still
            // answer 1 with a tip instead of opening the module.
            if (item.modulePermission == 1) {
                binding.vLock.setVisibility(View.GONE);
            } else if (item.modulePermission == 2) {
                binding.vLock.setVisibility(View.VISIBLE);
            } else {
                binding.vLock.setVisibility(View.GONE);
            }
        }

        if (item.showTimes) {
            binding.tvStudyTimes.setVisibility(View.VISIBLE);
            // Any completed run turns the text blue; zero leaves it grey.
            if (item.finishTimes > 0) {
                binding.tvStudyTimes.setTextColor(Color.parseColor("#3FA0FF"));
            } else {
                binding.tvStudyTimes.setTextColor(Color.parseColor("#BDBDBD"));
            }
            binding.tvStudyTimes.setText(item.finishTimesMsg);
        } else {
            binding.tvStudyTimes.setVisibility(View.GONE);
        }

        // A zero or negative total hides the stats, which also keeps the percent division below
        // from dividing by zero.
        if (!item.showProgress || item.finishTotal <= 0) {
            binding.tvStudyStats.setVisibility(View.GONE);
            binding.pbStudyProgress.setVisibility(View.GONE);
        } else {
            binding.tvStudyStats.setVisibility(View.VISIBLE);
            binding.pbStudyProgress.setVisibility(View.VISIBLE);
            // With finishCount 3 and finishTotal 10 this gives the text "已学习 3/10".
            String prefix = String.format("已学习 %d/%d", item.finishCount, item.finishTotal);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(prefix);
            // Colours the first three characters, the text before the space.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // indexOf finds the first occurrence of the count's digits; for "已学习 3/10" that is
            // index 4, length 1, coloured blue.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#3FA0FF")), prefix.indexOf(String.valueOf(item.finishCount)), prefix.indexOf(String.valueOf(item.finishCount)) + String.valueOf(item.finishCount).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // For "已学习 3/10" the total "10" is found at index 6 and spans two characters.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), prefix.indexOf(String.valueOf(item.finishTotal)), prefix.indexOf(String.valueOf(item.finishTotal)) + String.valueOf(item.finishTotal).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            binding.tvStudyStats.setText(spannableStringBuilder);

            // Integer percent: 3 done of 10 gives 300 / 10 = 30.
            binding.pbStudyProgress.setProgress(item.finishCount * 100 / item.finishTotal);
        }

        if (item.showAppraise) {
            binding.llAppraiseArea.setVisibility(View.VISIBLE);
            appraise(binding, item.appraise);
            // The result button appears only on the word-speak row when every item is done, for
            // example 20 of 20; its background drawable is rebuilt on each bind.
            if (item.finishCount == item.finishTotal && item.id == UnitMenuItem.MODULE_WORD_SPEAK) {
                binding.btnResult.setVisibility(View.VISIBLE);
                binding.btnResult.setBackground(createResultBtnBg());
            } else {
                binding.btnResult.setVisibility(View.GONE);
            }
        } else {
            binding.llAppraiseArea.setVisibility(View.GONE);
        }

        // A row tap is dropped if it comes too fast or the network is down; otherwise the branch
        // for item.id decides what happens.
        binding.getRoot().setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            if (!SettingsApp.getInstance().isNetworkAvailable()) {
                ToastUtil.showShortTip(host.getString(R.string.no_net_fail));
                return;
            }
            // For every module except point read, permission 1 shows a tip, 2 opens the VIP
            // dialog, and anything else opens the module if it has content.
            switch (item.id) {
                case UnitMenuItem.MODULE_SENTENCE:
                    if (item.modulePermission == 1) {
                        ToastUtil.showShortTip("该功能已被老师管控");
                    } else if (item.modulePermission == 2) {
                        VipInfoHelper.getInstance().showJumpVipDialog(host, null);
                    } else if (item.finishTotal < 1) {
                        ToastUtil.showShortTip("本单元无句子！");
                    } else {
                        SentenceSpeakActivity.startByUnit(host);
                    }
                    break;
                case UnitMenuItem.MODULE_WORD_SPEAK:
                    if (item.modulePermission == 1) {
                        ToastUtil.showShortTip("该功能已被老师管控");
                    } else if (item.modulePermission == 2) {
                        VipInfoHelper.getInstance().showJumpVipDialog(host, null);
                    } else if (item.data != null) {
                        // item.data is cast to List<String> and copied into a new ArrayList before
                        // it is handed to the screen.
                        WordSpeakActivity.start(host, new ArrayList<>((List<String>) item.data), 1);
                    } else {
                        ToastUtil.showShortTip("本单元无单元生词！");
                    }
                    break;
                case UnitMenuItem.MODULE_WORD_LISTEN:
                    if (item.modulePermission == 1) {
                        ToastUtil.showShortTip("该功能已被老师管控");
                    } else if (item.modulePermission == 2) {
                        VipInfoHelper.getInstance().showJumpVipDialog(host, null);
                    } else if (item.data != null) {
                        WordListenWriteActivity.start(host, new ArrayList<>((List<String>) item.data), 1, true);
                    } else {
                        ToastUtil.showShortTip("本单元无单词！");
                    }
                    break;
                case UnitMenuItem.MODULE_WORD_PRACTICE:
                    if (item.modulePermission == 1) {
                        ToastUtil.showShortTip("该功能已被老师管控");
                    } else if (item.modulePermission == 2) {
                        VipInfoHelper.getInstance().showJumpVipDialog(host, null);
                    } else if (item.data != null) {
                        WordPracticeActivity.start(host, new ArrayList<>((List<String>) item.data), 1);
                    } else {
                        ToastUtil.showShortTip("本单元无单词！");
                    }
                    break;
                case UnitMenuItem.MODULE_VIDEO:
                    if (item.modulePermission == 1) {
                        ToastUtil.showShortTip("该功能已被老师管控");
                    } else if (item.modulePermission == 2) {
                        VipInfoHelper.getInstance().showJumpVipDialog(host, null);
                    } else if (item.data != null) {
                        // For the video module, item.data holds video info records instead of
                        // strings.
                        List<LocalUnitVideoInfo> vInfos = (List<LocalUnitVideoInfo>) item.data;
                        List<String> vids = new ArrayList<>();
                        List<String> vTitles = new ArrayList<>();
                        // The id and title lists are filled in the same loop, so index i in both
                        // refers to the same video.
                        for (LocalUnitVideoInfo info : vInfos) {
                            vids.add(info.vid);
                            vTitles.add(info.name);
                        }
                        Intent intent = new Intent(host, AliVideoPlayer.class);
                        // Arrays.toString turns each list into one bracketed, comma-separated
                        // string, such as "[a, b]", before it is passed as an extra.
                        intent.putExtra("vids", Arrays.toString(vids.toArray(new String[vInfos.size()])));
                        intent.putExtra("titles", Arrays.toString(vTitles.toArray(new String[vInfos.size()])));
                        host.startActivity(intent);
                    } else {
                        ToastUtil.showShortTip("本单元无同步视频！");
                    }
                    break;
                // Point read skips the permission-1 check and the network-free path has none of
                // its own; it opens with the book id saved in shared preferences.
                case UnitMenuItem.MODULE_POINT_READ:
                    if (item.modulePermission == 2) {
                        VipInfoHelper.getInstance().showJumpVipDialog(host, null);
                    } else {
                        JumpHelper.toPointRead(AppSharedPreferencesHelper.getString("speak_select_book_id"));
                    }
                    break;
                case UnitMenuItem.MODULE_WORD_RECITE:
                    if (item.modulePermission == 1) {
                        ToastUtil.showShortTip("该功能已被老师管控");
                    } else if (item.modulePermission == 2) {
                        VipInfoHelper.getInstance().showJumpVipDialog(host, null);
                    } else {
                        // Word recite has no content check and opens as soon as the permission
                        // checks pass.
                        JumpHelper.toReciteWord(false);
                    }
                    break;
                default:
                    break;
            }
        });

        // Passes the same tap guard and network check as the row, then reopens word speak with an
        // extra argument of 3 instead of the row's plain start.
        binding.btnResult.setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            if (!SettingsApp.getInstance().isNetworkAvailable()) {
                ToastUtil.showShortTip(host.getString(R.string.no_net_fail));
                return;
            }
            if (item.id == UnitMenuItem.MODULE_WORD_SPEAK) {
                // A nonzero stored permission is worked out again for module 10; only a result of
                // 2 opens the VIP dialog, and a result of 0 or 1 does nothing.
                if (item.modulePermission != 0) {
                    if (modulePermission(10) == 2) {
                        VipInfoHelper.getInstance().showJumpVipDialog(host, null);
                    }
                } else {
                    if (item.data != null) {
                        WordSpeakActivity.start(host, new ArrayList<>((List<String>) item.data),
                                1, 3);
                    } else {
                        ToastUtil.showShortTip("本单元无单元生词！");
                    }
                }
            }
        });
    }

    /**
     * Returns 1 when module 13 is banned, otherwise 0 if the VIP check allows moduleID at the
     * selected unit's index, or 2 if it does not. The 0/1/2 values match the meanings used by the
     * tap handlers.
     */
    private int modulePermission(int moduleID) {
        if (ModuleStatusHelper.getInstance().isBan(13)) {
            return 1;
        }
        SpeakPracticeViewModel mSpeakPracticeVM = SettingsApp.getInstance().mSpeakPracticeVM;
        // Both selectBook and selectUnit must already hold values, since their getValue results
        // are used without a null check.
        int unitIndex = mSpeakPracticeVM.selectBook.getValue().getLeafUnitIndex(mSpeakPracticeVM.selectUnit.getValue().id);
        return VipInfoHelper.getInstance().canUseModule(moduleID, unitIndex) ? 0 : 2;
    }

    /**
     * Draws a 0–10 score as five stars worth two points each, where an odd score adds a half star.
     * For example, 7 gives three full stars, a half fourth star and a grey fifth. A negative score
     * greys all five.
     */
    private void appraise(ItemUnitSpeakMenuBinding binding, int appraise) {
        if (appraise >= 8) {
            binding.imgStar1.setImageResource(R.mipmap.star_color);
            binding.imgStar2.setImageResource(R.mipmap.star_color);
            binding.imgStar3.setImageResource(R.mipmap.star_color);
            binding.imgStar4.setImageResource(R.mipmap.star_color);
            // Only 8, 9 and 10 set the fifth star; above 10 the first four are coloured and the
            // fifth keeps whatever image the reused row had.
            switch (appraise) {
                case 8:
                    binding.imgStar5.setImageResource(R.mipmap.star_gray);
                    break;
                case 9:
                    binding.imgStar5.setImageResource(R.mipmap.star_half);
                    break;
                case 10:
                    binding.imgStar5.setImageResource(R.mipmap.star_color);
                    break;
                default:
                    break;
            }
        } else if (appraise >= 6) {
            binding.imgStar1.setImageResource(R.mipmap.star_color);
            binding.imgStar2.setImageResource(R.mipmap.star_color);
            binding.imgStar3.setImageResource(R.mipmap.star_color);
            binding.imgStar5.setImageResource(R.mipmap.star_gray);
            switch (appraise) {
                case 6:
                    binding.imgStar4.setImageResource(R.mipmap.star_gray);
                    break;
                default:
                case 7:
                    binding.imgStar4.setImageResource(R.mipmap.star_half);
                    break;
            }
        } else if (appraise >= 4) {
            binding.imgStar1.setImageResource(R.mipmap.star_color);
            binding.imgStar2.setImageResource(R.mipmap.star_color);
            binding.imgStar4.setImageResource(R.mipmap.star_gray);
            binding.imgStar5.setImageResource(R.mipmap.star_gray);
            switch (appraise) {
                case 4:
                    binding.imgStar3.setImageResource(R.mipmap.star_gray);
                    break;
                default:
                case 5:
                    binding.imgStar3.setImageResource(R.mipmap.star_half);
                    break;
            }
        } else if (appraise >= 2) {
            binding.imgStar1.setImageResource(R.mipmap.star_color);
            binding.imgStar3.setImageResource(R.mipmap.star_gray);
            binding.imgStar4.setImageResource(R.mipmap.star_gray);
            binding.imgStar5.setImageResource(R.mipmap.star_gray);
            switch (appraise) {
                case 2:
                    binding.imgStar2.setImageResource(R.mipmap.star_gray);
                    break;
                default:
                case 3:
                    binding.imgStar2.setImageResource(R.mipmap.star_half);
                    break;
            }
        } else if (appraise >= 0) {
            binding.imgStar2.setImageResource(R.mipmap.star_gray);
            binding.imgStar3.setImageResource(R.mipmap.star_gray);
            binding.imgStar4.setImageResource(R.mipmap.star_gray);
            binding.imgStar5.setImageResource(R.mipmap.star_gray);
            switch (appraise) {
                case 0:
                    binding.imgStar1.setImageResource(R.mipmap.star_gray);
                    break;
                default:
                case 1:
                    binding.imgStar1.setImageResource(R.mipmap.star_half);
                    break;
            }
        } else {
            binding.imgStar1.setImageResource(R.mipmap.star_gray);
            binding.imgStar2.setImageResource(R.mipmap.star_gray);
            binding.imgStar3.setImageResource(R.mipmap.star_gray);
            binding.imgStar4.setImageResource(R.mipmap.star_gray);
            binding.imgStar5.setImageResource(R.mipmap.star_gray);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of throwing.
        return data == null ? 0 : data.size();
    }

    public void setData(List<UnitMenuItem> list) {
        this.data = list;
        notifyDataSetChanged();
    }

    /**
     * Replaces the first row whose id matches and redraws only that row; an item with no match is
     * dropped. With no list yet, it builds a one-item list.
     */
    public void updateData(UnitMenuItem item) {
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).id == item.id) {
                    data.set(i, item);
                    notifyItemChanged(i);
                    return;
                }
            }
        } else {
            List<UnitMenuItem> items = new ArrayList<>();
            items.add(item);
            setData(items);
        }
    }

    /**
     * The 8-digit colour puts alpha first, so the fill is a faint shade of the same blue used for
     * the 1 dp border.
     */
    private Drawable createResultBtnBg() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#143F87FF"));
        gradientDrawable.setCornerRadius(DensityUtil.dpToPx(4.5f));
        gradientDrawable.setStroke(DensityUtil.dpToPx(1.0f), Color.parseColor("#3F87FF"));
        return gradientDrawable;
    }

}
