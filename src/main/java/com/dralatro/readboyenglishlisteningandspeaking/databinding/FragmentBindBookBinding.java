/*
 * Binds the fragment_bind_book layout, exposing its ConstraintLayout root and seven child views,
 * including an EditText and a custom scroll view. inflate builds the view tree and passes it to
 * bind, while bind can also wrap a tree that already exists. bind throws if any ID is missing, so
 * every field of a returned instance is non-null.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.general.widget.InterceptTouchScrollView;
import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class FragmentBindBookBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText activationCode;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnBind;

  @NonNull
  public final ImageView imgBindBook;

  /**
   * Because this field uses the custom scroll class, the view at scroll_view must be that class or
   * a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final InterceptTouchScrollView scrollView;

  @NonNull
  public final TextView tip;

  @NonNull
  public final RelativeLayout viewContent;

  /**
   * The constructor is private and receives only views that bind has already found.
   */
  private FragmentBindBookBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText activationCode, @NonNull TextView btnBack, @NonNull TextView btnBind,
      @NonNull ImageView imgBindBook, @NonNull InterceptTouchScrollView scrollView,
      @NonNull TextView tip, @NonNull RelativeLayout viewContent) {
    this.rootView = rootView;
    this.activationCode = activationCode;
    this.btnBack = btnBack;
    this.btnBind = btnBind;
    this.imgBindBook = imgBindBook;
    this.scrollView = scrollView;
    this.tip = tip;
    this.viewContent = viewContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is detached and has no container layout params.
   */
  @NonNull
  public static FragmentBindBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is added to the parent manually after inflating with false, so bind receives the
   * layout root. A true attachToParent with a null parent throws at addView.
   */
  @NonNull
  public static FragmentBindBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bind_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBindBookBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported.
    int id;
    // A lookup that returns null exits the block, and id then holds the failed ID. For example, a
    // missing btn_bind leaves id as R.id.btn_bind.
    missingId: {
      id = R.id.activation_code;
      EditText activationCode = rootView.findViewById(id);
      if (activationCode == null) {
        break missingId;
      }

      id = R.id.btn_back;
      TextView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_bind;
      TextView btnBind = rootView.findViewById(id);
      if (btnBind == null) {
        break missingId;
      }

      id = R.id.img_bind_book;
      ImageView imgBindBook = rootView.findViewById(id);
      if (imgBindBook == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      InterceptTouchScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = rootView.findViewById(id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.view_content;
      RelativeLayout viewContent = rootView.findViewById(id);
      if (viewContent == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ConstraintLayout.
      return new FragmentBindBookBinding((ConstraintLayout) rootView, activationCode, btnBack,
          btnBind, imgBindBook, scrollView, tip, viewContent);
    }
    // The message carries the full resource name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
