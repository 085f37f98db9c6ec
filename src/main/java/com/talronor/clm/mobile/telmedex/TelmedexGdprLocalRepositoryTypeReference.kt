package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.gdpr.TelmedexGeneralDataProtectionRegulationContract
import com.github.salomonbrys.kodein.TypeReference

/**
 * Lookup key for the contract's TelmedexGdprLocalRepository interface type.
 */
class TelmedexGdprLocalRepositoryTypeReference :
    TypeReference<TelmedexGeneralDataProtectionRegulationContract.TelmedexGdprLocalRepository>()
