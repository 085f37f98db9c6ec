/*
 * Keeps both String arguments of Pair, which erasure would otherwise drop.
 */
package com.talronor.clm.mobileapp.core

import com.github.salomonbrys.kodein.TypeReference

class StringPairTypeReference: TypeReference<Pair<String,String>>()
