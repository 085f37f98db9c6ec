/*
 * Kodein type token that captures UriContract.UriNavigator as the generic argument of the
 * superclass.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.uri.UriContract
import com.github.salomonbrys.kodein.TypeReference

class UriNavigatorBindingTypeReference : TypeReference<UriContract.UriNavigator>()
