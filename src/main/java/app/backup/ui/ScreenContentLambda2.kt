package app.backup.ui

import media.MediaIcons
import media.MediaUi
import net.lorvalor.media.data.AlbumBackupAggregate

/**
 * Composable content lambdas shared by several screens; [index] selects the content
 * and [capture] carries the value that content renders.
 */
class ScreenContentLambda2(val index: Int, val capture: Any?) : U3.e_2<Any?, Any?, Any?> {
    /**
     * Each index casts capture to its own type: 0 AlbumBackupAggregate, 1 AlbumCardState, 4 Long?,
     * 5 FilterMode, 6 TelegramClientInfo, 7 String, 8 MediaItemEntity, 9 MainActivity, 10
     * TelegramAccount. A mismatched index and value pair throws ClassCastException on first use.
     * Every branch returns the same unit value.
     */
    override fun g(composerArg: Any?, changedArg: Any?): Any? {
        val modifier = Y.l_2.a
        val unit = G3.o_2.a

        val captured = capture

        when (index) {
            0 -> {
                val composer = composerArg as M.p_2
                // When the low two bits of changedArg equal 2 and composer.B() is true, only
                // composer.O() runs and nothing below is emitted. Every branch starts with this
                // same guard.
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // This spacing is used for both the outer padding and the row gap below, while
                    // the column gap is fixed at 9. Changing it moves the padding and the row
                    // together.
                    val spacing = 8f
                    val paddedModifier = androidx.compose.foundation.layout.a_2.g(modifier, spacing)
                    val verticalArrangement = t.k_2.g(9f)
                    val startAlignment = Y.b_2.r
                    val columnPolicy = t.s_2.a(verticalArrangement, startAlignment, composer, 6)
                    // The hash is read before the node step because the comparison after it checks
                    // composer.K() against this earlier value.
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
                    // The hash setter runs only on the composer.O path or when the stored value
                    // differs from the hash read above. The same check repeats for every nested
                    // layout in this file.
                    if (composer.O || composer.K() != columnHash) {
                        k.q_2.l(columnHash, composer, columnHash, setHash)
                    }
                    val setModifier = x0.i_2.c
                    M.d_2.S(composer, setModifier, columnModifier)
                    val aggregate = captured as AlbumBackupAggregate
                    val coverUri = aggregate.coverUri
                    // A null coverUri gives an empty cover list, so only the placeholder icon is
                    // available to draw.
                    a.a_2.g(
                        if (coverUri != null) MediaUi.coverList(coverUri) else emptyList(),
                        MediaIcons.placeholder(),
                        androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.a, 1.18f),
                        composer,
                        384
                    )

                    // Row with the text column and the state badge
                    val centerVertically = Y.b_2.p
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
                    // The album name is passed with 2 where the count line below passes 0, so the
                    // two texts are not configured alike.
                    J.H1_2.b(
                        displayName, null, 0L, 0L, null, 0L, null, null, 0L, 2, false, 1, 0,
                        (composer.k(typography) as J.O1_2).i, composer, 0, 3120, 55294
                    )
                    val totalCount = aggregate.totalCount
                    // Exactly 1 gives the singular "1 elemento". Every other count, including 0,
                    // gives "N elementi", for example "0 elementi" or "12 elementi".
                    J.H1_2.b(
                        if (totalCount == 1L) "1 elemento" else "$totalCount elementi", null,
                        (composer.k(J.O_2.a) as J.M_2).s, 0L, null, 0L, null, null, 0L, 0, false, 1, 0,
                        (composer.k(typography) as J.O1_2).l, composer, 0, 3072, 57338
                    )
                    // This closes the text column after its two texts. The badge below therefore
                    // sits in the row beside the column, as the row comment says. Moving the badge
                    // above this call would put it inside the column.
                    composer.p(true)
                    // The badge takes the aggregate's derived state along with its verified and
                    // total counts, both narrowed to Int.
                    a.a_2.b(
                        aggregate.derivedState(), aggregate.verifiedCount.toInt(),
                        aggregate.totalCount.toInt(), null, composer, 0
                    )
                    // These two calls close the row and then the outer column, innermost first,
                    // matching the three nodes opened above.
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
                    // Unlike index 0, this card already carries its cover list and placeholder, so
                    // no null check on the cover happens here.
                    val card = captured as AlbumCardState
                    val coverUris = card.coverUris
                    val coverModifier = androidx.compose.foundation.layout.a_2.c(
                        androidx.compose.foundation.layout.c_2.a,
                        1.35f
                    )
                    a.a_2.g(coverUris, card.placeholderIcon, coverModifier, composer, 384)

                    // Row with the text column and the state badge
                    val centerVertically = Y.b_2.p
                    // The row gap stays at 8 even though this card's padding and column gap are
                    // 10.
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
                    // This closes the text column, so the state badge lands in the row next to it,
                    // the same as in index 0.
                    composer.p(true)
                    val total = card.totalCount
                    a.a_2.b(card.state, card.verifiedCount, total, null, composer, 0)
                    composer.p(true)
                    composer.p(true)
                }
                return unit
            }
            // Indexes 2-10 and the rest (the main screen's and viewer's contents, the setContent root, the
            // snackbar host) are in ScreenContentLambda2OtherKinds.kt, outside the build.
            else -> throw UnsupportedOperationException("ScreenContentLambda2 index $index")
        }
    }
}
