package ixlavik.sharedapp.generated.resources

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.test.junit4.v2.createComposeRule
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test

class DrawablesTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun everyDrawableLoads() {
        val drawables = mutableMapOf<String, DrawableResource>().also { _collectCommonMainDrawable0Resources(it) }
        assertEquals(59, drawables.size)
        val loaded = mutableSetOf<String>()
        rule.setContent {
            Column {
                for ((name, drawable) in drawables) {
                    val painter = painterResource(drawable)
                    if (painter.intrinsicSize.width > 0f) loaded += name
                    Image(painter, contentDescription = name)
                }
            }
        }
        rule.waitForIdle()
        assertEquals(drawables.keys, loaded)
    }
}
