/*
 * Wraps the item_grade layout, whose root is itself the only view, a TextView. bind checks for
 * null and casts rather than searching for children, so root and text are the same object. inflate
 * creates the view, attaches it when asked, and then binds it.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

import java.util.Objects;

public final class ItemGradeBinding implements ViewBinding {

    /**
     * Same object as text, since bind passes one view for both.
     */
    private final TextView rootView;

    @NonNull
    public final TextView text;

    private ItemGradeBinding(@NonNull TextView rootView, @NonNull TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGradeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must not be null or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.item_grade, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGradeBinding bind(@NonNull View rootView) {
        // A null rootView fails here with a NullPointerException whose message is "rootView".
        Objects.requireNonNull(rootView, "rootView");
        // There is no id lookup: a root that is not a TextView throws ClassCastException instead
        // of the missing-view exception used by the other bindings.
        TextView text = (TextView) rootView;

        return new ItemGradeBinding((TextView) rootView, text);
    }
}
