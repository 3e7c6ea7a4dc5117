/*
 * Holds typed references to the views of the custom_activity_main layout, so code can work with
 * each view directly instead of searching the tree again. inflate builds the tree from the layout
 * resource, optionally adds it to a parent, then passes the root to bind; bind can also be used
 * alone on a tree that already exists. bind looks up the twenty-eight child views by ID in a fixed
 * order, stops at the first one it cannot find and throws, and otherwise hands them all to the
 * constructor. The constructor copies them into final fields next to the root, which getRoot
 * returns unchanged for as long as the binding lives.
 */
package com.belvetec.ang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvetec.ang.R;

public final class CustomActivityMainBinding implements ViewBinding {
  /**
   * Top of the view tree; bind casts to ConstraintLayout, so the layout's root element must have
   * that type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bannerLayout;

  @NonNull
  public final CardView cvBottom;

  @NonNull
  public final LinearLayout iconGroup;

  @NonNull
  public final ImageView ivBrokenChain;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivOrbRing;

  @NonNull
  public final ImageView ivService;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final LinearLayout llShopping;

  @NonNull
  public final LinearLayout llStats;

  @NonNull
  public final LinearLayout rightGroup;

  @NonNull
  public final RelativeLayout rlOpn;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final TextView tvBannerText;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final TextView tvDl;

  @NonNull
  public final TextView tvIp;

  @NonNull
  public final TextView tvIpSub;

  @NonNull
  public final TextView tvNetwork;

  @NonNull
  public final TextView tvPing;

  @NonNull
  public final TextView tvUl;

  @NonNull
  public final TextView tvUserInfo;

  @NonNull
  public final TextView tvVpnStatus;

  /**
   * wave1, wave2 and wave3 each have their own ID and field. Adding another would need a new
   * field, constructor parameter, assignment, lookup in bind and argument in the final constructor
   * call, all kept in the same order.
   */
  @NonNull
  public final ImageView wave1;

  @NonNull
  public final ImageView wave2;

  @NonNull
  public final ImageView wave3;

  /**
   * Parameters are positional, and many share a type such as TextView or LinearLayout, so swapping
   * two arguments in bind still compiles but wires the wrong view to a field. No checks happen
   * here; bind has already rejected nulls.
   */
  public CustomActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bannerLayout, @NonNull CardView cvBottom,
      @NonNull LinearLayout iconGroup, @NonNull ImageView ivBrokenChain,
      @NonNull ImageView ivMenu, @NonNull ImageView ivOrbRing, @NonNull ImageView ivService,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llMore,
      @NonNull LinearLayout llShopping, @NonNull LinearLayout llStats,
      @NonNull LinearLayout rightGroup, @NonNull RelativeLayout rlOpn,
      @NonNull LinearLayout topBar, @NonNull TextView tvBannerText, @NonNull TextView tvCountdown,
      @NonNull TextView tvData, @NonNull TextView tvDl, @NonNull TextView tvIp,
      @NonNull TextView tvIpSub, @NonNull TextView tvNetwork, @NonNull TextView tvPing,
      @NonNull TextView tvUl, @NonNull TextView tvUserInfo, @NonNull TextView tvVpnStatus,
      @NonNull ImageView wave1, @NonNull ImageView wave2, @NonNull ImageView wave3) {
    this.rootView = rootView;
    this.bannerLayout = bannerLayout;
    this.cvBottom = cvBottom;
    this.iconGroup = iconGroup;
    this.ivBrokenChain = ivBrokenChain;
    this.ivMenu = ivMenu;
    this.ivOrbRing = ivOrbRing;
    this.ivService = ivService;
    this.llBottom = llBottom;
    this.llMore = llMore;
    this.llShopping = llShopping;
    this.llStats = llStats;
    this.rightGroup = rightGroup;
    this.rlOpn = rlOpn;
    this.topBar = topBar;
    this.tvBannerText = tvBannerText;
    this.tvCountdown = tvCountdown;
    this.tvData = tvData;
    this.tvDl = tvDl;
    this.tvIp = tvIp;
    this.tvIpSub = tvIpSub;
    this.tvNetwork = tvNetwork;
    this.tvPing = tvPing;
    this.tvUl = tvUl;
    this.tvUserInfo = tvUserInfo;
    this.tvVpnStatus = tvVpnStatus;
    this.wave1 = wave1;
    this.wave2 = wave2;
    this.wave3 = wave3;
  }

  /**
   * Returns the same root instance on every call; callers use it to display or attach the whole
   * layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root carries no parent-derived layout params and is not
   * attached anywhere until the caller adds it.
   */
  @NonNull
  public static CustomActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent with attach set to false lets it create matching layout
    // params while still returning the inflated root itself instead of the parent.
    View root = inflater.inflate(R.layout.custom_activity_main, parent, false);
    // Callers passing true must also pass a parent; with a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the root is added, so a missing child throws while the root is already
    // a child of parent.
    return bind(root);
  }

  @NonNull
  public static CustomActivityMainBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the ID that failed.
    int id;
    // Each lookup that returns null breaks out of this block to the throw below; only when all
    // succeed does the return inside end the method. Since the order is fixed, the reported ID is
    // the first absent one in this sequence, not necessarily the only one.
    missingId: {
      id = R.id.banner_layout;
      LinearLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.cv_bottom;
      CardView cvBottom = ViewBindings.findChildViewById(rootView, id);
      if (cvBottom == null) {
        break missingId;
      }

      id = R.id.icon_group;
      LinearLayout iconGroup = ViewBindings.findChildViewById(rootView, id);
      if (iconGroup == null) {
        break missingId;
      }

      id = R.id.iv_broken_chain;
      ImageView ivBrokenChain = ViewBindings.findChildViewById(rootView, id);
      if (ivBrokenChain == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.iv_orb_ring;
      ImageView ivOrbRing = ViewBindings.findChildViewById(rootView, id);
      if (ivOrbRing == null) {
        break missingId;
      }

      id = R.id.iv_service;
      ImageView ivService = ViewBindings.findChildViewById(rootView, id);
      if (ivService == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_more;
      LinearLayout llMore = ViewBindings.findChildViewById(rootView, id);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.ll_shopping;
      LinearLayout llShopping = ViewBindings.findChildViewById(rootView, id);
      if (llShopping == null) {
        break missingId;
      }

      id = R.id.ll_stats;
      LinearLayout llStats = ViewBindings.findChildViewById(rootView, id);
      if (llStats == null) {
        break missingId;
      }

      id = R.id.right_group;
      LinearLayout rightGroup = ViewBindings.findChildViewById(rootView, id);
      if (rightGroup == null) {
        break missingId;
      }

      id = R.id.rl_opn;
      RelativeLayout rlOpn = ViewBindings.findChildViewById(rootView, id);
      if (rlOpn == null) {
        break missingId;
      }

      id = R.id.top_bar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_banner_text;
      TextView tvBannerText = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerText == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tv_data;
      TextView tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      id = R.id.tv_dl;
      TextView tvDl = ViewBindings.findChildViewById(rootView, id);
      if (tvDl == null) {
        break missingId;
      }

      id = R.id.tv_ip;
      TextView tvIp = ViewBindings.findChildViewById(rootView, id);
      if (tvIp == null) {
        break missingId;
      }

      id = R.id.tv_ip_sub;
      TextView tvIpSub = ViewBindings.findChildViewById(rootView, id);
      if (tvIpSub == null) {
        break missingId;
      }

      id = R.id.tv_network;
      TextView tvNetwork = ViewBindings.findChildViewById(rootView, id);
      if (tvNetwork == null) {
        break missingId;
      }

      id = R.id.tv_ping;
      TextView tvPing = ViewBindings.findChildViewById(rootView, id);
      if (tvPing == null) {
        break missingId;
      }

      id = R.id.tv_ul;
      TextView tvUl = ViewBindings.findChildViewById(rootView, id);
      if (tvUl == null) {
        break missingId;
      }

      id = R.id.tv_user_info;
      TextView tvUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUserInfo == null) {
        break missingId;
      }

      id = R.id.tv_vpn_status;
      TextView tvVpnStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvVpnStatus == null) {
        break missingId;
      }

      // The three wave lookups come last, so if only wave3 is absent, the twenty-seven lookups
      // before it succeed and the error names wave3.
      id = R.id.wave1;
      ImageView wave1 = ViewBindings.findChildViewById(rootView, id);
      if (wave1 == null) {
        break missingId;
      }

      id = R.id.wave2;
      ImageView wave2 = ViewBindings.findChildViewById(rootView, id);
      if (wave2 == null) {
        break missingId;
      }

      id = R.id.wave3;
      ImageView wave3 = ViewBindings.findChildViewById(rootView, id);
      if (wave3 == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout, even if every
      // child lookup succeeded.
      return new CustomActivityMainBinding((ConstraintLayout) rootView, bannerLayout, cvBottom,
          iconGroup, ivBrokenChain, ivMenu, ivOrbRing, ivService, llBottom, llMore, llShopping,
          llStats, rightGroup, rlOpn, topBar, tvBannerText, tvCountdown, tvData, tvDl, tvIp,
          tvIpSub, tvNetwork, tvPing, tvUl, tvUserInfo, tvVpnStatus, wave1, wave2, wave3);
    }
    // Converts the numeric ID left in id into its resource name, of the form package:id/wave3, so
    // the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with that single name; a layout missing several views shows
    // only the first in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
