/*
 * Gives typed access to the views of the activity_join_group layout under a ConstraintLayout root:
 * a button, two ImageViews, a LinearLayout container and two TextViews. inflate optionally
 * attaches the inflated root to a parent and passes it to bind, which resolves the six children by
 * id in a fixed nested order. Construction happens only after every lookup succeeds, so all fields
 * are non-null; on the first missing id bind throws instead of returning a partly filled object.
 */
package com.belvetec.ang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvetec.ang.R;

public final class ActivityJoinGroupBinding implements ViewBinding {
    @NonNull
    public final Button btnSaveQr;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivPlane;
    @NonNull
    public final LinearLayout qrContainer;
    @NonNull
    public final TextView tvHint;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * ivBack and ivPlane are both ImageView, and tvHint and tvTitle are both TextView, so swapping
     * either pair still compiles but binds each field to the other view; the order must match
     * bind's call.
     */
    public ActivityJoinGroupBinding(@NonNull ConstraintLayout constraintLayout, @NonNull Button button, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = constraintLayout;
        this.btnSaveQr = button;
        this.ivBack = imageView;
        this.ivPlane = imageView2;
        this.qrContainer = linearLayout;
        this.tvHint = textView;
        this.tvTitle = textView2;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityJoinGroupBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityJoinGroupBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed so the root gets layout params for it, while attaching is always
        // done by hand below rather than here.
        View inflate = layoutInflater.inflate(R.layout.activity_join_group, viewGroup, false);
        // Passing true with a null viewGroup fails at addView, so callers that attach must supply
        // a parent.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ActivityJoinGroupBinding bind(@NonNull View view) {
        // Holds the id currently being looked up so a missing view can be reported by name
        int id = R.id.btn_save_qr;
        Button button = (Button) ViewBindings.findChildViewById(view, id);
        if (button != null) {
            id = R.id.iv_back;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                id = R.id.iv_plane;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageView2 != null) {
                    id = R.id.qr_container;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                    if (linearLayout != null) {
                        id = R.id.tv_hint;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView != null) {
                            id = R.id.tv_title;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                            if (textView2 != null) {
                                // The root cast throws ClassCastException unless the layout's
                                // top-level view is a ConstraintLayout.
                                return new ActivityJoinGroupBinding((ConstraintLayout) view, button, imageView, imageView2, linearLayout, textView, textView2);
                            }
                        }
                    }
                }
            }
        }
        // id holds the first lookup that returned null; for example, a missing iv_plane stops the
        // chain before qr_container, tv_hint and tv_title are checked, and only iv_plane is named.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
