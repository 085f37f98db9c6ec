/*
 * Kodein type key for resolving an androidx Fragment binding.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

internal class PaymentCreditCardFragmentType : TypeReference<Fragment>()
