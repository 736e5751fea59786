/*
 * Binds the views of the fragment_unit_sentence_recite layout to sixteen typed fields, so callers
 * hold direct references instead of searching the tree each time. Either inflate path creates the
 * layout and passes its root straight to bind, and bind can also be called on a root that already
 * exists. bind looks the views up in a fixed order and stops at the first one that is absent,
 * throwing with its resource name. Otherwise it builds one instance through the private
 * constructor. Nothing reassigns a field afterwards, so the binding stays tied to that one tree.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

/**
 * Holds no state beyond the view references, and new instances come only from bind.
 */
public final class FragmentUnitSentenceReciteBinding implements ViewBinding {
    /**
     * Returned by getRoot; its FrameLayout type comes from the cast in bind.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout btnDescribe;

    @NonNull
    public final RelativeLayout btnPracticeMode;

    @NonNull
    public final FrameLayout btnSpeed;

    @NonNull
    public final FrameLayout btnSubmit;

    @NonNull
    public final FrameLayout btnTranslate;

    @NonNull
    public final FrameLayout flCountDownMask;

    @NonNull
    public final ImageView imgTranslate;

    @NonNull
    public final LinearLayout llProgressArea;

    @NonNull
    public final ProgressBar progressFinished;

    @NonNull
    public final RelativeLayout rlBottomArea;

    @NonNull
    public final RecyclerView rvSentenceList;

    @NonNull
    public final TextView tvBack;

    @NonNull
    public final TextView tvFinishedCount;

    @NonNull
    public final TextView tvPracticeMode;

    @NonNull
    public final View vCountDownAnim;

    @NonNull
    public final View vModeSelectTag;

    /**
     * Each argument has already been checked for null in bind, in the same order as the parameters
     * here.
     */
    private FragmentUnitSentenceReciteBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout btnDescribe, @NonNull RelativeLayout btnPracticeMode,
            @NonNull FrameLayout btnSpeed, @NonNull FrameLayout btnSubmit,
            @NonNull FrameLayout btnTranslate, @NonNull FrameLayout flCountDownMask,
            @NonNull ImageView imgTranslate, @NonNull LinearLayout llProgressArea,
            @NonNull ProgressBar progressFinished, @NonNull RelativeLayout rlBottomArea,
            @NonNull RecyclerView rvSentenceList, @NonNull TextView tvBack,
            @NonNull TextView tvFinishedCount, @NonNull TextView tvPracticeMode,
            @NonNull View vCountDownAnim, @NonNull View vModeSelectTag) {
        this.rootView = rootView;
        this.btnDescribe = btnDescribe;
        this.btnPracticeMode = btnPracticeMode;
        this.btnSpeed = btnSpeed;
        this.btnSubmit = btnSubmit;
        this.btnTranslate = btnTranslate;
        this.flCountDownMask = flCountDownMask;
        this.imgTranslate = imgTranslate;
        this.llProgressArea = llProgressArea;
        this.progressFinished = progressFinished;
        this.rlBottomArea = rlBottomArea;
        this.rvSentenceList = rvSentenceList;
        this.tvBack = tvBack;
        this.tvFinishedCount = tvFinishedCount;
        this.tvPracticeMode = tvPracticeMode;
        this.vCountDownAnim = vCountDownAnim;
        this.vModeSelectTag = vModeSelectTag;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the same root that bind received, so repeated calls yield one object.
        return rootView;
    }

    @NonNull
    public static FragmentUnitSentenceReciteBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root has no parent-derived layout params and is attached
        // nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUnitSentenceReciteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is always disabled in this call, because LayoutInflater would otherwise
        // return the parent, and bind needs the layout's own root. The parent still supplies
        // layout params.
        View root = inflater.inflate(R.layout.fragment_unit_sentence_recite, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUnitSentenceReciteBinding bind(@NonNull View rootView) {
        // Look up each required view; the first one missing is reported by its resource name.
        int id;
        // The labeled block lets any failed lookup jump past the constructor call to the error
        // path with a single break, while id keeps the last ID tried.
        missingId: {
            id = R.id.btn_describe;
            // findViewById searches rootView and all its descendants. If the view found has a
            // class other than FrameLayout, this assignment throws ClassCastException instead of
            // reaching the missing-view path.
            FrameLayout btnDescribe = rootView.findViewById(id);
            if (btnDescribe == null) {
                break missingId;
            }

            id = R.id.btn_practice_mode;
            RelativeLayout btnPracticeMode = rootView.findViewById(id);
            if (btnPracticeMode == null) {
                break missingId;
            }

            id = R.id.btn_speed;
            FrameLayout btnSpeed = rootView.findViewById(id);
            if (btnSpeed == null) {
                break missingId;
            }

            id = R.id.btn_submit;
            FrameLayout btnSubmit = rootView.findViewById(id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.btn_translate;
            FrameLayout btnTranslate = rootView.findViewById(id);
            if (btnTranslate == null) {
                break missingId;
            }

            id = R.id.fl_count_down_mask;
            FrameLayout flCountDownMask = rootView.findViewById(id);
            if (flCountDownMask == null) {
                break missingId;
            }

            id = R.id.img_translate;
            ImageView imgTranslate = rootView.findViewById(id);
            if (imgTranslate == null) {
                break missingId;
            }

            id = R.id.ll_progress_area;
            LinearLayout llProgressArea = rootView.findViewById(id);
            if (llProgressArea == null) {
                break missingId;
            }

            // Each step follows the same pattern of setting id, looking up and breaking on null,
            // so the error always names the first absent view in this order. For example, if every
            // view through ll_progress_area exists but progress_finished does not, the message
            // names progress_finished.
            id = R.id.progress_finished;
            ProgressBar progressFinished = rootView.findViewById(id);
            if (progressFinished == null) {
                break missingId;
            }

            id = R.id.rl_bottom_area;
            RelativeLayout rlBottomArea = rootView.findViewById(id);
            if (rlBottomArea == null) {
                break missingId;
            }

            id = R.id.rv_sentence_list;
            RecyclerView rvSentenceList = rootView.findViewById(id);
            if (rvSentenceList == null) {
                break missingId;
            }

            id = R.id.tv_back;
            TextView tvBack = rootView.findViewById(id);
            if (tvBack == null) {
                break missingId;
            }

            id = R.id.tv_finished_count;
            TextView tvFinishedCount = rootView.findViewById(id);
            if (tvFinishedCount == null) {
                break missingId;
            }

            id = R.id.tv_practice_mode;
            TextView tvPracticeMode = rootView.findViewById(id);
            if (tvPracticeMode == null) {
                break missingId;
            }

            id = R.id.v_count_down_anim;
            View vCountDownAnim = rootView.findViewById(id);
            if (vCountDownAnim == null) {
                break missingId;
            }

            id = R.id.v_mode_select_tag;
            // This is the last check; once it passes, all sixteen references are non-null.
            View vModeSelectTag = rootView.findViewById(id);
            if (vModeSelectTag == null) {
                break missingId;
            }

            // Casting rootView throws ClassCastException if the root is not a FrameLayout, even
            // though every child was found.
            return new FragmentUnitSentenceReciteBinding((FrameLayout) rootView, btnDescribe,
                    btnPracticeMode, btnSpeed, btnSubmit, btnTranslate, flCountDownMask,
                    imgTranslate, llProgressArea, progressFinished, rlBottomArea, rvSentenceList,
                    tvBack, tvFinishedCount, tvPracticeMode, vCountDownAnim, vModeSelectTag);
        }
        // Only a break reaches this line; getResourceName turns the stored int ID into its full
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by that name, and the exception type is
        // NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
