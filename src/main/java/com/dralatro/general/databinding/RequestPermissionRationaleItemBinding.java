/*
 * Binds the request_permission_rationale_item layout: a LinearLayout root holding two TextViews,
 * permissionName and permissionRational. The inflate overloads create the tree and hand it to
 * bind. bind resolves both children by ID before it builds the binding, so a returned binding
 * never holds a null view.
 */
package com.dralatro.general.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.general.R;

/**
 * @see R.layout#request_permission_rationale_item
 */
public final class RequestPermissionRationaleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView permissionName;

  @NonNull
  public final TextView permissionRational;

  private RequestPermissionRationaleItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView permissionName, @NonNull TextView permissionRational) {
    this.rootView = rootView;
    this.permissionName = permissionName;
    this.permissionRational = permissionRational;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RequestPermissionRationaleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RequestPermissionRationaleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards lets the parent supply
    // layout params. bind still gets the inflated root rather than the parent, which is what
    // inflate returns when attach is true. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.request_permission_rationale_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RequestPermissionRationaleItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      TextView permissionName = rootView.findViewById(R.id.permission_name);
      if (permissionName == null) {
        id = R.id.permission_name;
        break missingId;
      }
      TextView permissionRational = rootView.findViewById(R.id.permission_rational);
      if (permissionRational == null) {
        id = R.id.permission_rational;
        break missingId;
      }
      return new RequestPermissionRationaleItemBinding((LinearLayout) rootView, permissionName,
          permissionRational);
    }
    // Reached only through a break. Only the first missing ID in check order is reported: if both
    // TextViews are absent, the message names permission_name, in the package:type/entry form that
    // getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
