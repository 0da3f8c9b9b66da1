/*
 * Shows one onboarding page. newInstance puts the title and text into the fragment's arguments,
 * and onCreateView reads them back into the page's two text views.
 */
package com.tallavia.initialscreens.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.tallavia.initialscreens.R

/**
 * One onboarding page: a title and a text, both already translated by the caller.
 */
class BaseOnboardingFragment : Fragment() {

    companion object {
        private const val TITLE_KEY = "ONBOARDING_PAGE_TITLE_KEY"
        private const val TEXT_KEY = "ONBOARDING_PAGE_TEXT_KEY"

        @JvmStatic
        fun newInstance(title: String, text: String): Fragment = BaseOnboardingFragment().apply {
            // Passed as arguments, not constructor parameters, because the framework recreates a
            // fragment through its no-argument constructor and restores only this bundle.
            arguments = Bundle().apply {
                putString(TITLE_KEY, title)
                putString(TEXT_KEY, text)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_base_onboarding, container, false)
        // A missing argument sets null, which shows as empty text.
        view.findViewById<TextView>(R.id.tw_onboarding_page_title)!!.text = arguments?.getString(TITLE_KEY)
        view.findViewById<TextView>(R.id.tw_onboarding_page_text)!!.text = arguments?.getString(TEXT_KEY)
        return view
    }
}
