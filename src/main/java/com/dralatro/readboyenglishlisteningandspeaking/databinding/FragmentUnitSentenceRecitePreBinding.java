/*
 * Binds the views of fragment_unit_sentence_recite_pre to eleven typed fields, with a
 * ConstraintLayout as root. Both inflate overloads end in bind with the newly inflated root, and
 * bind may also be called on an existing one. bind checks the IDs in a fixed order and throws,
 * naming the first one that is missing. Otherwise it passes all of them to the private
 * constructor, which assigns each final field once.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class FragmentUnitSentenceRecitePreBinding implements ViewBinding {
    /**
     * rootView is a ConstraintLayout, matching the cast in bind and the return type of getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RelativeLayout bottomView;

    @NonNull
    public final FrameLayout btnDescribe;

    @NonNull
    public final TextView btnRecite;

    @NonNull
    public final FrameLayout btnTranslate;

    @NonNull
    public final ImageView imgTranslate;

    @NonNull
    public final LinearLayout llProgressArea;

    @NonNull
    public final ProgressBar progressFinished;

    @NonNull
    public final RecyclerView sentenceList;

    /**
     * Typed like the root but looked up by its own ID in bind. findViewById also tests the root
     * itself, so the two are the same object only if the root carries that ID.
     */
    @NonNull
    public final ConstraintLayout topView;

    @NonNull
    public final TextView tvBack;

    @NonNull
    public final TextView tvFinishedCount;

    /**
     * Called only from bind, after all eleven lookups have succeeded.
     */
    private FragmentUnitSentenceRecitePreBinding(@NonNull ConstraintLayout rootView,
            @NonNull RelativeLayout bottomView, @NonNull FrameLayout btnDescribe,
            @NonNull TextView btnRecite, @NonNull FrameLayout btnTranslate,
            @NonNull ImageView imgTranslate, @NonNull LinearLayout llProgressArea,
            @NonNull ProgressBar progressFinished, @NonNull RecyclerView sentenceList,
            @NonNull ConstraintLayout topView, @NonNull TextView tvBack,
            @NonNull TextView tvFinishedCount) {
        this.rootView = rootView;
        this.bottomView = bottomView;
        this.btnDescribe = btnDescribe;
        this.btnRecite = btnRecite;
        this.btnTranslate = btnTranslate;
        this.imgTranslate = imgTranslate;
        this.llProgressArea = llProgressArea;
        this.progressFinished = progressFinished;
        this.sentenceList = sentenceList;
        this.topView = topView;
        this.tvBack = tvBack;
        this.tvFinishedCount = tvFinishedCount;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root bind received, typed as ConstraintLayout so callers need no cast.
        return rootView;
    }

    @NonNull
    public static FragmentUnitSentenceRecitePreBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so no layout params are derived from one and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUnitSentenceRecitePreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps LayoutInflater returning the inflated root instead of the parent;
        // the parent only informs the layout params.
        View root = inflater.inflate(R.layout.fragment_unit_sentence_recite_pre, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent set to true fails here with NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUnitSentenceRecitePreBinding bind(@NonNull View rootView) {
        // Look up each required view; the first one missing is reported by its resource name.
        int id;
        // A break from any step lands after this block, with id still holding the ID that failed.
        missingId: {
            id = R.id.bottom_view;
            // Assigning the lookup to a typed local throws ClassCastException if the view with
            // that ID has a different class; only absence leads to the break.
            RelativeLayout bottomView = rootView.findViewById(id);
            if (bottomView == null) {
                break missingId;
            }

            id = R.id.btn_describe;
            FrameLayout btnDescribe = rootView.findViewById(id);
            if (btnDescribe == null) {
                break missingId;
            }

            id = R.id.btn_recite;
            TextView btnRecite = rootView.findViewById(id);
            if (btnRecite == null) {
                break missingId;
            }

            id = R.id.btn_translate;
            FrameLayout btnTranslate = rootView.findViewById(id);
            if (btnTranslate == null) {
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

            id = R.id.sentence_list;
            // If bottom_view through progress_finished are found but sentence_list is not, the
            // block breaks here and the message names sentence_list.
            RecyclerView sentenceList = rootView.findViewById(id);
            if (sentenceList == null) {
                break missingId;
            }

            id = R.id.top_view;
            ConstraintLayout topView = rootView.findViewById(id);
            if (topView == null) {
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

            // Throws ClassCastException if the root passed to bind is not a ConstraintLayout.
            return new FragmentUnitSentenceRecitePreBinding((ConstraintLayout) rootView, bottomView,
                    btnDescribe, btnRecite, btnTranslate, imgTranslate, llProgressArea,
                    progressFinished, sentenceList, topView, tvBack, tvFinishedCount);
        }
        // getResourceName converts the int ID into its full resource name for the message text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
