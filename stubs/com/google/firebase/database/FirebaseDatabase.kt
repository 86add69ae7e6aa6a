// Stand-in for the Firebase Realtime Database: a small working replacement with no network. Each
// database URL names one in-memory tree of maps, lists and plain values; references read, write
// and listen to paths in it. getValue(Class) maps a subtree onto a class through Gson, as the real
// client maps it onto a JavaBean.
package com.google.firebase.database

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson

class DatabaseError(val message: String) {
    fun toException() = DatabaseException(message)
}

class DatabaseException(message: String) : RuntimeException(message)

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)
    fun onCancelled(error: DatabaseError)
}

class DataSnapshot internal constructor(val key: String?, private val value: Any?) {
    fun exists() = value != null

    fun getValue(): Any? = value

    fun <T> getValue(type: Class<T>): T? = value?.let { gson.fromJson(gson.toJsonTree(it), type) }

    val children: Iterable<DataSnapshot>
        get() = when (value) {
            is Map<*, *> -> value.map { (k, v) -> DataSnapshot(k.toString(), v) }
            is List<*> -> value.mapIndexed { i, v -> DataSnapshot(i.toString(), v) }
            else -> emptyList()
        }

    fun child(path: String): DataSnapshot =
        DataSnapshot(path.substringAfterLast('/'), path.split('/').fold(value) { node, key -> (node as? Map<*, *>)?.get(key) })
}

class DatabaseReference internal constructor(private val database: FirebaseDatabase, private val path: List<String>) {
    val key: String? get() = path.lastOrNull()

    fun child(pathString: String) = DatabaseReference(database, path + pathString.split('/').filter { it.isNotEmpty() })

    fun setValue(value: Any?): com.google.android.gms.tasks.Task<Void> {
        // The Gson round trip turns every number into a Double; Firebase reads whole numbers back
        // as Long.
        database.write(path, value?.let { gson.fromJson(gson.toJsonTree(it), Any::class.java) })
        return com.google.android.gms.tasks.Tasks.forResult(null)
    }

    fun removeValue() = setValue(null)

    fun addListenerForSingleValueEvent(listener: ValueEventListener) {
        database.main.post { listener.onDataChange(snapshot()) }
    }

    fun addValueEventListener(listener: ValueEventListener): ValueEventListener {
        database.listeners[listener] = this
        addListenerForSingleValueEvent(listener)
        return listener
    }

    fun removeEventListener(listener: ValueEventListener) {
        database.listeners.remove(listener)
    }

    internal fun snapshot() = DataSnapshot(key, database.read(path))

    internal fun covers(changed: List<String>) =
        path.zip(changed).all { (a, b) -> a == b }
}

class FirebaseDatabase private constructor(val url: String) {
    private var root: Any? = null
    internal val listeners = LinkedHashMap<ValueEventListener, DatabaseReference>()
    internal val main = Handler(Looper.getMainLooper())

    fun getReference(): DatabaseReference = DatabaseReference(this, emptyList())

    fun getReference(path: String): DatabaseReference = getReference().child(path)

    /**
     * Only maps are walked, so a path into a stored list reads null; Firebase keeps lists under
     * index keys and reads them.
     */
    internal fun read(path: List<String>): Any? = path.fold(root) { node, key -> (node as? Map<*, *>)?.get(key) }

    @Suppress("UNCHECKED_CAST")
    internal fun write(path: List<String>, value: Any?) {
        if (path.isEmpty()) {
            root = value
        } else {
            var node = (root as? MutableMap<String, Any?>) ?: LinkedHashMap<String, Any?>().also { root = it }
            for (key in path.dropLast(1)) {
                // A list on the way is replaced by a new map here, losing its items; Firebase
                // would set the indexed child.
                node = (node[key] as? MutableMap<String, Any?>) ?: LinkedHashMap<String, Any?>().also { node[key] = it }
            }
            if (value == null) node.remove(path.last()) else node[path.last()] = value
        }
        listeners.filterValues { it.covers(path) }.forEach { (listener, reference) ->
            main.post { listener.onDataChange(reference.snapshot()) }
        }
    }

    companion object {
        private val instances = mutableMapOf<String, FirebaseDatabase>()

        @JvmStatic
        fun getInstance(url: String): FirebaseDatabase = instances.getOrPut(url) { FirebaseDatabase(url) }
    }
}

private val gson = Gson()
