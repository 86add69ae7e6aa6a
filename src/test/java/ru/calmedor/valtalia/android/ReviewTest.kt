/*
 * Checks the single review screen under Robolectric. Tests reach it by popping back to home,
 * tapping a home tile and then the first row of the review list, and read the detail views from
 * the window. The last test first writes its own content into the in-memory content database and a
 * picture into a temp folder, signs a subscriber up and then expects that review on the screen.
 */
package ru.calmedor.valtalia.android

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.component.Component
import app.filter.Config
import app.filter.ProductFeature
import app.filter.ProductFeatures
import app.filter.Review
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import android.widget.ListView
import android.view.ViewGroup
import ru.calmedor.valtalia.android.ui.activity.MainActivity
import java.awt.image.BufferedImage
import java.io.File
import java.nio.file.Files
import java.time.Duration
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class ReviewTest {
    private lateinit var main: MainActivity

    @After
    fun signOut() = FirebaseAuth.getInstance().signOut()

    /**
     * Three rounds of 300 ms looper time, each followed by a 60 ms real sleep: one call moves the
     * looper 900 ms and lets other threads post results in between.
     */
    private fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); Thread.sleep(60) }

    private fun startHome() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("fan${System.nanoTime()}@mail.example", "secret1")
        main = startLoadedMain()
    }

    private fun list(id: Int): RecyclerView = main.findViewById<RecyclerView>(id).apply {
        measure(1080, 4000)
        layout(0, 0, 1080, 4000)
    }

    private fun tap(listId: Int, position: Int) {
        list(listId).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    /**
     * From the decor view the first match in the whole window is read; passing a row or an
     * included view as root limits the search to it.
     */
    private fun text(id: Int, root: View = main.window.decorView) = root.findViewById<TextView>(id).text.toString()

    private fun favorites(): List<String> {
        // Popping to home with inclusive false keeps home on top, so this works from any screen;
        // it leaves the favorites list open.
        Navigation.findNavController(main, R.id.main_nav_host_fragment).popBackStack(R.id.navigation_home, false)
        idle()
        tap(R.id.listView, 3)
        return list(R.id.reviewListView).rowViews().map { text(R.id.reviewAliasView, it) }
    }

    private fun openFirstReview(listTile: Int) {
        Navigation.findNavController(main, R.id.main_nav_host_fragment).popBackStack(R.id.navigation_home, false)
        idle()
        tap(R.id.listView, listTile)
        tap(R.id.reviewListView, 0)
    }

    @Test
    fun aFreeReviewShowsItsDetails() {
        startHome()
        openFirstReview(0)
        assertEquals(R.id.reviewFragment, Navigation.findNavController(main, R.id.main_nav_host_fragment).currentDestination?.id)
        assertEquals("Aqua Balance cream", text(R.id.componentAliasView))
        assertEquals("Moisturizing day cream", text(R.id.componentNameView))
        assertEquals("Aqua, Glycerin, Sodium Hyaluronate", text(R.id.compositionView))
        assertEquals(main.getString(R.string.review_rating, "4.5"), text(R.id.ratingView))
        // Looking the ids up under this view reads the age block's own name and content.
        val age = main.findViewById<View>(R.id.ageFeatureView)
        assertEquals("Age:", text(R.id.featureNameView, age))
        assertEquals("18-25, 25-35", text(R.id.featureContentView, age))
    }

    @Test
    fun theFavoriteToggleAddsAndRemovesTheReview() {
        startHome()
        openFirstReview(0)
        shadowOf(main).clickMenuItem(R.id.action_favorite)
        idle()
        assertEquals(listOf("Aqua Balance cream"), favorites())

        // favorites() left the favorites list open with this one review, so row 0 reopens it and
        // the second click turns the favorite off.
        tap(R.id.reviewListView, 0)
        shadowOf(main).clickMenuItem(R.id.action_favorite)
        idle()
        assertEquals(emptyList<String>(), favorites())
    }

    @Test
    fun copyPutsTheNameOnTheClipboard() {
        startHome()
        openFirstReview(0)
        main.findViewById<TextView>(R.id.componentNameView).performLongClick()
        idle()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        // The popup's content view is either the ListView itself or a wrapper holding it as first
        // child; both shapes are handled.
        val items = popup.contentView as? ListView ?: (popup.contentView as ViewGroup).getChildAt(0) as ListView
        items.performItemClick(null, 0, 0)
        idle()
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("Moisturizing day cream", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun tappingTheLoadedPictureOpensThePhotoScreen() {
        val images = Files.createTempDirectory("images").toFile()
        File(images, "w3").mkdir()
        // The 8 by 8 PNG sits at w3/front.png under the temp folder, the same names as the review
        // uid and image written below, and the folder's path goes into Config.
        ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", File(images, "w3/front.png"))
        // FirebaseDatabase keeps one in-memory tree per URL for the whole process, so these writes
        // stay for anything that reads this URL later.
        val content = FirebaseDatabase.getInstance("https://content-db.example")
        content.getReference("config").setValue(Config("web", images.absolutePath, 3, "db"))
        content.getReference("reviews").setValue(listOf(Review(uid = "w3", alias = "Web toner", brand = "Aqualis", images = mutableListOf("front.png"))))
        content.getReference("components").setValue(listOf(Component(uid = "wc1", name = mutableListOf("Squalane"))))
        content.getReference("filters").setValue(ProductFeatures(skin_types = mutableListOf(ProductFeature("st1", "Dry"))))
        signUpSubscriber()
        main = startLoadedMain()
        openFirstReview(0)

        val picture = main.findViewById<ImageView>(R.id.imageView)
        // A new target on the same view reads the request Glide stored on it; idling stops once
        // that request is complete, or after 40 checks.
        repeat(40) { if (DrawableImageViewTarget(picture).request?.isComplete != true) idle() }
        picture.performClick()
        idle()
        assertEquals(R.id.productPhotoFragment, Navigation.findNavController(main, R.id.main_nav_host_fragment).currentDestination?.id)
        assertEquals("Web toner", main.supportActionBar!!.title)
    }
}
