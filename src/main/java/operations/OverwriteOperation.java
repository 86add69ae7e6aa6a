package operations;

import core.Path;

import snapshot.ChildKey;
import snapshot.Node;

/** Represents the case where a single value has been overwritten at a particular path. */
public class OverwriteOperation extends Operation {
    /** The snapshot that has overwritten the data at the given path. */
    public final Node snapshot;

    public OverwriteOperation(OperationSource source, Path path, Node snapshot) {
        super(OperationType.Overwrite, source, path);
        this.snapshot = snapshot;
    }

    @Override
    public Operation operationForChild(ChildKey childKey) {
        if (path.isEmpty()) {
            // At the root each child receives its own piece of the snapshot, for example the value
            // under key x for child x.
            return new OverwriteOperation(this.source, Path.EMPTY, this.snapshot.getImmediateChild(childKey));
        } else {
            // Below the root the snapshot is kept whole and the path loses its first key; childKey
            // is not compared.
            return new OverwriteOperation(this.source, path.popFront(), this.snapshot);
        }
    }

    @Override
    public String toString() {
        return String.format("Overwrite { path=%s, source=%s, snapshot=%s }", this.path, this.source, this.snapshot);
    }
}
