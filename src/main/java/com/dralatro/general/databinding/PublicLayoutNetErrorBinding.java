/*
 * Binds the public_layout_net_error layout, a RelativeLayout root that doubles as netErrorLayout
 * and contains a TextView reload. The inflate overloads inflate and optionally attach the root
 * before bind runs. bind looks up only reload and throws a NullPointerException naming it when it
 * is absent.
 */
package com.dralatro.general.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.general.R;

public final class PublicLayoutNetErrorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView, not to a separate child view.
   */
  @NonNull
  public final RelativeLayout netErrorLayout;

  @NonNull
  public final TextView reload;

  private PublicLayoutNetErrorBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout netErrorLayout, @NonNull TextView reload) {
    this.rootView = rootView;
    this.netErrorLayout = netErrorLayout;
    this.reload = reload;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicLayoutNetErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicLayoutNetErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only through addView, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.public_layout_net_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicLayoutNetErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is taken as netErrorLayout without a lookup, so this cast is the first thing that
      // can fail, with ClassCastException for a root that is not a RelativeLayout.
      RelativeLayout netErrorLayout = (RelativeLayout) rootView;

      // reload is the only lookup, so a break always reports this ID.
      id = R.id.reload;
      TextView reload = rootView.findViewById(id);
      if (reload == null) {
        break missingId;
      }

      return new PublicLayoutNetErrorBinding((RelativeLayout) rootView, netErrorLayout, reload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
