/*
 * RecyclerView adapter that is also an Observer, so it can be registered on the LiveData of apps
 * and labels; each change replaces the held pair and redraws every row. Rows come from the apps
 * list. The button text comes from the labels, and a click goes to the listener's open or download
 * method depending on isInstalled.
 */
package cz.mitalor.tallavia.appsuite.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import cz.mitalor.oriflameappsuite.R
import cz.mitalor.tallavia.appsuite.data.model.AppItemModel
import cz.mitalor.tallavia.appsuite.data.model.AppItemsAndLabels
import cz.mitalor.tallavia.appsuite.ui.listener.AppSuiteClickListener

/**
 * Shows each app's title and icon, with an Open button for an installed app and a Download
 * button for one that is not, both worded by the downloaded labels.
 */
class AppSuiteRecyclerAdapter(private var clickListener: AppSuiteClickListener)
    : RecyclerView.Adapter<AppSuiteRecyclerAdapter.ViewHolder>(), Observer<AppItemsAndLabels?> {

    private var data: AppItemsAndLabels? = null

    /**
     * A new listener also takes effect for rows already bound, since each click handler reads
     * clickListener at tap time.
     */
    fun setClickListener(listener: AppSuiteClickListener) {
        clickListener = listener
    }

    override fun onChanged(newData: AppItemsAndLabels?) {
        data = newData
        notifyDataSetChanged()
    }

    /**
     * No data or no app list gives zero rows.
     */
    override fun getItemCount() = data?.apps?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.app_suite_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item: AppItemModel = data?.apps?.get(position) ?: return
        val labels = data?.labels
        holder.title.text = item.title
        Glide.with(holder.icon).load(item.image).into(holder.icon)
        // Null labels, for example before the labels table delivers, leave the button text empty.
        holder.button.text = if (item.isInstalled) labels?.open else labels?.download
        holder.button.setOnClickListener {
            if (item.isInstalled) clickListener.onOpenClicked(item) else clickListener.onDownloadClicked(item)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.iv_app_icon)
        val title: TextView = view.findViewById(R.id.tv_app_title)
        val button: Button = view.findViewById(R.id.btn_app_action)
    }
}
