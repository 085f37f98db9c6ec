/*
 * Kodein TypeReference for a Pair of String and String, keeping both type arguments despite
 * erasure.
 */
package com.talronor.clm.mobileapp.core

import com.github.salomonbrys.kodein.TypeReference

import kotlin.Pair

class StringPairReference : TypeReference<Pair<String, String>>()
