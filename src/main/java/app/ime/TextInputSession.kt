/*
 * Fills in the EditorInfo that an input method reads for a text field, then creates the session
 * object for that connection. createInputConnection reads the current value and imeOptions when it
 * is called. It turns the numeric action, keyboard type and capitalization codes into EditorInfo
 * actions and flags, and sets the hint locales, initial selection, surrounding text, stylus
 * handwriting and emoji support. Finally it wraps the value and the handler fields in a
 * SettingsMode and records a weak reference to it in sessions. Callers should set value,
 * imeOptions and the handlers first, because later changes do not reach sessions that already
 * exist.
 */
package app.ime

import android.graphics.Rect
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.view.inputmethod.EditorInfoCompat
import androidx.emoji2.text.EmojiCompat
import java.lang.ref.WeakReference
import java.util.ArrayList
import kotlin.jvm.internal.Lambda

class TextInputSession(
  val view: View,
  generationSource: GenerationSource,
	val wrapper: TransferRunner
) {

  var keyboardHandler: KeyboardHandler? = null
  var state: FocusState? = null
  var toolbar: TextToolbar? = null
  var clipRect: Rect? = null
  var onImeAction: Lambda<*> = AppMode.defaultImeAction
  var onKeyboardCommand: Lambda<*> = AppMode.defaultKeyboardCommand
  var value: TextFieldValue = TextFieldValue(
		"",
		TextRange.Zero
	)
  var imeOptions: ImeOptions = ImeOptions.Default


  /**
   * Weak references let returned sessions be collected, so entries here may already be cleared.
   */
  val sessions: ArrayList<WeakReference<SettingsMode>> = ArrayList()

  private val lazyDelegate: InputHandler by lazy {
    InputHandler(this)
  }

  private val connectionHelper: FilterConstants = FilterConstants(generationSource, wrapper)

  fun createInputConnection(outAttrs: EditorInfo): SettingsMode {
		val textFieldValue = this.value
		val text = textFieldValue.annotatedString.text
		val imeOptions: ImeOptions = this.imeOptions
		val ime0ptions0Action = imeOptions.imeAction

		val singleLine = imeOptions.singleLine

		// Map the option's action code to the EditorInfo action
		val imeAction: Int = when (ime0ptions0Action) {
			// Code 1 depends on the line mode. A single-line field gets DONE, and a multi-line
			// field gets UNSPECIFIED, which later also receives NO_ENTER_ACTION. Codes outside
			// 0..7 throw.
			1 -> {
				if (singleLine) {
					EditorInfo.IME_ACTION_DONE
				} else {
					EditorInfo.IME_ACTION_UNSPECIFIED
				}
			}

			0 -> EditorInfo.IME_ACTION_NONE
			2 -> EditorInfo.IME_ACTION_GO
			6 -> EditorInfo.IME_ACTION_NEXT
			5 -> EditorInfo.IME_ACTION_PREVIOUS
			3 -> EditorInfo.IME_ACTION_SEARCH
			4 -> EditorInfo.IME_ACTION_SEND
			7 -> EditorInfo.IME_ACTION_DONE
			else -> throw IllegalStateException("invalid ImeAction")
		}

		// This assignment replaces imeOptions, and every later step only ORs flags onto it.
		// FORCE_ASCII below must therefore come after this line, or it would be lost.
		outAttrs.imeOptions = imeAction

		ImeLocaleHelper.applyHintLocales(outAttrs, hintLocales = imeOptions.hintLocales)

		val inputType = imeOptions.keyboardType

		// Map the option's keyboard type code to the EditorInfo input type
		val variant: Int = when (inputType) {
			1 -> InputType.TYPE_CLASS_TEXT
			2 -> {
				outAttrs.imeOptions = outAttrs.imeOptions or EditorInfo.IME_FLAG_FORCE_ASCII

				InputType.TYPE_CLASS_TEXT
			}

			3 -> InputType.TYPE_CLASS_NUMBER
			4 -> InputType.TYPE_CLASS_PHONE
			5 -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
			6 -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
			7 -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
			8 -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
			9 -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
			else -> throw IllegalStateException("Invalid Keyboard Type")
		}

		val keyboardTypeInputType = variant

		outAttrs.inputType = keyboardTypeInputType
		// The multi-line flag is added only when the field is not single-line. For example, code 1
		// on a multi-line field gives TYPE_CLASS_TEXT or MULTI_LINE.
		if (!singleLine && (keyboardTypeInputType and InputType.TYPE_CLASS_TEXT == InputType.TYPE_CLASS_TEXT)) {
			outAttrs.inputType = outAttrs.inputType or InputType.TYPE_TEXT_FLAG_MULTI_LINE

			// Multi-line text: with the default action the enter key must not trigger an action
			if (imeOptions.imeAction == 1) {
				outAttrs.imeOptions = outAttrs.imeOptions or EditorInfo.IME_FLAG_NO_ENTER_ACTION
			}
		}
		if (outAttrs.inputType and InputType.TYPE_CLASS_TEXT ==
			InputType.TYPE_CLASS_TEXT
		) {
			// Codes 1, 2 and 3 select character, word or sentence caps; any other value adds no
			// cap flag.
			val capFlag = imeOptions.capitalization
			if (capFlag == 1) {
				outAttrs.inputType = outAttrs.inputType or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
			} else if (capFlag == 2) {
				outAttrs.inputType = outAttrs.inputType or InputType.TYPE_TEXT_FLAG_CAP_WORDS
			} else if (capFlag == 3) {
				outAttrs.inputType = outAttrs.inputType or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
			}
			if (imeOptions.autoCorrect) {
				outAttrs.inputType = outAttrs.inputType or InputType.TYPE_TEXT_FLAG_AUTO_CORRECT
			}
		}

		// The selection packs its start into the high and its end into the low 32 bits
		val selection = textFieldValue.selection
		// For example, a packed selection of 0x0000000500000008 gives a start of 5 and an end of
		// 8.
		outAttrs.initialSelStart = (selection shr 32).toInt()
		outAttrs.initialSelEnd = (selection and 0xffffffffL).toInt()

		EditorInfoCompat.setInitialSurroundingText(outAttrs, text)
		// NO_FULLSCREEN is added in every case, so the IME does not switch to its fullscreen
		// extract mode.
		outAttrs.imeOptions = outAttrs.imeOptions or EditorInfo.IME_FLAG_NO_FULLSCREEN

		// Stylus handwriting is offered except for password fields
		if (DeviceHelper.isStylusHandwritingSupported && inputType != 7 && inputType != 8) {
			EditorInfoCompat.setStylusHandwritingEnabled(outAttrs, true)

			StylusHandwritingHelper.configureEditorInfo(outAttrs)
		} else {
			// Handwriting is turned off explicitly for keyboard codes 7 and 8, the password types
			// mapped above.
			EditorInfoCompat.setStylusHandwritingEnabled(outAttrs, false)
		}

		if (EmojiCompat.isConfigured()) {
			EmojiCompat.get().updateEditorInfo(outAttrs)
		}

		// The session gets the current value, the autoCorrect flag, a ConnectionCallback bound to
		// this object and the three handler fields. Any of those fields may be null.
		val textFieldValue1 = this.value
		val composeInputMethodManager = this.imeOptions.autoCorrect
		val onEditCommand = ConnectionCallback(this)
		val onImeActionPerformed = this.keyboardHandler
		val onBackspaceKeyPress = this.state
		val onPasteOrCutCommand = this.toolbar

		val platformTextInputSession = SettingsMode(
			textFieldValue1, onEditCommand, composeInputMethodManager,
			onImeActionPerformed, onBackspaceKeyPress, onPasteOrCutCommand
		)

		// Only a weak reference is kept, so the caller must hold the returned session to keep it
		// alive.
		sessions.add(WeakReference<SettingsMode>(platformTextInputSession))

		return platformTextInputSession
  }
}
