/*
 * Binds the custom_activity_user_setting layout to twelve typed fields under a ConstraintLayout
 * root: two nested ConstraintLayout containers, five image views and five text views. The two
 * inflate overloads create the tree and pass its root to bind. bind resolves every id in a fixed
 * order and either builds an instance or throws, naming the first absent id. Any instance made by
 * bind therefore has every view found.
 */
package com.belvetec.ang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvetec.ang.R;

public final class CustomActivityUserSettingBinding implements ViewBinding {
  /**
   * The same object that was handed to bind, cast to ConstraintLayout. getRoot returns it with
   * that narrower type instead of plain View.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBackUser;

  @NonNull
  public final ConstraintLayout clEdit;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBackUser;

  @NonNull
  public final ImageView ivBackUserArrow;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivEditArrow;

  @NonNull
  public final TextView tvBackUserContent;

  @NonNull
  public final TextView tvBackUserTitle;

  @NonNull
  public final TextView tvEditContent;

  @NonNull
  public final TextView tvEditTitle;

  @NonNull
  public final TextView tvTitle;

  public CustomActivityUserSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBackUser, @NonNull ConstraintLayout clEdit,
      @NonNull ImageView ivBack, @NonNull ImageView ivBackUser, @NonNull ImageView ivBackUserArrow,
      @NonNull ImageView ivEdit, @NonNull ImageView ivEditArrow, @NonNull TextView tvBackUserContent,
      @NonNull TextView tvBackUserTitle, @NonNull TextView tvEditContent,
      @NonNull TextView tvEditTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clBackUser = clBackUser;
    this.clEdit = clEdit;
    this.ivBack = ivBack;
    this.ivBackUser = ivBackUser;
    this.ivBackUserArrow = ivBackUserArrow;
    this.ivEdit = ivEdit;
    this.ivEditArrow = ivEditArrow;
    this.tvBackUserContent = tvBackUserContent;
    this.tvBackUserTitle = tvBackUserTitle;
    this.tvEditContent = tvEditContent;
    this.tvEditTitle = tvEditTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomActivityUserSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_ attributes have nothing to build layout params
    // from. The result is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomActivityUserSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_activity_user_setting, parent, false);
    // Adding by hand keeps the inflated root as the view handed to bind. A true flag with a null
    // parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomActivityUserSettingBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // A labeled block used as an early exit. Each missing view breaks out here, so the
    // construction at its end runs only when all twelve lookups succeed.
    missingId: {
      id = R.id.cl_back_user;
      ConstraintLayout clBackUser = ViewBindings.findChildViewById(rootView, id);
      if (clBackUser == null) {
        break missingId;
      }

      id = R.id.cl_edit;
      ConstraintLayout clEdit = ViewBindings.findChildViewById(rootView, id);
      if (clEdit == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_back_user;
      ImageView ivBackUser = ViewBindings.findChildViewById(rootView, id);
      if (ivBackUser == null) {
        break missingId;
      }

      id = R.id.iv_back_user_arrow;
      ImageView ivBackUserArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivBackUserArrow == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_edit_arrow;
      ImageView ivEditArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivEditArrow == null) {
        break missingId;
      }

      id = R.id.tv_back_user_content;
      TextView tvBackUserContent = ViewBindings.findChildViewById(rootView, id);
      if (tvBackUserContent == null) {
        break missingId;
      }

      id = R.id.tv_back_user_title;
      TextView tvBackUserTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBackUserTitle == null) {
        break missingId;
      }

      id = R.id.tv_edit_content;
      TextView tvEditContent = ViewBindings.findChildViewById(rootView, id);
      if (tvEditContent == null) {
        break missingId;
      }

      id = R.id.tv_edit_title;
      TextView tvEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEditTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting the root means a layout whose top view is not a ConstraintLayout fails here with a
      // ClassCastException, even after every child id was found.
      return new CustomActivityUserSettingBinding((ConstraintLayout) rootView, clBackUser, clEdit,
          ivBack, ivBackUser, ivBackUserArrow, ivEdit, ivEditArrow, tvBackUserContent, tvBackUserTitle,
          tvEditContent, tvEditTitle, tvTitle);
    }
    // id keeps the last value assigned before the break. For example, it holds the iv_edit id when
    // cl_back_user through iv_back_user_arrow were found and iv_edit was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
