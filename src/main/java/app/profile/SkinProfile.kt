/*
 * A mutable holder of six strings, ten string lists, a flag and a long. Every field defaults to
 * empty, false or zero.
 */
package app.profile

/**
 * This is a plain class rather than a data class, so two instances compare by identity. Only _6 is
 * read-only, and each instance gets its own fresh empty lists.
 */
class SkinProfile(
        var _0: String = "",
        var _1: String = "",
        var _2: String = "",
        var _3: String = "",
        var _4: String = "",
        var _5: String = "",
        val _6: String = "",
        var _7: MutableList<String> = ArrayList(),
        var _8: MutableList<String> = ArrayList(),
        var _9: MutableList<String> = ArrayList(),
        var _10: MutableList<String> = ArrayList(),
        var _11: MutableList<String> = ArrayList(),
        var _12: MutableList<String> = ArrayList(),
        var _13: MutableList<String> = ArrayList(),
        var _14: MutableList<String> = ArrayList(),
        var _15: MutableList<String> = ArrayList(),
        var _16: MutableList<String> = ArrayList(),
        var _17: Boolean = false,
        var _18: Long = 0
)
