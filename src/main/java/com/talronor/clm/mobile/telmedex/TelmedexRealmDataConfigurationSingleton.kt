package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.payment_identifier.data.model.realm.TelmedexPaymentIdentifier
import com.talronor.clm.mobileapp.core.data.model.RealmDataConfiguration
import com.talronor.clm.mobileapp.core.data.model.realm.LocalPreferences
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

/**
 * The data a login's wipe keeps: the preferences and the device's payment identifiers, which are made
 * once per install.
 */
internal object TelmedexRealmDataConfigurationSingleton : (NoArgBindingKodein) -> RealmDataConfiguration {
    override fun invoke(kodein: NoArgBindingKodein): RealmDataConfiguration =
        RealmDataConfiguration(LocalPreferences::class.java, TelmedexPaymentIdentifier::class.java)
}
