/*
 * Kodein type token naming Architecture.CustomView; the brand details factory passes the view
 * under it.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class BrandDetailsCustomViewType : TypeReference<Architecture.CustomView>()
