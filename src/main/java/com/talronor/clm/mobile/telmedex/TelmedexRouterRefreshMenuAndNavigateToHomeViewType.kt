/*
 * Subclasses Kodein's TypeReference so MenuContract.View survives generic erasure as a token.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.MenuContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexRouterRefreshMenuAndNavigateToHomeViewType: TypeReference<MenuContract.View>()
