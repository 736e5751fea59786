/*
 * Holds typed references to the views of the item_good_sentence layout. These are a FrameLayout,
 * an image, a Lottie animation view and two text views inside a ConstraintLayout. inflate creates
 * the tree and hands its root to bind. bind confirms each child exists before the private
 * constructor stores it, and getRoot returns the root.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class ItemGoodSentenceBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout btnHorn;

    @NonNull
    public final ImageView iconWordPlay;

    /**
     * Typed as LottieAnimationView, so bind needs the view under icon_word_stop to be that class
     * or a subclass, or the lookup throws ClassCastException.
     */
    @NonNull
    public final LottieAnimationView iconWordStop;

    @NonNull
    public final TextView tvRaw;

    @NonNull
    public final TextView tvTranslate;

    /**
     * Instances come only from bind, after all five lookups have returned a view.
     */
    private ItemGoodSentenceBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull FrameLayout btnHorn,
        @NonNull ImageView iconWordPlay,
        @NonNull LottieAnimationView iconWordStop,
        @NonNull TextView tvRaw,
        @NonNull TextView tvTranslate
    ) {
        this.rootView = rootView;
        this.btnHorn = btnHorn;
        this.iconWordPlay = iconWordPlay;
        this.iconWordStop = iconWordStop;
        this.tvRaw = tvRaw;
        this.tvTranslate = tvTranslate;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGoodSentenceBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGoodSentenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the check below, so the inflater gets false. A true attachToParent
        // needs a non-null parent, or addView throws.
        View root = inflater.inflate(R.layout.item_good_sentence, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGoodSentenceBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        // The order is btn_horn, icon_word_play, icon_word_stop, tv_raw, tv_translate. If only
        // tv_raw is absent, the block breaks with id equal to R.id.tv_raw.
        missingId: {
            id = R.id.btn_horn;
            FrameLayout btnHorn = rootView.findViewById(id);
            if (btnHorn == null) {
                break missingId;
            }

            id = R.id.icon_word_play;
            ImageView iconWordPlay = rootView.findViewById(id);
            if (iconWordPlay == null) {
                break missingId;
            }

            id = R.id.icon_word_stop;
            LottieAnimationView iconWordStop = rootView.findViewById(id);
            if (iconWordStop == null) {
                break missingId;
            }

            id = R.id.tv_raw;
            TextView tvRaw = rootView.findViewById(id);
            if (tvRaw == null) {
                break missingId;
            }

            id = R.id.tv_translate;
            TextView tvTranslate = rootView.findViewById(id);
            if (tvTranslate == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
            return new ItemGoodSentenceBinding((ConstraintLayout) rootView, btnHorn, iconWordPlay,
                iconWordStop, tvRaw, tvTranslate);
        }
        // The resource name makes the failure message identify the view by name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
