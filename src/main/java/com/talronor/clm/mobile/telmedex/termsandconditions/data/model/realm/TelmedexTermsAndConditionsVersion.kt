/*
 * Realm-persisted record of the accepted terms version and when it was accepted, exposed through
 * the contract interface.
 */
package com.talronor.clm.mobile.telmedex.termsandconditions.data.model.realm

import com.talronor.clm.mobile.telmedex.termsandconditions.data.model.TelmedexTermsAndConditionsDataContract
import com.talronor.clm.mobileapp.core.util.SINGLETON_ID

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Open and fully defaulted because Realm needs a subclassable class with a no-argument
 * constructor.
 */
open class TelmedexTermsAndConditionsVersion (
        @PrimaryKey
        var id: Long = SINGLETON_ID,
        override var version: Double = 0.0,
        override var acceptedTimeStamp: Long = 0,
) : RealmObject(), TelmedexTermsAndConditionsDataContract.TelmedexTermsAndConditionsVersion
