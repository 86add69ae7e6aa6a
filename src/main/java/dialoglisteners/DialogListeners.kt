package dialoglisteners

import android.content.DialogInterface
import android.widget.RadioGroup
import androidx.fragment.app.DialogFragment
import app.sorting.SortingDelegate

/** Closes the dialog. */
class DialogCloseListener(private val dialog: DialogFragment) : DialogInterface.OnClickListener {
    override fun onClick(d: DialogInterface, which: Int) = dialog.dismiss()
}

/** Saves the checked order and closes the dialog. */
class SortingChangeListener(private val sortingDelegate: SortingDelegate, private val dialog: DialogFragment) :
    RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        sortingDelegate.select(checkedId)
        dialog.dismiss()
    }
}
