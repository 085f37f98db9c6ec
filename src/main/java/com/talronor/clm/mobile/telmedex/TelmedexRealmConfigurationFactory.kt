/*
 * Builds the encrypted Realm configuration that Kodein provides for a given Context. A 64-byte key
 * is read from TelmedexSecureSharedPreferences, or created with SecureRandom and saved there, so
 * later calls get the same key. The configuration combines that key with schema version 3, the
 * default module plus six feature modules, and TelmedexRealmMigration.
 */
package com.talronor.clm.mobile.telmedex

import android.content.Context
import android.util.Base64

import com.talronor.clm.mobile.telmedex.util.TelmedexRealmMigration
import com.talronor.clm.mobile.telmedex.util.TelmedexSecureSharedPreferences
import com.talronor.clm.mobile.telmedex.util.realm.TelmedexRealmModule
import com.talronor.clm.mobileapp.communication.data.CommunicationRealmModule
import com.talronor.clm.mobileapp.fulfillment.data.model.realm.FulFillmentRealmModule
import com.talronor.clm.mobileapp.location.data.model.realm.LocationRealmModule
import com.talronor.clm.mobileapp.member.data.model.realm.MemberRealmModule
import com.talronor.clm.mobileapp.transaction.data.model.realm.TransactionRealmModule
import com.github.salomonbrys.kodein.bindings.BindingKodein

import io.realm.Realm
import io.realm.RealmConfiguration

import java.security.SecureRandom

internal object TelmedexRealmConfigurationFactory: (BindingKodein, Context) -> RealmConfiguration {

    override fun invoke(kodein: BindingKodein, context: Context): RealmConfiguration {

        // Realm requires a 64-byte encryption key. This buffer is either replaced by the decoded
        // stored key or filled with random bytes below.
        var encryptedKey = ByteArray(64)

        // Reuse the stored key, or generate and store a new one on first run
        TelmedexSecureSharedPreferences.get(context, "realm_key")?.let { base64EncodedKey ->
            encryptedKey = Base64.decode(base64EncodedKey, Base64.NO_WRAP)
        } ?: run {
            SecureRandom().nextBytes(encryptedKey)
            // The key is saved at once so that later launches can reopen the same encrypted file,
            // which a different key could not open.
            TelmedexSecureSharedPreferences.set(context, "realm_key", Base64.encodeToString(encryptedKey, Base64.NO_WRAP))
        }

        return RealmConfiguration.Builder()
                .encryptionKey(encryptedKey)
                .schemaVersion(3L)
                .modules(
                        Realm.getDefaultModule(),
                        MemberRealmModule(),
                        TelmedexRealmModule(),
                        LocationRealmModule(),
                        FulFillmentRealmModule(),
                        TransactionRealmModule(),
                        CommunicationRealmModule())
                .migration(TelmedexRealmMigration())
                .build()
    }
}
