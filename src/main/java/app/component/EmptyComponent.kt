/*
 * Stateless singleton ComponentMarker, told apart from DefaultComponent by its type.
 */
package app.component

object EmptyComponent: ComponentMarker
