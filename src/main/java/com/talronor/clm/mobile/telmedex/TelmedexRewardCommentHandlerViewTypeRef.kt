/*
 * Captures Architecture.CustomView as the argument type for the comment handler binding.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexRewardCommentHandlerViewTypeRef : TypeReference<Architecture.CustomView>()
