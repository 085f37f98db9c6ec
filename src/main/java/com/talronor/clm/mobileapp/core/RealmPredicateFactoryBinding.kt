/*
 * Kodein factory that ignores its argument and returns a new RealmPredicateFactory on every call,
 * with no dependencies to resolve.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.data.repository.filter.realm.RealmPredicateFactory
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

object RealmPredicateFactoryBinding: (NoArgBindingKodein) -> RealmPredicateFactory {
    override fun invoke(binding: NoArgBindingKodein): RealmPredicateFactory {
        return RealmPredicateFactory()
    }
}
