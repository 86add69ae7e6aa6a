/*
 * Runs the password-reset screen: the user types a login, and the button or the Enter key asks the
 * view model to act. While the screen is resumed, each text change is trimmed and sent to the view
 * model. View state enables the button and shows or hides a progress dialog. One-off commands
 * navigate to an info dialog for success or error, or to a document viewer for help. Injection in
 * onAttach must happen before the lazy view model is first read.
 */
package ru.calmedor.valtalia.android.ui.forget_password

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.Button
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.jakewharton.rxbinding3.widget.textChangeEvents
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import javax.inject.Provider
import ru.calmedor.valtalia.android.R
import ru.calmedor.valtalia.android.extensions.appComponent
import ru.calmedor.valtalia.android.extensions.msg
import ru.calmedor.valtalia.android.extensions.navigate
import ru.calmedor.valtalia.android.extensions.onEnterPressed
import ru.calmedor.valtalia.android.extensions.progressDialog
import ru.calmedor.valtalia.android.extensions.setupToolbar

class ForgetPasswordFragment : Fragment(R.layout.forget_password_fragment) {
    // The view model instance is taken from the injected provider
    private val viewModel: ForgetPasswordViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // The factory ignores modelClass and returns a fresh provider instance. ViewModelProvider
        // calls create only when this fragment has no stored model yet, so the same instance is
        // kept on later reads.
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = viewModelProvider.get() as T
        }).get(ForgetPasswordViewModel::class.java)
    }
    /**
     * Holds a subscription only between onResume and onPause. onResume replaces it, so it is never
     * set back to null.
     */
    private var textChangeDisposable: Disposable? = null
    /**
     * Set in onAttach. Reading viewModel before that fails because this property is still
     * uninitialised.
     */
    @Inject lateinit var viewModelProvider: Provider<ForgetPasswordViewModel>

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setupToolbar(requireView().findViewById<Toolbar>(R.id.toolbarView))

        requireView().findViewById<Button>(R.id.mainActionView)
            .setOnClickListener { viewModel.onMainAction() }

        requireView().findViewById<AppCompatEditText>(R.id.loginView)
            .setOnKeyListener(onEnterPressed { viewModel.onMainAction() })


        viewModel.viewState.observe(viewLifecycleOwner, Observer<ForgetPasswordViewState> { state ->
            requireView().findViewById<Button>(R.id.mainActionView).isEnabled = state.login.isNotBlank()
            progressDialog().setVisible(state.isLoading)
        })


        viewModel.commands.observe(viewLifecycleOwner, Observer { command ->
            when (command) {
                is PasswordSent -> {
                    val msg = getString(R.string.we_send_password_on_email)
                    val args = bundleOf("title" to "", "msg" to msg)
                    navigate(R.id.forgetPasswordFragment, R.id.action_forgetPasswordFragment_to_infoDialog, { args })
                }

                is ShowError -> {
                    val dialogTitle = getString(R.string.dialog_title_error)
                    // The error is turned into readable text through the msg extension using the
                    // fragment's resources.
                    val errorMsg = command.error.msg(resources)
                    val args = bundleOf("title" to dialogTitle, "msg" to errorMsg)
                    navigate(R.id.forgetPasswordFragment, R.id.action_forgetPasswordFragment_to_infoDialog, { args })
                }

                is OpenHelp -> {
                    navigate(R.id.forgetPasswordFragment, R.id.action_forgetPasswordFragment_to_docViewerFragment, { bundleOf() })
                }
            }
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // onAttach runs before onActivityCreated, so the provider is ready when the observers
        // first touch viewModel.
        appComponent().fragmentComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this call the fragment never receives onCreateOptionsMenu, and the help item
        // would not appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.auth_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Help goes through the view model's command stream, so navigation happens in the same
            // commands observer as the other cases. It returns true to consume the click.
            R.id.action_help -> viewModel.sendCommand(OpenHelp).let { true }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        textChangeDisposable?.dispose()
    }

    override fun onResume() {
        super.onResume()
        textChangeDisposable = requireView().findViewById<AppCompatEditText>(R.id.loginView)
            .textChangeEvents()
            .map { it.text.toString() }
            .map { email -> email.trim() }
            .subscribe { email -> viewModel.onLoginChanged(email) }
    }
}
