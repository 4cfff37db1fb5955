package app.ime

import android.os.LocaleList
import android.view.inputmethod.EditorInfo

object ImeLocaleHelper {
	/**
	 * The empty set clears any hint rather than passing an empty LocaleList.
	 */
	fun applyHintLocales(outAttrs: EditorInfo, hintLocales: LocaleSet) {
		// The empty set means no locale hint at all
		if (hintLocales == LocaleSet.Empty) {
			outAttrs.hintLocales = null
			return
		}
		// Keeps the set's order in the LocaleList.
		val copyOf = hintLocales.map { nativeLocale -> nativeLocale.locale }.toTypedArray()

		outAttrs.hintLocales = LocaleList(*copyOf)
	}
}
