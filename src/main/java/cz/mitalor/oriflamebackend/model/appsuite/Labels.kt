/*
 * Gson model wrapping the "Values" JSON object as label data.
 */
package cz.mitalor.oriflamebackend.model.appsuite

import com.google.gson.annotations.SerializedName

class Labels {
    @SerializedName("Values")
    var values: LabelsData? = null
}
