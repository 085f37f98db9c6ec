/*
 * CustomView token for the view argument of the offer details event resolver.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexOfferDetailsResolverViewType : TypeReference<Architecture.CustomView>()
