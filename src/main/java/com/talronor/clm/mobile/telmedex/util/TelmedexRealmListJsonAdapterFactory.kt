/*
 * Moshi factory that supplies adapters for RealmList types. create returns null, letting Moshi try
 * other factories, when annotations are present or the raw type is not RealmList. Otherwise
 * newRealmListAdapter picks an adapter by element type, and nullSafe wraps it so a JSON null maps
 * to a null list.
 */
package com.talronor.clm.mobile.telmedex.util

import com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexRealmString
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.realm.RealmList
import io.realm.RealmObject
import java.lang.reflect.Type

class TelmedexRealmListJsonAdapterFactory : JsonAdapter.Factory {

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        val rawType = Types.getRawType(type)

        // A qualified RealmList is left to whichever adapter handles that qualifier.
        if (annotations.isNotEmpty()) return null
        return if (rawType == RealmList::class.java) {
            // RealmObject only fills the type parameter; the actual element type is read from type
            // inside newRealmListAdapter.
            newRealmListAdapter<RealmObject>(type, moshi).nullSafe()
        } else {
            null
        }
    }

    private fun <T : RealmObject> newRealmListAdapter(type: Type, moshi: Moshi): JsonAdapter<RealmList<T>> {
        // For RealmList<Foo> this yields Foo.
        val elementType = Types.collectionElementType(type, RealmList::class.java)
        // Lists of TelmedexRealmString are read and written as plain JSON string arrays. Other
        // element types use Moshi's adapter for that element.
        return if (elementType == TelmedexRealmString::class.java) {
            val t = moshi.adapter<String>(String::class.java)
            RealmStringListAdapter(t)
        } else {
            val t = moshi.adapter<T>(elementType)
            BasicRealmListAdapter(t)
        }
    }
}
