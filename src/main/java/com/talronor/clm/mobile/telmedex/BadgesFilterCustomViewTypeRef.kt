/*
 * Captures Architecture.CustomView as a Kodein type key for badge filter lookups.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class BadgesFilterCustomViewTypeRef: TypeReference<Architecture.CustomView>()
