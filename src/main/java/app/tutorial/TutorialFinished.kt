/*
 * A payload-free singleton ViewEvent, so every use is the same instance.
 */
package app.tutorial

import app.mvi.ViewEvent

object TutorialFinished:ViewEvent
