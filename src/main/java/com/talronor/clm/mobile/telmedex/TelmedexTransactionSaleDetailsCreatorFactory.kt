/*
 * Kodein factory that takes an Android Context and returns a TelmedexTransactionSaleDetailsCreator
 * built from it.
 */
package com.talronor.clm.mobile.telmedex

import android.content.Context
import com.talronor.clm.mobile.telmedex.transactions.presentation.details.creator.TelmedexTransactionSaleDetailsCreator
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexTransactionSaleDetailsCreatorFactory : Function2<BindingKodein, Context, TelmedexTransactionSaleDetailsCreator> {
    override fun invoke(factory: BindingKodein, context: Context): TelmedexTransactionSaleDetailsCreator {
        // A new creator is constructed on every invoke from the given context, and the binding
        // context is not used.
        return TelmedexTransactionSaleDetailsCreator(context)
    }
}
