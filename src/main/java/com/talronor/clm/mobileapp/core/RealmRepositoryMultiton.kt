/*
 * Kodein factory that builds a RealmRepository for a Context: it initialises Realm with that
 * Context, then fetches a RealmConfiguration from the container using the same Context and wraps
 * it.
 */
package com.talronor.clm.mobileapp.core

import android.content.Context
import com.talronor.clm.mobileapp.core.data.repository.local.RealmRepository
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import io.realm.Realm
import io.realm.RealmConfiguration

internal object RealmRepositoryMultiton : (BindingKodein, Context) -> RealmRepository {

    override fun invoke(bind: BindingKodein, context: Context): RealmRepository {
        // Realm.init must run before any RealmConfiguration is built, and the lookup below may
        // build one.
        Realm.init(context)

        return RealmRepository(
            (bind as KodeinAwareBase).kodein.with(context).instance<RealmConfiguration>()
        )
    }
}
