/*
 * Captures CustomView as the argument type when fetching the search UI event handler.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class SearchHandlerViewType : TypeReference<Architecture.CustomView>()
