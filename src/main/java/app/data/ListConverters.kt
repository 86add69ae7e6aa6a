/*
 * Room type converters that store a List<String> as one JSON array string and read it back element
 * by element.
 */
package app.data

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonIOException
import java.io.IOException
import java.io.StringWriter

class ListConverters {
    private val gson = Gson()

    @TypeConverter
    fun serializeList(listOfString: List<String>): String {
        val outStr = StringWriter()
        try {
            // Writing through a JsonWriter can throw a checked IOException, which is rethrown as
            // Gson's unchecked JsonIOException; for example, the list a, b becomes ["a","b"].
            gson.toJson(listOfString, listOfString.javaClass, gson.newJsonWriter(outStr))
        } catch (e: IOException) {
            throw JsonIOException(e)
        }
        return outStr.toString()
    }

    @TypeConverter
    fun deserializeList(flatStringList: String): List<String> {
        // Text that is not a JSON array makes this call throw.
        val jsonArray: JsonArray = gson.fromJson(flatStringList, JsonArray::class.java)
        val list = ArrayList<String>()
        for (element in jsonArray) {
            // Consume each member of the outer array
            val value: String = gson.fromJson(element, String::class.java)
            list.add(value)
        }
        return list
    }
}
