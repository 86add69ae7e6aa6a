/*
 * Asks the user to confirm logout. Each time the dialog is built it gets a SplashViewModel through
 * SubscriptionViewModelFactory; the provider is scoped to this dialog, so a rebuilt dialog in the
 * same scope gets the stored instance. The OK and cancel buttons each get a LogoutAnswerListener
 * with this dialog and a different integer, 0 and 1, which is the only thing that tells the two
 * answers apart.
 */
package ru.calmedor.valtalia.android.ui.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import dialoglisteners.LogoutAnswerListener
import app.valtalia.viewmodel.SplashViewModel
import ru.calmedor.valtalia.android.R
import ui2.getAppFromDialog
import app.subscription.SubscriptionViewModelFactory

internal class LogoutDialog : DialogFragment() {

    /**
     * Public and set in onCreateDialog, so it can be read only after the dialog has been built.
     */
    lateinit var logoutViewModel: SplashViewModel

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val factory = SubscriptionViewModelFactory(
            getAppFromDialog().mainComponent,
            2
        )
        logoutViewModel = ViewModelProvider(
            this, factory
        ).get(SplashViewModel::class.java)
        return requireContext().let {
            val builder = AlertDialog.Builder(it)
            builder.setMessage(getString(R.string.do_you_really_want_to_logout))
                .setPositiveButton(
                    R.string.ok,
                    LogoutAnswerListener(this, 0)
                )
                .setNegativeButton(
                    R.string.cancel,
                    LogoutAnswerListener(this, 1)
                )
            builder.create()
        }
    }
}
