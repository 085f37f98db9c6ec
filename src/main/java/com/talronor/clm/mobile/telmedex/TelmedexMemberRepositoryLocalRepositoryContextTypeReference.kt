/*
 * Context key that With pairs with the local repository lookup.
 */
package com.talronor.clm.mobile.telmedex

import android.content.Context

import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexMemberRepositoryLocalRepositoryContextTypeReference: TypeReference<Context>()
