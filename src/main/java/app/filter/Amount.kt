package app.filter

/**
 * A row of a review list: a review, or a banner counting the paid reviews left out.
 */
interface Amount
