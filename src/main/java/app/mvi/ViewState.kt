package app.mvi

/**
 * What a screen shows; a StateViewModel holds the current one.
 */
interface ViewState
