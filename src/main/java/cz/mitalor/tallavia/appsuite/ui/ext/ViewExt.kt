/*
 * Maps true to View.VISIBLE and false to View.GONE, so a hidden view takes no layout space.
 */
package cz.mitalor.tallavia.appsuite.ui.ext

import android.view.View

fun Boolean.toVisibleOrGone(): Int = if (this) View.VISIBLE else View.GONE
