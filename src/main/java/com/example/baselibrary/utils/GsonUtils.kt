package com.example.baselibrary.utils

import com.google.gson.GsonBuilder
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * JSON through one shared Gson instance.
 */
object GsonUtils {
    // The async tasks log their errors through toJson. A Throwable is written as its toString(),
    // since its fields are closed to reflection on a JVM.
    private val gson = GsonBuilder()
        .registerTypeHierarchyAdapter(Throwable::class.java, JsonSerializer<Throwable> { src, _, _ ->
            JsonPrimitive(src.toString())
        })
        .create()

    fun toJson(src: Any?): String {
        return gson.toJson(src)
    }

    /**
     * Reads a JSON array as the list [type] names, e.g. `TypeToken<ArrayList<X>>().type`. Null or
     * empty text gives null.
     */
    fun fromJsonList(json: String?, type: Type): List<*>? {
        return gson.fromJson<List<*>>(json, type)
    }
}
