package com.talronor.clm.mobileapp.core.data.repository.local

import com.talronor.clm.mobileapp.core.data.model.realm.Address
import com.talronor.clm.mobileapp.core.presentation.CLMFilterPredicate
import io.realm.RealmConfiguration
import org.junit.Assert.assertEquals
import org.junit.Test
import kotlin.concurrent.thread

class RealmRepositoryTest {

    /** A filter predicate as the query: a field's checked values are alternatives (unchecked ones left out), and every field's condition holds. */
    @Test
    fun aFilterPredicateKeepsTheRowsMatchingEachFieldsCheckedValues() {
        val repository = RealmRepository(RealmConfiguration("realm-repository-test"))
        repository.init()
        onWorker {
            repository.save(listOf(Address(1, city = "Oslo", active = true), Address(2, city = "Bergen"), Address(3, city = "Aalborg", active = true)))
        }
        val filter = CLMFilterPredicate().apply {
            typesFilter.add(CLMFilterPredicate.PredicateFilterDataAll("city", isActive = true, typesFilter = arrayListOf(
                CLMFilterPredicate.PredicateFilterDataSingle(true, fieldValue = "Oslo"),
                CLMFilterPredicate.PredicateFilterDataSingle(true, fieldValue = "Bergen"),
                CLMFilterPredicate.PredicateFilterDataSingle(false, fieldValue = "Aalborg"))))
            typesFilter.add(CLMFilterPredicate.PredicateFilterDataAll("active", isActive = true,
                typesFilter = arrayListOf(CLMFilterPredicate.PredicateFilterDataSingle(true, defaultValueBoolean = true))))
        }
        assertEquals(listOf("Oslo"), repository.getListCopy(Address::class.java, filter, null).map { it.city })
    }

    /** delete removes the row of an object read from the repository, here a detached copy as lists hand out. */
    @Test
    fun anObjectReadFromTheRepositoryIsDeleted() {
        val repository = RealmRepository(RealmConfiguration("realm-repository-delete-test"))
        repository.init()
        onWorker { repository.save(listOf(Address(1, city = "Oslo"), Address(2, city = "Bergen"))) }
        val oslo = repository.getCopyByField(Address::class.java, 1L, "id")
        onWorker { repository.delete(oslo) }
        assertEquals(listOf("Bergen"), repository.getListCopy(Address::class.java, null, null).map { it.city })
    }

    /** RealmRepository refuses writes on the thread named "main". */
    private fun onWorker(block: () -> Unit) {
        var error: Throwable? = null
        thread { try { block() } catch (e: Throwable) { error = e } }.join()
        error?.let { throw it }
    }
}
