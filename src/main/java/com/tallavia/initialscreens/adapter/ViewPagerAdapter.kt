/*
 * Builds the onboarding pager: one text fragment per onboarding page, followed by a single login
 * fragment as the last page. The fragments are created once during construction. If the fragment
 * manager already holds exactly as many fragments as there are pages, that list is reused instead
 * of creating new ones. getItem returns entries from this list by position.
 */
package com.tallavia.initialscreens.adapter

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.tallavia.initialscreens.ext.capitalizeFirst
import com.tallavia.initialscreens.fragment.BaseOnboardingFragment
import com.tallavia.initialscreens.fragment.login.LoginFragment
import com.tallavia.initialscreens.model.OnboardingScreenModel
import com.tallavia.initialscreens.util.Util

/**
 * Adapter for ViewPager managing fragments.
 */
class ViewPagerAdapter(private val fragmentManager: FragmentManager,
                       private val pages: ArrayList<OnboardingScreenModel>) : FragmentPagerAdapter(fragmentManager) {
    private var fragments: MutableList<Fragment> = mutableListOf()

    init {
        createFragments()
    }

    private fun createFragments() {
        //Avoid creating new instances of fragments by reusing
        //already created fragments in the fragment manager
        if (fragmentManager.fragments.size == count) {
            fragments = fragmentManager.fragments
        } else {
            fragments = mutableListOf()
            for (i in 0 until count) {
                var fragment: Fragment
                if (i < pages.size) {
                    val page = pages[i]
                    // The translated array's first entry is used as the title and its second as
                    // the body text.
                    val texts = Util.getTranslatedArray(page.title, page.text)
                    fragment = BaseOnboardingFragment.newInstance(texts[0].capitalizeFirst(), texts[1])
                } else {
                    // Reached only for the extra index equal to pages.size, which is the login
                    // page.
                    fragment = LoginFragment.newInstance(false)
                }
                fragments.add(fragment)
            }
        }
    }

    override fun finishUpdate(container: ViewGroup) {
        try {
            // A NullPointerException thrown by the base class here is swallowed, so the pager
            // update carries on.
            super.finishUpdate(container)
        } catch (ignored: NullPointerException) {
        }
    }

    override fun getCount(): Int {
        // One more than the onboarding pages for the login page; 3 pages give a count of 4.
        return pages.size + 1
    }

    override fun getItem(pos: Int): Fragment {
        return fragments[pos]
    }
}
