package ru.calmedor.valtalia.android.core.mvvm

/**
 * A one-off instruction from a view model to its screen (navigate, show a dialog, open a link).
 */
interface ViewCommand
