/*
 * Holds typed references to the views of the custom_activity_login layout so callers can reach
 * each one without repeated lookups. An instance comes from inflate, which builds the view tree
 * from the layout resource and hands its root to bind, or from bind directly on a tree that is
 * already inflated. bind looks up all seventeen child views by ID and builds the object only when
 * every one is found. The references are stored in final fields next to the root, which getRoot
 * returns, so they stay fixed for the life of the binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvetec.ang.R;

public final class CustomActivityLoginBinding implements ViewBinding {
  /**
   * Top view of the layout; bind casts the view it is given to ConstraintLayout, so the layout's
   * root element must be one.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentBlock;

  @NonNull
  public final EditText edPassword;

  @NonNull
  public final EditText edUser;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPassword;

  @NonNull
  public final ImageView ivPasswordDisplay;

  @NonNull
  public final ImageView ivUser;

  @NonNull
  public final LinearLayout llPassword;

  @NonNull
  public final LinearLayout llUser;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTabRegister;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewPassword;

  @NonNull
  public final View viewUser;

  /**
   * Stores the references without checking them; bind is what ensures every argument is non-null
   * before this runs.
   */
  public CustomActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentBlock, @NonNull EditText edPassword,
      @NonNull EditText edUser, @NonNull LinearLayout headerContainer, @NonNull ImageView ivBack,
      @NonNull ImageView ivPassword, @NonNull ImageView ivPasswordDisplay,
      @NonNull ImageView ivUser, @NonNull LinearLayout llPassword, @NonNull LinearLayout llUser,
      @NonNull TextView tvContent, @NonNull TextView tvLogin, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTabRegister, @NonNull TextView tvTitle, @NonNull View viewPassword,
      @NonNull View viewUser) {
    this.rootView = rootView;
    this.contentBlock = contentBlock;
    this.edPassword = edPassword;
    this.edUser = edUser;
    this.headerContainer = headerContainer;
    this.ivBack = ivBack;
    this.ivPassword = ivPassword;
    this.ivPasswordDisplay = ivPasswordDisplay;
    this.ivUser = ivUser;
    this.llPassword = llPassword;
    this.llUser = llUser;
    this.tvContent = tvContent;
    this.tvLogin = tvLogin;
    this.tvSubtitle = tvSubtitle;
    this.tvTabRegister = tvTabRegister;
    this.tvTitle = tvTitle;
    this.viewPassword = viewPassword;
    this.viewUser = viewUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a parent and stays detached until the
   * caller adds getRoot() somewhere.
   */
  @NonNull
  public static CustomActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // done separately below so that inflate returns the inflated view rather than the parent.
    View root = inflater.inflate(R.layout.custom_activity_login, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing child fails only once the root is already inside the
    // parent.
    return bind(root);
  }

  @NonNull
  public static CustomActivityLoginBinding bind(@NonNull View rootView) {
    // Keeps the ID of the lookup in progress so that the code after the block can name the view
    // that was not found.
    int id;
    // Any failed lookup breaks out of this block, and only the return at its end avoids the throw
    // below. The checks run in a fixed order, so the first absent view in that order is reported;
    // for example, if ed_user is absent, id is left at R.id.ed_user.
    missingId: {
      id = R.id.content_block;
      ConstraintLayout contentBlock = ViewBindings.findChildViewById(rootView, id);
      if (contentBlock == null) {
        break missingId;
      }

      id = R.id.ed_password;
      EditText edPassword = ViewBindings.findChildViewById(rootView, id);
      if (edPassword == null) {
        break missingId;
      }

      id = R.id.ed_user;
      EditText edUser = ViewBindings.findChildViewById(rootView, id);
      if (edUser == null) {
        break missingId;
      }

      id = R.id.header_container;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_password;
      ImageView ivPassword = ViewBindings.findChildViewById(rootView, id);
      if (ivPassword == null) {
        break missingId;
      }

      id = R.id.iv_password_display;
      ImageView ivPasswordDisplay = ViewBindings.findChildViewById(rootView, id);
      if (ivPasswordDisplay == null) {
        break missingId;
      }

      id = R.id.iv_user;
      ImageView ivUser = ViewBindings.findChildViewById(rootView, id);
      if (ivUser == null) {
        break missingId;
      }

      id = R.id.ll_password;
      LinearLayout llPassword = ViewBindings.findChildViewById(rootView, id);
      if (llPassword == null) {
        break missingId;
      }

      id = R.id.ll_user;
      LinearLayout llUser = ViewBindings.findChildViewById(rootView, id);
      if (llUser == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_tab_register;
      TextView tvTabRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvTabRegister == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_password;
      View viewPassword = ViewBindings.findChildViewById(rootView, id);
      if (viewPassword == null) {
        break missingId;
      }

      id = R.id.view_user;
      View viewUser = ViewBindings.findChildViewById(rootView, id);
      if (viewUser == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // child was found.
      return new CustomActivityLoginBinding((ConstraintLayout) rootView, contentBlock, edPassword,
          edUser, headerContainer, ivBack, ivPassword, ivPasswordDisplay, ivUser, llPassword,
          llUser, tvContent, tvLogin, tvSubtitle, tvTabRegister, tvTitle, viewPassword, viewUser);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:id/ed_user for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only one ID is reported per failure, even when several views are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
