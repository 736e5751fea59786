/*
 * Binds the views of the fragment_unit_sentence_speak layout to sixteen typed fields. It checks
 * the same IDs, with the same view classes and in the same order, as
 * FragmentUnitSentenceReciteBinding. Callers inflate the layout through one of the two inflate
 * methods or pass an existing root to bind. bind walks the IDs one by one and throws as soon as
 * one is absent. Otherwise it returns a single instance whose final fields all point into that
 * root's tree.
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
 * Instances exist only through bind, so every instance has all sixteen references set.
 */
public final class FragmentUnitSentenceSpeakBinding implements ViewBinding {
    /**
     * Private root, exposed through getRoot; its class is fixed by the FrameLayout cast in bind.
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
     * The parameter order matches the lookup order in bind, and no argument reaching here can be
     * null.
     */
    private FragmentUnitSentenceSpeakBinding(@NonNull FrameLayout rootView,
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
        // Returns the same object that bind was given, typed as FrameLayout.
        return rootView;
    }

    @NonNull
    public static FragmentUnitSentenceSpeakBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, so the root starts detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUnitSentenceSpeakBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument stays false so the call returns the new root rather than the parent.
        // Passing parent still lets the inflater create layout params suited to it.
        View root = inflater.inflate(R.layout.fragment_unit_sentence_speak, parent, false);
        if (attachToParent) {
            // Requires a non-null parent here; attachToParent set to true with a null parent
            // throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUnitSentenceSpeakBinding bind(@NonNull View rootView) {
        // Look up each required view; the first one missing is reported by its resource name.
        int id;
        // The label marks the region a failed lookup leaves by break, skipping the constructor
        // call; id holds the ID being tried at that moment.
        missingId: {
            id = R.id.btn_describe;
            // Besides returning null when a view is absent, a lookup whose view is not a
            // FrameLayout throws ClassCastException on this assignment, which bypasses the
            // missing-view message.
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

            id = R.id.progress_finished;
            ProgressBar progressFinished = rootView.findViewById(id);
            if (progressFinished == null) {
                break missingId;
            }

            // The lookup order decides which ID is reported. If btn_describe through
            // progress_finished are present and both rl_bottom_area and tv_back are absent, only
            // rl_bottom_area appears in the message.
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
            // Sixteenth and final lookup; passing it means the constructor below gets only
            // non-null views.
            View vModeSelectTag = rootView.findViewById(id);
            if (vModeSelectTag == null) {
                break missingId;
            }

            // The root itself is cast last, so a root that is not a FrameLayout fails with
            // ClassCastException only after every child was found.
            return new FragmentUnitSentenceSpeakBinding((FrameLayout) rootView, btnDescribe,
                    btnPracticeMode, btnSpeed, btnSubmit, btnTranslate, flCountDownMask,
                    imgTranslate, llProgressArea, progressFinished, rlBottomArea, rvSentenceList,
                    tvBack, tvFinishedCount, tvPracticeMode, vCountDownAnim, vModeSelectTag);
        }
        // Reached only by a break; the int ID is resolved to its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        // The thrown message is the fixed prefix with that name appended.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
