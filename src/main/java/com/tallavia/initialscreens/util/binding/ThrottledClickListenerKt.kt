/*
 * Wraps listeners bound through onThrottledClick in ThrottledClickListener, which drops clicks
 * that come within 350 ms of the last handled one.
 */
@file:JvmName("ThrottledClickListenerKt")

package com.tallavia.initialscreens.util.binding

import android.view.View
import androidx.databinding.BindingAdapter

@BindingAdapter("onThrottledClick")
fun View.setThrottledClickListener(onClickListener: View.OnClickListener) {
    setOnClickListener(ThrottledClickListener(onClickListener))
}
