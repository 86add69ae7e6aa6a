package app.component

/**
 * A row of the component card: the description, a header, a review or the subscription card.
 */
interface ComponentMarker
