/*
 * Captures Architecture.UiEventResolver so Kodein can resolve the comment screen's event resolver.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexRewardCommentResolverTypeRef : TypeReference<Architecture.UiEventResolver>()
