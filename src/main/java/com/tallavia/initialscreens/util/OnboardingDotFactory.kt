/*
 * Inflates the onboarding_dot layout count times into a container, attaching each copy as it is
 * made. Each copy's binding gets the shared OnboardingViewModel together with its zero-based
 * index, so with count 3 the positions are 0, 1 and 2. A count of zero or less adds nothing.
 */
package com.tallavia.initialscreens.util

import android.app.Activity
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.tallavia.initialscreens.BR
import com.tallavia.initialscreens.R
import com.tallavia.initialscreens.viewmodel.OnboardingViewModel

class OnboardingDotFactory {

    companion object {

        fun createDots(
            count: Int,
            viewModel: OnboardingViewModel,
            activity: Activity,
            container: ViewGroup
        ) {
            for (i in 0 until count) {
                val binding: ViewDataBinding? = DataBindingUtil.inflate(
                    activity.layoutInflater,
                    R.layout.onboarding_dot,
                    container,
                    true
                )
                binding?.setVariable(BR.viewModel, viewModel)
                binding?.setVariable(BR.position, i)
            }
        }

    }

}
