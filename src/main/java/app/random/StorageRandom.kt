/*
 * Draws every value from whichever Random the storage returns at that moment.
 */
package app.random

import java.util.Random

internal class StorageRandom : AbstractRandom() {

    private val storage = RandomStorage()

    override val random: Random
        get() = storage.get()
}
