package app.mvi

/**
 * A one-off signal from a view model to its screen, such as a navigation request.
 */
interface ViewEvent
