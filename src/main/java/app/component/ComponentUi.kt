/*
 * List-style UI model in which purpose is reduced to the isFree flag.
 */
package app.component

class ComponentUi(
    val uid: String,
    val name: List<String>,
    val alias: List<String>,
    val isFree: Boolean
)
