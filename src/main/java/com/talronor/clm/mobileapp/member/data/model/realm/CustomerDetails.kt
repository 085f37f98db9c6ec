package com.talronor.clm.mobileapp.member.data.model.realm

import com.talronor.clm.mobileapp.core.data.model.realm.Address
import com.talronor.clm.mobileapp.core.util.SINGLETON_ID
import com.talronor.clm.mobileapp.member.data.model.CustomerDetails as CustomerDetailsInterface
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Every parameter has a default, which gives Realm the no-argument constructor it needs. An id
 * left at SINGLETON_ID makes every such instance share one primary key and so one stored row.
 * Language falls back to "en".
 */
open class CustomerDetails(
    override var type: String = "",
    override var firstName: String = "",
    override var lastName: String = "",
    override var title: String = "",
    @PrimaryKey
    override var id: Long = SINGLETON_ID,
    override var address: Address = Address(),
    override var gender: String = "",
    override var birthDate: String = "",
    override var childEnrolmentEnabled: Boolean = false,
    override var emailConfirmed: Boolean = false,
    override var enrolmentChannel: String = "",
    override var enrolmentDate: String = "",
    override var language: String = "en",
    override var lastModify: String = "",
    override var loanEnabled: Boolean = false,
    override var login: String = "",
    override var mainIdentifier: String = "",
    override var mainPointsBalance: Long = 0,
    override var pointExpirationDisabled: Boolean = false,
    override var preferredChannel: String = "",
    override var redemptionEnabled: Boolean = false,
    override var status: String = "",
    override var statusName: String = "",
    override var permissions: Permissions = Permissions(),
    override var attributes: RealmList<CustomerAttributeValue> = RealmList(),
) : RealmObject(), CustomerDetailsInterface
