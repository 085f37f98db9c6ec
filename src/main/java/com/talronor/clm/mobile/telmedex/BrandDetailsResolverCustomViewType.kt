/*
 * Kodein type token naming Architecture.CustomView; the factory passes the view under it.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class BrandDetailsResolverCustomViewType : TypeReference<Architecture.CustomView>()
