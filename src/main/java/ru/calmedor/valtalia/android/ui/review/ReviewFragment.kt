/*
 * Shows one review screen chosen by the uid argument, with its title in the action bar and options
 * for toggling a favorite and opening help. The arguments from createArguments are read lazily,
 * and dependencies are injected in onAttach before the view model is built through
 * ReviewViewModelFactory. Once the view exists, the interactor's LiveData is observed and
 * long-click listeners are set on two component text views. showContextMenu offers copying that
 * text or searching it on the web.
 */
package ru.calmedor.valtalia.android.ui.review

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.widget.PopupMenu
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.review.listeners.ComponentLongClickListener
import app.review.listeners.ReviewObserver
import app.review.listeners.ReviewViewModel
import ru.calmedor.valtalia.android.R
import ui2.getAppFromFragment
import ui2.getMainActivity
import ui2.invokeIfNotChangingConfigurations

class ReviewFragment : Fragment(R.layout.review_fragment) {

	companion object {
		private const val TITLE_KEY = "title_key"
		private const val UID_KEY = "uid_key"
		private const val IS_FAVORITE_KEY = "is_favorite_key"
		private const val SELECTED_COMPONENT_KEY = "selected_component_key"

		/**
		 * The keys written here are the same constants the lazy properties read back, so a null
		 * selectedComponent reads back as null.
		 */
		fun createArguments(
			title: String,
			uid: String,
			isFavorite: Boolean,
			selectedComponent: String?
		): Bundle {
			return bundleOf(
				TITLE_KEY to title,
				UID_KEY to uid,
				IS_FAVORITE_KEY to isFavorite,
				SELECTED_COMPONENT_KEY to selectedComponent
			)
		}
	}

	/**
	 * Set by the injection call in onAttach, and it must be set before viewModel is first read,
	 * because the factory uses it.
	 */
	lateinit var viewModelFactory: ReviewViewModel.ReviewViewModelFactory
	/**
	 * Falls back to an empty string when there are no arguments or the entry is not a String.
	 */
	val uid: String by lazy {
		(arguments?.get(UID_KEY) as? String).orEmpty()
	}

	val isFavorite: Boolean by lazy {
		(arguments?.get(IS_FAVORITE_KEY) as? Boolean) ?: false
	}

	val selectedComponent: String? by lazy {
		(arguments?.get(SELECTED_COMPONENT_KEY) as? String)
	}

	/**
	 * -1 means no icon has been chosen; onCreate replaces it from the isFavorite argument, so it
	 * reflects only the starting state.
	 */
	@JvmField
	var favoriteIconRes: Int = -1

	override fun onAttach(context: Context) {
		// Injection runs before super.onAttach so that viewModelFactory is ready for every later
		// lifecycle step.
		getAppFromFragment().plusReviewComponent().inject(this)

		super.onAttach(context)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		favoriteIconRes = if (isFavorite) {
			R.drawable.ic_favorite
		} else {
			R.drawable.ic_border_favorite_custom
		}

		setHasOptionsMenu(true)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		val view = super.onCreateView(inflater, container, savedInstanceState)

		arguments?.getString(TITLE_KEY)?.let { title ->
			getMainActivity().supportActionBar?.title = title
		}

		return view
	}

	override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
		super.onCreateOptionsMenu(menu, inflater)

		inflater.inflate(R.menu.review_menu, menu)

		if (favoriteIconRes != -1) {
			menu.findItem(R.id.action_favorite).setIcon(favoriteIconRes)
		}
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return when (item.itemId) {
			R.id.action_favorite -> {
				with(viewModel) {
					// Decides from the interactor's current LiveData value, not from the argument;
					// if no value has been emitted yet (null), the tap adds the favorite.
					if (reviewInteractor.isFavorite.value == true) {
						reviewInteractor.removeFromFavorite(uid)
					} else {
						reviewInteractor.addToFavorite(uid)
					}
				}

				true
			}

			R.id.action_help -> {
				val msg = getString(R.string.review_help_dialog)
				val args = bundleOf("title" to "", "msg" to msg)
				findNavController().navigate(R.id.action_reviewFragment_to_infoDialog, args)

				true
			}

			else -> super.onOptionsItemSelected(item)
		}
	}

	override fun onPause() {
		super.onPause()
	}

	override fun onResume() {
		super.onResume()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Observers are bound to viewLifecycleOwner, so they are dropped with the view and added
		// again when it is recreated.
		viewModel.reviewInteractor.isFavorite.observe(viewLifecycleOwner, ReviewObserver(this, 0))
		viewModel.reviewInteractor.review.observe(viewLifecycleOwner, ReviewObserver(this, 1))

		(getView()?.findViewById<View>(R.id.componentAliasView) as TextView)
			.setOnLongClickListener(ComponentLongClickListener(this, 0))
		(getView()?.findViewById<View>(R.id.componentNameView) as TextView)
			.setOnLongClickListener(ComponentLongClickListener(this, 1))
	}

	/**
	 * text is the label captured when the popup opened; any other item goes to the default
	 * context-item handling.
	 */
	private fun onContextMenuItemClick(text: String, item: MenuItem): Boolean {
		return when (item.itemId) {
			R.id.action_copy -> {
				val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
				val clip = ClipData.newPlainText("product name", text)
				clipboard?.setPrimaryClip(clip)
				Toast.makeText(requireContext(), R.string.copied_to_buffer, Toast.LENGTH_SHORT).show()

				true
			}

			R.id.action_search -> {
				// The text is URL-encoded first, and if no app handles the VIEW intent, the
				// exception becomes a toast instead.
				try {
					val q = "https://www.google.com/search?q=" + Uri.encode(text)
					val intent = Intent(Intent.ACTION_VIEW)
					intent.data = Uri.parse(q)
					startActivity(intent)
				} catch (e: Exception) {
					Toast.makeText(requireContext(), R.string.can_not_open_browser, Toast.LENGTH_SHORT).show()
				}

				true
			}

			else -> {
				super.onContextItemSelected(item)
			}
		}
	}

	/**
	 * An empty value hides the row; otherwise the label gets a capitalized first letter and a
	 * colon, so "energy" becomes "Energy:". The label string must be non-empty for first() to
	 * succeed.
	 */
	fun bindFeature(@StringRes nameRes: Int, value: String, view: View) {
		if (value.isEmpty()) {
			view.visibility = View.GONE
			return
		}
		val name = getString(nameRes)
		view.findViewById<TextView>(R.id.featureNameView).text =
			"${name.first().uppercaseChar()}${name.substring(1)}:"
		view.findViewById<TextView>(R.id.featureContentView).text = value
	}

	fun showContextMenu(view: TextView) {
		PopupMenu(requireContext(), view).apply {
			setGravity(Gravity.END)
			menuInflater.inflate(R.menu.product_name_context_menu, this.menu)

			val text = view.text.toString()
			setOnMenuItemClickListener { onContextMenuItemClick(text, it) }
			show()
		}
	}

	/**
	 * ViewModelProvider returns the instance held in this fragment's store if one exists, so the
	 * factory runs only on first creation.
	 */
	val viewModel: ReviewViewModel by lazy(LazyThreadSafetyMode.NONE) {
		ViewModelProvider(this, ReviewViewModelFactory(this))[ReviewViewModel::class.java]
	}

	override fun onDestroy() {
		// Keep the review component alive across configuration changes
		invokeIfNotChangingConfigurations {
			getAppFromFragment().reviewComponent = null
		}

		super.onDestroy()
	}
}
