/*
 * Implements the local repository on a Realm database. Reads run on the long-lived `realm`
 * instance that init opens, so they belong to the thread that called init. Writes (save, the
 * delete methods, executeTransaction, removeAllData, removeAllDataExcept, deleteNotExistingIn)
 * refuse to run on the thread named "main", open a separate default instance from the same
 * configuration, and close it when done. Every query starts by mapping the requested class through
 * typeMap to its Realm model class. Filtered reads turn a CLMFilterPredicate into query clauses:
 * filterPredicateLogic walks the entries and checks fields against the Realm schema, and
 * filterToFieldType picks the clause that suits each column's type.
 */
package com.talronor.clm.mobileapp.core.data.repository.local

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.TokenModel
import com.talronor.clm.mobileapp.core.data.model.UserLoginDetails
import com.talronor.clm.mobileapp.core.data.model.realm.LastUpdate
import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate
import com.talronor.clm.mobileapp.core.data.repository.filter.realm.predicate.RealmPredicate
import com.talronor.clm.mobileapp.core.presentation.CLMCountPredicate
import com.talronor.clm.mobileapp.core.presentation.CLMFilterPredicate
import com.talronor.clm.mobileapp.core.presentation.CLMSortPredicate
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.detached
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.realm.Case
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmFieldType
import io.realm.RealmModel
import io.realm.RealmObject
import io.realm.RealmQuery
import io.realm.RealmResults
import io.realm.exceptions.RealmMigrationNeededException
import kotlin.math.roundToLong
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties

/**
 * init must run before any other member, because every query and write reads `realm`, and deInit
 * closes it.
 */
class RealmRepository(
    private val realmConfiguration: RealmConfiguration
) : Architecture.LocalRepository {

    /**
     * Assigned only by init. Reading it earlier throws UninitializedPropertyAccessException.
     * Queries built from it are tied to the thread that opened it.
     */
    lateinit var realm: Realm

    /**
     * Maps a requested class to the Realm model class that is actually queried. Each pair here
     * shares its simple name, which the schema lookups in isHaveField and getFieldType rely on.
     * registerType adds entries at run time.
     */
    private val typeMap = mutableMapOf<Class<*>, Class<*>>(
        Pair(UserLoginDetails::class.java, com.talronor.clm.mobileapp.core.data.model.realm.UserLoginDetails::class.java),
        Pair(TokenModel::class.java, com.talronor.clm.mobileapp.core.data.model.realm.TokenModel::class.java),
    )

    /**
     * Deletes every row of the mapped Realm class that matches type.
     */
    override fun <T> deleteAll(type: Class<T>) {
        // Pointing the default configuration at this repository's configuration makes
        // getDefaultInstance open the same database as `realm`, but with an instance owned by the
        // current thread.
        Realm.setDefaultConfiguration(realm.configuration)
        val backgroundThreadRealm = Realm.getDefaultInstance()
        // The query is built on the instance for this thread, because a query made from `realm`
        // cannot be run inside a transaction on another thread.
        val backgroundThreadResults = where(backgroundThreadRealm, type)
        // A call on the thread named "main" never writes. It logs, closes the instance and throws,
        // so every write must run on a worker thread.
        if (Thread.currentThread().name == "main") {
           if (type is LastUpdate) {
               ClmLogger.log("RealmLog | RealmThread1: " + Thread.currentThread().name + " " + type.javaClass.name + type.code)
           }else{
               ClmLogger.log("RealmLog | RealmThread1: " + Thread.currentThread().name + " " + type.name)
           }

            // The instance is closed before throwing, so a rejected call leaves no open instance
            // behind.
            backgroundThreadRealm.close()
            throw Exception("Realm w wątku UI!!! - " + type.name)
        }
        // findAll and deleteAllFromRealm run inside the transaction. It commits when the block
        // returns and is cancelled if the block throws.
        backgroundThreadRealm.executeTransaction {
            val results = backgroundThreadResults.findAll()
            results.deleteAllFromRealm()
        }
        backgroundThreadRealm.close()
    }

    /**
     * Deletes every row of the mapped class whose String field fieldName equals fieldValue. When
     * no row matches, the result is empty and nothing changes.
     */
    override fun <T> delete(type: Class<T>, fieldName: String, fieldValue: String) {
        Realm.setDefaultConfiguration(realm.configuration)
        val backgroundThreadRealm = Realm.getDefaultInstance()
        if (Thread.currentThread().name == "main") {
            ClmLogger.log("RealmLog | RealmThread12: " + Thread.currentThread().name + " "+ type.javaClass.name + " " + fieldValue)
            backgroundThreadRealm.close()
            throw Exception("Realm w wątku UI!!! - " + type.javaClass.name + " " + fieldValue)
        }else {
            // The query is rebuilt from the transaction's own instance `it`, so it belongs to the
            // thread that writes.
            backgroundThreadRealm.executeTransaction {
                where(it, type)
                    .equalTo(fieldName, fieldValue)
                    .findAll()
                    .deleteAllFromRealm()
            }
            backgroundThreadRealm.close()
        }
    }

    /**
     * Same as the String overload, but compares a Long column. For example, fieldName "id" and 42
     * deletes every row whose id is 42.
     */
    override fun <T> delete(type: Class<T>, fieldName: String, fieldValue: Long) {
        Realm.setDefaultConfiguration(realm.configuration)
        val backgroundThreadRealm = Realm.getDefaultInstance()
        if (Thread.currentThread().name == "main") {
            ClmLogger.log("RealmLog | RealmThread12: " + Thread.currentThread().name + " "+ type.javaClass.name + " " + fieldValue)
            backgroundThreadRealm.close()
            throw Exception("Realm w wątku UI!!! - ${type.javaClass.name} $fieldValue")
        }else {
            backgroundThreadRealm.executeTransaction {
                where(it, type)
                    .equalTo(fieldName, fieldValue)
                    .findAll()
                    .deleteAllFromRealm()
            }
            backgroundThreadRealm.close()
        }
    }

    /**
     * obj must be a RealmObject of a class with a primary key, otherwise the cast or the lookup
     * throws.
     */
    override fun <T> delete(obj: T) {
        // Opens a fresh default instance for this thread, as the other writers do.
        Realm.setDefaultConfiguration(realm.configuration)
        val backgroundThreadRealm = Realm.getDefaultInstance()
        if (Thread.currentThread().name == "main") {
            ClmLogger.log("RealmLog | RealmThread2: " + Thread.currentThread().name + " " + (obj as Any).javaClass.name)
            backgroundThreadRealm.close()
            throw Exception("Realm w wątku UI!!! - " + obj.javaClass.name)
        }else {
            backgroundThreadRealm.executeTransaction {
                // obj may be a detached copy or belong to another instance, so its row in this
                // transaction's instance is found by primary key (copyToRealmOrUpdate) and deleted.
                it.copyToRealmOrUpdate(obj as RealmObject).deleteFromRealm()
            }
            backgroundThreadRealm.close()
        }
    }

    /**
     * Closes the read instance. After this, every where call throws ClosedRealmException until
     * init opens a new one.
     */
    override fun deInit() {
        realm.close()
    }

    /**
     * Emits a new list every time the matching rows change. The optional predicate has to be a
     * RealmPredicate, or the cast throws ClassCastException.
     */
    override fun <T> getObservableList(type: Class<T>, predicate: Predicate?): Observable<List<T>> = where(type).let {
        if (predicate != null) {
            (predicate as RealmPredicate).apply(it)
        }
        // findAllAsync loads the rows in the background. The isLoaded filter below drops emissions
        // that arrive before the first load finishes, so subscribers never see a placeholder empty
        // list. Each row is then passed through detached with the read instance.
        it.findAllAsync()
    }.asFlowable()
        .filter { it.isLoaded }
        .map { results -> results.map { it.detached(realm) } }
        .map { it.toList() as List<T> }
        .toObservable()

    /**
     * Uses one of three routes. A non-null filter function wins and ignores predicate, clmSort and
     * clmCount. Otherwise the CLM filter is applied, and the result is sorted when clmSort names a
     * field in the schema. If not, rows are loaded asynchronously without sorting.
     */
    override fun <T> getObservableList(type: Class<T>, predicate: CLMFilterPredicate?, clmSort: CLMSortPredicate?, filter: Function<RealmQuery<T>, RealmResults<T>>?, clmCount: CLMCountPredicate?): Observable<List<T>> {
        val realmQuery = where(type)
        // Collects primary key values found by filters on related tables. filterPredicateLogic
        // turns them into an `in` clause on the main query.
        val foreignKeys: MutableList<String> = mutableListOf()
        if (filter!=null){
          // The custom function gets the bare query for the mapped class, with no CLM clauses
          // added. Its results are emitted as they are, without detached.
          return filter.apply(realmQuery as RealmQuery<T>).asFlowable()
                .map { it.toList() }
                .toObservable()
        }
        // Adds the filter clauses to realmQuery in place, in the order of the predicate's entries.
        filterPredicateLogic(predicate, type, realmQuery, foreignKeys)

        // isHaveField checks only the part of sortFieldName before the first dot. An unknown field
        // skips sorting and falls through to the unsorted branch.
        if (clmSort != null && isHaveField(type,clmSort.sortFieldName)) {
            // findAll runs synchronously on the calling thread, and asFlowable then re-emits on
            // each change. These items are not passed through detached.
            return  realmQuery.sort(
                clmSort.sortFieldName,
                clmSort.getProperSortType()
            ).findAll()
                .asFlowable()
                .map { it.toList() as List<T> }
                .toObservable()
        }else if (realmQuery != null){
            // Asynchronous load. Unlike the Predicate overload, there is no isLoaded filter here.
            return realmQuery
                .findAllAsync()
                .asFlowable()
                .map { results -> results.map { it.detached(realm) } }
                .map{
                    if (clmCount!=null){
                        return@map (it as List<T>).take(Int.MAX_VALUE)
                    }else{
                        return@map it as List<T>
                    }
                }
                .toObservable()
        }
        return Observable.just(emptyList<T>())

    }

    /**
     * Entries are applied in list order. BEGIN_GROUP, END_GROUP and NOT emit beginGroup, endGroup
     * and not, so the clauses that follow are grouped or negated exactly as the entries are
     * ordered. Any other entry adds a clause only when its field exists in the schema of type and
     * the entry is active.
     */
    private fun <T> filterPredicateLogic(predicate: CLMFilterPredicate?, type: Class<T>, realmQuery: RealmQuery<RealmModel>, foreignKeys: MutableList<String>) {
        if (predicate != null && predicate.typesFilter.isNotEmpty()) {
            predicate.typesFilter.forEach { all ->
               if ( all.logicPredicate == CLMFilterPredicate.LogicPredicate.BEGIN_GROUP){
                   realmQuery.beginGroup()
               }else if (all.logicPredicate == CLMFilterPredicate.LogicPredicate.END_GROUP){
                   realmQuery.endGroup()
               }else if (all.logicPredicate == CLMFilterPredicate.LogicPredicate.NOT){
                   realmQuery.not()
               }else if (isHaveField(type, all.nameField, all)) {
                   // A related-table entry has a foreignKeyField and a relationClass other than
                   // type. The filter runs on the related class, that class's matching primary
                   // keys are gathered, and the main query is then limited to rows whose
                   // foreignKeyField is among them.
                   if (all.foreignKeyField != null && all.relationClass !=type.canonicalName) {
                       // relationClass must be a fully qualified class name, or Class.forName
                       // throws ClassNotFoundException.
                       val foreignType = all.relationClass?.let { Class.forName(it) }
                       // where maps the related class through typeMap, as it does for the main
                       // type.
                       val foreignRealmQuery = foreignType?.let { (where(it)) }

                       var field = all.nameField
                       // Drops everything up to the first dot, so "client.name" becomes "name",
                       // the column name inside the related class.
                       if (field.contains(".")){
                           field = field.substring(field.indexOf(".")+1, field.length)
                       }
                       // Filter the related table

                       val fieldFilterType = foreignType?.let {
                           // The type of the stripped field in the related class chooses the
                           // clause branch in filterToFieldType.
                           getFieldType(it, field)
                       }

                       // The clause is added to the related query, not to the main one.
                       // relationClass must be non-null here, or the !! throws.
                       filterToFieldType(
                           fieldFilterType,
                           foreignRealmQuery!!,
                           all,
                           all.logicPredicate,
                           field
                       )

                       // Names the column in the related class whose values become the foreign
                       // keys.
                       val primaryKeyField = all.primaryKeyField

                       // Keys are gathered only when primaryKeyField exists in the related class's
                       // schema and the entry is active.
                       if (primaryKeyField != null && foreignType != null
                           && isHaveField(foreignType, primaryKeyField, all)) {
                           foreignRealmQuery?.distinct(primaryKeyField)
                           val results = foreignRealmQuery?.findAll()
                           val resultsList = results?.toList()

                           // When no related row matches, foreignKeys stays empty and no `in`
                           // clause is added for this entry.
                           if (resultsList != null && resultsList.isNotEmpty()) {
                               resultsList.forEach {
                                   // A key is read only when primaryKeyField is the schema's
                                   // primary key. The getter name is built from it, so "id" calls
                                   // getId, and the value is stored as text.
                                   val name = getPrimaryKeyName(foreignType)
                                   if (name != null && name == primaryKeyField && name.length >= 2) {
                                       // Each key is stored with toString. The `in` clause on
                                       // foreignKeyField therefore compares String values, so that
                                       // column must be a String column.
                                       foreignKeys.add(
                                           foreignType.getMethod(
                                               "get" + primaryKeyField[0].uppercaseChar() + "" + primaryKeyField.substring(
                                                   1
                                               )
                                           ).invoke(it).toString()
                                       )
                                   }
                               }
                           }
                           // Filter
                           if (foreignKeys.size > 0) {
                               foreignKeys.distinct()
                               // Restricts the main query to rows whose foreignKeyField holds one
                               // of the gathered primary key values.
                               realmQuery.`in`(
                                   all.foreignKeyField,
                                   foreignKeys.toTypedArray()
                               )
                           }
                       }
                   } else {
                       // An entry on the queried class itself. It gets the column type of the
                       // first path segment and the full nameField. A dotted name such as
                       // "client.name" resolves to the type of "client", which is not one of the
                       // listed types, so it reaches the else branch and is queried by its link
                       // path.
                       filterToFieldType(
                           getFieldType(type, all.nameField),
                           realmQuery,
                           all,
                           all.logicPredicate,
                           all.nameField
                       )
                   }
               }
            }

        }
    }

    /**
     * Looks up the schema by the simple name of type, not by the mapped class. This works because
     * the typeMap pairs share simple names. When there is no such class in the schema, the result
     * is false.
     */
    private fun <T> isHaveField(type: Class<T>, name: String, options: CLMFilterPredicate.PredicateFilterDataAll? = null): Boolean {
        var haveField = false
        val objectSchema = realm.schema.get(type.simpleName)
        val fieldNames = objectSchema?.fieldNames
        var field = name
        // Only the first path segment is checked, so "client.name" passes when the class has a
        // "client" field.
        if (name.contains(".")){
           field = name.substring(0, name.indexOf("."))
        }
        fieldNames?.forEach {
            if (it == field) {
                haveField = true
            }
        }
        // With options, the field must also exist and the entry be active. An inactive entry is
        // treated like a missing field.
        if (options != null) {
            return haveField and (options.isActive)
        } else {
            return haveField
        }
    }

    /**
     * Returns the schema's primary key field name, or null when the class is not in the schema or
     * has no primary key.
     */
    private fun <T> getPrimaryKeyName(type: Class<T>): String? {
        var fieldType: String? = null
        val objectSchema = realm.schema.get(type.simpleName)
        fieldType = objectSchema?.primaryKey

        return fieldType
    }

    /**
     * Returns the schema type of the field's first path segment, or null when the field is
     * missing. A null type sends the entry to the else branch of filterToFieldType.
     */
    private fun <T> getFieldType(type: Class<T>, name: String): RealmFieldType? {
        var fieldType: RealmFieldType? = null
        var field = name
        if (name.contains(".")){
            field = name.substring(0, name.indexOf("."))
        }
        if (isHaveField(type, name)) {
            val objectSchema = realm.schema.get(type.simpleName)
            fieldType = objectSchema?.getFieldType(field)
        }
        return fieldType
    }

    /**
     * Adds one entry's clause to realmQuery. The column type picks the branch, and
     * typeFilterInDataBase picks the comparison. CONTAINS, NOTEQUAL and the number comparisons
     * read typesFilter[0], so that list must not be empty for them.
     */
    private fun filterToFieldType(
        fieldFilterType: RealmFieldType?,
        realmQuery: RealmQuery<RealmModel>,
        all: CLMFilterPredicate.PredicateFilterDataAll,
        logicPredicate: CLMFilterPredicate.LogicPredicate?,
        name: String
    ) {
        // or() joins the next clause to the one before it with OR. Without it, consecutive clauses
        // are joined with AND.
        if (logicPredicate == CLMFilterPredicate.LogicPredicate.OR) {
            realmQuery.or()
        }
        when (fieldFilterType) {
            // String columns. EQUAL, IN and EQUALLIST gather the checked values into list and add
            // a single `in` clause at the end of this branch.
            RealmFieldType.STRING -> {
                var list = mutableListOf<String>()
                if (all.typeFilterInDataBase == CLMFilterPredicate.TypeFilter.CONTAINS){
                    // Case-insensitive substring match on the first value only.
                    realmQuery.contains(name, all.typesFilter[0].fieldValue, Case.INSENSITIVE)
                }else if (all.typeFilterInDataBase == CLMFilterPredicate.TypeFilter.EQUAL || all.typeFilterInDataBase == CLMFilterPredicate.TypeFilter.IN){
                    all.typesFilter.forEach {
                        if (it.isChecked) {
                            list.add(it.fieldValue)
                        }
                    }
                }else if (all.typeFilterInDataBase == CLMFilterPredicate.TypeFilter.NOTEQUAL) {
                    realmQuery.notEqualTo(name, all.typesFilter[0].fieldValue)
                }else if (all.typeFilterInDataBase == CLMFilterPredicate.TypeFilter.NOTIN) {
                    // Wrapping the `in` in its own group makes not() apply only to that `in`, not
                    // to clauses added later.
                    val list = mutableListOf<String>()
                    all.typesFilter.forEach {
                        if (it.isChecked) {
                            list.add(it.fieldValue)
                        }
                    }
                    if (list.size > 0) {
                        realmQuery.beginGroup().not().`in`(
                            name,
                            list.toTypedArray()
                        ).endGroup()
                    }
                }else if (all.typeFilterInDataBase == CLMFilterPredicate.TypeFilter.EQUALLIST) {
                   // Walks nested sub-lists at any depth, so a checked child is included even when
                   // its parent is not checked.
                   all.typesFilter.forEach {
                       list = getCheckFromInfinityList(it, list)
                    }
                }
                // When no entry is checked, nothing is added, so the column is left unrestricted
                // rather than matching nothing.
                if (list.size > 0) {
                    realmQuery.`in`(
                        name,
                        list.toTypedArray()
                    )
                }
            }
            // Integer columns. Number values are held as Double and rounded with roundToLong, so
            // 2.5 becomes 3 and 2.4 becomes 2. roundToLong throws on NaN.
            RealmFieldType.INTEGER -> {
                if (all.typeFilterInDataBase == CLMFilterPredicate.TypeFilter.EQUAL || all.typeFilterInDataBase == CLMFilterPredicate.TypeFilter.IN) {
                    val list = mutableListOf<Long>()
                    all.typesFilter.forEach {
                        if (it.isChecked) {
                            list.add(it.defaultNumberValue.roundToLong())
                        }
                    }
                    if (list.size > 0) {
                        realmQuery.`in`(
                            name,
                            list.toTypedArray()
                        )
                    }
                }else if (all.typeFilterInDataBase == CLMFilterPredicate.TypeFilter.NOTEQUAL) {
                    realmQuery.notEqualTo(name, all.typesFilter[0].defaultNumberValue.roundToLong())
                }else if (all.typeFilterInDataBase == CLMFilterPredicate.TypeFilter.NOTIN) {
                    val list = mutableListOf<Long>()
                    all.typesFilter.forEach {
                        if (it.isChecked) {
                            list.add(it.defaultNumberValue.roundToLong())
                        }
                    }
                    if (list.size > 0) {
                        realmQuery.beginGroup().not().`in`(
                            name,
                            list.toTypedArray()
                        ).endGroup()
                    }
                }else if (all.typeFilterInDataBase == CLMFilterPredicate.TypeFilter.BETWEEN) {
                    // Runs only when the first entry has an end value. between is inclusive, so
                    // start 10.4 and end 20.6 give 10 ≤ value ≤ 21.
                    if (all.typesFilter[0].endNumberValue != null || all.typesFilter[0].defaultNumberValue == all.typesFilter[0].endNumberValue) {
                        if (all.typesFilter.isNotEmpty()) {
                            realmQuery.between(
                                name,
                                all.typesFilter[0].startNumberValue.roundToLong(),
                                all.typesFilter[0].endNumberValue!!.roundToLong()
                            )
                        }
                    }
                }else if (all.typeFilterInDataBase == CLMFilterPredicate.TypeFilter.GREATERTHAN) {
                    if (all.typesFilter.isNotEmpty()) {
                        realmQuery.greaterThan(
                            name,
                            all.typesFilter[0].defaultNumberValue.roundToLong()
                        )
                    }
                }else if (all.typeFilterInDataBase == CLMFilterPredicate.TypeFilter.LESSTHAN) {
                    if (all.typesFilter.isNotEmpty()) {
                        realmQuery.lessThan(name, all.typesFilter[0].defaultNumberValue.roundToLong())
                    }
                }
            }
            // Adds one equalTo for each entry that has a Boolean value. Without a preceding or(),
            // these clauses are joined with AND.
            RealmFieldType.BOOLEAN -> {
                if (all.typesFilter.isNotEmpty()) {
                    all.typesFilter.forEach {
                        if (it.defaultValueBoolean != null) {
                            realmQuery.equalTo(name, it.defaultValueBoolean)
                        }
                    }
                }
            }
            // Float columns use the same cases as integers, but convert with toFloat instead of
            // rounding.
            RealmFieldType.FLOAT -> {
                if (all.typeFilterInDataBase == CLMFilterPredicate.TypeFilter.EQUAL || all.typeFilterInDataBase == CLMFilterPredicate.TypeFilter.IN) {
                    val list = mutableListOf<Float>()
                    all.typesFilter.forEach {
                        if (it.isChecked) {
                            list.add(it.defaultNumberValue.toFloat())
                        }
                    }
                    if (list.size > 0) {
                        realmQuery.`in`(
                            name,
                            list.toTypedArray()
                        )
                    }
                }else if (all.typeFilterInDataBase == CLMFilterPredicate.TypeFilter.NOTEQUAL) {
                    realmQuery.notEqualTo(name, all.typesFilter[0].defaultNumberValue.toFloat())
                }else if (all.typeFilterInDataBase == CLMFilterPredicate.TypeFilter.NOTIN) {
                    val list = mutableListOf<Float>()
                    all.typesFilter.forEach {
                        if (it.isChecked) {
                            list.add(it.defaultNumberValue.toFloat())
                        }
                    }
                    if (list.size > 0) {
                        realmQuery.beginGroup().not().`in`(
                            name,
                            list.toTypedArray()
                        ).endGroup()
                    }
                }else if (all.typeFilterInDataBase == CLMFilterPredicate.TypeFilter.BETWEEN) {
                    if (all.typesFilter[0].endNumberValue!= null || all.typesFilter[0].defaultNumberValue == all.typesFilter[0].endNumberValue) {
                        if (all.typesFilter.isNotEmpty()) {
                            realmQuery.between(name, all.typesFilter[0].startNumberValue.toFloat(), all.typesFilter[0].endNumberValue!!.toFloat())
                        }
                    }
                }else if (all.typeFilterInDataBase == CLMFilterPredicate.TypeFilter.GREATERTHAN) {
                    if (all.typesFilter.isNotEmpty()) {
                        realmQuery.greaterThan(name, all.typesFilter[0].defaultNumberValue.toFloat())
                    }
                }else if (all.typeFilterInDataBase == CLMFilterPredicate.TypeFilter.LESSTHAN) {
                    if (all.typesFilter.isNotEmpty()) {
                        realmQuery.lessThan(name, all.typesFilter[0].defaultNumberValue.toFloat())
                    }
                }
            }
            // Double columns compare the stored Double values directly, with no conversion.
            RealmFieldType.DOUBLE -> {
                if (all.typeFilterInDataBase == CLMFilterPredicate.TypeFilter.EQUAL || all.typeFilterInDataBase == CLMFilterPredicate.TypeFilter.IN) {
                    val list = mutableListOf<Double>()
                    all.typesFilter.forEach {
                        if (it.isChecked) {
                            // Under EQUAL or IN, a checked entry with its own operator adds that
                            // comparison directly. Checked entries without one are gathered into
                            // the single `in` at the end.
                            if (it.typeFilterInDataBase != null) {
                                if (it.typeFilterInDataBase == CLMFilterPredicate.TypeFilter.NOTEQUAL) {
                                    realmQuery.notEqualTo(name, it.defaultNumberValue)
                                } else if (it.typeFilterInDataBase == CLMFilterPredicate.TypeFilter.NOTIN) {
                                    // This list is local to the one entry, so the not-in holds at
                                    // most that entry's single value.
                                    val list = mutableListOf<Double>()
                                    if (it.isChecked) {
                                        list.add(it.defaultNumberValue)
                                    }
                                    if (list.size > 0) {
                                        realmQuery.beginGroup().not().`in`(
                                            name,
                                            list.toTypedArray()
                                        ).endGroup()
                                    }
                                } else if (it.typeFilterInDataBase == CLMFilterPredicate.TypeFilter.BETWEEN) {
                                    // Adds an inclusive range from startNumberValue to
                                    // endNumberValue only when the entry has an end value.
                                    if (it.endNumberValue!= null || it.defaultNumberValue == it.endNumberValue) {
                                        realmQuery.between(
                                            name,
                                            it.startNumberValue,
                                            it.endNumberValue!!
                                        )
                                    }
                                } else if (it.typeFilterInDataBase == CLMFilterPredicate.TypeFilter.GREATERTHAN) {
                                    realmQuery.greaterThan(name, it.defaultNumberValue)
                                } else if (it.typeFilterInDataBase == CLMFilterPredicate.TypeFilter.LESSTHAN) {
                                    realmQuery.lessThan(name, it.defaultNumberValue)
                                }
                            } else {
                                list.add(it.defaultNumberValue)
                            }
                        }
                    }
                    if (list.size > 0) {
                        realmQuery.`in`(
                            name,
                            list.toTypedArray()
                        )
                    }
                }else if (all.typeFilterInDataBase == CLMFilterPredicate.TypeFilter.NOTEQUAL) {
                    realmQuery.notEqualTo(name, all.typesFilter[0].defaultNumberValue)
                }else if (all.typeFilterInDataBase == CLMFilterPredicate.TypeFilter.NOTIN) {
                    val list = mutableListOf<Double>()
                    all.typesFilter.forEach {
                        if (it.isChecked) {
                            list.add(it.defaultNumberValue)
                        }
                    }
                    if (list.size > 0) {
                        realmQuery.beginGroup().not().`in`(
                            name,
                            list.toTypedArray()
                        ).endGroup()
                    }
                }else if (all.typeFilterInDataBase == CLMFilterPredicate.TypeFilter.BETWEEN) {
                    // Inclusive range taken from the first entry.
                    if (all.typesFilter[0].endNumberValue!= null || all.typesFilter[0].defaultNumberValue == all.typesFilter[0].endNumberValue) {
                        if (all.typesFilter.isNotEmpty()) {
                            realmQuery.between(
                                name,
                                all.typesFilter[0].startNumberValue,
                                all.typesFilter[0].endNumberValue!!
                            )
                        }
                    }
                }else if (all.typeFilterInDataBase == CLMFilterPredicate.TypeFilter.GREATERTHAN) {
                    if (all.typesFilter.isNotEmpty()) {
                        realmQuery.greaterThan(name, all.typesFilter[0].defaultNumberValue)
                    }
                }else if (all.typeFilterInDataBase == CLMFilterPredicate.TypeFilter.LESSTHAN) {
                    if (all.typesFilter.isNotEmpty()) {
                        realmQuery.lessThan(name, all.typesFilter[0].defaultNumberValue)
                    }
                }
            }
            else -> {
                // Reached for every other column type, including a null type from a missing field
                // and link paths such as "client.name".
                if (all.typesFilter != null) {
                    if (all.typeFilterInDataBase == CLMFilterPredicate.TypeFilter.CONTAINS){
                        realmQuery.contains(name, all.typesFilter[0].fieldValue, Case.INSENSITIVE)
                    }else if (all.typeFilterInDataBase == CLMFilterPredicate.TypeFilter.EQUAL || all.typeFilterInDataBase == CLMFilterPredicate.TypeFilter.IN) {
                        val list = mutableListOf<String>()
                        all.typesFilter.forEach {
                            if (it.isChecked) {
                                // An entry naming a different field adds its own equalTo, or a
                                // number comparison when its fieldValue is empty. Entries with an
                                // empty name or this same name add their value to the `in` list.
                                if (it.nameField!="" && it.nameField!=name) {
                                    if (it.fieldValue != "") {
                                        realmQuery.equalTo(it.nameField, it.fieldValue)
                                    } else if (it.typeFilterInDataBase != null) {
                                        if (it.typeFilterInDataBase == CLMFilterPredicate.TypeFilter.LESSTHAN) {
                                            realmQuery.lessThan(it.nameField, it.defaultNumberValue)
                                        } else if (it.typeFilterInDataBase == CLMFilterPredicate.TypeFilter.GREATERTHAN) {
                                            realmQuery.greaterThan(it.nameField, it.defaultNumberValue)
                                        }
                                    }
                                } else {
                                    list.add(it.fieldValue)
                                }
                            }
                        }
                        if (list.size > 0) {
                            realmQuery.`in`(
                                name,
                                list.toTypedArray()
                            )
                        }
                    }else if (all.typeFilterInDataBase == CLMFilterPredicate.TypeFilter.NOTEQUAL) {
                        realmQuery.notEqualTo(name, all.typesFilter[0].fieldValue)

                    }else if (all.typeFilterInDataBase == CLMFilterPredicate.TypeFilter.NOTIN) {
                        val list = mutableListOf<String>()
                        all.typesFilter.forEach {
                            if (it.isChecked) {
                                list.add(it.fieldValue)
                            }
                        }
                        if (list.size > 0) {
                            realmQuery.beginGroup().not().`in`(
                                name,
                                list.toTypedArray()
                            ).endGroup()
                        }

                    }else if (all.typeFilterInDataBase == CLMFilterPredicate.TypeFilter.BETWEEN) {
                        // Written as >= start and <= end, so both bounds are included.
                        if (all.typesFilter.isNotEmpty() && all.typesFilter[0].endNumberValue != null) {
                            realmQuery.greaterThanOrEqualTo(name, all.typesFilter[0].startNumberValue)
                                .lessThanOrEqualTo(name, all.typesFilter[0].endNumberValue!!)
                        }
                    }else if (all.typeFilterInDataBase == CLMFilterPredicate.TypeFilter.GREATERTHAN) {
                        if (all.typesFilter.isNotEmpty()) {
                            realmQuery.greaterThan(name, all.typesFilter[0].defaultNumberValue)
                        }
                    }else if (all.typeFilterInDataBase == CLMFilterPredicate.TypeFilter.LESSTHAN) {
                        if (all.typesFilter.isNotEmpty()) {
                            realmQuery.lessThan(name, all.typesFilter[0].defaultNumberValue)
                        }
                    }
                }
            }
        }
    }

    /**
     * Emits the first row of the type with no condition, wrapped in ClmOptional.
     */
    override fun <T> getObservable(type: Class<T>): Observable<ClmOptional<T>> =
        getObservable(type, null, null)

    /**
     * Adds an equality clause only when both fieldName and fieldValue are non-null and the value
     * is a String, Boolean, Int or Long. A value of any other type leaves the query unfiltered.
     */
    override fun <T, T2> getObservable(
        type: Class<T>,
        fieldName: String?,
        fieldValue: T2?
    ): Observable<ClmOptional<T>> = where(type).let {
        if (fieldName != null && fieldValue != null) {
            when (fieldValue) {
                is String -> {
                    it.equalTo(fieldName, fieldValue)
                }
                is Boolean -> {
                    it.equalTo(fieldName, fieldValue)
                }
                is Int -> {
                    it.equalTo(fieldName, fieldValue)
                }
                is Long -> {
                    it.equalTo(fieldName, fieldValue)
                }
            }

        }
        // Each emission takes the first matching row after detached. An empty result gives
        // ClmOptional.of(null).
        it.findAllAsync()
    }.asFlowable()
        .map { results -> results.map { it.detached(realm) } }
        .map { ClmOptional.of(it.firstOrNull()) }
        .toObservable() as Observable<ClmOptional<T>>

    /**
     * Returns the RealmResults themselves, live and tied to the thread of `realm`. A predicate
     * that is not a RealmPredicate fails the cast.
     */
    override fun <T> getList(type: Class<T>, predicate: Predicate?): List<T> {
        val realmQ = where(type)
        val foreignKeys: MutableList<String> = mutableListOf()
        // An invalid query means the mapped class is not a usable Realm model.
        if (!realmQ.isValid) {
            throw IllegalArgumentException("type is not a realm model")
        }
        predicate?.let { it ->
            (it as RealmPredicate).apply(realmQ)
        }
        return realmQ.findAll() as List<T>
    }

    /**
     * Applies the CLM filter and returns live results from `realm`. An invalid query throws
     * InternalError.
     */
    override fun <T> getList(type: Class<T>, predicate: CLMFilterPredicate?, clmSort: CLMSortPredicate?): List<T> {
        val realmQuery = where(type)
        val foreignKeys: MutableList<String> = mutableListOf()
        if (!realmQuery.isValid) {
            throw com.talronor.clm.mobileapp.core.data.model.error.InternalError("type is not a realm model")
        }
        filterPredicateLogic(predicate, type, realmQuery, foreignKeys)

        if (clmSort != null){
            realmQuery.sort(
                clmSort.sortFieldName,
                clmSort.getProperSortType()
            ).findAll()
        }
        return realmQuery.findAll() as List<T>
    }

    /**
     * copyFromRealm detaches the rows, so the returned objects can be read after `realm` is closed
     * or on another thread. They no longer reflect later changes.
     */
    override fun <T> getListCopy(type: Class<T>, predicate: Predicate?): List<T> = realm.copyFromRealm(getList(type, predicate) as List<RealmObject>) as List<T>

    /**
     * Detached copy of the CLM-filtered list, with the same trade-off as the Predicate overload.
     */
    override fun <T> getListCopy(type: Class<T>, predicate: CLMFilterPredicate?, clmSort: CLMSortPredicate?): List<T> = realm.copyFromRealm(getList(type, predicate, clmSort) as List<RealmObject>) as List<T>

    /**
     * Keeps one row for each distinct value of columnName and returns the live results.
     */
    override fun <T> getUniqueObjectForFilter(type: Class<T>, columnName: String): List<T> = where(type).distinct(columnName)
        .findAll() as List<T>

    /**
     * Every read query goes through this overload, so reads run on `realm` and need init and no
     * deInit before them.
     */
    private fun <T> where(type: Class<T>): RealmQuery<RealmModel> {
        if (realm.isClosed) {
            throw ClosedRealmException("This Realm instance has already been closed, making it unusable.")
        } else {
            return realm.where(getProperType(type))
        }
    }

    /**
     * Overload for an instance that a writer opened on its own thread.
     */
    private fun <T> where(realm: Realm, type: Class<T>): RealmQuery<RealmModel> {
        if (realm.isClosed) {
            throw ClosedRealmException("This Realm instance has already been closed, making it unusable.")
        } else {
            return realm.where(getProperType(type))
        }
    }

    /**
     * Inserts obj, or updates the stored row with the same primary key. A List has each element
     * written this way, and each element must be a Realm model object. save does not map classes
     * through typeMap, so obj must already be a Realm class.
     */
    override fun <T> save(obj: T) {
        Realm.setDefaultConfiguration(realm.configuration)
        val backgroundThreadRealm = Realm.getDefaultInstance()
        if (Thread.currentThread().name == "main") {
            if (obj is LastUpdate) {
                ClmLogger.log("RealmLog | RealmThread3: " + Thread.currentThread().name + " " + obj.javaClass.name + obj.code)
            }else{
                ClmLogger.log("RealmLog | RealmThread3: " + Thread.currentThread().name+ " " + (obj as Any).javaClass.name)
            }

            backgroundThreadRealm.close()
            throw Exception("Realm w wątku UI!!! - " + (obj as Any).javaClass.name)
        }
        else {
            // The finally block closes the instance even when the transaction throws, for example
            // for an unsupported object.
            try {
            backgroundThreadRealm.executeTransaction {
                when (obj) {
                    is List<*> -> {
                        it.copyToRealmOrUpdate(obj as List<RealmObject>)
                    }
                    is RealmObject -> {
                        it.copyToRealmOrUpdate(obj as RealmModel)
                    }
                    else -> {
                        // Throwing inside executeTransaction cancels the transaction before the
                        // exception leaves this method.
                        throw UnsupportedOperationException("Object is not RealmObject or RealmList")
                    }
                }
            }
            } finally {
                backgroundThreadRealm.close()
            }
        }
    }

    /**
     * Runs transaction while a write transaction is open on this thread's default instance. The
     * lambda gets no Realm argument, so it must reach the database on its own.
     */
    override fun executeTransaction(transaction: () -> Unit) {
        Realm.setDefaultConfiguration(realm.configuration)
        val backgroundThreadRealm = Realm.getDefaultInstance()
        if (Thread.currentThread().name == "main") {
            ClmLogger.log("RealmLog | RealmThread4: " + Thread.currentThread().name + " " + transaction.javaClass.name)
            backgroundThreadRealm.close()
            throw Exception("Realm w wątku UI!!! - " + transaction.javaClass.name)
        }
        else {
            backgroundThreadRealm.executeTransaction {
                transaction.invoke()
            }
            backgroundThreadRealm.close()
        }
    }

    /**
     * A later call with the same fromType replaces the earlier mapping.
     */
    override fun registerType(fromType: Class<*>, toType: Class<*>) {
        super.registerType(fromType, toType)
        typeMap[fromType] = toType
    }

    /**
     * Returns the mapped class when inputType is a key, for example the domain UserLoginDetails
     * gives the realm UserLoginDetails. Otherwise inputType is returned unchanged. The cast is
     * unchecked, so a class that is not a Realm model fails only when the query is built.
     */
    fun<T> getProperType(inputType: Class<T>): Class<RealmModel>{
        var type: Class<*> = inputType
        if (typeMap.containsKey(inputType)){
            type = typeMap[inputType]!!
        }else if (typeMap.containsValue(inputType)) {
            type = inputType
        }
        return type as Class<RealmModel>
    }

    /**
     * Opens the read instance. It must run before any other call.
     */
    override fun init() {
        realm = try {
            Realm.getInstance(realmConfiguration)
        } catch (e: RealmMigrationNeededException) {
            Realm.deleteRealm(realmConfiguration)
            Realm.getInstance(realmConfiguration)
        }
    }

    /**
     * Returns a detached copy of the first row, or null when the table is empty. The query is run
     * a second time for the copy.
     */
    override fun <T> get(type: Class<T>): T? {
        val model = where(type).findFirst()
        return if (model == null)
            model
        else
            realm.copyFromRealm(where(type).findFirst()) as T
    }

    /**
     * Assumes the class has an "id" field, and returns a live object tied to `realm`, not a copy.
     * The String overload below works the same way.
     */
    override fun <T> getById(type: Class<T>, id: Long): T? = where(type)
        .equalTo("id", id)
        .findFirst() as T?

    override fun <T> getById(type: Class<T>, id: String): T? = where(type)
        .equalTo("id", id)
        .findFirst() as T?

    override fun <T> getByCode(type: Class<T>, code: String): T? = where(type)
        .equalTo("code", code)
        .findFirst() as T?

    override fun <T> getCopyByCode(type: Class<T>, code: String): T? =
        where(type)
            .equalTo("code", code)
            .findFirst()?.let { realm.copyFromRealm(it) } as T?

    override fun <T> getCopyByField(type: Class<T>, value: Long, field: String): T? =
        where(type)
            .equalTo(field, value)
            .findFirst()?.let { realm.copyFromRealm(it) } as T?

    override fun <T> getCopyByField(type: Class<T>, value: String, field: String): T? =
        where(type)
            .equalTo(field, value)
            .findFirst()?.let { realm.copyFromRealm(it) } as T?

    override fun <T> getCopyByField(type: Class<T>, value: Boolean, field: String): ClmOptional<T> = ClmOptional.of(where(type)
        .equalTo(field, value)
        .findFirst()?.let { realm.copyFromRealm(it) } as T?)

    /**
     * Detached copy of the first row whose String field equals value, wrapped in ClmOptional. With
     * no match, it wraps null.
     */
    override fun <T> getCopyByFieldOptional(type: Class<T>, value: String, field: String): ClmOptional<T> = ClmOptional.of(
            where(type)
                .equalTo(field, value)
                .findFirst()?.let { realm.copyFromRealm(it) } as T?
    )

    /**
     * Same as above for a Long field.
     */
    override fun <T> getCopyByFieldOptional(type: Class<T>, value: Long, field: String): ClmOptional<T> = ClmOptional.of(
            where(type)
                .equalTo(field, value)
                .findFirst()?.let { realm.copyFromRealm(it) } as T?
    )


    /**
     * Live first row whose Long field equals code. The String overload below works the same way.
     */
    override fun <T> getByField(type: Class<T>, code: Long, field: String): T? = where(type)
        .equalTo(field, code)
        .findFirst() as T?

    override fun <T> getByField(type: Class<T>, code: String, field: String): T? = where(type)
        .equalTo(field, code)
        .findFirst() as T?

    override fun removeAllData() {
        // The default configuration points at this repository's database, so the worker thread
        // gets its own instance of it.
        Realm.setDefaultConfiguration(realm.configuration)
        val backgroundThreadRealm = Realm.getDefaultInstance()
        if (Thread.currentThread().name == "main") {
            ClmLogger.log("RealmLog | RealmThread5: " + Thread.currentThread().name)
            backgroundThreadRealm.close()
            throw Exception("Realm w wątku UI!!!")
        } else {
            backgroundThreadRealm.executeTransaction {
                // deleteAll clears every table in the schema, including any that typeMap does not
                // mention.
                backgroundThreadRealm.deleteAll()
            }
            backgroundThreadRealm.close()
        }
    }

    /**
     * Empties every model table of the configuration except those whose classes are passed in.
     */
    override fun removeAllDataExcept(vararg classes: Class<*>) {
        val config = realm.configuration
        Realm.setDefaultConfiguration(config)
        val backgroundThreadRealm = Realm.getDefaultInstance()
        if (Thread.currentThread().name == "main") {
            ClmLogger.log("RealmLog | RealmThread6: " + Thread.currentThread().name)
            backgroundThreadRealm.close()
            throw Exception("Realm w wątku UI!!!")
        } else {
            backgroundThreadRealm.executeTransaction {
                // Kept classes go through getProperType, so callers may pass either domain classes
                // or Realm classes.
                val properClasses = classes.map { getProperType(it) }
                // realmObjectClasses lists every model class in the configuration, so tables are
                // deleted whether or not typeMap mentions them.
                config.realmObjectClasses.forEach { all ->
                    val objectClass = all as Class<RealmModel>
                    if (!properClasses.contains(objectClass))
                        it.delete(all)
                }

            }
            backgroundThreadRealm.close()
        }
    }

    /**
     * reified T gives the array the element type that the matching typed `in` overload needs.
     * Every element of list must be a T.
     */
    private inline fun <reified T> toArray(list: List<*>) = (list as List<T>).toTypedArray()

    /**
     * Deletes rows of the mapped class whose id is not among the ids of list. When sharedFieldName
     * and sharedFieldValue are set, only rows with that shared value are considered. For example,
     * list ids 1 and 2 against stored rows 1, 2 and 3 deletes row 3.
     */
    override fun <T> deleteNotExistingIn(
        list: List<T>,
        type: Class<T>,
        idFieldName: String,
        idFieldType: Architecture.IdFieldType,
        sharedFieldName: String?,
        sharedFieldValue: Any?
    ) {
        // The thread is checked before any instance is opened, so there is nothing to close here.
        if (Thread.currentThread().name == "main") {
            ClmLogger.log("RealmLog | RealmThread7: " + Thread.currentThread().name + " : " + type)
            throw Exception("Realm w wątku UI!!!")
        } else {
            Realm.setDefaultConfiguration(realm.configuration)
            val backgroundThreadRealm = Realm.getDefaultInstance()
            try {
            // The query is built on the worker thread's instance so that it can run inside this
            // instance's transaction.
            val query = backgroundThreadRealm.where(getProperType(type))
            if (sharedFieldName != null && sharedFieldValue != null) {
                when (sharedFieldValue) {
                    is Long -> {
                        query.equalTo(sharedFieldName, sharedFieldValue)
                    }
                    is String -> {
                        query.equalTo(sharedFieldName, sharedFieldValue)
                    }
                    is Int -> {
                        query.equalTo(sharedFieldName, sharedFieldValue)
                    }
                    is Boolean -> {
                        query.equalTo(sharedFieldName, sharedFieldValue)
                    }
                    else -> {
                        // Shared values of any other type are rejected. The finally block still
                        // closes the instance.
                        throw UnsupportedOperationException("type is not supported")
                    }
                }
            }
            // not() negates the `in` added below, giving "id NOT IN list".
            val realmQuery =
                query
                    .not()
            // Reads the id property of every item by reflection
            val extractedValues = list.map { (it!!::class.memberProperties.first { it.name == idFieldName } as KProperty1<Any, *>).get(it) }
            backgroundThreadRealm.executeTransaction {
                // idFieldType chooses between String and Long arrays. Every extracted id must have
                // that type, so Int ids do not work with LONG.
                when (idFieldType) {
                    Architecture.IdFieldType.STRING -> {
                        realmQuery.`in`(idFieldName, toArray<String>(extractedValues))
                    }
                    Architecture.IdFieldType.LONG -> {
                        realmQuery.`in`(idFieldName, toArray<Long>(extractedValues))
                    }
                }.findAll().deleteAllFromRealm()
            }
            } finally {
                // Closes the instance whether the delete succeeded or threw.
                backgroundThreadRealm.close()
            }
        }
    }


    /**
     * Adds the value of every checked entry of the nested list, at any depth, to list.
     */
    private fun getCheckFromInfinityList(item: CLMFilterPredicate.PredicateFilterDataSingle, list: MutableList<String>): MutableList<String> {
        // Walks the tree depth-first, parent before children. For a checked parent "A" with a
        // checked child "B", list gets "A" and then "B".
        if (item.isChecked) list.add(item.fieldValue)
        item.subList.forEach { getCheckFromInfinityList(it, list) }
        return list
    }

}
