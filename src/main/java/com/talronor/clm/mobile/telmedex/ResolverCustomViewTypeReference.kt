/*
 * Supplies Kodein with a separate runtime type token for Architecture.CustomView.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class ResolverCustomViewTypeReference : TypeReference<Architecture.CustomView>()
