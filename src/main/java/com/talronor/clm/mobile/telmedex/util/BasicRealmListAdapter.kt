/*
 * Moshi adapter that reads a JSON array into a RealmList and writes a RealmList back as a JSON
 * array. Each element is handled by elementAdapter.
 */
package com.talronor.clm.mobile.telmedex.util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import io.realm.RealmList
import io.realm.RealmModel

class BasicRealmListAdapter<T : RealmModel>(
    val elementAdapter: JsonAdapter<T>
) : JsonAdapter<RealmList<T>>() {
    override fun fromJson(reader: JsonReader): RealmList<T>? {
        val result = RealmList<T>()
        // Lists of plain strings are read here too, so elements are added as the adapter reads them.
        @Suppress("UNCHECKED_CAST")
        val elements = result as MutableList<Any?>

        reader.beginArray()
        while (reader.hasNext()) {
            elements.add(elementAdapter.fromJson(reader))
        }
        reader.endArray()

        return result
    }

    override fun toJson(writer: JsonWriter, value: RealmList<T>?) {
        writer.beginArray()
        // A null list is written as an empty array rather than JSON null, so reading it back gives
        // an empty list.
        value?.forEach { elementAdapter.toJson(writer, it) }
        writer.endArray()
    }
}
