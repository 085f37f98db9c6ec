package com.talronor.clm.mobile.telmedex.util

import com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexRealmString
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import io.realm.RealmList
import io.realm.RealmModel
import java.io.IOException

class RealmStringListAdapter<T: RealmModel>(val elementAdapter: JsonAdapter<String>) : JsonAdapter<RealmList<T>>() {

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): RealmList<T> {
        val m = RealmList<T>()
        reader.beginArray()
        while (reader.hasNext()) {
            // A JSON null element becomes an empty string, so the list keeps its length.
            val value = elementAdapter.fromJson(reader) ?: ""
            // The cast relies on T being TelmedexRealmString, which the factory ensures.
            m.add(TelmedexRealmString(value) as T)
        }
        reader.endArray()
        return m
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: RealmList<T>?) {
        writer.beginArray()
        // A null list is written as []. Items that are not TelmedexRealmString are skipped.
        value?.forEach { item ->
            if (item is TelmedexRealmString) {
                elementAdapter.toJson(writer, item.stringValue)
            }
        }
        writer.endArray()
    }
}
