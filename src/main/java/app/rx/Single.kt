package app.rx

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe

/**
 * A stream of one auth call's states: Loading, then Idle or Failure, then completion.
 */
typealias Single<T> = Observable<T>

/** Runs the task when subscribed; the task emits the states and completes. */
fun <T> SingleFromTask(task: ObservableOnSubscribe<T>): Single<T> = Observable.create(task)
