/*
 * Kodein factory binding that maps an Android Context to an offer transaction details creator,
 * creating one per call.
 */
package com.talronor.clm.mobile.telmedex

import android.content.Context
import com.talronor.clm.mobile.telmedex.transactions.presentation.details.creator.TelmedexTransactionOfferDetailsCreator
import com.github.salomonbrys.kodein.bindings.BindingKodein

@Suppress("UNCHECKED_CAST")
internal object TelmedexTransactionOfferDetailsCreatorFactory : (BindingKodein, Context) -> TelmedexTransactionOfferDetailsCreator {
    /**
     * Builds the creator directly from the given context; nothing is looked up in Kodein or
     * cached.
     */
    override fun invoke(factory: BindingKodein, context: Context): TelmedexTransactionOfferDetailsCreator = TelmedexTransactionOfferDetailsCreator(context)
}
