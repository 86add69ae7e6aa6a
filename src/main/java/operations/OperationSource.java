package operations;

import query.QueryParams;

import utilities.Validation;

/**
 * Describes where a particular {@link Operation} came from.
 */
public class OperationSource {
    /**
     * Shared untagged sources with no query parameters, so callers need not create one for each
     * operation.
     */
    public static final OperationSource USER_SOURCE = new OperationSource(SourceType.User, null, false);
    public static final OperationSource SERVER_SOURCE = new OperationSource(SourceType.Server, null, false);

    /**
     * The type of the operation source being either User or Server.
     */
    public final SourceType sourceType;

    /** The query parameters the operation occurred at, or null */
    public final QueryParams queryParams;

    /** Whether the operation is tagged; only server operations can be tagged. */
    public final boolean tagged;

    /**
     * Constructs a new OperationSource
     *
     * @param sourceType  The type of operation
     * @param queryParams The query parameters the operation occurred at, or null
     * @param tagged      Whether or not this operation is tagged
     */
    public OperationSource(SourceType sourceType, QueryParams queryParams, boolean tagged) {
        this.sourceType = sourceType;
        this.queryParams = queryParams;
        this.tagged = tagged;
        // Only server sources may be tagged; a tagged user source fails this check.
        Validation.check(!tagged || isServer(), "");
    }

    public static OperationSource forServerQuery(QueryParams queryParams) {
        // Server query sources are always tagged, which the constructor check allows because the
        // type is Server.
        return new OperationSource(SourceType.Server, queryParams, true);
    }

    public boolean isServer() {
        return sourceType == SourceType.Server;
    }

    public boolean isUser() {
        return sourceType == SourceType.User;
    }

    @Override
    public String toString() {
        return "OperationSource{" + "source=" + sourceType + ", queryParams=" + queryParams
                + ", tagged=" + tagged + '}';
    }

    /** Where an operation came from */
    public enum SourceType {
        User,
        Server
    }
}
