/*
 * Renders a single text line whose wording depends on a captured count. Kind 0 gives a
 * result-count label; any other kind gives a selection label with padding and a value read from
 * the composer.
 */
package app.backup.ui;

// Etichetta con il numero di risultati (kind 0) o di elementi selezionati (altrimenti)
public final class SelectionCountContent implements U3.e_2 {
    public final int kind;
    public final int count;

    public SelectionCountContent(int count, int kind) {
        this.kind = kind;
        this.count = count;
    }

    @Override
    public final Object g(Object composerArg, Object changedArg) {
        // Kind 0 is the results label, and every other value uses the selection wording.
        switch (kind) {
            case 0: {
                M.p_2 composer = (M.p_2) composerArg;
                // salta se nulla e' cambiato e la ricomposizione si puo' evitare
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    // The nested ternary maps 0 to "Nessun risultato" and 1 to the singular "1
                    // elemento". Anything else takes the plural, so 5 gives "5 elementi" and -2
                    // gives "-2 elementi".
                    int count = this.count;
                    J.H1_2.b(count != 0 ? count != 1 ? count + " elementi" : "1 elemento" : "Nessun risultato", null,
                            0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return G3.o_2.a;
            }
            default: {
                M.p_2 composer = (M.p_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    // Only a positive count shows a number: 3 gives "3 selezionati", while 0 and
                    // negatives give "Seleziona".
                    int count = this.count;
                    J.H1_2.b(count > 0 ? count + " selezionati" : "Seleziona",
                            androidx.compose.foundation.layout.a_2.h(Y.l_2.a, 14, 8), 0L, 0L, null, 0L, null, null,
                            0L, 0, false, 0, 0, ((J.O1_2) composer.k(J.P1_2.a)).m, composer, 48, 0, 65532);
                }
                return G3.o_2.a;
            }
        }
    }
}
