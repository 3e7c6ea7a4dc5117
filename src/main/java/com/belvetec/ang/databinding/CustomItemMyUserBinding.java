/*
 * Holds the four child views of the custom_item_my_user layout, two image views and two text
 * views, under a ConstraintLayout root. inflate builds the tree and calls bind. bind looks up
 * iv_copy, iv_icon, tv_id and tv_name in that order, then either constructs the binding or throws
 * on the first one absent.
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

public final class CustomItemMyUserBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvName;

  public CustomItemMyUserBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCopy,
      @NonNull ImageView ivIcon, @NonNull TextView tvId, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivCopy = ivCopy;
    this.ivIcon = ivIcon;
    this.tvId = tvId;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomItemMyUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomItemMyUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false whatever the flag says, so the view given to bind is the inflated
    // root and not the parent. Attaching, when requested, happens on the next lines.
    View root = inflater.inflate(R.layout.custom_item_my_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomItemMyUserBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Breaking out of this block skips the return. For instance, if tv_id is absent, id still
    // holds tv_id's id and the message names it, even if tv_name is absent too.
    missingId: {
      id = R.id.iv_copy;
      ImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new CustomItemMyUserBinding((ConstraintLayout) rootView, ivCopy, ivIcon, tvId, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
