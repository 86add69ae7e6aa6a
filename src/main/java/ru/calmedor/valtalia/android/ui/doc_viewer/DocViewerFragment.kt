/*
 * Shows one of several fixed web pages in a WebView, picked by an integer page type in the
 * fragment arguments. onAttach injects the analytics manager. onCreate maps the page type to a
 * URL, logs a screen event and sets the toolbar title. onViewCreated installs a WebViewClient and
 * loads that URL. Links the page opens are handed to another app when one can take them, and load
 * errors blank the page and show a retry view.
 */
package ru.calmedor.valtalia.android.ui.doc_viewer

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import analytics.AnalyticsManager
import analytics.AnalyticsScreen
import javax.inject.Inject
import kotlinx.android.synthetic.main.doc_viewer_fragment.*
import ru.calmedor.valtalia.android.R
import ui2.RetryListener
import ui2.getAppFromFragment

class DocViewerFragment : Fragment(R.layout.doc_viewer_fragment) {

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    /**
     * Set in onCreate and read in onViewCreated; it stays empty when the page type is missing or
     * unknown.
     */
    internal lateinit var url: String

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before onCreate, which already uses analyticsManager; injecting in onAttach
        // gives that order.
        getAppFromFragment().mainComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With termsOfUseArgs() the type is 1 and the terms branch runs. With no arguments the
        // subject is null, and like the default 0 it falls to else.
        url = when (arguments?.getInt(PAGE_TYPE_KEY, DEFAULT_PAGE_TYPE)) {
            TERMS_OF_USE_PAGE -> {
                analyticsManager.logEvent(AnalyticsScreen.TERMS_OF_USE_SCREEN)
                setToolbarTitle(getString(R.string.terms_of_use))
                getString(R.string.terms_of_use_url)
            }
            PRIVACY_POLICY_PAGE -> {
                analyticsManager.logEvent(AnalyticsScreen.PRIVACY_POLICY_SCREEN)
                setToolbarTitle(getString(R.string.privacy_policy))
                getString(R.string.privacy_policy_url)
            }
            AUTH_FAQ_PAGE -> {
                analyticsManager.logEvent(AnalyticsScreen.AUTH_FAQ_SCREEN)
                setToolbarTitle(getString(R.string.faq))
                getString(R.string.faq_url)
            }
            PARTNERS_PAGE -> {
                analyticsManager.logEvent(AnalyticsScreen.PARTNERS_SCREEN)
                setToolbarTitle(getString(R.string.partners))
                getString(R.string.partners_url)
            }
            else -> ""
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Invisible rather than gone, so the empty view keeps its layout space until an error
        // reveals it.
        emptyView.isInvisible = true
        webView.webViewClient = object : WebViewClient() {
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // Replaces the WebView's own error page with a blank document before the retry
                // view is shown.
                view?.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null)
                emptyView?.isVisible = true
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Both overloads share openExternalLink; returning true stops the WebView from
                // loading the link itself.
                return openExternalLink(view?.context, Uri.parse(url))
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                return openExternalLink(view?.context, request?.url)
            }

            // Returns true only if an intent was built and some activity resolves it. Otherwise it
            // returns false and the WebView loads the link in place, for example a tel: link, or
            // an https link on a device with no browser.
            fun openExternalLink(context: Context?, uri: Uri?): Boolean {
                if (context == null || uri == null) return false
                val urlString = uri.toString()
                val intent = when {
                    urlString.startsWith("mailto:") -> {
                        Intent(Intent.ACTION_SENDTO, uri)
                    }
                    urlString.startsWith("http://") ||
                        urlString.startsWith("https://")
                    -> {
                        Intent(Intent.ACTION_VIEW, uri)
                    }
                    else -> null
                }
                return if (intent != null && intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                    true
                } else {
                    false
                }
            }
        }
        emptyView.setOnClickListener(RetryListener(this))

        webView.loadUrl(url)
    }

    /**
     * Does nothing when the host activity is not an AppCompatActivity or has no action bar.
     */
    private fun setToolbarTitle(title: String) {
        ((activity as? AppCompatActivity)?.supportActionBar)?.setTitle(title)
    }

    companion object {

        fun termsOfUseArgs() = bundleOf(PAGE_TYPE_KEY to TERMS_OF_USE_PAGE)

        fun privacyPolicyArgs() = bundleOf(PAGE_TYPE_KEY to PRIVACY_POLICY_PAGE)

        private const val PAGE_TYPE_KEY = "page_type_key"

        private const val PRIVACY_POLICY_PAGE = 2
        private const val TERMS_OF_USE_PAGE = 1
        private const val AUTH_FAQ_PAGE = 3

        private const val PARTNERS_PAGE = 4

        /**
         * Matches no page constant, so a missing key ends in the else branch with an empty url.
         */
        private const val DEFAULT_PAGE_TYPE = 0
    }
}
