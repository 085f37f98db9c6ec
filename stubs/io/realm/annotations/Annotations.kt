// Stands in for Realm Java's annotations PrimaryKey, Index and RealmModule.
package io.realm.annotations

@Target(AnnotationTarget.FIELD)
annotation class PrimaryKey

@Target(AnnotationTarget.FIELD)
annotation class Index

@Target(AnnotationTarget.CLASS)
annotation class RealmModule(val library: Boolean = false, val allClasses: Boolean = false)
