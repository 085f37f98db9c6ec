/*
 * Type key for Architecture.CustomView, the same type the news search view keys name.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class QuickViewCustomViewTypeToken : TypeReference<Architecture.CustomView>()
