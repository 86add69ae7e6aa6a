package operations;

import core.Path;

import snapshot.ChildKey;

import utilities.Validation;

/**
 * Operation used to represent that a listen to a particular path has completed.
 */
public class ListenCompleteOperation extends Operation {

    /**
     * Constructs a new ListenCompleteOperation
     *
     * @param source A description of the source of the event
     * @param path   The path at which the operation occurred
     */
    public ListenCompleteOperation(OperationSource source, Path path) {
        super(OperationType.ListenComplete, source, path);
        // Listen completions come only from the server; a user source fails this check.
        Validation.check(!source.isUser(), "Can't have a listen complete from a user source");
    }

    @Override
    public Operation operationForChild(ChildKey childKey) {
        // At an empty path the completion covers every child, so each child gets one at its own
        // root; otherwise the first key is dropped without comparing it to childKey.
        if (path.isEmpty()) {
            return new ListenCompleteOperation(this.source, Path.EMPTY);
        } else {
            return new ListenCompleteOperation(this.source, this.path.popFront());
        }
    }

    @Override
    public String toString() {
        return String.format("ListenComplete { path=%s, source=%s }",this.path, this.source);
    }
}
