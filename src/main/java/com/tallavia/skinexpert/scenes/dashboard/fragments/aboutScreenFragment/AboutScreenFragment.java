/*
 * Fills the about screen with five fixed rows: app version, Android API level and release, device
 * name, consultant ID and market. The last two are read from AppSettings through the application
 * context. The rows go into an AboutScreenAdapter in a divided vertical list. The close button
 * asks the host DashboardActivity to hide this fragment.
 */
package com.tallavia.skinexpert.scenes.dashboard.fragments.aboutScreenFragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.app.MainApplication;
import com.tallavia.skinexpert.scenes.common.BaseFragment;
import com.tallavia.skinexpert.scenes.dashboard.DashboardActivity;
import com.tallavia.skinexpert.scenes.sendResult.fragments.SimpleDividerItemDecoration;
import com.tallavia.skinexpert.utils.AppSettings;
import com.tallavia.skinexpert.utils.Utils;

import java.util.ArrayList;

public class AboutScreenFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView mRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.about_screen_fragment, container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run first: it binds mRecyclerView, which the lines below dereference, and wires the
        // close button.
        setIds(view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager
        );
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getContext()));

        ArrayList<AboutData> mAboutData = new ArrayList<>();
        AboutData item1 = setAppVersion();
        AboutData item2 = setAndroidVersion();
        AboutData item3 = setDeviceInfo();
        AboutData item4 = setConsultantID();
        AboutData item5 = setMarket();

        // The order of these adds is the order of the rows on screen.
        mAboutData.add(item1);
        mAboutData.add(item2);
        mAboutData.add(item3);
        mAboutData.add(item4);
        mAboutData.add(item5);

        AboutScreenAdapter adapter = new AboutScreenAdapter(mAboutData);
        mRecyclerView.setAdapter(adapter);
    }

    private void setIds(View view){
        mRecyclerView = (RecyclerView) view.findViewById(R.id.about_screen_recyclerview);
        ImageButton closeButton = (ImageButton) view.findViewById(R.id.close_button);
        closeButton.setOnClickListener(this);
    }


    private AboutData setAppVersion(){
        // The version is a literal string, so it has to be changed by hand to match a release.
        return new AboutData(getString(R.string.about_app_version),"1.7.4");
    }

    private AboutData setAndroidVersion(){
        // Joins the API level and release name, for example SDK_INT 33 with RELEASE "13" gives "33
        // (13)".
        return new AboutData(getString(R.string.about_android_version),android.os.Build.VERSION.SDK_INT + " (" +android.os.Build.VERSION.RELEASE+ ")");
    }

    private AboutData setDeviceInfo(){
        return  new AboutData(getString(R.string.about_device_info), Utils.getDeviceName());
    }

    private AboutData setConsultantID(){
        // Uses the application context rather than the fragment's, so this read does not depend on
        // the fragment being attached.
        return  new AboutData(getString(R.string.about_consultant_id), AppSettings.getConsultantId(MainApplication.getInstance().getApplicationContext()));
    }

    private AboutData setMarket(){
        return  new AboutData(getString(R.string.about_country), AppSettings.getMarket(MainApplication.getInstance().getApplicationContext()));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.close_button) {
            // getActivity() is null once the fragment is detached, so a late click does nothing.
            // The cast assumes the host is a DashboardActivity.
            if (getActivity() != null) {
                ((DashboardActivity) getActivity()).hideAboutScreenPage(this);
            }
        }
    }
}
