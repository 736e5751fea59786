/*
 * Holds typed references to the views of the item_grade_select layout, an image and a text view
 * under a LinearLayout root. inflate creates the tree and passes it to bind, which needs both
 * children before the private constructor stores them. getRoot returns the LinearLayout that bind
 * received.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class ItemGradeSelectBinding implements ViewBinding {

    private final LinearLayout rootView;

    @NonNull
    public final ImageView imgSelect;

    @NonNull
    public final TextView tvGradeName;

    /**
     * Called only by bind after both lookups succeed, so neither field is null.
     */
    private ItemGradeSelectBinding(
        @NonNull LinearLayout rootView,
        @NonNull ImageView imgSelect,
        @NonNull TextView tvGradeName
    ) {
        this.rootView = rootView;
        this.imgSelect = imgSelect;
        this.tvGradeName = tvGradeName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGradeSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached root with no parent layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGradeSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done below on request, so the inflater gets false. A true flag with a null
        // parent throws at addView.
        View root = inflater.inflate(R.layout.item_grade_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGradeSelectBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        // img_select is checked before tv_grade_name. If both are absent, id stays at
        // R.id.img_select and only that view is reported.
        missingId: {
            id = R.id.img_select;
            ImageView imgSelect = rootView.findViewById(id);
            if (imgSelect == null) {
                break missingId;
            }

            id = R.id.tv_grade_name;
            TextView tvGradeName = rootView.findViewById(id);
            if (tvGradeName == null) {
                break missingId;
            }

            // Throws ClassCastException unless the root is a LinearLayout.
            return new ItemGradeSelectBinding((LinearLayout) rootView, imgSelect, tvGradeName);
        }
        // The failing id is turned into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
