/*
 * Kodein factory that takes an Android Context and returns a
 * TelmedexTransactionPurchaseExchangeDetailsCreator built from it.
 */
package com.talronor.clm.mobile.telmedex

import android.content.Context
import com.talronor.clm.mobile.telmedex.transactions.presentation.details.creator.TelmedexTransactionPurchaseExchangeDetailsCreator
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexTransactionPurchaseExchangeDetailsCreatorFactory : Function2<BindingKodein, Context, TelmedexTransactionPurchaseExchangeDetailsCreator> {
    override fun invoke(factory: BindingKodein, context: Context): TelmedexTransactionPurchaseExchangeDetailsCreator {
        // A new creator is constructed on every invoke from the given context, and the binding
        // context is not used.
        return TelmedexTransactionPurchaseExchangeDetailsCreator(context)
    }
}
