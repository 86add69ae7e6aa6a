/*
 * Singleton ComponentMarker with no state of its own, compared by identity.
 */
package app.component

object DefaultComponent: ComponentMarker
