/*
 * Kodein provider for a default Realm configuration that deletes existing data, rather than
 * migrating it, when the schema changes.
 */
package com.talronor.clm.mobileapp.core

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import io.realm.RealmConfiguration

internal object RealmConfigurationProvider : (NoArgBindingKodein) -> RealmConfiguration {

    override fun invoke(bind: NoArgBindingKodein): RealmConfiguration {
        return RealmConfiguration.Builder().deleteRealmIfMigrationNeeded().build()
    }
}
