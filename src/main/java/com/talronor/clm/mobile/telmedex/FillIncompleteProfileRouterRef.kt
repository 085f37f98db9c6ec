/*
 * Kodein type token that resolves the Architecture.Router for the fill-incomplete-profile
 * presenter.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class FillIncompleteProfileRouterRef : TypeReference<Architecture.Router>()
