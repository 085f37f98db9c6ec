/*
 * Captures Architecture.CustomView as the argument type for the UI event resolver factory lookup.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class EditProfileCustomViewResolverType: TypeReference<Architecture.CustomView>()
