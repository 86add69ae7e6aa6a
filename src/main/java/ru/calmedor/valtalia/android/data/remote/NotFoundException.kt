/*
 * Exception with no message or cause; each throw creates a new instance.
 */
package ru.calmedor.valtalia.android.data.remote

class NotFoundException : Exception()
