/*
 * Captures Architecture.CustomView, the same type
 * TelmedexRewardListPresenterHandlerCustomViewTypeReference captures, for Kodein.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexRewardListPresenterResolverCustomViewTypeReference : TypeReference<Architecture.CustomView>()
