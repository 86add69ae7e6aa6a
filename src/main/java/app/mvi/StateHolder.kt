package app.mvi

import io.reactivex.subjects.BehaviorSubject

/**
 * Holds the latest value of a piece of loaded content and replays it to every new subscriber.
 */
typealias StateHolder<T> = BehaviorSubject<T>
