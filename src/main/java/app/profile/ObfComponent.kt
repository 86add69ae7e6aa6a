/*
 * A data class holding two strings and two string lists, all empty by default, with equality over
 * all four fields.
 */
package app.profile

data class ObfComponent(
        var _0: String = "",
        var _1: MutableList<String> = ArrayList(),
        var _2: MutableList<String> = ArrayList(),
        var _3: String = ""
)
