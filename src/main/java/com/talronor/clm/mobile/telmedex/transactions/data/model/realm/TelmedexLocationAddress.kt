package com.talronor.clm.mobile.telmedex.transactions.data.model.realm

import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * zipCode is the primary key, so two addresses with the same zip code are stored as one row.
 */
open class TelmedexLocationAddress(
	@PrimaryKey
	override var zipCode: String = "",
	override var street: String = "",
	override var city: String = "",
	override var countryName: String = "",
	override var latitude: Double = 0.0,
	override var longitude: Double = 0.0
): RealmObject(), TelmedexTransactionDataContract.TelmedexLocationAddress
