/*
 * Kodein provider that opens the default Realm; Realm.init must run first, and each instance needs
 * closing.
 */
package com.talronor.clm.mobileapp.core

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import io.realm.Realm

internal object RealmProvider : (NoArgBindingKodein) -> Realm {

    override fun invoke(bind: NoArgBindingKodein): Realm {
        return Realm.getDefaultInstance()
    }
}
