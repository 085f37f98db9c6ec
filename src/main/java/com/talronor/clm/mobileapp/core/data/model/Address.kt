/*
 * Declares the mutable fields of an address record, including phone, mobile and fax numbers,
 * coordinates held as strings, and flags for location and invoice use.
 */
package com.talronor.clm.mobileapp.core.data.model

interface Address {
    var id: Long
    var name: String
    var email: String
    var country: String
    var street: String
    var house: String
    var postalCode: String
    var city: String
    var region: String
    var phone: String
    var mobile: String
    var fax: String
    var additionalInfo: String
    var active: Boolean
    var zipCode: String
    var postAddress: String
    var latitude: String
    var longitude: String
    var isLocationAddress: Boolean
    var apartmentNumber: String
    var isActiveForInvoice: Boolean
}
