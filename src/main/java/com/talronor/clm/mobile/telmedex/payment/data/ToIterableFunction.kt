/*
 * Returns the given list typed as an Iterable, unchanged and uncopied, for steps that expect an
 * Iterable.
 */
package com.talronor.clm.mobile.telmedex.payment.data

import com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexMobileTransaction

internal object ToIterableFunction : (List<TelmedexMobileTransaction>) -> Iterable<TelmedexMobileTransaction> {

    override fun invoke(it: List<TelmedexMobileTransaction>): Iterable<TelmedexMobileTransaction> {
        return it
    }
}
