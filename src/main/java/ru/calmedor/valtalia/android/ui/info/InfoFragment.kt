/*
 * Shows the info screen as a vertical list of settings rows. A tap on a row may log an analytics
 * event, and then it becomes a command sent through the view model. The command comes back through
 * the commands LiveData to handleCommands, which either navigates to another screen or starts an
 * external intent for Instagram or email. Each viewState replaces the whole list. A Dagger info
 * component is created in onAttach and cleared in onDestroy.
 */
package ru.calmedor.valtalia.android.ui.info

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsScreen
import app.settings.SettingsType
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.android.synthetic.main.fragment_info.listView
import ru.calmedor.valtalia.android.R
import ru.calmedor.valtalia.android.core.mvvm.ViewCommand
import ui.adapters.InfoAdapter
import ui2.getAppFromFragment
import ui2.invokeIfNotChangingConfigurations
import ui2.navigateIfCurrent

class InfoFragment : Fragment(R.layout.fragment_info) {

    /**
     * Injected in onAttach and read by InfoViewModelFactory when the view model is first created.
     */
    @Inject
    lateinit var viewModelProvider: Provider<InfoViewModel>

    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, InfoViewModelFactory(this))
            .get(InfoViewModel::class.java)
    }

    /**
     * Built on first access in onViewCreated, and the click lambda reads the view model only when
     * a row is tapped.
     */
    private val adapter by lazy {
        InfoAdapter { item ->
            val event = when (item.type) {
                SettingsType.INSTAGRAM -> AnalyticsScreen.OPEN_INSTAGRAM
                SettingsType.FEEDBACK -> AnalyticsScreen.OPEN_EMAIL_CLIENT
                else -> null
            }
            // Only the Instagram and feedback rows are logged, and this happens before their
            // command is sent.
            if (event != null) {
                viewModel.analytics.logEvent(event)
            }
            // The subscription row maps to no command, so clicks on it do nothing.
            val command: ViewCommand? = when (item.type) {
                SettingsType.ABOUT_APP -> OpenAboutAppCommand
                SettingsType.INSTAGRAM -> OpenInstagramCommand
                SettingsType.PARTNERS -> OpenPartnersCommand
                SettingsType.TERMS_OF_USE -> OpenTermsOfUseCommand
                SettingsType.PRIVACY_POLICY -> OpenPrivacyPolicyCommand
                SettingsType.FEEDBACK -> WriteEmailCommand
                SettingsType.SERVICE -> OpenServiceInfoCommand
                else -> null
            }
            if (command != null) {
                viewModel.sendCommand(command)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The !! makes attach throw NullPointerException if plusInfoComponent returns null.
        getAppFromFragment().plusInfoComponent()!!.inject(this)
    }

    override fun onDestroy() {
        // Pairs with plusInfoComponent in onAttach by setting the app's infoComponent back to null
        // through invokeIfNotChangingConfigurations.
        invokeIfNotChangingConfigurations { getAppFromFragment().infoComponent = null }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // listView is a synthetic lookup on the fragment's view, so it works only while that view
        // exists.
        listView.adapter = adapter
        listView.layoutManager = LinearLayoutManager(context,
                                                     RecyclerView.VERTICAL,
                                                     false)
        listView.addItemDecoration(DividerItemDecoration(context,
                                                         LinearLayoutManager.VERTICAL))

        viewModel.viewState.observe(viewLifecycleOwner, Observer { it?.let(::renderViewState) })
        viewModel.commands.observe(viewLifecycleOwner, Observer { it?.let(::handleCommands) })
    }

    private fun renderViewState(viewState: InfoViewState) {
        // The list is replaced as a whole, and notifyDataSetChanged rebinds every row with no
        // diffing.
        adapter.items = viewState.items
        adapter.notifyDataSetChanged()
    }

    private fun handleCommands(command: ViewCommand) {
        when (command) {
            // Commands are matched by object equality, and any command not listed here is ignored.
            OpenAboutAppCommand -> navigateToAboutApp()
            OpenInstagramCommand -> openInstagram()
            OpenPartnersCommand -> navigateToDocViewer(4)
            OpenTermsOfUseCommand -> navigateToDocViewer(1)
            OpenPrivacyPolicyCommand -> navigateToDocViewer(2)
            WriteEmailCommand -> writeToEmail()
            OpenServiceInfoCommand -> navigateToServiceInfo()
        }
    }

    private fun navigateToAboutApp() {
        navigateIfCurrent(R.id.infoFragment,
                          R.id.action_navigation_info_to_aboutAppFragment)
    }

    private fun navigateToServiceInfo() {
        navigateIfCurrent(R.id.infoFragment,
                          R.id.action_navigation_info_to_serviceInfoFragment)
    }

    private fun navigateToDocViewer(pageType: Int) {
        val bundle = bundleOf("page_type_key" to pageType)
        // The bundle is handed over through a lambda, and navigation is left to navigateIfCurrent
        // together with this fragment's id.
        navigateIfCurrent(R.id.infoFragment,
                          R.id.action_navigation_info_to_docViewerFragment2) { bundle }
    }

    private fun openInstagram() {
        // The context is null when the fragment is detached, and then the tap does nothing.
        val context = context
        if (context != null) {
            val baseUrl = context.getString(R.string.instagram_group)
            val uri = Uri.parse(baseUrl)
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = uri
            // resolveActivity returns null when no installed app can handle the URI, and skipping
            // startActivity in that case avoids ActivityNotFoundException.
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            }
        }
    }

    private fun writeToEmail() {
        val context = context
        if (context != null) {
            // ACTION_SENDTO with a mailto URI, such as "mailto:" followed by the support address,
            // matches only apps that can send email.
            val uri = Uri.parse("mailto:" + context.getString(R.string.support_email))
            val intent = Intent(Intent.ACTION_SENDTO, uri)
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            }
        }
    }
}
