/*
 * Kodein factory binding that maps an Android Context to a reward refund transaction details
 * creator, creating one per call.
 */
package com.talronor.clm.mobile.telmedex

import android.content.Context
import com.talronor.clm.mobile.telmedex.transactions.presentation.details.creator.TelmedexTransactionRewardRefundDetailsCreator
import com.github.salomonbrys.kodein.bindings.BindingKodein

@Suppress("UNCHECKED_CAST")
internal object TelmedexTransactionRewardRefundDetailsCreatorFactory : (BindingKodein, Context) -> TelmedexTransactionRewardRefundDetailsCreator {
    /**
     * Builds the creator directly from the given context; nothing is looked up in Kodein or
     * cached.
     */
    override fun invoke(factory: BindingKodein, context: Context): TelmedexTransactionRewardRefundDetailsCreator = TelmedexTransactionRewardRefundDetailsCreator(context)
}
