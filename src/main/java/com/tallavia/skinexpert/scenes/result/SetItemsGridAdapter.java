/*
 * Shows recommendation sets as a grid of image-and-name cards held in a RealmList. Tapping a card
 * posts the chosen set as ChooseSetItemEvent and UpdateConsultationEvent on EventBus, then saves
 * it through ORProductManager. Three hundred milliseconds later, the fragment tagged
 * "dialog_fragment" is dismissed if it is present. Only one tap is accepted per data load, until
 * setData clears the block.
 */
package com.tallavia.skinexpert.scenes.result;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.data.models.Set;
import com.tallavia.skinexpert.data.source.manager.ORProductManager;
import com.tallavia.skinexpert.utils.Utils;

import io.realm.RealmList;

import org.greenrobot.eventbus.EventBus;

public class SetItemsGridAdapter extends RecyclerView.Adapter<SetItemsGridAdapter.ViewHolder> {

    RealmList<Set> mDataSet = new RealmList<>();
    /**
     * It must be a FragmentActivity, because the click handler casts it to reach the support
     * fragment manager.
     */
    Context mActivity;

    /**
     * Set by the first accepted tap and cleared only in setData, so repeated taps cannot post
     * duplicate events or saves.
     */
    boolean clickBlocker = false;

    public SetItemsGridAdapter(Context context, RealmList<Set> dataSet) {
        mActivity = context;
        mDataSet = dataSet;
    }

    /**
     * Swaps the list, clears the tap block and redraws every item.
     */
    public void setData(RealmList<Set> dataSet, boolean animated) {
        this.mDataSet = dataSet;
        clickBlocker = false;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.set_items_grid, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Set set = mDataSet.get(position);
        String name = set.getName();
        holder.mGridItemText.setText(name);

        Glide.with(mActivity)
                .applyDefaultRequestOptions(Utils.getDiskCacheRequestOptions())
                .load(set.getImageUrl())
                .into(holder.mGridItemImage);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero items instead of a crash.
        return mDataSet == null ? 0 : mDataSet.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mGridItemImage;
        TextView mGridItemText;
        CardView mContainerView;

        ViewHolder(View itemView) {
            super(itemView);
            mGridItemImage = itemView.findViewById(R.id.grid_item_image);
            mGridItemText = itemView.findViewById(R.id.grid_item_text);

            mContainerView = itemView.findViewById(R.id.containerView);
            mContainerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // NO_POSITION means the holder is no longer bound to an item, for example
                    // during a data change, so there is no set to read.
                    if (clickBlocker || getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    clickBlocker = true;
                    // Raises the tapped card as visual feedback for the choice.
                    v.setElevation(10f);

                    // The UpdateConsultationEvent gets the recommendation id as its set id and a
                    // null wellness, so ResultActivity's handler takes its set-id branch.
                    EventBus.getDefault().post(new ChooseSetItemEvent(getAdapterPosition(), mDataSet.get(getAdapterPosition()), false));
                    EventBus.getDefault().post(new UpdateConsultationEvent(mDataSet.get(getAdapterPosition()).getRecommendationId(), null));

                    ORProductManager.getInstance().saveSetWithoutEvent(mDataSet.get(getAdapterPosition()), mDataSet.get(getAdapterPosition()).getRecommendationId());


                    // The delay lets the elevation change show before the dialog closes. The
                    // Handler posts to the looper of the thread running the click, which is the UI
                    // thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((FragmentActivity) mActivity).getSupportFragmentManager();
                            Fragment frag = ((FragmentActivity) mActivity).getSupportFragmentManager().findFragmentByTag("dialog_fragment");
                            if (frag != null) {
                                ((DialogFragment) frag).dismiss();
                            }
                        }
                    }, 300);
                }
            });
        }
    }
}
