/*
 * Captures Fragment as the argument type of the map view-model factory.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

internal class MapFragmentTypeRef : TypeReference<Fragment>()
