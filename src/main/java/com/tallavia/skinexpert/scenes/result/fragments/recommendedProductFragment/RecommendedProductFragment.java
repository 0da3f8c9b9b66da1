/*
 * Turns one recommended set into a flat list of typed rows and shows them in a vertical
 * RecyclerView. The rows are the set itself, a row of type 1, a numbered heading for each
 * non-empty step followed by that step's products, and a wellness row if there is one.
 * onCreateView reads the set id from the "recommendation" argument, loads the set from
 * ORProductManager and calls setupRecommendedView, which fills mDataSets and builds the adapter
 * over it. From onCreate to onDestroy the fragment listens for ChooseSetItemEvent: a hidden choice
 * starts a repository lookup, and a shown choice with position -1 rebuilds the rows for the chosen
 * set.
 */
package com.tallavia.skinexpert.scenes.result.fragments.recommendedProductFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.app.MainApplication;
import com.tallavia.skinexpert.data.models.Product;
import com.tallavia.skinexpert.data.models.Set;
import com.tallavia.skinexpert.data.source.local.ConfigurationData;
import com.tallavia.skinexpert.data.source.manager.ORProductManager;
import com.tallavia.skinexpert.scenes.common.BaseFragment;
import com.tallavia.skinexpert.scenes.result.ChooseSetItemEvent;
import com.tallavia.skinexpert.scenes.result.RecommendedProductAdapter;
import com.tallavia.skinexpert.scenes.result.RecommendedProductData;
import com.tallavia.skinexpert.utils.AppSettings;
import com.tallavia.skinexpert.utils.ORNavigator;
import com.tallavia.skinexpert.utils.Utils;
import com.tallavia.skinexpert.utils.analytics.ORAnalytics;

import io.realm.RealmList;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RecommendedProductFragment extends BaseFragment {


    RecyclerView mRecyclerView;
    private RecommendedProductAdapter mAdapter;
    ORNavigator mNavigator;
    Set mRecommendedSet;
    /**
     * Row types are given by the first RecommendedProductData argument: 0 for the set, 1 for the
     * row after it, 2 for a step heading, 3 for a product and 4 for wellness.
     */
    ArrayList<RecommendedProductData> mDataSets;
    LinearLayoutManager recylerViewLayoutManager;



    public RecommendedProductFragment() {
        mDataSets = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void chooseSetItemEvent(ChooseSetItemEvent event) {
        // When isShow is false and a set item is present, the fragment only sends a repository
        // request tagged with this class name; the rows are not changed here.
        if (event != null && event.getSetItem() != null && !event.isShow()){
                MainApplication.getInstance().getDiRepositoryComponent().repository().getSet("RecommendedProductFragment", AppSettings.getProductId(event.getSetItem().getRecommendationId(), "NoConcernNormal", MainApplication.getInstance().getApplicationContext()), true);
        } else if (event != null && event.getPosition() == -1 && event.isShow()){
                // A new list is needed because fetchData appends to mDataSets, so reusing the old
                // list would duplicate every row; setData then gives the adapter the new
                // reference.
                this.mDataSets = new ArrayList<>();
                fetchData(event.getSetItem());
                // Depends on mAdapter, which exists only after setupRecommendedView has run from
                // onCreateView.
                mAdapter.setData(this.mDataSets);
        }

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.recommended_product_fragment, container, false);
        mRecyclerView = rootView.findViewById(R.id.recommended_products_recyclerview);
        mNavigator = new ORNavigator(getContext());
        // The arguments must contain the "recommendation" set id; the set found for it is passed
        // on to setupRecommendedView.
        String selectedSetId = getArguments().getString("recommendation");
        this.mRecommendedSet = ORProductManager.getInstance().getSet(selectedSetId);
        setupRecommendedView(mRecommendedSet);


        ORAnalytics.viewPage("Result recommendation");

        return rootView;
    }


    public void setupRecommendedView(Set set) {
        // The set must not be null, because its item code is logged before anything else.
        ORAnalytics.logEvent("Recommendation", "Product recommendation", String.valueOf(set.getItemCode()));

        mRecyclerView.setVisibility(View.VISIBLE);
        recylerViewLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(recylerViewLayoutManager);
        // fetchData fills mDataSets before the adapter is created over that same list, so the
        // first layout already shows every row.
        fetchData(set);
        mAdapter = new RecommendedProductAdapter(getContext(),mDataSets, ConfigurationData.isAdjustEnabled(getContext()));
        mRecyclerView.setAdapter(mAdapter);
    }

    private void fetchData(Set set) {
        RecommendedProductData setData = new RecommendedProductData(0,set.getRecommendationId(),set.getName(),set.getPrice(),set.getOriginalPrice(),set.getImageUrl(),"set");
        mDataSets.add(setData);

        RecommendedProductData sectionData = new RecommendedProductData(1,"0","","","","","");
        mDataSets.add(sectionData);




        // The step number goes up only for non-empty sections, so the numbers have no gaps: with
        // no tone products, cleanse is step 1 and returns 2, and eyes becomes step 2.
        int step = 1;
        if(set.getSections() != null) {
            if(set.getSections().getCleanseProducts() != null && set.getSections().getCleanseProducts().size() > 0)
            step = addSection(set.getSections().getCleanseProducts(), R.string.ar_step_clense,step);
            if(set.getSections().getToneProducts() != null && set.getSections().getToneProducts().size() > 0)
            step = addSection(set.getSections().getToneProducts(), R.string.ar_step_tone,step);
            if(set.getSections().getEyesProducts() != null && set.getSections().getEyesProducts().size() > 0)
            step = addSection(set.getSections().getEyesProducts(), R.string.ar_step_eyes,step);
            if(set.getSections().getBoostProducts() != null && set.getSections().getBoostProducts().size() > 0)
            step = addSection(set.getSections().getBoostProducts(), R.string.ar_step_boost,step);
            // Moisturize is the last section, so the step number it returns is not needed.
            if(set.getSections().getMoisturizeProducts() != null && set.getSections().getMoisturizeProducts().size() > 0)
            addSection(set.getSections().getMoisturizeProducts(), R.string.ar_step_moisturise,step);
        }

        // The wellness row, if there is one, comes after every step and uses row type 4.
        if (set != null && set.getWellness() != null) {
            RecommendedProductData wellnessData = new RecommendedProductData(4,String.valueOf(set.getWellness().getItemCode()),set.getWellness().getName(),set.getWellness().getPrice(),set.getWellness().getOriginalPrice(),set.getWellness().getImageUrl(),"set");
            mDataSets.add(wellnessData);
        }

    }

    /**
     * Adds a type-2 heading whose text is the string resource with "%step%" replaced by the
     * current number, followed by one type-3 row for each product in list order, and returns the
     * next step number.
     */
    private int addSection(RealmList<Product> products, int sectionnameId,int step) {
        String sectionName = Utils.getString(getContext(),sectionnameId);
        sectionName = sectionName.replace("%step%", Integer.toString(step));
        RecommendedProductData sectionData = new RecommendedProductData(2,"0","","","","",sectionName);
        mDataSets.add(sectionData);
        for(Product product: products)
        {
            RecommendedProductData productData = new RecommendedProductData(3,String.valueOf(product.getItemCode()),product.getName(),product.getPrice(),product.getOriginalPrice(),product.getImageUrl(),"set");
            mDataSets.add(productData);
        }

        step++;
        return step;
    }
}
