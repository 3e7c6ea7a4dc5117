/*
 * Gives typed access to the views of the activity_customer_service layout: a back ImageView, a
 * ScrollView, a LinearLayout bar and a title TextView under a ConstraintLayout root. inflate hands
 * the inflated view to bind, which finds the four children by id one after another and constructs
 * the object only when none is missing; otherwise it throws, naming the first absent id.
 */
package com.belvetec.ang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvetec.ang.R;

public final class ActivityCustomerServiceBinding implements ViewBinding {
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ScrollView scrollContent;
    @NonNull
    public final LinearLayout topBar;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Each parameter type here is distinct, so an argument placed in the wrong position fails to
     * compile rather than binding the wrong view.
     */
    public ActivityCustomerServiceBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull ScrollView scrollView, @NonNull LinearLayout linearLayout, @NonNull TextView textView) {
        this.rootView = constraintLayout;
        this.ivBack = imageView;
        this.scrollContent = scrollView;
        this.topBar = linearLayout;
        this.tvTitle = textView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityCustomerServiceBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityCustomerServiceBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is given so the root's layout params are built for it, while attaching is
        // always deferred to the check below.
        View inflate = layoutInflater.inflate(R.layout.activity_customer_service, viewGroup, false);
        // A true attachToParent with a null viewGroup fails at addView, so callers passing true
        // must supply a parent.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ActivityCustomerServiceBinding bind(@NonNull View view) {
        // Holds the id currently being looked up so a missing view can be reported by name
        int id = R.id.iv_back;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.scroll_content;
            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, id);
            if (scrollView != null) {
                id = R.id.top_bar;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                if (linearLayout != null) {
                    id = R.id.tv_title;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView != null) {
                        // Casting the root requires the layout's top-level view to be a
                        // ConstraintLayout; any other root type throws ClassCastException here.
                        return new ActivityCustomerServiceBinding((ConstraintLayout) view, imageView, scrollView, linearLayout, textView);
                    }
                }
            }
        }
        // id still holds the lookup that failed, e.g. a missing scroll_content stops the chain
        // before top_bar and tv_title are ever checked.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
