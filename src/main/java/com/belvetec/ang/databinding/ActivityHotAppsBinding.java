/*
 * Gives typed access to the views of the activity_hot_apps layout under a ConstraintLayout root:
 * two LinearLayouts, a back ImageView, a RadioGroup with two RadioButtons, two RecyclerViews and a
 * title TextView. inflate optionally attaches the root to a parent and then calls bind, which
 * resolves all nine children by id in a nested chain. The object is only constructed when every
 * lookup succeeds, so all fields are non-null; bind works on any already-inflated view whose root
 * is a ConstraintLayout.
 */
package com.belvetec.ang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvetec.ang.R;

public final class ActivityHotAppsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout contentContainer;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final RadioButton rbCategory;
    @NonNull
    public final RadioButton rbHot;
    @NonNull
    public final RadioGroup rgTabs;
    @NonNull
    public final RecyclerView rvCategory;
    @NonNull
    public final RecyclerView rvList;
    @NonNull
    public final LinearLayout topBar;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Three pairs of parameters share a type (two LinearLayouts, two RadioButtons, two
     * RecyclerViews), so reordering within a pair compiles silently but swaps fields such as
     * rvCategory and rvList or contentContainer and topBar; the order must match the call in bind.
     */
    public ActivityHotAppsBinding(@NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull RadioButton radioButton, @NonNull RadioButton radioButton2, @NonNull RadioGroup radioGroup, @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerView2, @NonNull LinearLayout linearLayout2, @NonNull TextView textView) {
        this.rootView = constraintLayout;
        this.contentContainer = linearLayout;
        this.ivBack = imageView;
        this.rbCategory = radioButton;
        this.rbHot = radioButton2;
        this.rgTabs = radioGroup;
        this.rvCategory = recyclerView;
        this.rvList = recyclerView2;
        this.topBar = linearLayout2;
        this.tvTitle = textView;
    }

    /**
     * Returns the root passed to bind, which is the inflated layout's top-level view.
     */
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityHotAppsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityHotAppsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed so layout params fit it, but attachment is always refused here and
        // handled by the check below.
        View inflate = layoutInflater.inflate(R.layout.activity_hot_apps, viewGroup, false);
        // With attachToParent true, viewGroup must be non-null, because addView is then called on
        // it.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ActivityHotAppsBinding bind(@NonNull View view) {
        // Holds the id currently being looked up so a missing view can be reported by name
        int id = R.id.content_container;
        // Lookups run in this order: content_container, iv_back, rb_category, rb_hot, rg_tabs,
        // rv_category, rv_list, top_bar, tv_title; each one runs only when all earlier ones
        // succeeded.
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (linearLayout != null) {
            id = R.id.iv_back;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                id = R.id.rb_category;
                RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(view, id);
                if (radioButton != null) {
                    id = R.id.rb_hot;
                    RadioButton radioButton2 = (RadioButton) ViewBindings.findChildViewById(view, id);
                    if (radioButton2 != null) {
                        id = R.id.rg_tabs;
                        RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(view, id);
                        if (radioGroup != null) {
                            id = R.id.rv_category;
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                            if (recyclerView != null) {
                                id = R.id.rv_list;
                                RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                if (recyclerView2 != null) {
                                    id = R.id.top_bar;
                                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                    if (linearLayout2 != null) {
                                        id = R.id.tv_title;
                                        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (textView != null) {
                                            // The root cast needs the layout's top view to be a
                                            // ConstraintLayout, and each child cast above needs
                                            // that id's view to have the expected type, or
                                            // ClassCastException is thrown.
                                            return new ActivityHotAppsBinding((ConstraintLayout) view, linearLayout, imageView, radioButton, radioButton2, radioGroup, recyclerView, recyclerView2, linearLayout2, textView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only the first missing view is reported: if rb_category is found but rb_hot is not, id
        // holds rb_hot and the message names it, even when rg_tabs or later ids are also missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
