/*
 * Kodein key for the UiEventResolver, resolved with the view as argument.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexLoginUiEventResolverType: TypeReference<Architecture.UiEventResolver>()
