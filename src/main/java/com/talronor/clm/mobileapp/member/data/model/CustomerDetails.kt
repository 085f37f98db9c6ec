/*
 * Read view of a customer profile: identity, address, consent permissions, loyalty points and
 * feature flags, plus free-form attributes. Names, gender, birth date, login, title and language
 * are declared var so they can be edited in place; the others are read-only through this
 * interface.
 */
package com.talronor.clm.mobileapp.member.data.model

import com.talronor.clm.mobileapp.core.data.model.Address
import io.realm.RealmList

interface CustomerDetails {
    val id: Long
    val statusName: String
    var gender: String
    val address: Address
    var firstName: String
    var lastName: String
    var birthDate: String
    var login: String
    val mainIdentifier: String
    var title: String
    val type: String
    val lastModify: String
    val status: String
    val pointExpirationDisabled: Boolean
    val preferredChannel: String

    val permissions: Permissions

    val loanEnabled: Boolean
    val redemptionEnabled: Boolean
    val mainPointsBalance: Long
    val enrolmentDate: String
    val enrolmentChannel: String
    var language: String
    val emailConfirmed: Boolean
    /**
     * The out projection accepts a RealmList of any concrete attribute subtype, but nothing can be
     * added through this view.
     */
    val attributes: RealmList<out CustomerAttributeValue>
    val childEnrolmentEnabled: Boolean
}
