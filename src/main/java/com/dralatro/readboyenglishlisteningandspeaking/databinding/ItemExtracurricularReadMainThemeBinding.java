/*
 * Holds typed references to the views of the item_extracurricular_read_main_theme layout. These
 * are three icons, a text view, a LinearLayout and an inner ConstraintLayout, all under a
 * ConstraintLayout root. inflate creates the tree, and bind looks up each child by id and throws
 * on the first absent one. The private constructor stores the results, and getRoot returns the
 * root unchanged.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class ItemExtracurricularReadMainThemeBinding implements ViewBinding {

    /**
     * The same object passed to bind, returned by getRoot.
     */
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView iconArrow;

    @NonNull
    public final ImageView iconText;

    @NonNull
    public final ImageView iconVipLock;

    @NonNull
    public final LinearLayout itemParent;

    @NonNull
    public final TextView themeText;

    /**
     * An inner ConstraintLayout found by its own id. It is a child view, not the root held in
     * rootView.
     */
    @NonNull
    public final ConstraintLayout themeView;

    /**
     * Callable only from bind, which guarantees all six arguments are non-null.
     */
    private ItemExtracurricularReadMainThemeBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ImageView iconArrow,
        @NonNull ImageView iconText,
        @NonNull ImageView iconVipLock,
        @NonNull LinearLayout itemParent,
        @NonNull TextView themeText,
        @NonNull ConstraintLayout themeView
    ) {
        this.rootView = rootView;
        this.iconArrow = iconArrow;
        this.iconText = iconText;
        this.iconVipLock = iconVipLock;
        this.itemParent = itemParent;
        this.themeText = themeText;
        this.themeView = themeView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemExtracurricularReadMainThemeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates a detached root that gets no layout parameters from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemExtracurricularReadMainThemeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching. When attachToParent is true, the root is added
        // afterwards, and a null parent then throws a NullPointerException.
        View root = inflater.inflate(R.layout.item_extracurricular_read_main_theme, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemExtracurricularReadMainThemeBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        // Views are checked in the order listed, and a break leaves id on the one that failed. If
        // icon_vip_lock is the first absent view, the message names it even if later views such as
        // theme_view are missing too.
        missingId: {
            id = R.id.icon_arrow;
            ImageView iconArrow = rootView.findViewById(id);
            if (iconArrow == null) {
                break missingId;
            }

            id = R.id.icon_text;
            ImageView iconText = rootView.findViewById(id);
            if (iconText == null) {
                break missingId;
            }

            id = R.id.icon_vip_lock;
            ImageView iconVipLock = rootView.findViewById(id);
            if (iconVipLock == null) {
                break missingId;
            }

            id = R.id.item_parent;
            // item_parent must be a LinearLayout in the layout, or this assignment throws
            // ClassCastException.
            LinearLayout itemParent = rootView.findViewById(id);
            if (itemParent == null) {
                break missingId;
            }

            id = R.id.theme_text;
            TextView themeText = rootView.findViewById(id);
            if (themeText == null) {
                break missingId;
            }

            id = R.id.theme_view;
            ConstraintLayout themeView = rootView.findViewById(id);
            if (themeView == null) {
                break missingId;
            }

            // Throws ClassCastException unless the root view is a ConstraintLayout.
            return new ItemExtracurricularReadMainThemeBinding((ConstraintLayout) rootView,
                iconArrow, iconText, iconVipLock, itemParent, themeText, themeView);
        }
        // Builds the message from the resource name of the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
