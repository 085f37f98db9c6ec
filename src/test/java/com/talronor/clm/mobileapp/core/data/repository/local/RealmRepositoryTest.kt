package com.talronor.clm.mobileapp.core.data.repository.local

import com.talronor.clm.mobileapp.core.data.model.realm.Address
import com.talronor.clm.mobileapp.core.presentation.CLMFilterPredicate
import com.talronor.clm.mobileapp.core.presentation.CLMSortPredicate
import io.realm.RealmConfiguration
import org.junit.Assert.assertEquals
import org.junit.Test
import kotlin.concurrent.thread

class RealmRepositoryTest {

    @Test
    fun storesQueriesSortsUpdatesByPrimaryKeyAndDeletes() {
        val repository = RealmRepository(RealmConfiguration("realm-repository-test"))
        repository.init()
        onWorker {
            repository.save(listOf(Address(1, city = "Oslo", active = true), Address(2, city = "Bergen"), Address(3, city = "Aalborg", active = true)))
        }
        val active = CLMFilterPredicate().apply {
            typesFilter.add(CLMFilterPredicate.PredicateFilterDataAll("active", isActive = true,
                typesFilter = arrayListOf(CLMFilterPredicate.PredicateFilterDataSingle(true, defaultValueBoolean = true))))
        }
        val byCity = CLMSortPredicate().apply { sortFieldName = "city" }
        assertEquals(listOf("Aalborg", "Oslo"), repository.getListCopy(Address::class.java, active, byCity).map { it.city })

        onWorker { repository.save(Address(1, city = "Trondheim")) }
        onWorker { repository.delete(Address::class.java, "id", 3L) }
        assertEquals(listOf("Bergen", "Trondheim"), repository.getListCopy(Address::class.java, null, byCity).map { it.city })
        assertEquals(emptyList<Address>(), repository.getListCopy(Address::class.java, active, byCity))
    }

    /** RealmRepository refuses writes on the thread named "main". */
    private fun onWorker(block: () -> Unit) {
        var error: Throwable? = null
        thread { try { block() } catch (e: Throwable) { error = e } }.join()
        error?.let { throw it }
    }
}
