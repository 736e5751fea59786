/*
 * Holds typed references to the views of the fragment_wrong_qst_result_details layout so callers
 * can reach them without repeated lookups. Either inflate overload builds the view tree and hands
 * its root to bind. bind finds each of seven required child views by id and fails at once if any
 * is absent, then passes them to the private constructor. An instance keeps no other state, and
 * getRoot returns the same ConstraintLayout that bind received, which the caller then places on
 * screen.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.examresult.ExamResultView;
import com.dralatro.general.widget.MySmartRefreshLayout;
import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class FragmentWrongQstResultDetailsBinding implements ViewBinding {

    /**
     * Top of the inflated tree. It stays private and is exposed through getRoot, and it is typed
     * ConstraintLayout because bind casts the given view to that class.
     */
    private final ConstraintLayout rootView;

    @NonNull
    public final RelativeLayout bottomView;

    @NonNull
    public final ImageView btnBegin;

    @NonNull
    public final TextView iconBack;

    @NonNull
    public final MySmartRefreshLayout refreshLayout;

    @NonNull
    public final RelativeLayout rlDetailRightAreaLayout;

    @NonNull
    public final NestedScrollView scrollviewDetailRightAreaContainer;

    @NonNull
    public final ExamResultView wrongQstDetails;

    /**
     * Only bind calls this, after every lookup has succeeded, so each public field is non-null for
     * the whole life of the instance.
     */
    private FragmentWrongQstResultDetailsBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull RelativeLayout bottomView,
        @NonNull ImageView btnBegin,
        @NonNull TextView iconBack,
        @NonNull MySmartRefreshLayout refreshLayout,
        @NonNull RelativeLayout rlDetailRightAreaLayout,
        @NonNull NestedScrollView scrollviewDetailRightAreaContainer,
        @NonNull ExamResultView wrongQstDetails
    ) {
        this.rootView = rootView;
        this.bottomView = bottomView;
        this.btnBegin = btnBegin;
        this.iconBack = iconBack;
        this.refreshLayout = refreshLayout;
        this.rlDetailRightAreaLayout = rlDetailRightAreaLayout;
        this.scrollviewDetailRightAreaContainer = scrollviewDetailRightAreaContainer;
        this.wrongQstDetails = wrongQstDetails;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWrongQstResultDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout parameters from a container and
        // stays detached until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWrongQstResultDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView afterwards still lets the parent supply layout
        // parameters, while this method decides whether to attach. If attachToParent is true,
        // parent must not be null, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_wrong_qst_result_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWrongQstResultDetailsBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        // Lookups run in a fixed order and the first absent view ends the block, so when several
        // are missing only the earliest in this order is reported. For example, if bottom_view is
        // found but btn_begin is not, id still holds R.id.btn_begin when control leaves the block.
        missingId: {
            id = R.id.bottom_view;
            RelativeLayout bottomView = rootView.findViewById(id);
            if (bottomView == null) {
                break missingId;
            }

            id = R.id.btn_begin;
            // findViewById returns the type the variable asks for, so a view of another class
            // under this id fails with ClassCastException rather than reaching the missing-view
            // path.
            ImageView btnBegin = rootView.findViewById(id);
            if (btnBegin == null) {
                break missingId;
            }

            id = R.id.icon_back;
            TextView iconBack = rootView.findViewById(id);
            if (iconBack == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            MySmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.rl_detail_right_area_layout;
            RelativeLayout rlDetailRightAreaLayout = rootView.findViewById(id);
            if (rlDetailRightAreaLayout == null) {
                break missingId;
            }

            id = R.id.scrollview_detail_right_area_container;
            NestedScrollView scrollviewDetailRightAreaContainer = rootView.findViewById(id);
            if (scrollviewDetailRightAreaContainer == null) {
                break missingId;
            }

            id = R.id.wrong_qst_details;
            ExamResultView wrongQstDetails = rootView.findViewById(id);
            if (wrongQstDetails == null) {
                break missingId;
            }

            // This cast throws ClassCastException if the view passed in is not a ConstraintLayout,
            // even when all seven children were found.
            return new FragmentWrongQstResultDetailsBinding((ConstraintLayout) rootView, bottomView,
                btnBegin, iconBack, refreshLayout, rlDetailRightAreaLayout,
                scrollviewDetailRightAreaContainer, wrongQstDetails);
        }
        // getResourceName turns the numeric id into its resource name, so the message names the
        // view instead of giving a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
