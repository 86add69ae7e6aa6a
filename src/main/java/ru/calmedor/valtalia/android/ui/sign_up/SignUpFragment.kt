/*
 * Runs the registration screen. It hides the forgot-password link, sets labels and agreement
 * links, and passes the main click, the Enter key and trimmed login and password text to helpers
 * built with this fragment. Loading, subscription, error and success LiveData are rendered by
 * SignUpObserver. The view model is built by SignUpViewModelFactory from the Provider injected in
 * onAttach.
 */
package ru.calmedor.valtalia.android.ui.sign_up

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.auth.createEnterKeyListener
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.android.synthetic.main.sign_up_fragment.*
import app.listeners.KeyEventListener
import ru.calmedor.valtalia.android.R
import ru.calmedor.valtalia.android.ui.doc_viewer.DocViewerFragment
import signup.SignUpConsumer
import signup.SignUpObserver
import app.signup.SignUpViewModel
import ui2.SignUpClickListener
import ui2.getAppFromFragment
import ui2.setupToolbar
import ui2.createAgreementText

class SignUpFragment : Fragment(R.layout.sign_up_fragment) {

    /**
     * Filled in onAttach and read by the factory only when no SignUpViewModel is stored yet.
     */
    @Inject
    lateinit var viewModelProvider: Provider<SignUpViewModel>
    /**
     * Unsynchronized lazy, so it should be read on the main thread. It must not be read before
     * onAttach has injected the provider.
     */
    internal val viewModel: SignUpViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, SignUpViewModelFactory(this)).get(SignUpViewModel::class.java)
    }

    /**
     * Paired subscribe in onResume and dispose in onPause keep a single subscription per field.
     */
    private var loginDisposable: Disposable? = null
    private var passwordDisposable: Disposable? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        mainActionView.setOnClickListener(SignUpClickListener(this))
        // Observers follow viewLifecycleOwner, so a recreated view gets one fresh set and the old
        // set is removed.
        viewModel.isLoading.observe(viewLifecycleOwner, SignUpObserver(this, 0))
        viewModel.isSubscribed.observe(viewLifecycleOwner, SignUpObserver(this, 1))
        viewModel.signUpError.observe(viewLifecycleOwner, SignUpObserver(this, 2))
        viewModel.signUpSuccess.observe(viewLifecycleOwner, SignUpObserver(this, 3))

        screen_name_view.setText(R.string.registration)
        // INVISIBLE hides the link but keeps its space in the layout.
        forgetPasswordView.visibility = View.INVISIBLE
        mainActionView.setText(R.string.sign_up)

        conventionView.highlightColor = Color.TRANSPARENT
        conventionView.movementMethod = LinkMovementMethod.getInstance()
        // The lambdas open the terms of use and then the privacy policy, both through the sign-up
        // navigation action.
        conventionView.text = createAgreementText(
            R.string.sign_up,
            {
                findNavController().navigate(
                    R.id.action_signUpFragment_to_docViewerFragment,
                    DocViewerFragment.termsOfUseArgs()
                )
            },
            {
                findNavController().navigate(
                    R.id.action_signUpFragment_to_docViewerFragment,
                    DocViewerFragment.privacyPolicyArgs()
                )
            }
        )

        // Enter in the password field calls signUp directly.
        signUpPasswordView.setOnKeyListener(
            KeyEventListener(
                createEnterKeyListener {
                    viewModel.signUp()
                },
                2
            )
        )

        setupToolbar(toolbarView)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Injection must precede any use of viewModel, which first happens in onActivityCreated.
        getAppFromFragment().mainComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Needed for the help menu to be inflated.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.auth_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_help -> {
                findNavController().navigate(
                    R.id.action_signUpFragment_to_docViewerFragment,
                    bundleOf("page_type_key" to 3)
                )
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()

        // Stops text events between onPause and the next onResume.
        loginDisposable?.dispose()
        passwordDisposable?.dispose()
    }

    override fun onResume() {
        super.onResume()

        // Text changes of the field, mapped twice, then subscribed
        val loginText = signUpLoginView.textChanges().map { it.toString() }
        // Each emission, including the initial text sent on subscribe, reaches the consumer
        // trimmed; for example " a@b " arrives as "a@b".
        loginDisposable = loginText.map { it.trim() }
            .subscribe(SignUpConsumer(this, 0))

        val passwordText = signUpPasswordView.textChanges().map { it.toString() }
        passwordDisposable = passwordText.map { it.trim() }
            .subscribe(SignUpConsumer(this, 1))
    }
}
