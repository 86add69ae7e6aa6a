package channels

interface SendChannel<in E> {
    /**
     * Sends the specified [element] to this channel.
     */
    suspend fun send(element: E)

    /**
     * Immediately adds the specified [element] to this channel, if this doesn't violate its capacity restrictions.
     */
    fun offer(element: E): Boolean

    /**
     * Unlike offer, the result is typed Any, not Boolean.
     */
    fun trySend(element: E): Any
}
