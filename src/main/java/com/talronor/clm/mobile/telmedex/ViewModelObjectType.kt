/*
 * Kodein type token naming Architecture.ViewModel of Any, keeping the generic argument at runtime.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class ViewModelObjectType : TypeReference<Architecture.ViewModel<Any>>()
