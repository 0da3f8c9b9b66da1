/*
 * Renders a mixed list of RecommendedProductData rows in a RecyclerView, where each row's getType
 * value selects one of five layouts: 0 is a set, 1 a routine header, 2 a category header, 3 a
 * single item and 4 a wellness item. Each view holder captures the layout's original gravity,
 * padding or divider margins when it is created, so binding can put them back on recycled views
 * that an earlier row changed. Image or row taps read the current row at click time and open its
 * product detail through ORNavigator. The wellness switch posts an UpdateConsultationEvent on the
 * default EventBus. setData swaps in a new list and rebinds every row.
 */
package com.tallavia.skinexpert.scenes.result;

import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.scenes.result.fragments.SetItemsDialogFragment.SetItemsDialogFragment;
import com.tallavia.skinexpert.ui.textview.ORTextView;
import com.tallavia.skinexpert.utils.ORNavigator;
import com.tallavia.skinexpert.utils.Utils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class RecommendedProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared by binding and by every click listener, which read it when tapped, so a list swapped
     * in by setData is seen by existing holders.
     */
    private ArrayList<RecommendedProductData> mDataSet;
    /**
     * Used for Glide loads and ORNavigator; when isAdjust is true, the show-all-sets tap casts it
     * to FragmentActivity, so it must be one.
     */
    private Context mActivity;
    /**
     * Read only when a set holder is created, to decide whether its show-all-sets button is wired
     * up or hidden.
     */
    private boolean isAdjust;

    /**
     * Keeps the given list reference as is and rebinds all rows, because any row may have changed
     * type or position.
     */
    public void setData(ArrayList<RecommendedProductData> data) {
        mDataSet = data;
        notifyDataSetChanged();
    }

    private class RecommendedProductVH extends RecyclerView.ViewHolder {

        ImageView mRecommendedItemImage;
        ORTextView mRecommendedItemName;
        ORTextView mRecommendedItemNewPrice;
        ORTextView mRecommendedItemOldPrice;
        ImageButton mShowAllSet;
        /**
         * Original gravity of the new-price text, so restoreOldPrice can undo the centering done
         * by removeOldPrice on a recycled view.
         */
        int mNewPriceGravity;
        /**
         * Original padding in left, top, right, bottom order, the same order setPadding expects.
         */
        int[] mNewPricePadding;

        RecommendedProductVH(View itemView) {
            super(itemView);
            mRecommendedItemImage = itemView.findViewById(R.id.image_of_recommended_set_item);
            mRecommendedItemName = itemView.findViewById(R.id.name_of_recommended_set_item);
            mRecommendedItemNewPrice = itemView.findViewById(R.id.new_price_of_recommended_item);
            mRecommendedItemOldPrice = itemView.findViewById(R.id.old_price_of_recommended_item);
            mShowAllSet = itemView.findViewById(R.id.show_all_sets);
            mNewPriceGravity = mRecommendedItemNewPrice.getGravity();
            mNewPricePadding = new int[]{mRecommendedItemNewPrice.getPaddingLeft(), mRecommendedItemNewPrice.getPaddingTop(),
                    mRecommendedItemNewPrice.getPaddingRight(), mRecommendedItemNewPrice.getPaddingBottom()};
            mRecommendedItemImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getLayoutPosition is evaluated at tap time, so the row's current data is
                    // used rather than the data from when it was bound.
                    RecommendedProductData data = mDataSet.get(getLayoutPosition());
                    ORNavigator navigator = new ORNavigator(mActivity);
                    // The second argument tells the navigator this id belongs to a set; the
                    // single-item and wellness holders pass "product".
                    navigator.goToProductDetail(data.getId(), "set");
                }
            });
            if(isAdjust){
                mShowAllSet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FragmentManager fm = ((FragmentActivity)mActivity).getSupportFragmentManager();
                        SetItemsDialogFragment imageFragment = new SetItemsDialogFragment();
                        // Each tap builds a new dialog fragment and shows it under the tag
                        // "dialog_fragment".
                        imageFragment.show(fm, "dialog_fragment");
                    }
                });
            }else{
                // GONE hides the button and also frees its space in the layout.
                mShowAllSet.setVisibility(View.GONE);
            }
        }
    }

    private class WellnessVH extends RecyclerView.ViewHolder {
        ImageView mWellnessItemImage;
        ORTextView mWellnessItemName;
        ORTextView mWellnessItemOldPrice;
        ORTextView mWellnessItemNewPrice;
        Switch mWellnessSwitch;
        int mNewPriceGravity;
        int[] mNewPricePadding;

        WellnessVH(View itemView) {
            super(itemView);
            mWellnessItemImage = itemView.findViewById(R.id.image_wellness_item);
            mWellnessItemName = itemView.findViewById(R.id.name_wellness_item);
            mWellnessItemNewPrice = itemView.findViewById(R.id.new_price_wellness_item);
            mWellnessItemOldPrice = itemView.findViewById(R.id.old_price_wellness_item);
            mWellnessSwitch = itemView.findViewById(R.id.wellness_switch);
            mNewPriceGravity = mWellnessItemNewPrice.getGravity();
            mNewPricePadding = new int[]{mWellnessItemNewPrice.getPaddingLeft(), mWellnessItemNewPrice.getPaddingTop(),
                    mWellnessItemNewPrice.getPaddingRight(), mWellnessItemNewPrice.getPaddingBottom()};
            // Posts the checked state as the string "true" or "false" with a null first argument,
            // each time the switch changes.
            mWellnessSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        EventBus.getDefault().post(new UpdateConsultationEvent(null, "true"));
                    } else {
                        EventBus.getDefault().post(new UpdateConsultationEvent(null, "false"));
                    }
                }
            });
            mWellnessItemImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RecommendedProductData data = mDataSet.get(getLayoutPosition());
                    ORNavigator navigator = new ORNavigator(mActivity);
                    navigator.goToProductDetail(data.getId(), "product");
                }
            });
        }
    }

    private class ItemVH extends RecyclerView.ViewHolder {
        ImageView mItemImage;
        ORTextView mitemName;
        ORTextView mItemPrice;
        View mBottomDivider;
        /**
         * Divider margins in pixels, read from the inflated layout so that rows not followed by a
         * header can get them back after binding zeroed them.
         */
        int mDividerLeftMargin, mDividerTopMargin, mDividerRightMargin, mDividerBottomMargin;
        /**
         * Percent-based margins from the PercentRelativeLayout params; the cast above requires the
         * divider's parent to be that layout.
         */
        float mDividerLeftPercent, mDividerRightPercent;

        ItemVH(View itemView) {
            super(itemView);
            mItemImage = itemView.findViewById(R.id.item_iv);
            mitemName = itemView.findViewById(R.id.item_name_tv);
            mItemPrice = itemView.findViewById(R.id.item_price_tv);
            mBottomDivider = itemView.findViewById(R.id.bottom_divider);
            PercentRelativeLayout.LayoutParams dividerParams = (PercentRelativeLayout.LayoutParams) mBottomDivider.getLayoutParams();
            mDividerLeftMargin = dividerParams.leftMargin;
            mDividerTopMargin = dividerParams.topMargin;
            mDividerRightMargin = dividerParams.rightMargin;
            mDividerBottomMargin = dividerParams.bottomMargin;
            mDividerLeftPercent = dividerParams.getPercentLayoutInfo().leftMarginPercent;
            mDividerRightPercent = dividerParams.getPercentLayoutInfo().rightMarginPercent;

            // The whole row is clickable here, while set and wellness rows react only to taps on
            // their image.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RecommendedProductData data = mDataSet.get(getLayoutPosition());
                    ORNavigator navigator = new ORNavigator(mActivity);
                    navigator.goToProductDetail(data.getId(), "product");
                }
            });
        }
    }

    private class HeaderVH extends RecyclerView.ViewHolder {

        ORTextView mCategoryItem;

        HeaderVH(View itemView) {
            super(itemView);
            mCategoryItem = itemView.findViewById(R.id.category_of_item);
        }
    }

    /**
     * Static layout; nothing is bound to it.
     */
    private class RoutineHeaderVH extends RecyclerView.ViewHolder {
        RoutineHeaderVH(View itemView) {
            super(itemView);
        }
    }

    public RecommendedProductAdapter(Context activity,
                                     ArrayList<RecommendedProductData> data, boolean bAdjust) {
        mDataSet = data;
        mActivity = activity;
        isAdjust = bAdjust;
    }

    @Override
    public int getItemViewType(int position) {

        // The row's type is used directly as the view type, so it must be one of the five values
        // handled in onCreateViewHolder.
        return mDataSet.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case 0: // recommended set
                View recommendedSetsItem = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.recommended_product_set_item, parent, false);
                return new RecommendedProductVH(recommendedSetsItem);

            case 2: // category header
                View header = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.recommended_product_header, parent, false);
                return new HeaderVH(header);

            case 3: // single item
                View views = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.recommended_product_item, parent, false);
                return new ItemVH(views);

            case 1: // routine header
                View routineHeaders = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.recommended_product_routine_header, parent, false);
                return new RoutineHeaderVH(routineHeaders);

            case 4: // wellness
                View wellness = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.recommended_product_wellness, parent, false);
                return new WellnessVH(wellness);
        }
        // Only reached for a type outside 0 to 4.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecommendedProductData element = mDataSet.get(position);
        if (element == null)
            return;
        switch (holder.getItemViewType()) {
            case 0: // recommended set
                RecommendedProductVH rItemVH = (RecommendedProductVH) holder;
                rItemVH.mRecommendedItemName.setText(element.getName());
                rItemVH.mRecommendedItemOldPrice.setText(element.getOldPrice());
                rItemVH.mRecommendedItemNewPrice.setText(element.getNewPrice());

                // Resetting first is needed because a recycled holder may still have the old price
                // hidden from an earlier row; the three checks below then hide it again only if
                // this row needs it.
                restoreOldPrice(rItemVH.mRecommendedItemOldPrice, rItemVH.mRecommendedItemNewPrice,
                        rItemVH.mNewPriceGravity, rItemVH.mNewPricePadding);
                // The old price is hidden when it is null, empty, or equal to the new price; for
                // example, old "15" and new "15" leaves only "15", centered with no padding.
                if(element.getOldPrice() == null){
                    removeOldPrice(rItemVH.mRecommendedItemOldPrice, rItemVH.mRecommendedItemNewPrice);
                }
                if(element.getOldPrice() != null && element.getOldPrice().equals("")){
                    removeOldPrice(rItemVH.mRecommendedItemOldPrice, rItemVH.mRecommendedItemNewPrice);
                }
                if(element.getOldPrice() != null && element.getNewPrice() != null
                        && element.getOldPrice().equals(element.getNewPrice())){
                    removeOldPrice(rItemVH.mRecommendedItemOldPrice, rItemVH.mRecommendedItemNewPrice);
                }
                Glide.with(mActivity).applyDefaultRequestOptions(Utils.getDiskCacheRequestOptions())
                        .load(element.getImageUrl())
                        .into(rItemVH.mRecommendedItemImage);

                // OR adds the strike-through flag while keeping the other paint flags, and
                // applying it again on later binds changes nothing.
                rItemVH.mRecommendedItemOldPrice.setPaintFlags(rItemVH.mRecommendedItemOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                break;

            case 2: // category header
                HeaderVH headerVH = (HeaderVH) holder;
                headerVH.mCategoryItem.setText(element.getCategory());
                break;

            case 1: // routine header
                RoutineHeaderVH header = (RoutineHeaderVH) holder;
                break;

            case 3: // single item
                ItemVH itemVH = (ItemVH) holder;
                itemVH.mitemName.setText(element.getName());
                itemVH.mItemPrice.setText(element.getNewPrice());
                Glide.with(mActivity).applyDefaultRequestOptions(Utils.getDiskCacheRequestOptions())
                        .load(element.getImageUrl())
                        .into(itemVH.mItemImage);

                // last item before a category header gets a full-width divider
                if(position+1 < mDataSet.size() && mDataSet.get(position+1).getType() == 2){
                    // The bound check skips the list's last row, which keeps the normal divider.
                    // In a list of types [2,3,3,2,3], position 2 is followed by a header and gets
                    // zero margins, while position 4 is last and keeps its captured margins.
                    PercentRelativeLayout.LayoutParams params = (PercentRelativeLayout.LayoutParams)itemVH.mBottomDivider.getLayoutParams();
                    params.setMargins(0,0,0,0);
                    // The percent margins are zeroed as well, because the percent layout works out
                    // the margins from these values during layout.
                    params.getPercentLayoutInfo().leftMarginPercent = 0.0f;
                    params.getPercentLayoutInfo().rightMarginPercent = 0.0f;
                    // Setting the params again requests a new layout so the changed margins take
                    // effect.
                    itemVH.mBottomDivider.setLayoutParams(params);
                }else{
                    PercentRelativeLayout.LayoutParams params = (PercentRelativeLayout.LayoutParams)itemVH.mBottomDivider.getLayoutParams();
                    // The params object belongs to the view and may have been zeroed for a row
                    // bound earlier, so the values captured at creation are written back.
                    params.setMargins(itemVH.mDividerLeftMargin, itemVH.mDividerTopMargin,
                            itemVH.mDividerRightMargin, itemVH.mDividerBottomMargin);
                    params.getPercentLayoutInfo().leftMarginPercent = itemVH.mDividerLeftPercent;
                    params.getPercentLayoutInfo().rightMarginPercent = itemVH.mDividerRightPercent;
                    itemVH.mBottomDivider.setLayoutParams(params);
                }
                break;

            case 4: // wellness
                WellnessVH wellnessVH = (WellnessVH) holder;
                wellnessVH.mWellnessItemName.setText(element.getName());
                wellnessVH.mWellnessItemOldPrice.setText(element.getOldPrice());
                wellnessVH.mWellnessItemNewPrice.setText(element.getNewPrice());
                Glide.with(mActivity).applyDefaultRequestOptions(Utils.getDiskCacheRequestOptions())
                        .load(element.getImageUrl())
                        .into(wellnessVH.mWellnessItemImage);

                // Same reset-then-hide order as for sets, so a recycled wellness view does not
                // keep a hidden old price.
                restoreOldPrice(wellnessVH.mWellnessItemOldPrice, wellnessVH.mWellnessItemNewPrice,
                        wellnessVH.mNewPriceGravity, wellnessVH.mNewPricePadding);
                if(element.getOldPrice() == null){
                    removeOldPrice(wellnessVH.mWellnessItemOldPrice, wellnessVH.mWellnessItemNewPrice);
                }

                if(element.getOldPrice() != null && element.getOldPrice().equals("")){
                    removeOldPrice(wellnessVH.mWellnessItemOldPrice, wellnessVH.mWellnessItemNewPrice);
                }

                if(element.getOldPrice() != null && element.getNewPrice() != null
                        && element.getOldPrice().equals(element.getNewPrice())){
                    removeOldPrice(wellnessVH.mWellnessItemOldPrice, wellnessVH.mWellnessItemNewPrice);
                }

                wellnessVH.mWellnessItemOldPrice.setPaintFlags(wellnessVH.mWellnessItemOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


                break;
        }
    }

    /**
     * Hides the old price and centers the new price with no padding, so it fills the space the old
     * price left.
     */
    private void removeOldPrice(ORTextView tvOldPrice, ORTextView tvNewPrice){
        tvOldPrice.setVisibility(View.GONE);
        tvNewPrice.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        tvNewPrice.setPadding(0,0,0,0);
    }

    /**
     * Shows the old price again and puts back the new price's gravity and padding from the values
     * the holder captured at creation.
     */
    private void restoreOldPrice(ORTextView tvOldPrice, ORTextView tvNewPrice, int gravity, int[] padding){
        tvOldPrice.setVisibility(View.VISIBLE);
        tvNewPrice.setGravity(gravity);
        tvNewPrice.setPadding(padding[0], padding[1], padding[2], padding[3]);
    }

    @Override
    public int getItemCount() {
        // Counts every row, headers included, in the current list.
        return mDataSet.size();
    }
}
