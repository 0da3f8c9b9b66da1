/*
 * Base fragment with transaction helpers. addFragment nests fragments into this fragment's child
 * manager, while the other helpers act on the hosting activity's manager and need the fragment to
 * be attached, since getActivity() is null otherwise.
 */
package com.tallavia.skinexpert.scenes.common;

import androidx.fragment.app.Fragment;

//Generic Fragment class
public class BaseFragment extends Fragment {
    /**
     * The new fragment lives inside this fragment's own layout, not the activity's.
     */
    protected void addFragment(int id, Fragment newFragment, String newFragmentTag) {
        getChildFragmentManager().beginTransaction().add(id, newFragment, newFragmentTag).disallowAddToBackStack().commit();
    }

    protected void replaceFragment(int id, Fragment newFragment, String newFragmentTag) {
        getActivity().getSupportFragmentManager().beginTransaction().replace(id, newFragment, newFragmentTag).disallowAddToBackStack().commit();
    }

    protected void addFragmentFull(int id, Fragment newFragment, String newFragmentTag) {
        getActivity().getSupportFragmentManager().beginTransaction().add(id, newFragment, newFragmentTag).disallowAddToBackStack().commit();
    }

    protected void removeCurrentFragment (Fragment currentFragment){
        getActivity().getSupportFragmentManager().beginTransaction().remove(currentFragment).commit();
    }
}
