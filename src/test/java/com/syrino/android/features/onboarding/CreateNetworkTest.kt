/*
 * Walks creating a network from the sign-in screen: sign up with a new email, pick a category from
 * the list fetched from the server, name the network and land on the main screen. The server's
 * record of created networks must then hold the name and the picked category. fields() collects
 * every EditText under the root in depth-first order, and the test relies on that order to tell
 * the email box from the password box.
 */
package com.syrino.android.features.onboarding

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.app.navigation.bottom.MainFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Creating a network from the sign-in screen's link: sign up, categories from the backend, then a name. */
@RunWith(RobolectricTestRunner::class)
class CreateNetworkTest : BackendAppTest() {

    private fun fields(): List<EditText> {
        // Depth-first with children in index order, so fields come back in layout order; views
        // that are neither EditText nor ViewGroup add nothing.
        fun walk(v: View): List<EditText> = if (v is EditText) listOf(v) else if (v is ViewGroup) (0 until v.childCount).flatMap { walk(v.getChildAt(it)) } else emptyList()
        return walk(root)
    }

    @Test
    fun pickedCategoriesAndNameMakeTheNetwork() {
        launch()
        waitForText("Sign in")
        tapText("Create a network")
        waitForText("Create account")
        // Destructuring needs at least two fields: the first is the email, the second the
        // password.
        val (email, password) = fields()
        email.setText("cleo@example.com")
        password.setText("daisies")
        // Idles so the typed text is processed before the button is tapped.
        Screens.idle()
        Screens.tap(root, "Create account")
        waitForText("Courses")
        // Waiting for "Skip" as well makes sure the category screen is fully shown before a
        // category is tapped.
        waitForText("Skip")
        tapText("Courses")
        Screens.tap(root, "Next")
        waitForText("Name your network")
        val next = Screens.viewWithText(root, "Next", Button::class.java)!!
        // Next stays disabled until a name is typed.
        assertEquals(false, next.isEnabled)
        // single() requires the name screen to hold exactly one field.
        fields().single().setText("Seed Swappers")
        Screens.tap(root, "Next")
        Screens.waitFor("the main screen") { current() is MainFragment }
        waitForText("Groups")
        val created = server.store.onboarding.networksCreated.single()
        assertEquals("Seed Swappers" to listOf("Courses"), created.name to created.categories)
    }
}
