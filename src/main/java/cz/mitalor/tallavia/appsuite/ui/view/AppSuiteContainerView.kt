/*
 * RecyclerView that lays out its rows in a vertical list through a LinearLayoutManager set at
 * construction; no adapter is set here.
 */
package cz.mitalor.tallavia.appsuite.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The list of suite apps, one row each.
 */
class AppSuiteContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    init {
        layoutManager = LinearLayoutManager(context)
    }
}
