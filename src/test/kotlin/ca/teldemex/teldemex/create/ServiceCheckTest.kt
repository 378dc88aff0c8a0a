package ca.teldemex.teldemex.create

import ca.teldemex.teldemex.activity.EditAreaActivity
import ca.teldemex.teldemex.activity.ServiceCheckActivity
import ca.teldemex.teldemex.testing.AppRule
import ca.teldemex.teldemex.testing.Backend
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J40 the checks of a package, then the lawn is drawn. */
@RunWith(RobolectricTestRunner::class)
class ServiceCheckTest {
    @get:Rule val app = AppRule()

    @Test fun packageChecksAreListedThenTheLawnIsDrawn() {
        val service = Backend.find("Services", mapOf("code" to "springpackagebasic")).firstOrNull()?.getString("objectId")
            ?: Backend.createObject("Services", mapOf("code" to "springpackagebasic", "name" to "Spring package", "nameFr" to "Forfait printemps",
                "available" to false, "isRootService" to false, "flow" to "order", "newOption" to emptyMap<String, Any>(),
                "pricing" to mapOf("unit" to "surface", "base" to 50, "rate" to 0.02)))
        if (Backend.find("ServiceCheck", mapOf("service" to Backend.pointer("Services", service))).isEmpty()) {
            listOf("Rake the lawn", "Clean the flower beds").forEachIndexed { i, name ->
                Backend.createObject("ServiceCheck", mapOf("service" to Backend.pointer("Services", service), "name" to name, "nameFr" to name, "order" to i))
            }
        }
        val user = Create.customer()
        val checks = Create.afterAddress<ServiceCheckActivity>(user, Create.draft(user, "springpackagebasic"))
        Create.list(checks, 2)
        assertEquals(listOf("Rake the lawn", "Clean the flower beds"), checks.presenter.hardwareBitmapService.map { it.title })
        checks.binding.continueButton.performClick()
        Create.next<EditAreaActivity>(checks)
    }
}
