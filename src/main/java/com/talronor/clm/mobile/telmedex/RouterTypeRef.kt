/*
 * Type token for Architecture.Router, which the presenter factory resolves without a tag.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class RouterTypeRef : TypeReference<Architecture.Router>()
