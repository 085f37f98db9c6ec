package com.talronor.clm.mobileapp.core.data.repository.filter

/**
 * A query condition built by a PredicateFactory and applied by the repository that understands it.
 */
interface Predicate
