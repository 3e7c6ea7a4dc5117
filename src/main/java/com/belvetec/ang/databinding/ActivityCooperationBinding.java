/*
 * Gives typed access to the views of the activity_cooperation layout: a button, an email EditText,
 * an ImageView and two TextViews under a ConstraintLayout root. Both inflate overloads end in
 * bind, which looks each child up by id in a fixed order and only builds the object once all five
 * are found, so every field is non-null afterwards. bind can also be called directly on a view
 * inflated elsewhere, provided its root is a ConstraintLayout.
 */
package com.belvetec.ang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvetec.ang.R;

public final class ActivityCooperationBinding implements ViewBinding {
    @NonNull
    public final Button btnSubmit;
    @NonNull
    public final EditText etEmail;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final TextView tvIntro;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * tvIntro and tvTitle are both TextView, so swapping the last two arguments would still
     * compile but bind each field to the other view.
     */
    public ActivityCooperationBinding(@NonNull ConstraintLayout constraintLayout, @NonNull Button button, @NonNull EditText editText, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = constraintLayout;
        this.btnSubmit = button;
        this.etEmail = editText;
        this.ivBack = imageView;
        this.tvIntro = textView;
        this.tvTitle = textView2;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityCooperationBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityCooperationBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed so the root gets layout params generated for it, but attaching is
        // always refused here and done by hand below instead.
        View inflate = layoutInflater.inflate(R.layout.activity_cooperation, viewGroup, false);
        // When attachToParent is true, viewGroup must not be null, because addView is called on
        // it.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ActivityCooperationBinding bind(@NonNull View view) {
        // Holds the id currently being looked up so a missing view can be reported by name
        int id = R.id.btn_submit;
        Button button = (Button) ViewBindings.findChildViewById(view, id);
        if (button != null) {
            id = R.id.et_email;
            EditText editText = (EditText) ViewBindings.findChildViewById(view, id);
            if (editText != null) {
                id = R.id.iv_back;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageView != null) {
                    id = R.id.tv_intro;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView != null) {
                        id = R.id.tv_title;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView2 != null) {
                            // The cast throws ClassCastException if the bound root is not a
                            // ConstraintLayout.
                            return new ActivityCooperationBinding((ConstraintLayout) view, button, editText, imageView, textView, textView2);
                        }
                    }
                }
            }
        }
        // Reached as soon as any lookup returns null; for example, if et_email is absent the chain
        // stops there and the message names et_email, even if later views are missing too.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
