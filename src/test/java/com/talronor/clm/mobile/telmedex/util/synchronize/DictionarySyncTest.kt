package com.talronor.clm.mobile.telmedex.util.synchronize

import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.github.salomonbrys.kodein.instance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class DictionarySyncTest : AppTest() {

    /** The start's sync: the backend's parameters, countries and dictionaries are what the app reads. */
    @Test
    fun theStartSyncsParametersCountriesAndDictionaries() {
        AppDriver.backend.store.list("parameters").first { it["code"] == "CUSTOMER_MIN_AGE" }["value"] = "18"
        AppDriver.start()
        val sync = AppDriver.kodein.instance<SynchronizationContract.SynchronizationUseCase>()
        var minAge: String? = null
        var countries = emptyList<String>()
        var genders = 0
        sync.getParameter("CUSTOMER_MIN_AGE").subscribe({ minAge = it.value?.value }, {})
        sync.getCountries().subscribe({ list -> countries = list.map { it.code } }, {})
        sync.getDictionary("GENDERS").subscribe({ genders = it.size }, {})
        AppDriver.waitFor("the synced values") { minAge == "18" && "BE" in countries && genders > 0 }
        assertEquals("18", minAge)
        assertTrue("BE" in countries)
    }
}
