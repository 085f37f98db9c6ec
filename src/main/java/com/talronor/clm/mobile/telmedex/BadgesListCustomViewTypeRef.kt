/*
 * Captures Architecture.CustomView as the Kodein argument type for badge list lookups.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class BadgesListCustomViewTypeRef: TypeReference<Architecture.CustomView>()
