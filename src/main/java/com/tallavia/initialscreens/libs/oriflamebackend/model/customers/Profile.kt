/*
 * Models a customer profile read by Gson, nesting CustomerType and Gender so the whole record
 * comes from one JSON object. Every property is nullable and has no default, because Gson fills
 * only the keys present and leaves the rest null.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.model.customers

import com.google.gson.annotations.SerializedName

/**
 * This class has no no-argument constructor, so Gson creates it without running the constructor,
 * and Kotlin never null-checks these fields.
 */
data class Profile (
        @SerializedName("ConsultantNumber")
        val consultantNumber: Long?,
        @SerializedName("CustomerId")
        val customerId: Long?,
        @SerializedName("CustomerType")
        val customerType: CustomerType?,
        @SerializedName("FirstName")
        val firstName: String?,
        @SerializedName("LastName")
        val lastName: String?,
        @SerializedName("Gender")
        val gender: Gender?,
        @SerializedName("SponsorNumber")
        val sponsorNumber: Long?,
        @SerializedName("Title")
        val title: String?,
        @SerializedName("UniqueId")
        val uniqueId: String?,
        @SerializedName("DisplayName")
        val displayName: String?,
        @SerializedName("Alias")
        val alias: String?,
        @SerializedName("TaxCode")
        val taxCode: String?,
        @SerializedName("TaxCode2")
        val taxCode2: String?,
        @SerializedName("BirthDate")
        val birthDate: String?,
        @SerializedName("PassportNumber")
        val passportNumber: String?,
        @SerializedName("PreferredLanguage")
        val preferredLanguage: String?,
        @SerializedName("Pin")
        val pin: String?,
        @SerializedName("SponsorName")
        val sponsorName: String?,
        @SerializedName("CareerTitle")
        val careerTitle: String?

)
