/*
 * Returns each alias unchanged, as the transform when aliases are joined.
 */
package componentlist

object AliasLabelFormatter : ((String) -> String) {

    override fun invoke(item: String): String {
        return item
    }

}
