/*
 * Holds two composable lambdas, each stored once as a value, that draw the spoolup cycles and
 * adaptation cycles icons.
 */
package ixlavik.ui.fiteditor

import androidx.compose.runtime.Composable

import ixlavik.ui.Icons

object ComposableSingletons_Modules_desktop {
  /**
   * Spoolup cycles icon.
   */
  internal val spoolupCyclesIcon: @Composable () -> Unit =
      @Composable {
          Icons.SpoolupCycles()
      }


  /**
   * Adaptation cycles icon.
   */
  internal val adaptationCyclesIcon: @Composable () -> Unit =
      @Composable {
          Icons.AdaptationCycles()
      }

}
