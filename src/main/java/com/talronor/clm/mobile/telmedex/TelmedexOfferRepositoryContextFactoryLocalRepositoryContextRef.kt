/*
 * Argument type key that passes the Context into the local repository factory.
 */
package com.talronor.clm.mobile.telmedex

import android.content.Context
import com.github.salomonbrys.kodein.TypeReference

class TelmedexOfferRepositoryContextFactoryLocalRepositoryContextRef : TypeReference<Context>()
