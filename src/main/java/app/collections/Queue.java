package app.collections;

/**
 * Очередь, поддерживающая отправку и получение данных произвольного типа.
 *
 * @param <T> Тип данных в очереди
 */
public interface Queue<T> {

    /** Приём данных. */
    boolean offer(T data);

    /** Исходящие данные (если имеются). */
    T poll();

    /** Признак пустоты очереди. */
    boolean isEmpty();

    /** Очистка очереди. */
    void clear();
}
