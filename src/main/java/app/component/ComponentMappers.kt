/*
 * Converts a Component into UI models, where isFree is true whenever purpose is non-empty.
 */
package app.component

fun Component.toComponentDescriptionUi() =
    ComponentDescriptionUi(uid, name, alias, purpose)

fun Component.toComponentUi() =
    ComponentUi(uid, name, alias, purpose.isNotEmpty())
