/*
 * Shows a single-choice list of sorting options, one radio button for each option of a
 * SortingDelegate. The "type" argument picks a review or brand delegate, built from the
 * preferences repository and app resources of the matching app-level sorting component. Check
 * changes go to SortingChangeListener together with this dialog, and the close button goes to
 * DialogCloseListener. newInstance builds review arguments only, so a brand dialog needs a
 * caller-built bundle with "type" set to "brand".
 */
package ru.calmedor.valtalia.android.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.di.BrandSortingComponentImpl
import app.di.ReviewSortingComponentImpl
import app.sorting.BrandSortingDelegate
import app.sorting.ReviewSortingDelegate
import app.sorting.SortingDelegate
import dialoglisteners.DialogCloseListener
import dialoglisteners.SortingChangeListener
import java.util.Objects
import ru.calmedor.valtalia.android.R
import ui2.getAppFromDialog

internal class SortingDialog : DialogFragment() {

    private lateinit var sortingDelegate: SortingDelegate

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogType = arguments?.getString("type")

        // Any other or missing type throws IllegalStateException; the non-null assertion throws
        // NullPointerException if the app has no component for that type.
        sortingDelegate = when (dialogType) {
            "review" -> {
                val component =
                    getAppFromDialog().provideReviewSortingComponent()!! as ReviewSortingComponentImpl
                // A null dependency becomes a NullPointerException carrying this message.
                val appContext = Objects.requireNonNull(
                    component.dependencies.context(),
                    "Cannot return null from a non-@Nullable component method"
                )
                val preferencesRepository = Objects.requireNonNull(
                    component.dependencies.preferencesRepository(),
                    "Cannot return null from a non-@Nullable component method"
                )
                ReviewSortingDelegate(preferencesRepository, appContext.resources)
            }
            "brand" -> {
                val component =
                    getAppFromDialog().provideBrandSortingComponent()!! as BrandSortingComponentImpl
                val appContext = Objects.requireNonNull(
                    component.dependencies.context(),
                    "Cannot return null from a non-@Nullable component method"
                )
                val preferencesRepository = Objects.requireNonNull(
                    component.dependencies.preferencesRepository(),
                    "Cannot return null from a non-@Nullable component method"
                )
                BrandSortingDelegate(preferencesRepository, appContext.resources)
            }
            else -> throw IllegalStateException()
        }

        return requireContext().let {
            val builder = AlertDialog.Builder(it)
            // The fallback title applies only when there are no arguments, since Bundle.getInt
            // returns 0 for a missing key.
            builder.setTitle(arguments?.getInt("title") ?: R.string.sorting)
                .setPositiveButton(
                    R.string.dialog_close,
                    DialogCloseListener(this)
                )

            val inflater = requireActivity().layoutInflater
            // Inflated without a parent because the dialog view does not exist yet; setView hands
            // it to the dialog.
            val dialogView = inflater.inflate(R.layout.sorting_dialog, null)
            val radioGroup = dialogView.findViewById<RadioGroup>(R.id.radioGroup)
            builder.setView(dialogView)

            with(sortingDelegate) {
                // Each option's id becomes the button id and its checked flag sets the starting
                // state, so ids must differ within the group for RadioGroup to keep one selection.
                // Padding is in pixels and text size in sp.
                options.forEach { sortingOption ->
                    val radioButton = RadioButton(requireContext()).apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        setPadding(8, 16, 8, 16)
                        text = sortingOption.label
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                        id = sortingOption.id
                        isChecked = sortingOption.checked
                    }
                    radioGroup.addView(radioButton)
                }
            }

            with(sortingDelegate) {
                // The listener is set after all buttons are added and checked, so the initial
                // selection does not trigger it.
                radioGroup.setOnCheckedChangeListener(
                    SortingChangeListener(sortingDelegate = this, dialog = this@SortingDialog)
                )
            }

            builder.create()
        }
    }

    companion object {

        /**
         * Returns only the argument Bundle, with the review title and type.
         */
        fun newInstance(): Bundle {
            return bundleOf(
                "title" to R.string.sort_reviews_dialog_title,
                "type" to "review",
            )
        }
    }
}
