/*
 * A data-free singleton ViewEvent, so every use shares one instance.
 */
package app.component.adapter

import app.mvi.ViewEvent

object EmptyItem : ViewEvent
