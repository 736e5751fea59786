/*
 * Holds typed references to the views of the item_book layout, whose root is a LinearLayout
 * holding a book cover view, an image, and two text views. inflate creates the tree and passes the
 * root to bind, which finds the four children in turn and stops at the first one that is absent.
 * getRoot returns the LinearLayout that bind received.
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

import com.dralatro.general.widget.BaseBookCoverView;
import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class ItemBookBinding implements ViewBinding {

    private final LinearLayout rootView;

    @NonNull
    public final BaseBookCoverView bookCover;

    @NonNull
    public final ImageView imgBookCover;

    @NonNull
    public final TextView tvBookName;

    @NonNull
    public final TextView tvSelected;

    /**
     * Called only by bind after all four lookups succeed, so none of the public fields is ever
     * null.
     */
    private ItemBookBinding(
        @NonNull LinearLayout rootView,
        @NonNull BaseBookCoverView bookCover,
        @NonNull ImageView imgBookCover,
        @NonNull TextView tvBookName,
        @NonNull TextView tvSelected
    ) {
        this.rootView = rootView;
        this.bookCover = bookCover;
        this.imgBookCover = imgBookCover;
        this.tvBookName = tvBookName;
        this.tvSelected = tvSelected;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBookBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates an unattached view with no parent layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand below, so the inflater always gets false. A caller that passes
        // true must also pass a non-null parent, or addView throws.
        View root = inflater.inflate(R.layout.item_book, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBookBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        // Checks run in order book_cover, img_book_cover, tv_book_name, tv_selected. If both text
        // views are absent, id stops at R.id.tv_book_name and only that view is reported.
        missingId: {
            id = R.id.book_cover;
            BaseBookCoverView bookCover = rootView.findViewById(id);
            if (bookCover == null) {
                break missingId;
            }

            id = R.id.img_book_cover;
            ImageView imgBookCover = rootView.findViewById(id);
            if (imgBookCover == null) {
                break missingId;
            }

            id = R.id.tv_book_name;
            TextView tvBookName = rootView.findViewById(id);
            if (tvBookName == null) {
                break missingId;
            }

            id = R.id.tv_selected;
            TextView tvSelected = rootView.findViewById(id);
            if (tvSelected == null) {
                break missingId;
            }

            // The root must itself be a LinearLayout, or this cast throws ClassCastException.
            return new ItemBookBinding((LinearLayout) rootView, bookCover, imgBookCover, tvBookName,
                tvSelected);
        }
        // The message carries the resource name of the first view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
