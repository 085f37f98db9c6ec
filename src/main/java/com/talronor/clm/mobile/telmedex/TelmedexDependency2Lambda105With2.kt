package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Context type under which the UI event handler is resolved for the view.
 */
class TelmedexDependency2Lambda105With2 : TypeReference<Architecture.CustomView>()
