/*
 * Captures Architecture.UiEventResolver as a Kodein type token, kept at runtime by subclassing.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexAllBrandsFilterUiEventResolverTypeRef: TypeReference<Architecture.UiEventResolver>()
