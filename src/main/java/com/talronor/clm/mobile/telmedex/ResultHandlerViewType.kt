/*
 * Captures CustomView as the argument type when fetching the result UI event handler.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class ResultHandlerViewType : TypeReference<Architecture.CustomView>()
