/*
 * Click contract for the app rows, plus a default implementation that starts activities from a
 * plain Context.
 */
package cz.mitalor.tallavia.appsuite.ui.listener

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import cz.mitalor.tallavia.appsuite.data.model.AppItemModel

interface AppSuiteClickListener {
    fun onOpenClicked(item: AppItemModel)

    fun onDownloadClicked(item: AppItemModel)
}

/**
 * Launches an installed app, and opens the store page of one that is not installed.
 */
class DefaultAppSuiteClickListener(private val context: Context) : AppSuiteClickListener {

    override fun onOpenClicked(item: AppItemModel) {
        val launch = context.packageManager.getLaunchIntentForPackage(item.packageName)
        // A package installed without a launcher activity gets no launch intent, so it falls back
        // to its store page.
        if (launch == null) onDownloadClicked(item) else start(launch)
    }

    override fun onDownloadClicked(item: AppItemModel) {
        try {
            // Tries the market scheme first; when no app handles it, the web store page is opened
            // instead.
            start(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + item.packageName)))
        } catch (e: ActivityNotFoundException) {
            start(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + item.packageName)))
        }
    }

    private fun start(intent: Intent) {
        // NEW_TASK lets a non-Activity context, such as the application, start the activity.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
