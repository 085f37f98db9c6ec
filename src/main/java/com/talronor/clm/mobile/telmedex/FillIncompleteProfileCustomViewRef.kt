/*
 * Kodein type token for the CustomView argument of fill-incomplete-profile factory bindings.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class FillIncompleteProfileCustomViewRef : TypeReference<Architecture.CustomView>()
