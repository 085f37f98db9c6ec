/*
 * Changes the phone pattern parameter at the backend, starts the app, and reads its local
 * repository to check what the start-up sync stored. It looks for that pattern, the countries, and
 * the phone prefix dictionary entries. Each reader copies the whole stored list with a null
 * predicate, so it shows the store as it is at the moment of the poll.
 */
package com.talronor.clm.mobile.telmedex.util.synchronize

import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.ClmCoreDataContract
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.data.model.Parameter
import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate
import com.github.salomonbrys.kodein.instance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class DictionarySyncTest : AppTest() {

    /** The start's sync: the backend's parameters, countries and dictionaries are what the app stores and reads. */
    @Test
    fun theStartSyncsParametersCountriesAndDictionaries() {
        val backend = AppDriver.backend
        // The pattern is set under the store's lock before the start, so only a sync from the
        // backend can bring this exact value into the app.
        synchronized(backend.store) { backend.store.list("parameters").first { it["code"] == "EXT_MA_MP_PHONE_PATTERN" }["value"] = "^[0-9]{10}$" }
        AppDriver.start()
        // What the splash (countries) and the login screen (its patterns and phone prefixes) synced into the local store
        val store = AppDriver.kodein.instance<Architecture.LocalRepository>()
        fun phonePattern() = store.getListCopy(Parameter::class.java, null as Predicate?).firstOrNull { it.code == "EXT_MA_MP_PHONE_PATTERN" }?.value
        fun countries() = store.getListCopy(ClmCoreDataContract.ClmCountry::class.java, null as Predicate?).map { it.code }
        fun prefixes() = store.getListCopy(Dictionary::class.java, null as Predicate?).filter { it.domain == "EXT_PHONE_PREFIX" }.map { it.code }
        // All three values must be present before the asserts run. Each comes from a different
        // screen's sync, so checking only one could run ahead of the others.
        AppDriver.waitFor("the synced values in the store") { phonePattern() != null && countries().isNotEmpty() && prefixes().isNotEmpty() }
        assertEquals("^[0-9]{10}$", phonePattern())
        assertTrue("BE" in countries())
        // The prefixes are compared as a set, so order and duplicates don't matter, but a missing
        // or extra prefix fails.
        assertEquals(setOf("+32", "+31", "+352"), prefixes().toSet())
    }
}
