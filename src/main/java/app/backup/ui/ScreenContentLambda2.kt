/*
 * Renders one of several Compose content bodies, selected by index, for album cards, a video
 * duration chip, a video error message, a media details panel and an account avatar. Each branch
 * casts capture to the type it needs and draws from that value only. Every layout node is built
 * with the same sequence: read composer.P and composer.m(), call composer.X(), pick composer.l or
 * composer.g0, pass the policy, the locals, the hash and the modifier in that order, and later
 * close it with composer.p(true). Branches 0 and 1 share one card layout: a cover, then a row
 * holding a text column and a state badge.
 */
package app.backup.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import media.MediaIcons
import media.MediaUi
import java.io.File
import java.util.Locale
import net.lorvalor.media.data.AlbumBackupAggregate
import net.lorvalor.media.data.MediaItemEntity
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle

/**
 * Composable content lambdas shared by several screens; [index] selects the content
 * and [capture] carries the value that content renders.
 */
class ScreenContentLambda2(val index: Int, val capture: Any?) : U3.e_2<Any?, Any?, Any?> {
    /**
     * Looks up the branch for index, casts composerArg to M.p_2 and changedArg to Number, and
     * returns unit from every handled branch. Because each branch casts capture to its own type,
     * pairing an index with a capture of another type throws ClassCastException.
     */
    override fun g(composerArg: Any?, changedArg: Any?): Any? {
        val modifier = Y.l_2.a
        val unit = G3.o_2.a

        val captured = capture

        when (index) {
            0 -> {
                val composer = composerArg as M.p_2
                // Only the low two bits of changedArg are tested: 2 gives 2 and 6 gives 2, so both
                // also consult composer.B(). A value of 3 gives 3, so the content is always built
                // and composer.B() is never called.
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // Padding and the row gap both use 8f, while the column gap passed on the next
                    // line is 9f, so changing spacing does not change the column gap.
                    val spacing = 8f
                    val paddedModifier = androidx.compose.foundation.layout.a_2.g(modifier, spacing)
                    val verticalArrangement = t.k_2.g(9f)
                    val startAlignment = Y.b_2.r
                    val columnPolicy = t.s_2.a(verticalArrangement, startAlignment, composer, 6)
                    // The hash is read before composer.X() opens the node, and the check after it
                    // compares composer.K() against this earlier value.
                    val columnHash = composer.P
                    val columnLocals = composer.m()
                    val columnModifier = Y.a_2.c(composer, paddedModifier)
                    val nodeFactory = x0.i_2.b
                    composer.X()
                    // composer.O picks between composer.l with the node factory and composer.g0.
                    // The same flag also forces the hash step below to run.
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.g0()
                    }
                    val setMeasurePolicy = x0.i_2.e
                    M.d_2.S(composer, setMeasurePolicy, columnPolicy)
                    val setLocals = x0.i_2.d
                    M.d_2.S(composer, setLocals, columnLocals)
                    val setHash = x0.i_2.f
                    // The hash step runs when composer.O is true or when composer.K() differs from
                    // columnHash. In every other case it is skipped.
                    if (composer.O || composer.K() != columnHash) {
                        k.q_2.l(columnHash, composer, columnHash, setHash)
                    }
                    val setModifier = x0.i_2.c
                    M.d_2.S(composer, setModifier, columnModifier)
                    // A null capture or a capture of any other type fails here, after the column
                    // node has already been opened.
                    val aggregate = captured as AlbumBackupAggregate
                    val coverUri = aggregate.coverUri
                    // A null coverUri sends an empty list, so the cover call gets only the
                    // placeholder icon to show. This branch passes 1.18f, while branch 1 passes
                    // 1.35f.
                    a.a_2.g(
                        if (coverUri != null) MediaUi.coverList(coverUri) else emptyList(),
                        MediaIcons.placeholder(),
                        androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.a, 1.18f),
                        composer,
                        384
                    )

                    // Row with the text column and the state badge
                    val centerVertically = Y.b_2.p
                    // The row reuses spacing, so its gap is 8f, the same value as the column
                    // padding.
                    val rowPolicy = t.N_2.a(t.k_2.g(spacing), centerVertically, composer, 54)
                    val rowHash = composer.P
                    val rowLocals = composer.m()
                    val rowModifier = Y.a_2.c(composer, modifier)
                    composer.X()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.g0()
                    }
                    M.d_2.S(composer, setMeasurePolicy, rowPolicy)
                    M.d_2.S(composer, setLocals, rowLocals)
                    if (composer.O || composer.K() != rowHash) {
                        k.q_2.l(rowHash, composer, rowHash, setHash)
                    }
                    M.d_2.S(composer, setModifier, rowModifier)

                    // weightedModifier builds on the plain modifier with 1.0f and is given only to
                    // the text column, not to the row or the badge.
                    val weightedModifier = t.P_2.a(modifier, 1.0f)
                    val textColumnPolicy = t.s_2.a(t.k_2.c, startAlignment, composer, 0)
                    val textColumnHash = composer.P
                    val textColumnLocals = composer.m()
                    val textColumnModifier = Y.a_2.c(composer, weightedModifier)
                    composer.X()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.g0()
                    }
                    M.d_2.S(composer, setMeasurePolicy, textColumnPolicy)
                    M.d_2.S(composer, setLocals, textColumnLocals)
                    if (composer.O || composer.K() != textColumnHash) {
                        k.q_2.l(textColumnHash, composer, textColumnHash, setHash)
                    }
                    M.d_2.S(composer, setModifier, textColumnModifier)
                    val displayName = aggregate.displayName
                    val typography = J.P1_2.a
                    J.H1_2.b(
                        displayName, null, 0L, 0L, null, 0L, null, null, 0L, 2, false, 1, 0,
                        (composer.k(typography) as J.O1_2).i, composer, 0, 3120, 55294
                    )
                    val totalCount = aggregate.totalCount
                    // The label is singular only for exactly 1L. For example, 0 gives "0 elementi"
                    // and 12 gives "12 elementi".
                    J.H1_2.b(
                        if (totalCount == 1L) "1 elemento" else "$totalCount elementi", null,
                        (composer.k(J.O_2.a) as J.M_2).s, 0L, null, 0L, null, null, 0L, 0, false, 1, 0,
                        (composer.k(typography) as J.O1_2).l, composer, 0, 3072, 57338
                    )
                    // This branch calls composer.X() three times, for the column, the row and the
                    // text column, and closes them with three calls to composer.p(true). This
                    // first close comes before the badge, so the badge follows the text column
                    // inside the row.
                    composer.p(true)
                    // Both counts are Long values narrowed with toInt, which keeps only the low 32
                    // bits. A count above Int.MAX_VALUE therefore reaches the badge as a different
                    // number.
                    a.a_2.b(
                        aggregate.derivedState(), aggregate.verifiedCount.toInt(),
                        aggregate.totalCount.toInt(), null, composer, 0
                    )
                    // These two closes match the row and the outer column, in that order. Adding
                    // or removing a node needs a matching change here.
                    composer.p(true)
                    composer.p(true)
                }
                return unit
            }
            1 -> {
                val composer = composerArg as M.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // Here a single value of 10f is used for both the padding and the column gap.
                    // The row gap is set separately at 8f.
                    val spacing = 10f
                    val paddedModifier = androidx.compose.foundation.layout.a_2.g(modifier, spacing)
                    val verticalArrangement = t.k_2.g(spacing)
                    val startAlignment = Y.b_2.r
                    val columnPolicy = t.s_2.a(verticalArrangement, startAlignment, composer, 6)
                    val columnHash = composer.P
                    val columnLocals = composer.m()
                    val columnModifier = Y.a_2.c(composer, paddedModifier)
                    val nodeFactory = x0.i_2.b
                    composer.X()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.g0()
                    }
                    val setMeasurePolicy = x0.i_2.e
                    M.d_2.S(composer, setMeasurePolicy, columnPolicy)
                    val setLocals = x0.i_2.d
                    M.d_2.S(composer, setLocals, columnLocals)
                    val setHash = x0.i_2.f
                    if (composer.O || composer.K() != columnHash) {
                        k.q_2.l(columnHash, composer, columnHash, setHash)
                    }
                    val setModifier = x0.i_2.c
                    M.d_2.S(composer, setModifier, columnModifier)
                    // Unlike branch 0, this capture already carries the cover list, the
                    // placeholder and Int counts, so nothing is derived or converted here.
                    val card = captured as AlbumCardState
                    val coverUris = card.coverUris
                    val coverModifier = androidx.compose.foundation.layout.a_2.c(
                        androidx.compose.foundation.layout.c_2.a,
                        1.35f
                    )
                    // The card supplies its own placeholder icon, while branch 0 always uses
                    // MediaIcons.placeholder().
                    a.a_2.g(coverUris, card.placeholderIcon, coverModifier, composer, 384)

                    // Row with the text column and the state badge
                    val centerVertically = Y.b_2.p
                    val rowPolicy = t.N_2.a(t.k_2.g(8f), centerVertically, composer, 54)
                    val rowHash = composer.P
                    val rowLocals = composer.m()
                    val rowModifier = Y.a_2.c(composer, modifier)
                    composer.X()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.g0()
                    }
                    M.d_2.S(composer, setMeasurePolicy, rowPolicy)
                    M.d_2.S(composer, setLocals, rowLocals)
                    if (composer.O || composer.K() != rowHash) {
                        k.q_2.l(rowHash, composer, rowHash, setHash)
                    }
                    M.d_2.S(composer, setModifier, rowModifier)

                    val weightedModifier = t.P_2.a(modifier, 1.0f)
                    val textColumnPolicy = t.s_2.a(t.k_2.c, startAlignment, composer, 0)
                    val textColumnHash = composer.P
                    val textColumnLocals = composer.m()
                    val textColumnModifier = Y.a_2.c(composer, weightedModifier)
                    composer.X()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.g0()
                    }
                    M.d_2.S(composer, setMeasurePolicy, textColumnPolicy)
                    M.d_2.S(composer, setLocals, textColumnLocals)
                    if (composer.O || composer.K() != textColumnHash) {
                        k.q_2.l(textColumnHash, composer, textColumnHash, setHash)
                    }
                    M.d_2.S(composer, setModifier, textColumnModifier)
                    val typography = J.P1_2.a
                    val titleStyle = (composer.k(typography) as J.O1_2).h
                    // The title uses style h, and the subtitle below uses style k with the colour
                    // s, so the two lines differ both in style and in colour source.
                    J.H1_2.b(
                        card.title, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 1, 0,
                        titleStyle, composer, 0, 3072, 57342
                    )
                    val subtitleColor = (composer.k(J.O_2.a) as J.M_2).s
                    val subtitleStyle = (composer.k(typography) as J.O1_2).k
                    J.H1_2.b(
                        card.subtitle, null, subtitleColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        subtitleStyle, composer, 0, 0, 65530
                    )
                    // The three closes follow the same order as in branch 0: the text column, then
                    // the badge inside the row, then the row and the outer column.
                    composer.p(true)
                    val total = card.totalCount
                    // The state and both counts are passed through as the card holds them.
                    a.a_2.b(card.state, card.verifiedCount, total, null, composer, 0)
                    composer.p(true)
                    composer.p(true)
                }
                return unit
            }
            4 -> {
                val composer = composerArg as M.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // 4f is used for both the padding call and the gap between the icon and the
                    // duration text.
                    val spacing = 4f
                    val paddedModifier = androidx.compose.foundation.layout.a_2.h(modifier, 7, spacing)
                    val centerVertically = Y.b_2.p
                    val rowPolicy = t.N_2.a(t.k_2.g(spacing), centerVertically, composer, 54)
                    val rowHash = composer.P
                    val rowLocals = composer.m()
                    val rowModifier = Y.a_2.c(composer, paddedModifier)
                    val nodeFactory = x0.i_2.b
                    composer.X()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.g0()
                    }
                    M.d_2.S(composer, x0.i_2.e, rowPolicy)
                    M.d_2.S(composer, x0.i_2.d, rowLocals)
                    val setHash = x0.i_2.f
                    if (composer.O || composer.K() != rowHash) {
                        k.q_2.l(rowHash, composer, rowHash, setHash)
                    }
                    M.d_2.S(composer, x0.i_2.c, rowModifier)

                    // The play icon is built once and cached
                    var playIcon = W3.a_2.e
                    // The builder runs only while the shared field W3.a_2.e is null, so it runs on
                    // the first call and on any call after that field is cleared.
                    if (playIcon == null) {
                        // A 24 by 24 builder named "Filled.PlayArrow". The path starts at (8, 5),
                        // runs a relative vertical line of 14, then a relative line by (11, -7), then
                        // closes, which gives a triangle.
                        val builder = ImageVector.Builder("Filled.PlayArrow", 24.dp, 24.dp, 24.0f, 24.0f)
                        val fill = SolidColor(Color.Black)
                        val pathNodes = arrayListOf(
                            PathNode.MoveTo(8.0f, 5.0f),
                            PathNode.RelativeVerticalTo(14.0f),
                            PathNode.RelativeLineTo(11.0f, -7.0f),
                            PathNode.Close
                        )
                        builder.addPath(pathNodes, fill = fill)
                        playIcon = builder.build()
                        // Writing the icon back to the shared field is what lets the next call
                        // skip the builder. Without this, every pass would build a new
                        // ImageVector.
                        W3.a_2.e = playIcon
                    }
                    val white = f0.u_2.c
                    J.j0_2.a(
                        3504, 0, white, composer,
                        androidx.compose.foundation.layout.c_2.j(modifier, 15f), null, playIcon
                    )
                    // A null capture is accepted here and counts as zero. Any non-Long, non-null
                    // value fails the cast.
                    val durationMs = captured as Long?
                    var seconds = 0L
                    // Integer division truncates toward zero. For example, 125000 ms gives 125 s,
                    // -500 ms gives 0 s, and -5000 ms gives -5, which the check below replaces
                    // with 0.
                    val rawSeconds = (durationMs ?: 0L) / 1000L
                    if (rawSeconds >= 0L) {
                        seconds = rawSeconds
                    }
                    // For example, 125 s gives 2 minutes and a remainder of 5, which is formatted
                    // as "2:05". A null or negative duration gives "0:00".
                    val minutes = seconds / 60L
                    val remainder = seconds % 60L
                    // Locale.US keeps the digits and the colon the same whatever the device locale
                    // is. The %02d pads seconds to two digits.
                    J.H1_2.b(
                        String.format(Locale.US, "%d:%02d", minutes, remainder), null, white, 0L, null, 0L, null,
                        null, 0L, 0, false, 0, 0, (composer.k(J.P1_2.a) as J.O1_2).n, composer, 384, 0, 65530
                    )
                    composer.p(true)
                }
                return unit
            }
            7 -> {
                val composer = composerArg as M.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // The captured text goes on a second line under the fixed Italian prefix. A
                    // null capture fails this cast.
                    val message = "Impossibile riprodurre il video\n" + (captured as String)
                    val errorColor = (composer.k(J.O_2.a) as J.M_2).z
                    J.H1_2.b(
                        message, androidx.compose.foundation.layout.a_2.g(modifier, 16f), errorColor, 0L, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, composer, 48, 0, 131064
                    )
                }
                return unit
            }
            8 -> {
                val composer = composerArg as M.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // The column modifier is built from a_2.Y and a_2.T(composer), then a 16f
                    // padding is applied on top.
                    val scrollingModifier = androidx.compose.foundation.layout.a_2.g(
                        a.a_2.Y(androidx.compose.foundation.layout.c_2.a, a.a_2.T(composer)),
                        16f
                    )
                    val columnPolicy = t.s_2.a(t.k_2.g(5f), Y.b_2.r, composer, 6)
                    val columnHash = composer.P
                    val columnLocals = composer.m()
                    val columnModifier = Y.a_2.c(composer, scrollingModifier)
                    val nodeFactory = x0.i_2.b
                    composer.X()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.g0()
                    }
                    M.d_2.S(composer, x0.i_2.e, columnPolicy)
                    M.d_2.S(composer, x0.i_2.d, columnLocals)
                    val setHash = x0.i_2.f
                    if (composer.O || composer.K() != columnHash) {
                        k.q_2.l(columnHash, composer, columnHash, setHash)
                    }
                    M.d_2.S(composer, x0.i_2.c, columnModifier)
                    val white = f0.u_2.c
                    val typography = J.P1_2.a
                    J.H1_2.b(
                        "Dettagli", null, white, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        (composer.k(typography) as J.O1_2).h, composer, 390, 0, 65530
                    )
                    val entity = captured as MediaItemEntity
                    val relativePath = entity.relativePath
                    // A blank relativePath, including an empty one or one made only of spaces, is
                    // shown as "Telefono" instead of an empty value.
                    J.H1_2.b(
                        "Cartella \u00b7 " + (if (relativePath.isBlank()) "Telefono" else relativePath), null,
                        f0.u_2.c(0.86f, white), 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 384, 0,
                        131066
                    )
                    // The type, folder and size lines all pass 0.86f with white, while the hash
                    // and ID lines below pass 0.7f.
                    J.H1_2.b(
                        "Tipo \u00b7 " + entity.mimeType, null, f0.u_2.c(0.86f, white), 0L, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, composer, 384, 0, 131066
                    )
                    J.H1_2.b(
                        "Dimensione \u00b7 " + SizeFormatter.format(entity.sizeBytes), null,
                        f0.u_2.c(0.86f, white), 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 384, 0,
                        131066
                    )
                    // The optional hash line sits between composer.T with this fixed key and
                    // composer.p(false), so the same pair of calls runs whether or not the line is
                    // shown.
                    composer.T(-308712605)
                    val sha256 = entity.sha256
                    // The hash line is left out when sha256 is null, empty or only whitespace. The
                    // stable ID line is always shown.
                    if (sha256 != null && !sha256.isBlank()) {
                        J.H1_2.b(
                            "SHA-256 \u00b7 " + entity.sha256, null, f0.u_2.c(0.7f, white), 0L,
                            null, 0L, null, null, 0L, 0, false, 0, 0, (composer.k(typography) as J.O1_2).l, composer,
                            384, 0, 65530
                        )
                    }
                    composer.p(false)
                    J.H1_2.b(
                        "ID stabile \u00b7 " + entity.stableId, null, f0.u_2.c(0.7f, white), 0L,
                        null, 0L, null, null, 0L, 0, false, 0, 0, (composer.k(typography) as J.O1_2).l, composer,
                        384, 0, 65530
                    )
                    // This branch opens only the one column node, so a single close ends it.
                    composer.p(true)
                }
                return unit
            }
            10 -> {
                val composer = composerArg as M.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val boxPolicy = t.p_2.e(Y.b_2.j, false)
                    val boxHash = composer.P
                    val boxLocals = composer.m()
                    val boxModifier = Y.a_2.c(composer, modifier)
                    val nodeFactory = x0.i_2.b
                    composer.X()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.g0()
                    }
                    M.d_2.S(composer, x0.i_2.e, boxPolicy)
                    M.d_2.S(composer, x0.i_2.d, boxLocals)
                    val setHash = x0.i_2.f
                    if (composer.O || composer.K() != boxHash) {
                        k.q_2.l(boxHash, composer, boxHash, setHash)
                    }
                    M.d_2.S(composer, x0.i_2.c, boxModifier)
                    // The cast happens after the box node is opened, so a capture of the wrong
                    // type fails partway through building the box.
                    val account = captured as TelegramAccount
                    val photoPath = account.photoPath
                    // A non-null, non-blank photoPath shows the file through Coil's AsyncImage
                    // with a crop scale. Anything else falls back to the Material AccountCircle
                    // icon.
                    if (photoPath != null && !photoPath.isBlank()) {
                        // Each side of the condition opens with its own composer.T key and closes
                        // with composer.p(false), so the two outputs use different keys.
                        composer.T(-476461035)
                        composer.draw {
                            AsyncImage(
                                File(account.photoPath), "Foto account Telegram",
                                androidx.compose.foundation.layout.c_2.c, contentScale = ContentScale.Crop
                            )
                        }
                        composer.p(false)
                    } else {
                        composer.T(-476166473)
                        val accountIcon = Icons.Filled.AccountCircle
                        val iconModifier = androidx.compose.foundation.layout.c_2.j(modifier, 34f)
                        J.j0_2.a(
                            432, 0, (composer.k(J.O_2.a) as J.M_2).s, composer, iconModifier,
                            "Account Telegram", accountIcon
                        )
                        composer.p(false)
                    }
                    // This closes the box node that was opened at the start of this branch.
                    composer.p(true)
                }
                return unit
            }
            // Indexes 2, 3, 5, 6, 9 and the rest (the main screen's and settings' contents, the setContent root,
            // the snackbar host) are in ScreenContentLambda2OtherKinds.kt, outside the build.
            else -> throw UnsupportedOperationException("ScreenContentLambda2 index $index")
        }
    }
}
