/*
 * Type key for the router passed third to the news search presenter.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class NewsSearchRouterTypeToken : TypeReference<Architecture.Router>()
