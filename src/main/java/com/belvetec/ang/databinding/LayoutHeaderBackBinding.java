/*
 * Binds the layout_header_back layout, a ConstraintLayout root holding a Guideline and an
 * ImageView, to typed fields. The inflate overloads build the tree and hand its root to bind,
 * which looks up both children by id and throws a NullPointerException naming the first one
 * missing.
 */
package com.belvetec.ang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvetec.ang.R;

public final class LayoutHeaderBackBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Guideline is a View subclass from ConstraintLayout, so bind finds and checks it like the
   * visible child.
   */
  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView ivBack;

  public LayoutHeaderBackBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineTop, @NonNull ImageView ivBack) {
    this.rootView = rootView;
    this.guidelineTop = guidelineTop;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeaderBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeaderBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as this layout's root; parent must
    // be non-null when attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.layout_header_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeaderBackBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it holds guidelineTop or iv_back,
    // whichever was missing first.
    missingId: {
      id = R.id.guidelineTop;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after both children were found.
      return new LayoutHeaderBackBinding((ConstraintLayout) rootView, guidelineTop, ivBack);
    }
    // getResourceName turns the id into a package:type/entry string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
