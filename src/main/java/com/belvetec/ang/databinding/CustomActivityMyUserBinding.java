/*
 * Binds the custom_activity_my_user layout to typed view references that callers read from final
 * fields. inflate builds the view tree from that layout and hands its root to bind. bind looks up
 * twenty child views by id under that root and passes them, with the root, to the constructor.
 * bind can also be called on its own for a tree inflated elsewhere. It either returns a binding
 * holding every view it found or throws, and it needs the root itself to be a ConstraintLayout
 * because it casts the root to one.
 */
package com.belvetec.ang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvetec.ang.R;

public final class CustomActivityMyUserBinding implements ViewBinding {
  /**
   * Root of the layout and the value getRoot returns; every other field is a view that bind found
   * beneath it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final LinearLayout cvAccount;

  @NonNull
  public final LinearLayout cvTime;

  @NonNull
  public final LinearLayout cvUsage;

  @NonNull
  public final LinearLayout cvVip;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivTimeIcon;

  @NonNull
  public final ImageView ivVipIcon;

  @NonNull
  public final ProgressBar pbUsage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvDevice;

  @NonNull
  public final TextView tvTimeStart;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUsageRefresh;

  @NonNull
  public final TextView tvUsageTotal;

  @NonNull
  public final TextView tvUsageUsed;

  @NonNull
  public final TextView tvUser;

  @NonNull
  public final TextView tvVipStart;

  /**
   * Stores the given views as they are, with no checks; bind is the path that makes sure each one
   * was found, so a caller building this directly takes on that duty.
   */
  public CustomActivityMyUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTop, @NonNull LinearLayout cvAccount,
      @NonNull LinearLayout cvTime, @NonNull LinearLayout cvUsage, @NonNull LinearLayout cvVip,
      @NonNull ImageView ivBack, @NonNull ImageView ivIcon, @NonNull ImageView ivSetting,
      @NonNull ImageView ivTimeIcon, @NonNull ImageView ivVipIcon, @NonNull ProgressBar pbUsage,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvDevice,
      @NonNull TextView tvTimeStart, @NonNull TextView tvTitle, @NonNull TextView tvUsageRefresh,
      @NonNull TextView tvUsageTotal, @NonNull TextView tvUsageUsed, @NonNull TextView tvUser,
      @NonNull TextView tvVipStart) {
    this.rootView = rootView;
    this.clTop = clTop;
    this.cvAccount = cvAccount;
    this.cvTime = cvTime;
    this.cvUsage = cvUsage;
    this.cvVip = cvVip;
    this.ivBack = ivBack;
    this.ivIcon = ivIcon;
    this.ivSetting = ivSetting;
    this.ivTimeIcon = ivTimeIcon;
    this.ivVipIcon = ivVipIcon;
    this.pbUsage = pbUsage;
    this.recyclerView = recyclerView;
    this.tvDevice = tvDevice;
    this.tvTimeStart = tvTimeStart;
    this.tvTitle = tvTitle;
    this.tvUsageRefresh = tvUsageRefresh;
    this.tvUsageTotal = tvUsageTotal;
    this.tvUsageUsed = tvUsageUsed;
    this.tvUser = tvUser;
    this.tvVipStart = tvVipStart;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomActivityMyUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, no parent supplies layout params for the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomActivityMyUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // parent, which is what bind needs; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.custom_activity_my_user, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it; the view is
    // added before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomActivityMyUserBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on a missing view; id then names the view that was not found.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first gap; for example, if cv_time is absent,
      // clTop and cvAccount are found, id is left as R.id.cv_time, and the exception names that
      // id.
      id = R.id.cl_top;
      // findChildViewById returns null when no view with this id is found, and its generic result
      // is assigned to the declared type, so a view of another class here fails with a
      // ClassCastException instead of the missing-view exception.
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.cv_account;
      LinearLayout cvAccount = ViewBindings.findChildViewById(rootView, id);
      if (cvAccount == null) {
        break missingId;
      }

      id = R.id.cv_time;
      LinearLayout cvTime = ViewBindings.findChildViewById(rootView, id);
      if (cvTime == null) {
        break missingId;
      }

      id = R.id.cv_usage;
      LinearLayout cvUsage = ViewBindings.findChildViewById(rootView, id);
      if (cvUsage == null) {
        break missingId;
      }

      id = R.id.cv_vip;
      LinearLayout cvVip = ViewBindings.findChildViewById(rootView, id);
      if (cvVip == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_time_icon;
      ImageView ivTimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeIcon == null) {
        break missingId;
      }

      id = R.id.iv_vip_icon;
      ImageView ivVipIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVipIcon == null) {
        break missingId;
      }

      id = R.id.pb_usage;
      ProgressBar pbUsage = ViewBindings.findChildViewById(rootView, id);
      if (pbUsage == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_device;
      TextView tvDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvDevice == null) {
        break missingId;
      }

      id = R.id.tv_time_start;
      TextView tvTimeStart = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeStart == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_usage_refresh;
      TextView tvUsageRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageRefresh == null) {
        break missingId;
      }

      id = R.id.tv_usage_total;
      TextView tvUsageTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageTotal == null) {
        break missingId;
      }

      id = R.id.tv_usage_used;
      TextView tvUsageUsed = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageUsed == null) {
        break missingId;
      }

      id = R.id.tv_user;
      TextView tvUser = ViewBindings.findChildViewById(rootView, id);
      if (tvUser == null) {
        break missingId;
      }

      id = R.id.tv_vip_start;
      TextView tvVipStart = ViewBindings.findChildViewById(rootView, id);
      if (tvVipStart == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeed; the cast throws ClassCastException if the
      // root passed to bind is not a ConstraintLayout.
      return new CustomActivityMyUserBinding((ConstraintLayout) rootView, clTop, cvAccount, cvTime,
          cvUsage, cvVip, ivBack, ivIcon, ivSetting, ivTimeIcon, ivVipIcon, pbUsage, recyclerView,
          tvDevice, tvTimeStart, tvTitle, tvUsageRefresh, tvUsageTotal, tvUsageUsed, tvUser,
          tvVipStart);
    }
    // The block is left only through a break, so id still holds the missing view's id, and it is
    // turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException at bind time, instead of surfacing
    // later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
