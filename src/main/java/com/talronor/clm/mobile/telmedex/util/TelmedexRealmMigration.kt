package com.talronor.clm.mobile.telmedex.util

import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmMigration

class TelmedexRealmMigration: RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        // Each step runs for schemas at its version or older. Newer versions pass through untouched.
        if (oldVersion <= 1) updateFromVersion1(realm)
        if (oldVersion <= 2) updateFromVersion2(realm)
        if (oldVersion <= 3) updateFromVersion3(realm)
    }

    /**
     * Each field is added only if absent, so running this again on an already updated schema is
     * harmless. Classes missing from the schema are skipped.
     */
    private fun updateFromVersion1(realm: DynamicRealm) {
        realm.schema.get("TelmedexTransaction")?.apply {
            val fieldNames = fieldNames
            if (fieldNames != null && !fieldNames.contains("locationCountryName")) {
                // REQUIRED makes the column non-nullable, so existing rows receive a default value
                // rather than null.
                addField("locationCountryName", String::class.java, FieldAttribute.REQUIRED)
            }

            val fieldNames1 = this.fieldNames
            if (fieldNames1 != null && !fieldNames1.contains("locationCity")) {
                addField("locationCity", String::class.java, FieldAttribute.REQUIRED)
            }
        }

        realm.schema.get("TelmedexOffer")?.apply {
            val fieldNames = fieldNames ?: return@apply
            if (!fieldNames.contains("weight")) {
                addField("weight", Long::class.java)
            }
        }

        realm.schema.get("TelmedexOffer")?.apply {
            val fieldNames = fieldNames ?: return@apply
            if (!fieldNames.contains("issueDate")) {
                addField("issueDate", String::class.java)
            }
        }

        realm.schema.get("TelmedexCoupon")?.apply {
            val fieldNames = fieldNames ?: return@apply
            if (!fieldNames.contains("weight")) {
                addField("weight", Long::class.java)
            }
        }

        realm.schema.get("TelmedexPartner")?.apply {
            val fieldNames = fieldNames ?: return@apply
            if (!fieldNames.contains("mainPartnerCode")) {
                addField("mainPartnerCode", String::class.java, FieldAttribute.REQUIRED)
            }
        }

        realm.schema.get("TelmedexReward")?.apply {
            val fieldNames = fieldNames ?: return@apply
            if (!fieldNames.contains("remainingCount")) {
                addField("remainingCount", String::class.java)
            }
        }
    }

    /**
     * A transaction's location address and products no longer have a primary key, so rows that
     * share a zip code or product code are no longer merged.
     */
    private fun updateFromVersion2(realm: DynamicRealm) {
        realm.schema.get("TelmedexLocationAddress")?.takeIf { it.hasPrimaryKey() }?.removePrimaryKey()
        realm.schema.get("TelmedexProducts")?.takeIf { it.hasPrimaryKey() }?.removePrimaryKey()
    }

    /**
     * A survey answer no longer has a primary key, so the answers of two fills of the same survey
     * are no longer merged.
     */
    private fun updateFromVersion3(realm: DynamicRealm) {
        realm.schema.get("TelmedexSurveyAnswer")?.takeIf { it.hasPrimaryKey() }?.removePrimaryKey()
    }

    // All instances of this migration are treated as equal
    override fun equals(other: Any?): Boolean {
        return other is TelmedexRealmMigration
    }

    override fun hashCode(): Int {
        return TelmedexRealmMigration::class.java.hashCode()
    }
}
