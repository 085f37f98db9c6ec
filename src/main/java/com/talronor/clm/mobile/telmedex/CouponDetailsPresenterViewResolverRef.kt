/*
 * Kodein type token for the CustomView argument used to resolve the UI event resolver.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class CouponDetailsPresenterViewResolverRef : TypeReference<Architecture.CustomView>()
