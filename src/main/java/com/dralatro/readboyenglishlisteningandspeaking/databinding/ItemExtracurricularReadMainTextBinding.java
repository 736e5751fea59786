/*
 * Holds typed references to the views of the item_extracurricular_read_main_text layout: an arrow
 * icon, four text views and a seek bar inside a ConstraintLayout. inflate builds the tree and
 * passes it to bind. bind needs all six children before the private constructor records them, and
 * getRoot returns the same root object.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class ItemExtracurricularReadMainTextBinding implements ViewBinding {

    /**
     * The view given to bind, kept so getRoot can return it as a ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView iconArrow;

    @NonNull
    public final TextView noStudy;

    @NonNull
    public final TextView progress;

    @NonNull
    public final TextView score;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final TextView title;

    /**
     * Only bind constructs instances, and only once each of the six views has been found.
     */
    private ItemExtracurricularReadMainTextBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ImageView iconArrow,
        @NonNull TextView noStudy,
        @NonNull TextView progress,
        @NonNull TextView score,
        @NonNull SeekBar seekBar,
        @NonNull TextView title
    ) {
        this.rootView = rootView;
        this.iconArrow = iconArrow;
        this.noStudy = noStudy;
        this.progress = progress;
        this.score = score;
        this.seekBar = seekBar;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemExtracurricularReadMainTextBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemExtracurricularReadMainTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is never attached by the inflater here. addView below does that only on
        // request, and requires parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_extracurricular_read_main_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemExtracurricularReadMainTextBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        // The first missing view in this order ends the block with id still set to it. For
        // example, with icon_arrow, no_study and progress present but score absent, id is
        // R.id.score when control reaches the code after the block.
        missingId: {
            id = R.id.icon_arrow;
            ImageView iconArrow = rootView.findViewById(id);
            if (iconArrow == null) {
                break missingId;
            }

            id = R.id.no_study;
            TextView noStudy = rootView.findViewById(id);
            if (noStudy == null) {
                break missingId;
            }

            id = R.id.progress;
            // progress is read as a TextView, so a view of another class under this id throws
            // ClassCastException at this assignment instead of taking the missing-view path.
            TextView progress = rootView.findViewById(id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.score;
            TextView score = rootView.findViewById(id);
            if (score == null) {
                break missingId;
            }

            id = R.id.seek_bar;
            SeekBar seekBar = rootView.findViewById(id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // ClassCastException follows if the root is not a ConstraintLayout.
            return new ItemExtracurricularReadMainTextBinding((ConstraintLayout) rootView,
                iconArrow, noStudy, progress, score, seekBar, title);
        }
        // Resource name of the missing view, used to build the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
