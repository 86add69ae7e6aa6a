/*
 * A payload-free singleton ViewEvent that is shared as one instance.
 */
package app.tutorial

import app.mvi.ViewEvent

object TutorialPlaceholder:ViewEvent
