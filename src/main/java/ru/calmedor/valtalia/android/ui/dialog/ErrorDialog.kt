/*
 * Shows an error alert with a fixed title, a message taken from the "msg" argument and one close
 * button handled by DialogCloseListener. newInstance returns only the argument Bundle, which the
 * caller must attach to the dialog.
 */
package ru.calmedor.valtalia.android.ui.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import dialoglisteners.DialogCloseListener
import ru.calmedor.valtalia.android.R

class ErrorDialog : DialogFragment() {

    private lateinit var msg: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading the message in onCreate means it is ready before onCreateDialog; a missing or
        // null message becomes an empty string.
        msg = arguments?.getString("msg") ?: ""
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return requireContext().let {
            val builder = AlertDialog.Builder(it)
            builder.setMessage(msg)
                .setTitle(R.string.dialog_title_error)
                .setPositiveButton(
                    R.string.dialog_close,
                    DialogCloseListener(this)
                )
            builder.create()
        }
    }

    companion object {

        fun newInstance(message: String?): Bundle {
            return bundleOf("msg" to message)
        }
    }
}
