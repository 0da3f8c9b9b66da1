/*
 * Gson model wrapping the "Values" JSON object as application data.
 */
package cz.mitalor.oriflamebackend.model.appsuite

import com.google.gson.annotations.SerializedName

class Application {
    @SerializedName("Values")
    var values: ApplicationData? = null
}
