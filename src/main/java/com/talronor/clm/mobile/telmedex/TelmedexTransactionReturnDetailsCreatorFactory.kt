/*
 * Kodein factory that takes an Android Context and returns a
 * TelmedexTransactionReturnDetailsCreator built from it.
 */
package com.talronor.clm.mobile.telmedex

import android.content.Context
import com.talronor.clm.mobile.telmedex.transactions.presentation.details.creator.TelmedexTransactionReturnDetailsCreator
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexTransactionReturnDetailsCreatorFactory : Function2<BindingKodein, Context, TelmedexTransactionReturnDetailsCreator> {
    override fun invoke(factory: BindingKodein, context: Context): TelmedexTransactionReturnDetailsCreator {
        // A new creator is constructed on every invoke from the given context, and the binding
        // context is not used.
        return TelmedexTransactionReturnDetailsCreator(context)
    }
}
