/*
 * Pairs the stored app list with the labels; either side is null while its table has not yet
 * delivered a value.
 */
package cz.mitalor.tallavia.appsuite.data.model

data class AppItemsAndLabels(
    val apps: List<AppItemModel>?,
    val labels: LabelsModel?)
