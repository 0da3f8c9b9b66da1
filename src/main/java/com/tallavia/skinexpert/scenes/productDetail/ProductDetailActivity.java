/*
 * Shows one product or recommended set chosen by the itemId and itemType intent extras. onCreate
 * closes the screen when it is recreated from saved state or when no item resolves. Otherwise it
 * logs an analytics event, injects the presenter and fills the image, brand, name, prices, item
 * code and amount from whichever of mProduct or mRecommendedSet was loaded. The old price is
 * struck through and hidden when it matches the price or is empty, and description, how-to-use and
 * ingredients go into a three-tab pager. onResume logs a page view, and the back button calls
 * onBackPressed.
 */
package com.tallavia.skinexpert.scenes.productDetail;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.h6ah4i.android.tablayouthelper.TabLayoutHelper;
import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.app.MainApplication;
import com.tallavia.skinexpert.data.models.Product;
import com.tallavia.skinexpert.data.models.Set;
import com.tallavia.skinexpert.data.source.manager.ORProductManager;
import com.tallavia.skinexpert.scenes.common.BaseActivity;
import com.tallavia.skinexpert.scenes.productDetail.injection.DaggerDiProductDetailActivityComponent;
import com.tallavia.skinexpert.scenes.productDetail.injection.DiProductDetailActivityComponent;
import com.tallavia.skinexpert.scenes.productDetail.injection.DiProductDetailPresenterModule;
import com.tallavia.skinexpert.scenes.productDetail.util.ORPagerAdapter;
import com.tallavia.skinexpert.ui.textview.ORTextView;
import com.tallavia.skinexpert.utils.ORNavigator;
import com.tallavia.skinexpert.utils.ThemeManager;
import com.tallavia.skinexpert.utils.Utils;
import com.tallavia.skinexpert.utils.analytics.ORAnalytics;

import javax.inject.Inject;

public class ProductDetailActivity extends BaseActivity implements ProductDetailContract.View, View.OnClickListener {
    private static final String TAG = ProductDetailActivity.class.getSimpleName();

    /**
     * These hold the raw intent extras; the item type decides whether the id is looked up as a set
     * or parsed as a product number.
     */
    String mProductType;
    String mProductId;
    /**
     * Kept as a field after it is built; injectProductDetail fills mProductDetailPresenter through
     * it.
     */
    DiProductDetailActivityComponent diProductDetailActivityComponent;
    @Inject
    public ProductDetailContract.Presenter mProductDetailPresenter;

    ORNavigator mNavigator;

    ImageButton mBackButton;

    ImageView mProductImageView;

    ORTextView mProductBrandTextView;
    ORTextView mProductFullNameTextView;
    ORTextView mProductOldPriceTextView;
    ORTextView mProductPriceTextView;
    ORTextView mProductIdTextView;
    ORTextView mProductAmountTextView;

    ViewPager mProductDetailViewPager;

    /**
     * Once onCreate passes its null check, exactly one of mProduct and mRecommendedSet is
     * non-null, since each branch of the type test assigns only one. Every mProduct == null
     * ternary below relies on that.
     */
    Product mProduct;

    Set mRecommendedSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);

        /*******************************************************************************************
         * Processing saved state
         ******************************************************************************************/

        // Handle saved state
        if (savedInstanceState != null) {
            // Saved state is not restored; the screen is closed instead.
            finish();
            // finish only schedules the close, so this return is what stops the rest of onCreate
            // from running on a restored instance.
            return;
        }

        /*******************************************************************************************
         * Processing initial extras
         ******************************************************************************************/

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without an itemId neither item is loaded, so the check below closes the screen.
            if (extras.containsKey("itemId")) {
                mProductId = extras.getString("itemId");
                mProductType = extras.getString("itemType");

                // Only the exact type "set" uses the set lookup. Any other type parses the id as
                // an int, for example "42" gives getProduct(42), so non-set ids must be numeric or
                // parseInt throws NumberFormatException.
                if (mProductType.equals("set")) {
                    mRecommendedSet = ORProductManager.getInstance().getSet(mProductId);
                } else {
                    mProduct = ORProductManager.getInstance().getProduct(Integer.parseInt(mProductId));
                }
            }
        }

        // Covers missing extras, a missing itemId and lookups that yield null. In each case a
        // short generic error is shown and the screen closes before injection or any view setup.
        if (mProduct == null && mRecommendedSet == null) {
            Toast.makeText(this, Utils.getString(this, R.string.w_error_generic), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // The event label is the item code of whichever item loaded, converted to text.
        ORAnalytics.logEvent("Recommendation", "Product recommendation",
                Integer.toString(mProduct == null ? mRecommendedSet.getItemCode() : mProduct.getItemCode()));
        /*******************************************************************************************
         * Dependency injection initialization
         ******************************************************************************************/
        MainApplication application = (MainApplication) getApplication();

        // Built only after an item has resolved. The presenter module receives this activity as
        // its view, and the repository comes from the component held by MainApplication.
        diProductDetailActivityComponent = DaggerDiProductDetailActivityComponent
                .builder()
                .diProductDetailPresenterModule(new DiProductDetailPresenterModule(this))
                .diRepositoryComponent(application.getDiRepositoryComponent())
                .build();
        diProductDetailActivityComponent.injectProductDetail(this);

        /*******************************************************************************************
         * Other initialization
         ******************************************************************************************/
        ThemeManager.makeStatusBarTransparentIfPossible(this);

        mNavigator = new ORNavigator(this);

        /*******************************************************************************************
         * Product detail views
         ******************************************************************************************/

        // Product image view

        mProductImageView = findViewById(R.id.image_product);
        // A set takes precedence for the image. In either branch a null image URL skips Glide,
        // leaving the image view as the layout defines it.
        if (mRecommendedSet != null) {
            if (mRecommendedSet.getImageUrl() != null) {
                Glide.with(this)
                        .applyDefaultRequestOptions(Utils.getDiskCacheRequestOptions())
                        .load(mRecommendedSet.getImageUrl())
                        .into(mProductImageView);
            }
        } else {
            if (mProduct != null && mProduct.getImageUrl() != null) {
                Glide.with(this)
                        .applyDefaultRequestOptions(Utils.getDiskCacheRequestOptions())
                        .load(mProduct.getImageUrl())
                        .into(mProductImageView);
            }
        }

        // Product brand name view

        mProductBrandTextView = findViewById(R.id.product_brand_name_tv);
        mProductBrandTextView.setText(mProduct == null ? mRecommendedSet.getBrand() : mProduct.getBrand());

        // Product full name view

        mProductFullNameTextView = findViewById(R.id.product_full_name_tv);
        mProductFullNameTextView.setText(mProduct == null ? mRecommendedSet.getName() : mProduct.getName());

        // Product old price view

        mProductOldPriceTextView = findViewById(R.id.product_old_price_tv);
        mProductOldPriceTextView.setText(mProduct == null ? mRecommendedSet.getOriginalPrice() : mProduct.getOriginalPrice());

        // Product price view

        mProductPriceTextView = findViewById(R.id.product_price_tv);
        mProductPriceTextView.setText(mProduct == null ? mRecommendedSet.getPrice() : mProduct.getPrice());

        // Product id view

        mProductIdTextView = findViewById(R.id.product_id_tv);
        mProductIdTextView.setText(Integer.toString(mProduct == null ? mRecommendedSet.getItemCode() : mProduct.getItemCode()));

        // Product amount view

        mProductAmountTextView = findViewById(R.id.product_amount_tv);
        // A set shows its size followed by the localized pieces string, so size 3 gives "3 " plus
        // that string. A product joins amount and unit with a space, so 50 and ml give "50 ml".
        mProductAmountTextView.setText(mProduct == null ? Integer.toString(mRecommendedSet.getSize()) + " " + Utils.getString(this, R.string.ar_set_pcs) : mProduct.getAmount() + " " + mProduct.getUnit());

        /*******************************************************************************************
         * Main actions button
         ******************************************************************************************/

        mBackButton = findViewById(R.id.button_back_toolbar);

        // The activity itself handles the click, and onClick routes this button by its id.
        mBackButton.setOnClickListener(this);

        /*******************************************************************************************
         * Old price painting
         ******************************************************************************************/

        mProductOldPriceTextView = findViewById(R.id.product_old_price_tv);
        // OR-ing keeps the view's existing paint flags and only adds the strike-through.
        mProductOldPriceTextView.setPaintFlags(mProductOldPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Compares the displayed text, so equal prices such as "10" and "10" hide the old price
        // and add ALIGN_PARENT_RIGHT to the price view's existing layout params.
        if (mProductOldPriceTextView.getText().toString().equals(mProductPriceTextView.getText().toString())) {
            mProductOldPriceTextView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mProductPriceTextView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        // An empty old price gets the same treatment; both checks may apply to one item, which
        // only repeats the same rule.
        if (mProductOldPriceTextView.getText().toString().equals("")) {
            mProductOldPriceTextView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mProductPriceTextView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }

        /*******************************************************************************************
         * View pager initialization
         ******************************************************************************************/

        mProductDetailViewPager = findViewById(R.id.product_detail_viewpager);
        // Slots are filled in this order: description, how-to-use, ingredients. The array is
        // handed to ORPagerAdapter in that order.
        final String[] tabsDataArray = new String[3];

        tabsDataArray[0] = mProduct == null ? mRecommendedSet.getDescription() : mProduct.getDescription();
        tabsDataArray[1] = mProduct == null ? mRecommendedSet.getHowToUse() : mProduct.getHowToUse();
        tabsDataArray[2] = mProduct == null ? mRecommendedSet.getIngredients() : mProduct.getIngredients();

        ORPagerAdapter pagerAdapter = new ORPagerAdapter(this, tabsDataArray);
        mProductDetailViewPager.setAdapter(pagerAdapter);

        final TabLayout tabLayout = findViewById(R.id.tab_layout);
        // Links the tabs to the pager so that selecting a tab and swiping stay in step. With three
        // pages, the offscreen limit of 2 set next keeps all three attached from any position; for
        // example, from page 0 both pages 1 and 2 stay.
        tabLayout.setupWithViewPager(mProductDetailViewPager);

        // Keep both neighbouring pages alive while swiping.
        mProductDetailViewPager.setOffscreenPageLimit(2);

        TabLayoutHelper tabLayoutHelper = new TabLayoutHelper(tabLayout, mProductDetailViewPager);
        tabLayoutHelper.setAutoAdjustTabModeEnabled(true);

        // Applied once at setup and again from onPageSelected, so the tab fonts are recomputed
        // each time the selected page changes.
        Utils.changeTabsFont(tabLayout, this, "sansBold", "sansRegular");
        mProductDetailViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Only onPageSelected does any work; the other two callbacks are empty because the
            // interface requires them.
            @Override
            public void onPageScrollStateChanged(int viewPagerState) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Utils.changeTabsFont(tabLayout, ProductDetailActivity.this, "sansBold", "sansRegular");
            }
        });
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including returns from other screens, so the page view is logged
        // each time the screen comes back to the front.
        super.onResume();

        /*******************************************************************************************
         * Analytics
         ******************************************************************************************/

        ORAnalytics.viewPage("Result recommendation PDP");
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; clicks from any other view fall through the switch and
        // do nothing.
        switch (v.getId()) {
            case R.id.button_back_toolbar:
                onBackPressed();
                break;
        }
    }
}
