/*
 * Captures Architecture.ViewModel<Any> as a type token for the under-construction presenter's view
 * model.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

internal class UnderConstructionViewModelTypeRef : TypeReference<Architecture.ViewModel<Any>>()
