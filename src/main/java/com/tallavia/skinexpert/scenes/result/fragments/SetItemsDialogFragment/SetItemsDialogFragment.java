/*
 * Shows a two-column grid of sets inside a dialog with no title bar, with a progress bar while the
 * list loads. onCreateView builds the grid over an empty list, shows the progress bar and asks the
 * repository for all sets. The sets come back as a GetSetItemsEvent on the default EventBus, which
 * the fragment listens to from onCreate to onDestroy. The event handler copies each set's item
 * code into its recommendation id, gives the list to the grid adapter and hides the progress bar.
 */
package com.tallavia.skinexpert.scenes.result.fragments.SetItemsDialogFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.app.MainApplication;
import com.tallavia.skinexpert.data.models.Set;
import com.tallavia.skinexpert.scenes.result.GetSetItemsEvent;
import com.tallavia.skinexpert.scenes.result.SetItemsGridAdapter;

import io.realm.RealmList;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SetItemsDialogFragment extends DialogFragment {

    private MaterialProgressBar mProgressBar;
    private RecyclerView mRecyclerView;
    /**
     * Starts empty so the adapter built in onCreateView has a list before any event arrives; the
     * event handler later replaces this reference with the event's list.
     */
    private RealmList<Set> mDataSet = new RealmList<>();
    private SetItemsGridAdapter adapter;

    public SetItemsDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate means the subscriber is already in place when onCreateView calls
        // getAllSet; onDestroy removes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.set_item_dialog_fragment, container, false );
        // Removes the dialog's title bar so only the inflated layout is shown.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        mProgressBar = view.findViewById(R.id.progress_bar);
        mRecyclerView = view.findViewById(R.id.set_items_recyclerview);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),2));

        adapter = new SetItemsGridAdapter(getContext(),mDataSet);
        mRecyclerView.setAdapter(adapter);

        // The progress bar stays visible until getSetItemsEvent runs, on success or on failure.
        showProgress(true);
        MainApplication.getInstance().getDiRepositoryComponent().repository().getAllSet();

        ImageButton button = view.findViewById(R.id.close_dialog_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finds the dialog by the tag "dialog_fragment" in the host activity's fragment
                // manager, which assumes the context is a FragmentActivity; if no fragment has
                // that tag, nothing is dismissed.
                FragmentManager manager = ((FragmentActivity) getContext()).getSupportFragmentManager();
                Fragment dialogFragment = manager.findFragmentByTag("dialog_fragment");

                if(dialogFragment != null)
                    ((DialogFragment)dialogFragment).dismiss();

            }
        });



        return view;
    }

    @Subscribe
    public void getSetItemsEvent(GetSetItemsEvent event) {
        if(event == null)
            return;
        // On a failed status the grid keeps whatever data it already had and only the progress bar
        // is hidden.
        if(event.getStatus()) {
            mDataSet = event.getSets();
            if(event.getSets() != null) {
                for(int i=0;i<mDataSet.size();i++) {
                    // The recommendation id becomes the item code as a decimal string, so item
                    // code 1203 gives "1203".
                    mDataSet.get(i).setRecommendationId(String.valueOf(mDataSet.get(i).getItemCode()));
                }
            }
            adapter.setData(mDataSet,false);
            showProgress(false);
        } else {
            showProgress(false);
        }
    }


    private void showProgress(boolean b) {
        if(b)
            mProgressBar.setVisibility(View.VISIBLE);
        else
            mProgressBar.setVisibility(View.GONE);
    }
}
