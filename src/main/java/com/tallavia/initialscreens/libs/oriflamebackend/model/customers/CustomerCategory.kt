/*
 * Lists customer categories; Gson matches JSON strings to constants by exact name.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.model.customers

enum class CustomerCategory {
     Consultant, EndConsumer, EndCustomer, Employee, Anonymous, Other, Invitation
}
