/*
 * Type key for the UI event resolver given to the news search presenter.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class NewsSearchUiEventResolverTypeToken : TypeReference<Architecture.UiEventResolver>()
