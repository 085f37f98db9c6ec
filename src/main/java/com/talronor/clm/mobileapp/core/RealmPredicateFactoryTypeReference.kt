/*
 * Captures RealmPredicateFactory as a runtime type, so Kodein can bind or look it up.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.data.repository.filter.realm.RealmPredicateFactory
import com.github.salomonbrys.kodein.TypeReference

class RealmPredicateFactoryTypeReference: TypeReference<RealmPredicateFactory>()
