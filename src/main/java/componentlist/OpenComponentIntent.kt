/*
 * Event posted when a free component is clicked, naming it by uid.
 */
package componentlist

import app.mvi.ViewEvent

class OpenComponentIntent(val componentUid: String) : ViewEvent
