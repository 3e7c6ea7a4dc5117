/*
 * Binds the custom_item_select_country layout: a ConstraintLayout root that doubles as the item
 * container, a flag view, and three text views for country, latency and meta text. inflate passes
 * the new root to bind. bind checks the four child ids in order and either constructs the binding
 * or throws, naming the first one missing.
 */
package com.belvetec.ang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvetec.ang.R;

public final class CustomItemSelectCountryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout itemRoot;

  /**
   * Declared as plain View, so the binding accepts whatever view class the layout uses under
   * iv_flag. Callers that need a subtype must cast it themselves.
   */
  @NonNull
  public final View ivFlag;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvLatency;

  @NonNull
  public final TextView tvMeta;

  public CustomItemSelectCountryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemRoot, @NonNull View ivFlag, @NonNull TextView tvCountry,
      @NonNull TextView tvLatency, @NonNull TextView tvMeta) {
    this.rootView = rootView;
    this.itemRoot = itemRoot;
    this.ivFlag = ivFlag;
    this.tvCountry = tvCountry;
    this.tvLatency = tvLatency;
    this.tvMeta = tvMeta;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomItemSelectCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomItemSelectCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false even when the flag is true, then added below. That way bind
    // always receives the new item root rather than the parent.
    View root = inflater.inflate(R.layout.custom_item_select_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomItemSelectCountryBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // itemRoot is the root itself, not a looked-up child, so both fields hold one object. A root
      // that is not a ConstraintLayout fails here with a ClassCastException.
      ConstraintLayout itemRoot = (ConstraintLayout) rootView;

      id = R.id.iv_flag;
      View ivFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }

      id = R.id.tv_country;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tv_latency;
      TextView tvLatency = ViewBindings.findChildViewById(rootView, id);
      if (tvLatency == null) {
        break missingId;
      }

      id = R.id.tv_meta;
      TextView tvMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvMeta == null) {
        break missingId;
      }

      return new CustomItemSelectCountryBinding((ConstraintLayout) rootView, itemRoot, ivFlag,
          tvCountry, tvLatency, tvMeta);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
