/*
 * Lists the two sort directions that the sort predicates map to Realm Sort values.
 */
package com.talronor.clm.mobileapp.core.data.repository.filter

enum class Order { ASCENDING, DESCENDING }
