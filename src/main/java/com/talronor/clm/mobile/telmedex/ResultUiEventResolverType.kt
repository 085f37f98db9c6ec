/*
 * Captures UiEventResolver as the instance type the result presenter factory requests.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class ResultUiEventResolverType : TypeReference<Architecture.UiEventResolver>()
