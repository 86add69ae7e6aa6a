/*
 * Shows an information alert whose title and message come from the "title" and "msg" arguments,
 * with one close button handled by DialogCloseListener. The class is open to subclassing.
 * newInstance builds only the argument Bundle; the title may be null there, while the message may
 * not.
 */
package ru.calmedor.valtalia.android.ui.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import dialoglisteners.DialogCloseListener
import ru.calmedor.valtalia.android.R

open class InfoDialog : DialogFragment() {

    private lateinit var title: String
    private lateinit var msg: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = arguments?.getString("title") ?: ""
        msg = arguments?.getString("msg") ?: ""
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return requireContext().let {
            val builder = AlertDialog.Builder(it)
            // An empty or missing title leaves the dialog untitled, because a missing value was
            // turned into an empty string in onCreate.
            if (title.isNotEmpty()) {
                builder.setTitle(title)
            }
            builder.setMessage(msg)
                .setPositiveButton(
                    R.string.dialog_close,
                    DialogCloseListener(this)
                )
            builder.create()
        }
    }

    companion object {

        fun newInstance(title: String?, msg: String): Bundle {
            return bundleOf(
                "title" to title,
                "msg" to msg,
            )
        }
    }
}
