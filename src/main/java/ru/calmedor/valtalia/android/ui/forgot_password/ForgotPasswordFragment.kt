/*
 * Lets the user ask for a password restore from a login value. While the fragment is resumed,
 * edits to the login field go to the view model. The button or the Enter key calls
 * restorePassword. The view model answers through two LiveData streams: viewState sets whether the
 * button is enabled and whether progress shows, and commands lead to the info dialog or the doc
 * viewer. Injection in onAttach must come before the first viewModel access, because the factory
 * reads viewModelProvider.
 */
package ru.calmedor.valtalia.android.ui.forgot_password

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.auth.createEnterKeyListener
import app.auth.getErrorMessage
import com.jakewharton.rxbinding3.widget.textChangeEvents
import com.redmadrobot.extensions.viewbinding.viewBinding
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import javax.inject.Provider
import ru.calmedor.valtalia.android.R
import ru.calmedor.valtalia.android.core.mvvm.ViewCommand
import app.binding.ForgotPasswordFragmentBinding
import app.listeners.ForgotPasswordViewModel
import app.listeners.KeyEventListener
import ui2.getAppFromFragment
import ui2.getEnterActivity
import ui2.navigateIfCurrent
import ui2.setupToolbar

class ForgotPasswordFragment : Fragment(R.layout.forgot_password_fragment) {

    /**
     * Filled in onAttach and read by ForgotPasswordViewModelFactory, so it is set before the view
     * model is first created.
     */
    @Inject
    lateinit var viewModelProvider: Provider<ForgotPasswordViewModel>

    private val binding by viewBinding<ForgotPasswordFragmentBinding>()

    /**
     * ViewModelProvider returns the instance it already holds, for example after a rotation, so
     * the factory runs only when no view model exists yet.
     */
    private val viewModel by lazy (LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ForgotPasswordViewModelFactory(this))
            .get(ForgotPasswordViewModel::class.java)
    }

    /**
     * Holds the login text subscription from onResume until the matching onPause.
     */
    private var disposable: Disposable? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        getAppFromFragment().mainComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment's onCreateOptionsMenu is not invoked, and the help item
        // never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.auth_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_help) {
            // Help is sent as a command rather than handled here, so it comes back through the
            // commands observer to handleCommands.
            viewModel.sendCommand(HelpCommand)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Each onResume makes a new subscription, so disposing here keeps only one active at a
        // time.
        disposable?.dispose()
    }

    override fun onResume() {
        super.onResume()
        // textChangeEvents emits the field's current text on subscribe, so the view model gets the
        // login value again on every resume.
        disposable = binding.forgotPasswordLayout.loginField
            .textChangeEvents()
            .map { it.text }
            .map { it.toString() }
            .subscribe { viewModel.onLoginChanged(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(binding.forgotPasswordToolbar)

        binding.forgotPasswordLayout.restorePasswordButton
            .setOnClickListener { viewModel.restorePassword() }

        // Pressing Enter in the login field starts the same restorePassword call as the button.
        binding.forgotPasswordLayout.loginField
            .setOnKeyListener(KeyEventListener(createEnterKeyListener(onEnter = { viewModel.restorePassword() }), 0))

        // Observers bound to viewLifecycleOwner are removed when the view is destroyed, and null
        // values are skipped.
        viewModel.viewState.observe(viewLifecycleOwner, Observer { it?.let(::renderViewState) })
        viewModel.commands.observe(viewLifecycleOwner, Observer { it?.let(::handleCommands) })
    }

    private fun renderViewState(viewState: ForgotPasswordViewState) {
        // A login made only of whitespace, such as "  ", leaves the button disabled.
        binding.forgotPasswordLayout.restorePasswordButton.isEnabled =
            !viewState.login.isBlank()
        getEnterActivity().setProgressVisibility(viewState.isLoading)
    }

    private fun handleCommands(command: ViewCommand) {
        when (command) {

            is PasswordSentCommand -> {
                val titleExtra = "title" to ""
                val msgExtra = "msg" to getString(R.string.we_send_password_on_email)
                navigateToInfoDialog(bundleOf(titleExtra, msgExtra))
            }

            is ShowErrorCommand -> {
                val titleExtra = "title" to getString(R.string.dialog_title_error)
                val msgExtra = "msg" to getErrorMessage(command.error, resources)
                navigateToInfoDialog(bundleOf(titleExtra, msgExtra))
            }

            is HelpCommand -> navigateToDocViewer(3)
        }
    }

    private fun navigateToDocViewer(pageType: Int) {
        val navController = findNavController()
        val curDest = navController.currentDestination?.id
        // Navigation happens only while this fragment is the current destination, because an
        // action id that does not exist from another destination makes navigate throw.
        if (curDest == R.id.forgetPasswordFragment) {
            val bundle = bundleOf("page_type_key" to pageType)
            navController.navigate(R.id.action_forgetPasswordFragment_to_docViewerFragment, bundle)
        }
    }

    private fun navigateToInfoDialog(args: Bundle): Boolean {
        // Returns the Boolean from navigateIfCurrent, which gets this fragment's id, the dialog
        // action and a lambda that supplies args.
        return navigateIfCurrent(R.id.forgetPasswordFragment,
                                 R.id.action_forgetPasswordFragment_to_infoDialog) { args }
    }
}
