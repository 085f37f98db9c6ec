/*
 * Type token for Architecture.ViewModel with a nullable Any type argument.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class ViewModelTypeRef : TypeReference<Architecture.ViewModel<Any?>>()
