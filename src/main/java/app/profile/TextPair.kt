package app.profile

/**
 * Two mutable strings with no defaults, so both must be given. Instances compare by identity.
 */
class TextPair(
        var _0: String,
        var _1: String
)
