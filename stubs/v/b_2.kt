package v

import androidx.compose.foundation.lazy.grid.GridCells

/** The collections grid's cells under their minified name: two columns. */
class b_2 : GridCells by GridCells.Fixed(2)
