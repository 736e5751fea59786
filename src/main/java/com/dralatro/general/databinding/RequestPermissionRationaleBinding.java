/*
 * Binds the request_permission_rationale layout: the CardView root plus the LinearLayoutCompat
 * found by ID under it. Either inflate overload builds the view tree and passes it to bind. bind
 * looks up the child and builds the binding, or throws a NullPointerException naming the missing
 * ID. bind also works on a tree inflated elsewhere.
 */
package com.dralatro.general.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.general.R;

/**
 * @see R.layout#request_permission_rationale
 */
public final class RequestPermissionRationaleBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayoutCompat rationalRoot;

  private RequestPermissionRationaleBinding(@NonNull CardView rootView,
      @NonNull LinearLayoutCompat rationalRoot) {
    this.rootView = rootView;
    this.rationalRoot = rationalRoot;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RequestPermissionRationaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RequestPermissionRationaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it, and attaching is
    // left to the next step. A true attachToParent with a null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.request_permission_rationale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RequestPermissionRationaleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      LinearLayoutCompat rationalRoot = rootView.findViewById(R.id.rational_root);
      if (rationalRoot == null) {
        id = R.id.rational_root;
        break missingId;
      }
      return new RequestPermissionRationaleBinding((CardView) rootView, rationalRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
