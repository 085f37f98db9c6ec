/*
 * Builds the encrypted Realm configuration as a Kodein no-argument binding function. Each call
 * reads a Base64 key stored under "realm_key" in secure preferences, using the bound Context. When
 * no key is stored, it generates fresh random bytes, saves their Base64 form through the bound
 * Application and uses them, so later calls find and decode that same key. The key, a fixed schema
 * version, the default module plus six feature modules, and the migration are then combined into
 * one RealmConfiguration.
 */
package com.talronor.clm.mobile.telmedex

import android.util.Base64
import com.talronor.clm.mobile.telmedex.util.TelmedexRealmMigration
import com.talronor.clm.mobile.telmedex.util.TelmedexSecureSharedPreferences
import com.talronor.clm.mobile.telmedex.util.realm.TelmedexRealmModule
import com.talronor.clm.mobileapp.communication.data.CommunicationRealmModule
import com.talronor.clm.mobileapp.fulfillment.data.model.realm.FulFillmentRealmModule
import com.talronor.clm.mobileapp.location.data.model.realm.LocationRealmModule
import com.talronor.clm.mobileapp.member.data.model.realm.MemberRealmModule
import com.talronor.clm.mobileapp.transaction.data.model.realm.TransactionRealmModule
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import io.realm.Realm
import io.realm.RealmConfiguration
import java.security.SecureRandom

internal object RealmConfigurationProvider :
    (NoArgBindingKodein) -> RealmConfiguration {
    override fun invoke(
        provider: NoArgBindingKodein
    ): RealmConfiguration {
        val encryptionKeyBase64 =
            TelmedexSecureSharedPreferences.get(
                provider.kodein.Instance(ContextTypeReference(), null),
                "realm_key"
            )
        val encryptionKey: ByteArray

        // No stored key yet: generate a random one and persist it for later launches
        if (encryptionKeyBase64 == null)
        {
            // Realm requires an encryption key of exactly 64 bytes and rejects any other length.
            encryptionKey = ByteArray(64)
            SecureRandom().nextBytes(encryptionKey)
            // The key must be persisted, because the next launch would otherwise generate a
            // different key and could not open the file already encrypted with this one.
            TelmedexSecureSharedPreferences.set(provider.kodein.Instance(ApplicationTypeReference(), null), "realm_key",
                Base64.encodeToString(encryptionKey, Base64.NO_WRAP))
        }
        else
            encryptionKey = Base64.decode(encryptionKeyBase64, Base64.NO_WRAP)

        return RealmConfiguration.Builder()
            .encryptionKey(encryptionKey)
            .schemaVersion(3)
            .modules(
                Realm.getDefaultModule(),
                MemberRealmModule(),
                TelmedexRealmModule(),
                LocationRealmModule(),
                FulFillmentRealmModule(),
                TransactionRealmModule(),
                CommunicationRealmModule()
            )
            .migration(TelmedexRealmMigration())
            .build()
    }
}
