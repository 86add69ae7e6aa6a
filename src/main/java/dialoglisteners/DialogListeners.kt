/*
 * Click listeners that close a dialog fragment, some acting first: one saves a sort choice through
 * the sorting delegate, another may sign out through the logout dialog's view model.
 */
package dialoglisteners

import android.content.DialogInterface
import android.widget.RadioGroup
import androidx.fragment.app.DialogFragment
import app.sorting.SortingDelegate
import ru.calmedor.valtalia.android.ui.dialog.LogoutDialog

/** Closes the dialog. */
class DialogCloseListener(private val dialog: DialogFragment) : DialogInterface.OnClickListener {
    override fun onClick(d: DialogInterface, which: Int) = dialog.dismiss()
}

/** Saves the checked order and closes the dialog. */
class SortingChangeListener(private val sortingDelegate: SortingDelegate, private val dialog: DialogFragment) :
    RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // The checked radio button's id goes to the delegate unchanged, and the dialog closes only
        // after select returns.
        sortingDelegate.select(checkedId)
        dialog.dismiss()
    }
}

/** Kind 0 logs out, kind 1 keeps the user signed in; both close the dialog. */
internal class LogoutAnswerListener(private val dialog: LogoutDialog, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(d: DialogInterface, which: Int) {
        // Any kind other than 0, not only 1, just dismisses the dialog.
        if (kind == 0) dialog.logoutViewModel.authInteractor.signOut()
        dialog.dismiss()
    }
}
