/*
 * Subclassing TypeReference keeps the generic Architecture.ViewModel<Any> type for Kodein lookups.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class ViewModelTypeReference : TypeReference<Architecture.ViewModel<Any>>()
