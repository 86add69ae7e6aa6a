/*
 * Builds the navigation arguments for an OpenComponentIntent when invoked, putting its
 * componentUid under "component_uid_key"; any other event type fails the cast with
 * ClassCastException.
 */
package ru.calmedor.valtalia.android.ui.component_list

import android.os.Bundle
import androidx.core.os.bundleOf
import app.mvi.ViewEvent
import componentlist.OpenComponentIntent

internal class ComponentUidArgs(
    private val event: ViewEvent
) : () -> Bundle {

    override fun invoke(): Bundle {
        val intent = event as OpenComponentIntent
        return bundleOf("component_uid_key" to intent.componentUid)
    }
}
