package operations;

import core.Path;

import snapshot.ChildKey;

import utilities.Tree;
import utilities.Validation;

/**
 * Represents the acknowledgement of a user write, which may also revert it.
 */
public class AckUserWriteOperation extends Operation {
    /** A tree of the paths affected by the write. */
    public final Tree<Boolean> affectedTree;

    /** Whether the write should be reverted. */
    public final boolean revert;

    /**
     * Creates an Ack operation
     *
     * @param path         The path the ack occurred at
     * @param affectedTree A tree of the affected paths
     * @param revert       True if the write is being reverted
     */
    public AckUserWriteOperation(Path path, Tree<Boolean> affectedTree, boolean revert) {
        // Acks always come from the user source.
        super(OperationType.AckUserWrite, OperationSource.USER_SOURCE, path);
        this.affectedTree = affectedTree;
        this.revert = revert;
    }

    @Override
    public Operation operationForChild(ChildKey childKey) {
        // With a non-empty path the ack lies below this node, so only the child named by the first
        // key gets a copy, with the path shortened by one key.
        if (!this.path.isEmpty()) {
            Validation.check(this.path.getFront().equals(childKey), "operationForChild called for unrelated child.");
            return new AckUserWriteOperation(this.path.popFront(), this.affectedTree, this.revert);
        } else if (this.affectedTree.value != null) {
            Validation.check(this.affectedTree.children.isEmpty(),
                    "affectedTree should not have overlapping affected paths.");
            // All child locations are affected.
            return this;
        } else {
            // Otherwise only the child's branch of the affected tree is kept, and the path stays
            // empty.
            Tree<Boolean> childTree = this.affectedTree.subtree(new Path(childKey));
            return new AckUserWriteOperation(Path.EMPTY, childTree, this.revert);
        }
    }

    @Override
    public String toString() {
        return String.format("AckUserWrite { path=%s, revert=%s, affectedTree=%s }", this.path, this.revert, this.affectedTree);
    }
}
