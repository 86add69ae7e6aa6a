package operations;

import core.Path;

import snapshot.ChildKey;

/**
 * Operations are the things that occur in the history of the tree. Operation is an abstract class,
 * subclasses of which represent specific types of operations.  Each operation type has the
 * following properties:
 *
 * <ul>
 *   <li>type: the operation type
 *   <li>source: an OperationSource
 *   <li>path: The path at which the operation occurred
 * </ul>
 */
public abstract class Operation {
    /** The type of operation */
    public final OperationType type;

    /** The source of the operation. */
    public final OperationSource source;

    /** The path at which the operation occurred. */
    public final Path path;

    /**
     * Create a new operation
     *
     * @param type              The type of this operation
     * @param operationSource   The source of the operation
     * @param path              The path at which this operation occurred
     */
    public Operation(OperationType type, OperationSource operationSource, Path path) {
        // All fields are final, so an operation never changes; operationForChild builds new
        // instances or returns this.
        this.type = type;
        this.source = operationSource;
        this.path = path;
    }

    /** Create a new operation which is the same, but relative to the given child. */
    public abstract Operation operationForChild(ChildKey childKey);

    /**
     * Each subclass passes exactly one of these constants to the constructor.
     */
    public enum OperationType {
        Overwrite,
        Merge,
        AckUserWrite,
        ListenComplete
    }
}
