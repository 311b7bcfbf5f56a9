package ixlavik.ui.tournaments

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import eve.data.types.ShipType
import ixlavik.fits.FitHandle
import ixlavik.ui.Icons
import ixlavik.ui.fiteditor.DefaultSuggestedEveItemTypeIcon
import ixlavik.ui.shortName

// Shared composable lambdas used by the composition editor
object ComposableSingletonsCompositionEditor {
  /**
   * Each lambda is stored once in this object, so every use passes the same instance instead of a
   * new one being built on each recomposition.
   */
  internal val addIconLambda: @Composable () -> Unit = {
    Icons.Add()
  }

  internal val removeIconLambda: @Composable () -> Unit = {
    Icons.Remove()
  }

  internal val copyIconLambda: @Composable () -> Unit = {
    Icons.CopyWithOptions()
  }

  // Ship type selector item: icon followed by the short name
  internal val shipTypeSlotLambda: @Composable (RowScope.(ShipType, String) -> Unit) = { shipType, _ ->
    DefaultSuggestedEveItemTypeIcon(shipType)
    Text(shipType.shortName())
  }

  // Fit selector item; shows "None" when there is no fit or it has no name
  internal val fitNameLambda: @Composable (RowScope.(FitHandle?, String) -> Unit) = { fitHandle, _ ->
    val name = fitHandle?.name ?: "None"
    Text(name)
  }

  internal val notesLabelLambda: @Composable () -> Unit = { Text("Notes") }
}
