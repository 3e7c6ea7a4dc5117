/*
 * Binds the custom_activity_profile layout, whose tree includes four items that share the
 * CustomItemProfileMenuBinding type. inflate builds the tree and hands its root to bind. bind
 * finds eight plain views by id plus four item roots, wraps each item root in its own
 * CustomItemProfileMenuBinding, and passes everything to the constructor. The item fields
 * therefore hold bindings rather than views. bind throws a NullPointerException naming the first
 * id it cannot find.
 */
package com.belvetec.ang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvetec.ang.R;

public final class CustomActivityProfileBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnRenew;

  /**
   * Typed as plain View, so any view class found under R.id.divider is accepted.
   */
  @NonNull
  public final View divider;

  /**
   * Holds the binding built on the view found at R.id.item_account_setting, not that view itself;
   * the other three item fields follow the same pattern with their own ids.
   */
  @NonNull
  public final CustomItemProfileMenuBinding itemAccountSetting;

  @NonNull
  public final CustomItemProfileMenuBinding itemCooperation;

  @NonNull
  public final CustomItemProfileMenuBinding itemJoinGroup;

  @NonNull
  public final CustomItemProfileMenuBinding itemMessage;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvRegisterTime;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final LinearLayout userInfoLayout;

  public CustomActivityProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnRenew, @NonNull View divider,
      @NonNull CustomItemProfileMenuBinding itemAccountSetting,
      @NonNull CustomItemProfileMenuBinding itemCooperation,
      @NonNull CustomItemProfileMenuBinding itemJoinGroup,
      @NonNull CustomItemProfileMenuBinding itemMessage, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivBack, @NonNull TextView tvRegisterTime, @NonNull TextView tvUsername,
      @NonNull TextView tvVersion, @NonNull LinearLayout userInfoLayout) {
    this.rootView = rootView;
    this.btnRenew = btnRenew;
    this.divider = divider;
    this.itemAccountSetting = itemAccountSetting;
    this.itemCooperation = itemCooperation;
    this.itemJoinGroup = itemJoinGroup;
    this.itemMessage = itemMessage;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.tvRegisterTime = tvRegisterTime;
    this.tvUsername = tvUsername;
    this.tvVersion = tvVersion;
    this.userInfoLayout = userInfoLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the call returns the inflated layout root that bind needs;
    // attachToParent true requires parent to be non-null for addView.
    View root = inflater.inflate(R.layout.custom_activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomActivityProfileBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on a missing view; id then names the view that was not found.
    int id;
    missingId: {
      // Lookups follow field order; for example, if item_cooperation is missing, btn_renew and
      // divider are found, item_account_setting is found and bound, and then the block exits with
      // id set to R.id.item_cooperation.
      id = R.id.btn_renew;
      TextView btnRenew = ViewBindings.findChildViewById(rootView, id);
      if (btnRenew == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.item_account_setting;
      // The item is first found as a plain View, so a missing item is reported like any other id
      // before the nested bind runs.
      View itemAccountSetting = ViewBindings.findChildViewById(rootView, id);
      if (itemAccountSetting == null) {
        break missingId;
      }
      // The nested bind searches only under this found item view, so the four items, which share
      // one binding class and its lookups, each resolve to their own children.
      CustomItemProfileMenuBinding binditemAccountSetting = CustomItemProfileMenuBinding.bind(itemAccountSetting);

      id = R.id.item_cooperation;
      View itemCooperation = ViewBindings.findChildViewById(rootView, id);
      if (itemCooperation == null) {
        break missingId;
      }
      CustomItemProfileMenuBinding binditemCooperation = CustomItemProfileMenuBinding.bind(itemCooperation);

      id = R.id.item_join_group;
      View itemJoinGroup = ViewBindings.findChildViewById(rootView, id);
      if (itemJoinGroup == null) {
        break missingId;
      }
      CustomItemProfileMenuBinding binditemJoinGroup = CustomItemProfileMenuBinding.bind(itemJoinGroup);

      id = R.id.item_message;
      View itemMessage = ViewBindings.findChildViewById(rootView, id);
      if (itemMessage == null) {
        break missingId;
      }
      CustomItemProfileMenuBinding binditemMessage = CustomItemProfileMenuBinding.bind(itemMessage);

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_register_time;
      TextView tvRegisterTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterTime == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.user_info_layout;
      LinearLayout userInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (userInfoLayout == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the four item arguments are the nested
      // bindings, and the root must be a ConstraintLayout for the cast.
      return new CustomActivityProfileBinding((ConstraintLayout) rootView, btnRenew, divider,
          binditemAccountSetting, binditemCooperation, binditemJoinGroup, binditemMessage, ivAvatar,
          ivBack, tvRegisterTime, tvUsername, tvVersion, userInfoLayout);
    }
    // id still holds the id that broke out of the block, so the message names the first view of
    // this layout that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
