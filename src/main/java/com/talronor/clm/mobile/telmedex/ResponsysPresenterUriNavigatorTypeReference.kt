/*
 * Captures UriContract.UriNavigator, which is bound through a provider in the second binding
 * block.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.uri.UriContract
import com.github.salomonbrys.kodein.TypeReference

class ResponsysPresenterUriNavigatorTypeReference : TypeReference<UriContract.UriNavigator>()
