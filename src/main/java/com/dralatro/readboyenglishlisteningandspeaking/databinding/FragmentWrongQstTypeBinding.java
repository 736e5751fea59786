/*
 * Holds typed references to the views of the fragment_wrong_qst_type layout. These are a list, its
 * container, two text buttons, a guideline and a group of views for the empty case. Either inflate
 * overload creates the tree and passes its root to bind. bind requires all ten children to be
 * present before the private constructor stores them, so a partly matching layout never yields an
 * instance. getRoot hands back the ConstraintLayout that bind was given.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class FragmentWrongQstTypeBinding implements ViewBinding {

    /**
     * Same object the caller passed to bind, kept so getRoot can return it typed as
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView description;

    /**
     * A guideline is looked up and stored like any other view, so removing it from the layout
     * makes bind throw just as a missing button would.
     */
    @NonNull
    public final Guideline guideline1;

    @NonNull
    public final ImageView iconBack;

    @NonNull
    public final ImageView noDataImg;

    @NonNull
    public final TextView noDataTip;

    @NonNull
    public final ConstraintLayout noDataView;

    @NonNull
    public final RelativeLayout recyclerParent;

    @NonNull
    public final TextView revisedButton;

    @NonNull
    public final TextView toRevisedButton;

    @NonNull
    public final RecyclerView wrongQstTypeRecycler;

    /**
     * Reached only from bind once every lookup has returned a view, which is why all ten fields
     * can be declared non-null.
     */
    private FragmentWrongQstTypeBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ImageView description,
        @NonNull Guideline guideline1,
        @NonNull ImageView iconBack,
        @NonNull ImageView noDataImg,
        @NonNull TextView noDataTip,
        @NonNull ConstraintLayout noDataView,
        @NonNull RelativeLayout recyclerParent,
        @NonNull TextView revisedButton,
        @NonNull TextView toRevisedButton,
        @NonNull RecyclerView wrongQstTypeRecycler
    ) {
        this.rootView = rootView;
        this.description = description;
        this.guideline1 = guideline1;
        this.iconBack = iconBack;
        this.noDataImg = noDataImg;
        this.noDataTip = noDataTip;
        this.noDataView = noDataView;
        this.recyclerParent = recyclerParent;
        this.revisedButton = revisedButton;
        this.toRevisedButton = toRevisedButton;
        this.wrongQstTypeRecycler = wrongQstTypeRecycler;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWrongQstTypeBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the returned root has no layout
        // parameters from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWrongQstTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so the root is not added twice when attachToParent
        // is true. A true flag with a null parent throws a NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_wrong_qst_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWrongQstTypeBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        // id is set before each lookup, so after a break it names the view that failed. If the
        // first nine views exist but wrong_qst_type_recycler does not, id holds
        // R.id.wrong_qst_type_recycler and that name ends the message.
        missingId: {
            id = R.id.description;
            ImageView description = rootView.findViewById(id);
            if (description == null) {
                break missingId;
            }

            id = R.id.guideline_1;
            Guideline guideline1 = rootView.findViewById(id);
            if (guideline1 == null) {
                break missingId;
            }

            id = R.id.icon_back;
            // icon_back is read as an ImageView here, so this layout must declare it as an
            // ImageView or a subclass. A view of another class under that id throws
            // ClassCastException at this assignment.
            ImageView iconBack = rootView.findViewById(id);
            if (iconBack == null) {
                break missingId;
            }

            id = R.id.no_data_img;
            ImageView noDataImg = rootView.findViewById(id);
            if (noDataImg == null) {
                break missingId;
            }

            id = R.id.no_data_tip;
            TextView noDataTip = rootView.findViewById(id);
            if (noDataTip == null) {
                break missingId;
            }

            id = R.id.no_data_view;
            ConstraintLayout noDataView = rootView.findViewById(id);
            if (noDataView == null) {
                break missingId;
            }

            id = R.id.recycler_parent;
            RelativeLayout recyclerParent = rootView.findViewById(id);
            if (recyclerParent == null) {
                break missingId;
            }

            id = R.id.revised_button;
            TextView revisedButton = rootView.findViewById(id);
            if (revisedButton == null) {
                break missingId;
            }

            id = R.id.to_revised_button;
            TextView toRevisedButton = rootView.findViewById(id);
            if (toRevisedButton == null) {
                break missingId;
            }

            id = R.id.wrong_qst_type_recycler;
            RecyclerView wrongQstTypeRecycler = rootView.findViewById(id);
            if (wrongQstTypeRecycler == null) {
                break missingId;
            }

            // The root cast fails with ClassCastException when the view handed in is not a
            // ConstraintLayout.
            return new FragmentWrongQstTypeBinding((ConstraintLayout) rootView, description,
                guideline1, iconBack, noDataImg, noDataTip, noDataView, recyclerParent,
                revisedButton, toRevisedButton, wrongQstTypeRecycler);
        }
        // Converts the failing id to its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
