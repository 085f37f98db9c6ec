/*
 * A Moshi adapter that reads and writes a RealmList as a JSON array and hands each element to an
 * adapter for the element type. The factory matches only types whose raw class is RealmList and
 * gets that element adapter from the same Moshi instance. It wraps the result with nullSafe, so
 * JSON null maps to a null list. Reading builds a new list and appends elements in array order.
 */
package com.talronor.clm.mobileapp.core.data.repository.local

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.realm.RealmList
import io.realm.RealmModel
import java.io.IOException
import java.lang.reflect.Type

class RealmListAdapter<T : RealmModel>(val elementAdapter: JsonAdapter<T?>) :
    JsonAdapter<RealmList<T>?>() {

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: RealmList<T>?) {
        writer.beginArray()
        // A null list written straight to this adapter still gives an empty array, while through
        // the factory, nullSafe writes null before this runs.
        if (value != null) {
            for (i in value.indices) {
                elementAdapter.toJson(writer, value[i])
            }
        }
        writer.endArray()
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): RealmList<T> {
        val list = RealmList<T>()
        // Lists of plain strings are read here too, so elements are added as the adapter reads them.
        @Suppress("UNCHECKED_CAST")
        val elements = list as MutableList<Any?>
        reader.beginArray()
        while (reader.hasNext()) {
            elements.add(elementAdapter.fromJson(reader))
        }
        reader.endArray()
        return list
    }

    companion object {
        val FACTORY = JsonAdapter.Factory { type: Type, _, moshi: Moshi ->
            val rawType = Types.getRawType(type)
            // Returning null lets Moshi try its next factory.
            if (rawType != RealmList::class.java) {
                return@Factory null
            }
            val elementAdapter: JsonAdapter<RealmModel?> = moshi.adapter(
                Types.collectionElementType(type, RealmList::class.java)
            )
            RealmListAdapter<RealmModel>(elementAdapter).nullSafe()
        }
    }
}
