/*
 * Subclasses Kodein's TypeReference so MenuContract.View survives erasure as a token.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.MenuContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexRouterNavigateAfterLoginViewType: TypeReference<MenuContract.View>()
