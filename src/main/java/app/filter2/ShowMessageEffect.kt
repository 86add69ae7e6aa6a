/*
 * One-off event carrying a text message to show the user.
 */
package app.filter2

import app.mvi.ViewEvent

class ShowMessageEffect(val message: String) : ViewEvent
