/*
 * Captures Architecture.CustomView as the Kodein argument type for badge details lookups.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class BadgesDetailsCustomViewTypeRef: TypeReference<Architecture.CustomView>()
