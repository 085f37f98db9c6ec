/*
 * Kodein type token capturing Fragment, used to pass the fragment into view-model lookup.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

class SelectPaymentMethodPresenterFragmentRef : TypeReference<Fragment>()
