/*
 * Returns each name unchanged, as the transform when names are joined.
 */
package componentlist

object NameLabelFormatter : ((String) -> String) {

    override fun invoke(item: String): String {
        return item
    }

}
