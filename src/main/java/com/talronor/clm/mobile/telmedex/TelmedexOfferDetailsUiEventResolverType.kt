/*
 * Type token used to look up the offer details UI event resolver.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexOfferDetailsUiEventResolverType : TypeReference<Architecture.UiEventResolver>()
