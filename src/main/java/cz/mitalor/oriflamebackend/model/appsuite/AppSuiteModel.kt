/*
 * Gson model whose "Items" JSON key fills the items field.
 */
package cz.mitalor.oriflamebackend.model.appsuite

import com.google.gson.annotations.SerializedName

class AppSuiteModel {
    @SerializedName("Items")
    var items: AppSuiteItems? = null
}
