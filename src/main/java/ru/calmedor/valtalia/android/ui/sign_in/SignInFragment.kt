/*
 * Runs the sign-in screen. It sets labels and agreement links, and passes clicks, the Enter key
 * and trimmed login and password text to helper listeners built with this fragment. It shows the
 * view model's loading, error, success and subscription LiveData through observers. The view model
 * comes from an injected Provider through SignInViewModelFactory, so injection in onAttach must
 * run before viewModel is first read.
 */
package ru.calmedor.valtalia.android.ui.sign_in

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.auth.createEnterKeyListener
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.android.synthetic.main.sign_in_fragment.*
import app.listeners.KeyEventListener
import ru.calmedor.valtalia.android.R
import ru.calmedor.valtalia.android.ui.doc_viewer.DocViewerFragment
import signin.SignInClickListener
import signin.SignInConsumer
import signin.SignInObserver
import signin.SignInTouchListener
import app.signin.SignInViewModel
import ui2.getAppFromFragment
import ui2.setupToolbar
import ui2.createAgreementText

class SignInFragment : Fragment(R.layout.sign_in_fragment) {

    /**
     * Set by the main component in onAttach and read only by the factory when this fragment's
     * ViewModel store holds no instance yet.
     */
    @Inject
    lateinit var viewModelProvider: Provider<SignInViewModel>
    /**
     * Lazy without locking, so it is safe to read only on the main thread. ViewModelProvider
     * returns the stored instance on later calls and after configuration changes.
     */
    internal val viewModel: SignInViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, SignInViewModelFactory(this)).get(SignInViewModel::class.java)
    }

    /**
     * Set in onResume and disposed in onPause, so at most one pair of text subscriptions is live
     * at a time.
     */
    private var loginDisposable: Disposable? = null
    private var passwordDisposable: Disposable? = null

    /**
     * A touch listener is attached to forgetPasswordView below, which this lint check flags.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        mainActionView.setOnClickListener(SignInClickListener(this, 0))
        forgetPasswordView.setTextColor(
            ContextCompat.getColor(requireContext(), R.color.colorPrimary)
        )
        forgetPasswordView.setOnTouchListener(SignInTouchListener(this))
        forgetPasswordView.setOnClickListener(SignInClickListener(this, 1))

        // Tied to viewLifecycleOwner, so observers are removed with the view and added once per
        // new view instead of stacking.
        viewModel.isLoading.observe(viewLifecycleOwner, SignInObserver(this, 0))
        viewModel.signInError.observe(viewLifecycleOwner, SignInObserver(this, 1))
        viewModel.signInSuccess.observe(viewLifecycleOwner, SignInObserver(this, 2))
        viewModel.isSubscribed.observe(viewLifecycleOwner, SignInObserver(this, 3))

        screen_name_view.setText(R.string.signing_in)
        forgetPasswordView.visibility = View.VISIBLE
        forgetPasswordView.setText(R.string.forgot_password)
        mainActionView.setText(R.string.enter_to_account)

        // LinkMovementMethod lets clickable spans receive taps, and the transparent highlight
        // hides the tint on a tapped link.
        conventionView.highlightColor = Color.TRANSPARENT
        conventionView.movementMethod = LinkMovementMethod.getInstance()
        // The first lambda opens the terms of use and the second the privacy policy, both through
        // the same navigation action with different arguments.
        conventionView.text = createAgreementText(
            R.string.enter_to_account,
            {
                findNavController().navigate(
                    R.id.action_signInFragment_to_docViewerFragment,
                    DocViewerFragment.termsOfUseArgs()
                )
            },
            {
                findNavController().navigate(
                    R.id.action_signInFragment_to_docViewerFragment,
                    DocViewerFragment.privacyPolicyArgs()
                )
            }
        )

        // Enter in the password field calls signIn without a tap on the main button.
        signInPasswordView.setOnKeyListener(
            KeyEventListener(
                createEnterKeyListener {
                    viewModel.signIn()
                },
                1
            )
        )

        setupToolbar(toolbarView)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttach runs before onCreate and onActivityCreated, so viewModelProvider is set before
        // the lazy viewModel uses it.
        getAppFromFragment().mainComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this flag, onCreateOptionsMenu is never called and the help item does not
        // appear.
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
                    R.id.action_signInFragment_to_docViewerFragment,
                    bundleOf("page_type_key" to 3)
                )
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops text events while the screen is not in the foreground. onResume makes fresh
        // subscriptions.
        loginDisposable?.dispose()
        passwordDisposable?.dispose()
    }

    override fun onResume() {
        super.onResume()

        // Text changes of the field, mapped twice, then subscribed
        val loginText = signInLoginView.textChanges().map { it.toString() }
        // textChanges emits the current text on subscribe, so the consumer gets the field value at
        // once on each resume and again on every edit; for example "  bob " arrives as "bob".
        loginDisposable = loginText.map { it.trim() }
            .subscribe(SignInConsumer(this, 0))

        val passwordText = signInPasswordView.textChanges().map { it.toString() }
        passwordDisposable = passwordText.map { it.trim() }
            .subscribe(SignInConsumer(this, 1))
    }
}
