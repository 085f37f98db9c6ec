/*
 * Argument key that hands the result view to the event handler factory.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class NewsSearchHandlerViewTypeToken : TypeReference<Architecture.CustomView>()
