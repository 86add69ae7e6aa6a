package operations;

import core.CompoundWrite;
import core.Path;

import snapshot.ChildKey;

/** Represents a Merge operation (many Overwrites). */
public class MergeOperation extends Operation {
    /**
     * Holds the children that we are operating on
     */
    public final CompoundWrite children;

    /**
     * Creates a new Merge operation
     *
     * @param source   The source of the operation
     * @param path     The path to which the operation is applied
     * @param children The children that are overwritten
     */
    public MergeOperation(OperationSource source, Path path, CompoundWrite children) {
        super(OperationType.Merge, source, path);
        this.children = children;
    }

    @Override
    public Operation operationForChild(ChildKey childKey) {
        if (this.path.isEmpty()) {
            // At the merge root, the child's part of the compound write decides the result:
            // nothing, a full overwrite, or a smaller merge.
            CompoundWrite childTree = this.children.childCompoundWrite(new Path(childKey));
            if (childTree.isEmpty()) {
                // This child is unaffected
                return null;
            } else if (childTree.completeNode() != null) {
                // We have a snapshot for the child in question. This becomes an overwrite of the child.
                return new OverwriteOperation(this.source, Path.EMPTY, childTree.completeNode());
            } else {
                // Only partial writes exist for this child, so it stays a merge rooted at the
                // child.
                return new MergeOperation(this.source, Path.EMPTY, childTree);
            }
        } else if (path.getFront().equals(childKey)) {
            // The merge lies below this child and moves down one key with the same children; for
            // example, a merge at a/b becomes a merge at b for child a.
            return new MergeOperation(this.source, path.popFront(), children);
        } else {
            // Child not affected by the operation, return null to indicate that the operation does not apply to
            // this child.
            return null;
        }
    }

    @Override
    public String toString() {
        return String.format("Merge { path=%s, source=%s, children=%s }", this.path, this.source, this.children);
    }
}
