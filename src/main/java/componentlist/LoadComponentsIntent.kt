/*
 * Data-less event posted when a non-free component is clicked.
 */
package componentlist

import app.mvi.ViewEvent

object LoadComponentsIntent : ViewEvent
