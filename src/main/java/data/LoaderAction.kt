package data

/**
 * What a screen asks the DataLoader to do.
 */
sealed class LoaderAction {
    /** Load the content again. */
    object Refresh : LoaderAction()
}
