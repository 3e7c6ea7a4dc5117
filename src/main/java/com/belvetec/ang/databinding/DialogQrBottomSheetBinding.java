/*
 * Binds the views of the dialog_qr_bottom_sheet layout to typed fields, so callers reach each
 * child without their own id lookups. The inflate overloads build the view tree from the layout
 * and hand its root to bind. bind looks up every required child by id, casts the root and returns
 * one instance whose fields never change. bind can also be called on a tree inflated elsewhere.
 * When a child is absent, bind stops at the first one in field order and throws a
 * NullPointerException naming its resource.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvetec.ang.R;

public final class DialogQrBottomSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the same LinearLayout object as rootView, because bind passes the cast root for both, so
   * view state set through one is seen through the other.
   */
  @NonNull
  public final LinearLayout bsRoot;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnCopy;

  @NonNull
  public final TextView btnOpenAlipay;

  @NonNull
  public final ImageView ivQr;

  @NonNull
  public final LinearLayout llTimer;

  @NonNull
  public final LinearLayout qrContainer;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvH;

  @NonNull
  public final TextView tvM;

  @NonNull
  public final TextView tvS;

  @NonNull
  public final TextView tvSubTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWarn;

  /**
   * Stores the given views as they are and checks nothing; bind is the path that ensures each one
   * was found in the tree.
   */
  public DialogQrBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bsRoot,
      @NonNull TextView btnClose, @NonNull TextView btnCopy, @NonNull TextView btnOpenAlipay,
      @NonNull ImageView ivQr, @NonNull LinearLayout llTimer, @NonNull LinearLayout qrContainer,
      @NonNull TextView tvAmount, @NonNull TextView tvH, @NonNull TextView tvM,
      @NonNull TextView tvS, @NonNull TextView tvSubTip, @NonNull TextView tvTitle,
      @NonNull TextView tvWarn) {
    this.rootView = rootView;
    this.bsRoot = bsRoot;
    this.btnClose = btnClose;
    this.btnCopy = btnCopy;
    this.btnOpenAlipay = btnOpenAlipay;
    this.ivQr = ivQr;
    this.llTimer = llTimer;
    this.qrContainer = qrContainer;
    this.tvAmount = tvAmount;
    this.tvH = tvH;
    this.tvM = tvM;
    this.tvS = tvS;
    this.tvSubTip = tvSubTip;
    this.tvTitle = tvTitle;
    this.tvWarn = tvWarn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static DialogQrBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQrBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than parent, while
    // passing parent still lets the inflater build layout params for it.
    View root = inflater.inflate(R.layout.dialog_qr_bottom_sheet, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQrBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so a break out of this block leaves id naming the
    // view that was missing; lookups run in field order and stop at the first miss.
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException rather than with the missing-view error below.
      LinearLayout bsRoot = (LinearLayout) rootView;

      id = R.id.btnClose;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnCopy;
      TextView btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btnOpenAlipay;
      TextView btnOpenAlipay = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenAlipay == null) {
        break missingId;
      }

      id = R.id.ivQr;
      ImageView ivQr = ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.llTimer;
      LinearLayout llTimer = ViewBindings.findChildViewById(rootView, id);
      if (llTimer == null) {
        break missingId;
      }

      id = R.id.qrContainer;
      LinearLayout qrContainer = ViewBindings.findChildViewById(rootView, id);
      if (qrContainer == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvH;
      TextView tvH = ViewBindings.findChildViewById(rootView, id);
      if (tvH == null) {
        break missingId;
      }

      id = R.id.tvM;
      TextView tvM = ViewBindings.findChildViewById(rootView, id);
      if (tvM == null) {
        break missingId;
      }

      id = R.id.tvS;
      TextView tvS = ViewBindings.findChildViewById(rootView, id);
      if (tvS == null) {
        break missingId;
      }

      id = R.id.tvSubTip;
      TextView tvSubTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWarn;
      TextView tvWarn = ViewBindings.findChildViewById(rootView, id);
      if (tvWarn == null) {
        break missingId;
      }

      // Reached only when all thirteen child lookups returned non-null views.
      return new DialogQrBottomSheetBinding((LinearLayout) rootView, bsRoot, btnClose, btnCopy,
          btnOpenAlipay, ivQr, llTimer, qrContainer, tvAmount, tvH, tvM, tvS, tvSubTip, tvTitle,
          tvWarn);
    }
    // getResourceName yields package:type/entry, for example com.belvetec.ang:id/btnCopy when that
    // view was the first absent one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
