package com.talronor.clm.mobile.telmedex.transactions.data.model.realm

import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract
import io.realm.RealmObject

/**
 * Has no primary key: each transaction keeps its own address row, whatever its zip code.
 */
open class TelmedexLocationAddress(
	override var zipCode: String = "",
	override var street: String = "",
	override var city: String = "",
	override var countryName: String = "",
	override var latitude: Double = 0.0,
	override var longitude: Double = 0.0
): RealmObject(), TelmedexTransactionDataContract.TelmedexLocationAddress
