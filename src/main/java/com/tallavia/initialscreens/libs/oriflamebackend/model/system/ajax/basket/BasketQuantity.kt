/*
 * Gson model holding the basket item count read from the ItemsCount field.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.model.system.ajax.basket

import com.google.gson.annotations.SerializedName

class BasketQuantity {
  @SerializedName("ItemsCount")
  var itemsCount: Int? = null

}
