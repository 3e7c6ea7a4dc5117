/*
 * Binds the custom_activity_select_country layout, whose root is a LinearLayout. inflate builds
 * the tree, bind finds nine child views by id, and the constructor stores them beside the root.
 * bind returns only when every view is found; otherwise it throws a NullPointerException naming
 * the first missing id.
 */
package com.belvetec.ang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvetec.ang.R;

public final class CustomActivitySelectCountryBinding implements ViewBinding {
  /**
   * Declared as LinearLayout, unlike the ConstraintLayout roots of the other bindings here, and
   * getRoot returns it with that type.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tabAmer;

  @NonNull
  public final TextView tabAsia;

  @NonNull
  public final TextView tabAuto;

  @NonNull
  public final TextView tabEu;

  @NonNull
  public final TextView tvTitle;

  public CustomActivitySelectCountryBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etSearch, @NonNull ImageView ivBack, @NonNull ImageView ivRefresh,
      @NonNull RecyclerView recyclerView, @NonNull TextView tabAmer, @NonNull TextView tabAsia,
      @NonNull TextView tabAuto, @NonNull TextView tabEu, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.ivRefresh = ivRefresh;
    this.recyclerView = recyclerView;
    this.tabAmer = tabAmer;
    this.tabAsia = tabAsia;
    this.tabAuto = tabAuto;
    this.tabEu = tabEu;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomActivitySelectCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomActivitySelectCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the result as the layout root that bind expects; attaching goes
    // through addView instead, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_activity_select_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomActivitySelectCountryBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on a missing view; id then names the view that was not found.
    int id;
    missingId: {
      // Lookups run in field order; with et_search and iv_back present but iv_refresh missing, the
      // block exits holding R.id.iv_refresh, and later views such as the tabs are never looked up.
      id = R.id.et_search;
      // An EditText is expected here; a view of another class under this id causes a
      // ClassCastException at this assignment, not the missing-view exception.
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tab_amer;
      TextView tabAmer = ViewBindings.findChildViewById(rootView, id);
      if (tabAmer == null) {
        break missingId;
      }

      id = R.id.tab_asia;
      TextView tabAsia = ViewBindings.findChildViewById(rootView, id);
      if (tabAsia == null) {
        break missingId;
      }

      id = R.id.tab_auto;
      TextView tabAuto = ViewBindings.findChildViewById(rootView, id);
      if (tabAuto == null) {
        break missingId;
      }

      id = R.id.tab_eu;
      TextView tabEu = ViewBindings.findChildViewById(rootView, id);
      if (tabEu == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout, matching the field type.
      return new CustomActivitySelectCountryBinding((LinearLayout) rootView, etSearch, ivBack,
          ivRefresh, recyclerView, tabAmer, tabAsia, tabAuto, tabEu, tvTitle);
    }
    // Resolves the numeric id of the first missing view to its resource name, so the message says
    // which view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
