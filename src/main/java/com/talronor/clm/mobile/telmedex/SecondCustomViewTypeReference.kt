/*
 * Wraps Architecture.CustomView in a Kodein TypeReference so bindings can name that type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class SecondCustomViewTypeReference: TypeReference<Architecture.CustomView>()
