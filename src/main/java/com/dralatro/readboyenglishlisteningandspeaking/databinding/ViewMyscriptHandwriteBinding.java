/*
 * Binds the view_myscript_handwrite layout, which holds an EditorView and two LayerViews, to a
 * container the caller supplies. Unlike the other inflate paths, inflate adds the layout's views
 * straight into parent and then binds parent itself. As a result, getRoot returns the caller's
 * container rather than a new view. bind requires all three children and throws on the first one
 * missing.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.myscript.iink.uireferenceimplementation.EditorView;
import com.myscript.iink.uireferenceimplementation.LayerView;
import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class ViewMyscriptHandwriteBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Marked nullable, yet bind only builds a binding after finding editor_view, so a binding
   * obtained through bind always has a non-null editorView.
   */
  @Nullable
  public final EditorView editorView;

  @NonNull
  public final LayerView layerCapture;

  @NonNull
  public final LayerView layerModel;

  private ViewMyscriptHandwriteBinding(@NonNull View rootView, @Nullable EditorView editorView,
      @NonNull LayerView layerCapture, @NonNull LayerView layerModel) {
    this.rootView = rootView;
    this.editorView = editorView;
    this.layerCapture = layerCapture;
    this.layerModel = layerModel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMyscriptHandwriteBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not checked at run time, so a null parent is rejected here with a message
    // naming the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, the two-argument inflate attaches the inflated views to parent.
    // That is why parent, not the inflate result, is what gets bound.
    inflater.inflate(R.layout.view_myscript_handwrite, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewMyscriptHandwriteBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error below.
    int id;
    missingId: {
      id = R.id.editor_view;
      EditorView editorView = rootView.findViewById(id);
      if (editorView == null) {
        break missingId;
      }

      id = R.id.layer_capture;
      LayerView layerCapture = rootView.findViewById(id);
      if (layerCapture == null) {
        break missingId;
      }

      id = R.id.layer_model;
      LayerView layerModel = rootView.findViewById(id);
      if (layerModel == null) {
        break missingId;
      }

      // rootView is passed on without a cast, so bind accepts any View type that contains the
      // three ids.
      return new ViewMyscriptHandwriteBinding(rootView, editorView, layerCapture, layerModel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
