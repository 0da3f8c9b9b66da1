/*
 * Composite view that inflates a layout holding an app suite list and a no-items label, and
 * observes AppItemsAndLabels to refresh both. Each change is forwarded to one shared recycler
 * adapter, while the label's text and visibility follow the incoming app list.
 */
package cz.mitalor.tallavia.appsuite.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer

import cz.mitalor.tallavia.appsuite.data.model.AppItemsAndLabels
import cz.mitalor.tallavia.appsuite.ui.adapter.AppSuiteRecyclerAdapter
import cz.mitalor.tallavia.appsuite.ui.ext.toVisibleOrGone
import cz.mitalor.tallavia.appsuite.ui.listener.AppSuiteClickListener
import cz.mitalor.tallavia.appsuite.ui.listener.DefaultAppSuiteClickListener
import cz.mitalor.oriflameappsuite.R

class AppSuiteContainerWithEmptyItemsLabel@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), Observer<AppItemsAndLabels?> {

    /**
     * Inflates with attachToRoot true, so the layout's children become children of this view; the
     * lazy lookups below depend on it.
     */
    private val view: View = LayoutInflater.from(context).inflate(R.layout.app_suite_view_with_empty_label, this, true)

    private val noAppsTextView: TextView by lazy { view.findViewById<TextView>(R.id.tv_no_items) }

    private val appSuite: AppSuiteContainerView by lazy { view.findViewById<AppSuiteContainerView>(R.id.rw_app_suite_container) }

    /**
     * The initial value is assigned straight to the field without calling the setter; only later
     * assignments reach the adapter.
     */
    var clickListener: AppSuiteClickListener = DefaultAppSuiteClickListener(context)
    set(value) {
        field = value
        adapter.setClickListener(value)
    }
    /**
     * Created on first access in init, using the clickListener current at that moment.
     */
    private val adapter: AppSuiteRecyclerAdapter by lazy { AppSuiteRecyclerAdapter(clickListener) }

    init {
        appSuite.setAdapter(adapter)
    }

    /**
     * Set new model and update view
     */
    override fun onChanged(newData: AppItemsAndLabels?) {
        adapter.onChanged(newData)
        noAppsTextView.text = newData?.labels?.noApplications
        // A null model or a null or empty apps list counts as empty and shows the label; with
        // missing labels its text is null.
        noAppsTextView.visibility = (newData?.apps.isNullOrEmpty()).toVisibleOrGone()
    }
}
