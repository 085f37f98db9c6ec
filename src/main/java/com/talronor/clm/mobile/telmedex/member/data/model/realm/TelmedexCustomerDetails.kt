/*
 * Holds the member's customer profile as a Realm-stored object that also satisfies the member data
 * contract interface. Every field is a constructor property with a default, and the address,
 * permissions, attribute list and preferred-brand list are nested Realm types stored with the
 * profile. Without an explicit id, every instance gets the same SINGLETON_ID primary key, so such
 * instances all address one stored row.
 */
package com.talronor.clm.mobile.telmedex.member.data.model.realm

import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract
import com.talronor.clm.mobileapp.core.util.SINGLETON_ID
import com.talronor.clm.mobileapp.member.data.model.realm.CustomerAttributeValue
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The class is open and every parameter has a default, so Kotlin generates the no-argument
 * constructor and Realm can subclass the class with its proxy. Nullable strings such as
 * virtualCardNo, nationality and currency still start as empty strings, so null appears only if a
 * caller or a stored value sets it. language starts as "en", numbers start at zero, and flags
 * start false.
 */
open class TelmedexCustomerDetails(
    @PrimaryKey
    override var id: Long = SINGLETON_ID,
    override var facebookConnected: Boolean = false,
    override var googleConnected: Boolean = false,
    override var appleConnected: Boolean = false,
    override var type: String = "",
    override var firstName: String = "",
    override var lastName: String = "",
    override var title: String = "",
    override var virtualCardNo: String? = "",
    override var address: TelmedexCustomerAddress = TelmedexCustomerAddress(),
    override var nationality: String? = "",
    override var employee: Boolean = false,
    override var employeeId: String? = "",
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
    override var attributes: RealmList<CustomerAttributeValue> = RealmList(),
    override var permissions: TelmedexCustomerDetailsPermissions = TelmedexCustomerDetailsPermissions(),
    override var accountId: Long = 0,
    override var cardNeedsActivation: Boolean = false,
    override var termAndConditionAcceptedVersion: Double = 0.0,
    override var termAndConditionAcceptedDate: String = "",
    override var termAndConditionAcceptedLang: String = "",
    override var signupMethod: String = "",
    override var preferredBrands: RealmList<TelmedexPreferredBrand> = RealmList(),
    override var incompleteData: Boolean = false,
    override var currency: String? = "",
    override var mobileId: String? = "",
    override var sendAvatarTimestamp: Long = 0,
    override var salutName: String? = "",
    override var passwordSet: Boolean = false
) : TelmedexMemberDataContract.TelmedexCustomerDetails, RealmObject()
