/*
 * Kodein factory binding that turns an Android Context into a default transaction details creator,
 * one new instance per call.
 */
package com.talronor.clm.mobile.telmedex

import android.content.Context
import com.talronor.clm.mobile.telmedex.transactions.presentation.details.creator.TelmedexTransactionDefaultDetailsCreator
import com.github.salomonbrys.kodein.bindings.BindingKodein

@Suppress("UNCHECKED_CAST")
internal object TelmedexTransactionDefaultDetailsCreatorFactory : (BindingKodein, Context) -> TelmedexTransactionDefaultDetailsCreator {
    /**
     * Builds the creator directly from the given context; nothing is looked up in Kodein or
     * cached.
     */
    override fun invoke(factory: BindingKodein, context: Context): TelmedexTransactionDefaultDetailsCreator = TelmedexTransactionDefaultDetailsCreator(context)
}
