/*
 * Binds the views of the fragment_unit_sentence_appraise layout to eight typed fields, so callers
 * reach them without searching the tree again. Both inflate methods create the layout and pass its
 * root to bind, and bind can also be called on a root that already exists. bind looks the views up
 * in a fixed order and throws for the first one that is absent. Otherwise it builds one instance
 * whose final fields are each set once.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class FragmentUnitSentenceAppraiseBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot; its FrameLayout type comes from the cast in bind.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView btnAgain;

    @NonNull
    public final TextView btnBack;

    @NonNull
    public final FrameLayout flScoreBg;

    @NonNull
    public final RecyclerView rvSentences;

    @NonNull
    public final TextView tvNext;

    @NonNull
    public final TextView tvScore;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View vBtnCenterTag;

    private FragmentUnitSentenceAppraiseBinding(@NonNull FrameLayout rootView,
            @NonNull TextView btnAgain, @NonNull TextView btnBack, @NonNull FrameLayout flScoreBg,
            @NonNull RecyclerView rvSentences, @NonNull TextView tvNext, @NonNull TextView tvScore,
            @NonNull TextView tvTitle, @NonNull View vBtnCenterTag) {
        this.rootView = rootView;
        this.btnAgain = btnAgain;
        this.btnBack = btnBack;
        this.flScoreBg = flScoreBg;
        this.rvSentences = rvSentences;
        this.tvNext = tvNext;
        this.tvScore = tvScore;
        this.tvTitle = tvTitle;
        this.vBtnCenterTag = vBtnCenterTag;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUnitSentenceAppraiseBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no layout params from one and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUnitSentenceAppraiseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is always off here, because LayoutInflater would otherwise return the parent
        // instead of the layout's own root. The parent still supplies matching layout params.
        View root = inflater.inflate(R.layout.fragment_unit_sentence_appraise, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUnitSentenceAppraiseBinding bind(@NonNull View rootView) {
        // Look up each required view; the first one missing is reported by its resource name.
        int id;
        missingId: {
            // id is set before each lookup, so after a break it still names the view that was not
            // found. If btn_again is found but btn_back is not, the message names btn_back.
            id = R.id.btn_again;
            TextView btnAgain = rootView.findViewById(id);
            if (btnAgain == null) {
                break missingId;
            }

            id = R.id.btn_back;
            TextView btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.fl_score_bg;
            FrameLayout flScoreBg = rootView.findViewById(id);
            if (flScoreBg == null) {
                break missingId;
            }

            id = R.id.rv_sentences;
            RecyclerView rvSentences = rootView.findViewById(id);
            if (rvSentences == null) {
                break missingId;
            }

            id = R.id.tv_next;
            TextView tvNext = rootView.findViewById(id);
            if (tvNext == null) {
                break missingId;
            }

            id = R.id.tv_score;
            TextView tvScore = rootView.findViewById(id);
            if (tvScore == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.v_btn_center_tag;
            View vBtnCenterTag = rootView.findViewById(id);
            if (vBtnCenterTag == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root passed in is not a FrameLayout.
            return new FragmentUnitSentenceAppraiseBinding((FrameLayout) rootView, btnAgain,
                    btnBack, flScoreBg, rvSentences, tvNext, tvScore, tvTitle, vBtnCenterTag);
        }
        // Only a break reaches this line; getResourceName turns the int ID into its full resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
