package com.talronor.clm.mobileapp.core

import com.github.salomonbrys.kodein.TypeReference
import io.realm.Realm

/**
 * Type token for the Realm type, captured through the generic superclass signature.
 */
class RealmTypeReference: TypeReference<Realm>()
