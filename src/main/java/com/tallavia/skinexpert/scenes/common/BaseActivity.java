/*
 * Base activity with add, replace and remove helpers on the support fragment manager, none of
 * which record back-stack entries. On creation it also tries to clear the framework's hidden
 * permanent-menu-key flag by reflection.
 */
package com.tallavia.skinexpert.scenes.common;

import android.os.Bundle;
import android.view.ViewConfiguration;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;

public class BaseActivity extends AppCompatActivity {
    protected void replaceFragment(int id, Fragment newFragment, String newFragmentTag) {
        // commit() schedules the transaction instead of running it at once, and Back cannot
        // restore the replaced fragment.
        getSupportFragmentManager().beginTransaction().replace(id, newFragment, newFragmentTag).disallowAddToBackStack().commit();
    }

    protected void addFragment(int id, Fragment newFragment, String newFragmentTag) {
        // Skips the transaction when this fragment instance is already added, so repeated calls do
        // not add it twice.
        if (!newFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(id, newFragment, newFragmentTag).disallowAddToBackStack().commit();
        }
    }

    protected void removeCurrentFragment (Fragment currentFragment){
        getSupportFragmentManager().beginTransaction().remove(currentFragment).commit();
    }

    private static int sessionDepth = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any reflection failure is swallowed, so the activity still starts normally.
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if(menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        }
        catch (Exception ex) {
            // Ignore
        }
    }

}
