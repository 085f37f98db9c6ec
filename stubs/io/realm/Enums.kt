// Stands in for Realm Java's enums Sort, Case, RealmFieldType and FieldAttribute.
package io.realm

enum class Sort { ASCENDING, DESCENDING }

enum class Case { SENSITIVE, INSENSITIVE }

enum class RealmFieldType { INTEGER, BOOLEAN, STRING, FLOAT, DOUBLE, DATE, OBJECT, LIST }

enum class FieldAttribute { REQUIRED }
