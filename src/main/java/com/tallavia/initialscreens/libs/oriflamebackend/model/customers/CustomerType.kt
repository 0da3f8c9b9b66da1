/*
 * Read-only Gson model of a customer's type; every field is nullable, so an absent key or an
 * unmatched category string leaves it null.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.model.customers

import com.google.gson.annotations.SerializedName

data class CustomerType (
        @SerializedName("CustomerCategory")
        val customerCategory: CustomerCategory?,
        @SerializedName("CustomerTypeId")
        val customerTypeId: Long?,
        @SerializedName("Description")
        val description: String?,
        @SerializedName("IsVipCustomer")
        val isVipCustomer: Boolean?
)
