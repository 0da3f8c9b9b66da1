/*
 * Declares the views and the bound MarketSelectionViewModel for the fragment_market_selection
 * layout, plus the static ways to obtain a binding. The inflate overloads build the view tree from
 * that layout and bind it, while bind wraps a view already inflated from it. The overloads without
 * a component use DataBindingUtil's default component and forward to the deprecated forms that
 * take one explicitly.
 */
package com.tallavia.initialscreens.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tallavia.initialscreens.R;
import com.tallavia.initialscreens.viewmodel.MarketSelectionViewModel;

/**
 * Declared abstract because setViewModel has no body here, so every instance the factories return
 * is a concrete subclass that does the rebinding.
 */
public abstract class FragmentMarketSelectionBinding extends ViewDataBinding {

    /**
     * Final references to the layout's views, assigned once in the constructor in argument order
     * with no null checks.
     */
    @NonNull
    public final Button btnMarketSelectionSelectCountry1;

    @NonNull
    public final Button btnMarketSelectionSelectCountry2;

    @NonNull
    public final ImageView ivExpandArrow;

    @NonNull
    public final LinearLayout llMarketSelectionAnimationWrapper;

    @NonNull
    public final LinearLayout llMarketSelectionRoot;

    @NonNull
    public final RelativeLayout rlMarketSelectionExpandArrowWrapper;

    @NonNull
    public final RecyclerView rvMarketSelection;

    @NonNull
    public final TextView tvMarketSelectionShowMore;

    @NonNull
    public final TextView twMarketSelectionSubtitle;

    @NonNull
    public final TextView twMarketSelectionTitle;

    @NonNull
    public final View vwPaddingHelperBottom;

    @NonNull
    public final View vwPaddingHelperTop;

    @Bindable
    public MarketSelectionViewModel mViewModel;

    /**
     * _localFieldCount tells the base class how many observable slots the subclass tracks. Each
     * view argument is stored in the field of the same name.
     */
    public FragmentMarketSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnMarketSelectionSelectCountry1, Button btnMarketSelectionSelectCountry2,
        ImageView ivExpandArrow, LinearLayout llMarketSelectionAnimationWrapper,
        LinearLayout llMarketSelectionRoot, RelativeLayout rlMarketSelectionExpandArrowWrapper,
        RecyclerView rvMarketSelection, TextView tvMarketSelectionShowMore,
        TextView twMarketSelectionSubtitle, TextView twMarketSelectionTitle,
        View vwPaddingHelperBottom, View vwPaddingHelperTop) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnMarketSelectionSelectCountry1 = btnMarketSelectionSelectCountry1;
        this.btnMarketSelectionSelectCountry2 = btnMarketSelectionSelectCountry2;
        this.ivExpandArrow = ivExpandArrow;
        this.llMarketSelectionAnimationWrapper = llMarketSelectionAnimationWrapper;
        this.llMarketSelectionRoot = llMarketSelectionRoot;
        this.rlMarketSelectionExpandArrowWrapper = rlMarketSelectionExpandArrowWrapper;
        this.rvMarketSelection = rvMarketSelection;
        this.tvMarketSelectionShowMore = tvMarketSelectionShowMore;
        this.twMarketSelectionSubtitle = twMarketSelectionSubtitle;
        this.twMarketSelectionTitle = twMarketSelectionTitle;
        this.vwPaddingHelperBottom = vwPaddingHelperBottom;
        this.vwPaddingHelperTop = vwPaddingHelperTop;
    }

    public abstract void setViewModel(@Nullable MarketSelectionViewModel viewModel);

    @Nullable
    public MarketSelectionViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * With a non-null root and attachToRoot true, the inflated tree is added to root; with false,
     * root only supplies layout parameters.
     */
    @NonNull
    public static FragmentMarketSelectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent, so the root view gets no layout parameters from a container.
     */
    @NonNull
    public static FragmentMarketSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from fragment_market_selection instead of inflating a new
     * tree.
     */
    @NonNull
    public static FragmentMarketSelectionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMarketSelectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Ties inflation to R.layout.fragment_market_selection; the explicit component replaces
        // the default one used by the shorter overloads.
        return ViewDataBinding.<FragmentMarketSelectionBinding>inflateInternal(inflater, R.layout.fragment_market_selection, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentMarketSelectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentMarketSelectionBinding>inflateInternal(inflater, R.layout.fragment_market_selection, null, false, component);
    }

    @NonNull
    @Deprecated
    public static FragmentMarketSelectionBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The result is cast to this type, since the base bind call returns the general binding
        // type for the given layout id.
        return (FragmentMarketSelectionBinding)bind(component, view, R.layout.fragment_market_selection);
    }
}
