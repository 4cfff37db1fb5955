/*
 * Draws the media screen's bottom tab bar and its header. The tab bar gives each tab one chip of
 * equal width and full height. A chip is marked selected by comparing it with the current tab, so
 * an open collection view still highlights the collections chip. The header reads the collection
 * title from MediaRootState. A null title means the root view, which shows the logo and a fixed
 * app title; a non-null title replaces both. The status line below is drawn entirely from the
 * icon, text and color in HeaderBackupVisual.
 */
package app.media3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.media.ui.MediaUiHelpers.selectionChip as MediaTabButton
import app.theme.Sizes
import app.theme.Spacing

// Bottom tab row; the collections tab is also shown as selected while a collection view is open.
@Composable
internal fun MediaTabBar(
	tabs: List<MediaTab>,
	selectedTab: MediaTab,
	onTabSelected: (MediaTab) -> Unit,
) {
	// The height is set before the padding, so 76dp minus 6dp on top and bottom leaves the chips
	// 64dp of height to fill.
	Row(
		modifier = Modifier.height(76.dp).padding(6.dp),
		horizontalArrangement = Arrangement.spacedBy(4.dp),
		verticalAlignment = Alignment.CenterVertically,
	) {
		for (option in tabs) {
			// && binds tighter than ||, so this reads as exact match OR (collection view AND
			// collections chip); with selectedTab = COLLECTION_VIEW, the COLLECTIONS chip gets
			// true and the MEDIA chip gets false.
			val selected =
				selectedTab == option || (selectedTab == MediaTab.COLLECTION_VIEW) && (option == MediaTab.COLLECTIONS)
			// weight comes from the Row scope, so every chip takes an equal share of the row width
			// after the 4dp gaps.
			MediaTabButton(
				option,
				selected,
				{ onTabSelected(option) },
				Modifier.weight(1f).fillMaxHeight(),
			)
		}
	}
}

// Header: app logo (outside a collection), the title and the backup status line.
@Composable
internal fun MediaHeader(
	state: MediaRootState,
	colorScheme: ColorScheme,
	visual: HeaderBackupVisual,
) {
	Row(
		horizontalArrangement = Arrangement.spacedBy(Spacing.rowGap),
		verticalAlignment = Alignment.CenterVertically,
	) {
		val collectionTitle = state.collectionTitle
		// The logo is shown only at the root; inside a collection the title takes its place.
		if (collectionTitle == null) {
			Surface(
				modifier = Modifier.size(Sizes.headerLogo),
				shape = MaterialTheme.shapes.medium,
				color = colorScheme.primaryContainer,
			) {
				Box(contentAlignment = Alignment.Center) {
					Icon(imageVector = Icons.Default.Home, contentDescription = null)
				}
			}
		}
		// The weight makes this column take whatever width is left after the logo, so a long title
		// gets an ellipsis instead of pushing the row wider.
		Column(modifier = Modifier.weight(1f)) {
			Text(
				text = collectionTitle ?: "Lorvalor Media",
				maxLines = 1,
				overflow = TextOverflow.Ellipsis,
				style = MaterialTheme.typography.titleLarge,
			)
			Row(
				horizontalArrangement = Arrangement.spacedBy(5.dp),
				verticalAlignment = Alignment.CenterVertically,
			) {
				// The icon and text share visual.color, so the whole status line changes color
				// together.
				Icon(
					imageVector = visual.icon,
					contentDescription = null,
					modifier = Modifier.size(17.dp),
					tint = visual.color,
				)
				Text(
					text = visual.text,
					color = visual.color,
					maxLines = 1,
					overflow = TextOverflow.Ellipsis,
					style = MaterialTheme.typography.labelMedium,
				)
			}
		}
	}
}
