/*
 * Read-only UI model that carries a component's full description, including its purpose text.
 */
package app.component

class ComponentDescriptionUi(
    val uid: String,
    val name: List<String>,
    val alias: List<String>,
    val purpose: String
) : ComponentMarker
