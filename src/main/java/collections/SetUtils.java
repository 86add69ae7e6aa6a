package collections;

import helpers.CapacityUtils;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import sets.SetUtilsBase;

/**
 * Helpers for sets.
 */
public final class SetUtils extends SetUtilsBase {

    /**
     * Returns a new set holding the elements of {@code set} followed by the given elements.
     */
    public static final <T> Set<T> plus(Set<? extends T> set, Iterable<? extends T> elements) {
        Integer size = elements instanceof Collection ?
                ((Collection)elements).size() : null;
        // A collection sizes the set exactly, for example 3 + 2 gives 5; other iterables get twice
        // the set's size as a guess.
        int initialCapacity = size != null ? set.size() + (size) : set.size() * 2;
        Set<T> result = new LinkedHashSet(CapacityUtils.hashCapacity(initialCapacity));
        // The set's elements go in first, so the result keeps their order and a duplicate keeps
        // its first position.
        result.addAll(set);
        CollectionUtils.addAll(result, elements);
        return result;
    }

}
