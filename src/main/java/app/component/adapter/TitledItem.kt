/*
 * A ViewEvent holding read-only title, uid, favorite flag and componentUid values.
 */
package app.component.adapter

import app.mvi.ViewEvent

class TitledItem(
    val title: String,
    val uid: String,
    val isFavorite: Boolean,
    val componentUid: String
) : ViewEvent
