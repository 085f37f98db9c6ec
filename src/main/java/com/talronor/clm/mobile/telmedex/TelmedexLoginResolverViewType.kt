/*
 * Kodein argument key typed as CustomView, used when resolving the event resolver.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexLoginResolverViewType: TypeReference<Architecture.CustomView>()
