/*
 * Draws the onboarding's setup cards and the Telegram login form with Compose Material3.
 * AllFilesAccessSection and LicenseSection wrap SectionContent bodies in cards, and
 * TelegramLoginSection passes every argument unchanged to SettingsScreen. SettingsScreen chooses
 * the step to draw from the BackupStatus it receives, but draws the phone step instead while the
 * user is changing the number. It keeps the typed text, the phone field and the resend countdown
 * in remembered state, and the countdown restarts whenever the status changes or a new code is
 * asked for. SingleFieldStep serves the password and e-mail steps, and ReviewerLogin adds a
 * collapsible id-and-PIN form under the phone step.
 */
package app.backup.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import runtime.StateHolder
import app.license.LicenseState

/** How long the login form waits before a new code may be asked for (BackupStepContent counts it down). */
private const val RESEND_WAIT_SECONDS = 60

/** Card asking for the documents folder of the app sources outside MediaStore; body SectionContent 3. */
@Composable
fun AllFilesAccessSection(onRequestAccess: () -> Unit) {
    // SectionContent kind 3 gets the request callback as its capture and runs in the card's
    // ColumnScope, so its body is laid out as the card's column. This card alone sets a container
    // colour; the licence card keeps the default.
    Card(colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.secondaryContainer)) {
        SectionContent(3, onRequestAccess).invoke(this)
    }
}

/** Licence state with the (re)check button (LicenseStatusCard); the button label is SectionContent 1. */
@Composable
fun LicenseSection(license: LicenseState, showAction: Boolean, onVerify: () -> Unit) {
    // The card spans the full width. Its column adds 14 dp padding and 8 dp between the title, the
    // status line and the optional button.
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(Modifier.fillMaxWidth().padding(14.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text("Licenza Lorvalor", style = MaterialTheme.typography.titleMedium)
            // The status line and its colour both come from isVerified: primary with "Licenza
            // verificata", error with "Licenza da verificare".
            Text(
                if (license.isVerified) "Licenza verificata" else "Licenza da verificare",
                color = if (license.isVerified) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.error,
            )
            // The button needs both conditions. A verified licence never shows it, even when
            // showAction is true, and an unverified one shows it only if the caller allows it.
            if (showAction && !license.isVerified) {
                Button(onClick = onVerify, modifier = Modifier.fillMaxWidth()) {
                    // SectionContent kind 1 gets the licence state as its capture and draws the
                    // label inside the button's RowScope.
                    SectionContent(1, license).invoke(this)
                }
            }
        }
    }
}

/** The wizard's name for the Telegram login form. */
@Composable
fun TelegramLoginSection(
    status: BackupStatus,
    phone: String,
    code: String,
    codeLength: Int,
    busy: Boolean,
    onSubmitPhone: (String) -> Unit,
    onSubmitCode: (String) -> Unit,
    onResendCode: () -> Unit,
    onSubmitPassword: (String) -> Unit,
    onSubmitEmail: (String) -> Unit,
    onSubmitEmailCode: (String) -> Unit,
    onReviewerAccess: (String, String) -> Unit,
) = SettingsScreen(status, phone, code, codeLength, busy, onSubmitPhone, onSubmitCode, onResendCode, onSubmitPassword, onSubmitEmail, onSubmitEmailCode, onReviewerAccess)

/**
 * Telegram login form: phone, then the code Telegram sends, then the 2FA password or the e-mail steps as
 * Telegram asks; the Google Play reviewer login sits under the phone step.
 */
@Composable
fun SettingsScreen(
    status: BackupStatus,
    phone: String,
    code: String,
    codeLength: Int,
    busy: Boolean,
    onSubmitPhone: (String) -> Unit,
    onSubmitCode: (String) -> Unit,
    onResendCode: () -> Unit,
    onSubmitPassword: (String) -> Unit,
    onSubmitEmail: (String) -> Unit,
    onSubmitEmailCode: (String) -> Unit,
    onReviewerAccess: (String, String) -> Unit,
) {
    // The state is keyed on status, so it starts over at every step change and text typed at one
    // step never reaches the next. For example, going from CODE to PASSWORD empties the field.
    // Only at the CODE step does it start from the code argument.
    val text = rememberSaveable(status) { mutableStateOf(if (status == BackupStatus.CODE) code else "") }
    // Unlike text, this is not keyed on status. The typed number therefore survives the move to
    // the code step and shows again when the user goes back to change it. The phone argument is
    // read only when the state is first created.
    val phoneText = rememberSaveable { mutableStateOf(phone) }
    // The keyboard's Done submits as the button does (KeyboardActionHandler: kind 0 a non-blank phone, 1 a non-empty code).
    val focusManager = LocalFocusManager.current
    // At the code step the number may be changed: the phone field comes back until a new code is asked for or the change is cancelled.
    val changingNumber = rememberSaveable(status) { mutableStateOf(false) }
    // Each code asked for (a number sent, a resend) starts the resend countdown again (CooldownCoroutine).
    val codeRequests = remember { mutableStateOf(0) }
    // A new status gets a fresh holder that starts at 60 seconds. secondsLeft reads the same
    // holder to enable the resend button.
    val resendWait = remember(status) { StateHolder(RESEND_WAIT_SECONDS) }
    // Compose cancels the running countdown and starts a new one whenever status or codeRequests
    // changes. Bumping codeRequests is therefore how a resend or a new number restarts the
    // 60-second wait.
    LaunchedEffect(status, codeRequests.value) { countDownResendWait(RESEND_WAIT_SECONDS, status, unchecked(resendWait)) }
    // The flag is cleared and the request counter bumped before onSubmitPhone runs. The phone
    // field goes back to the real status's layout, and the countdown restarts for the code that is
    // about to arrive.
    val submitPhone = U3.c_2<String, Any?> { changingNumber.value = false; codeRequests.value++; onSubmitPhone(it) }
    // The number counts as valid only when normalizePhone returns without throwing. Any exception,
    // whatever its kind, marks it invalid and disables the submit button. The check runs again on
    // every recomposition.
    val validPhone = runCatching { app.telegram.PhoneNumbers.normalizePhone(phoneText.value) }.isSuccess
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // While changingNumber is set, the phone form is drawn even though status is still CODE.
        // Cancelling, or submitting a new number, clears the flag and the code step comes back.
        when (if (changingNumber.value) BackupStatus.PHONE else status) {
            // While the client is starting, only a spinner is shown and no input is taken.
            BackupStatus.STARTING -> CircularProgressIndicator()
            // The registration and error states share the phone form, so after an error the user
            // starts again from the number.
            BackupStatus.PHONE, BackupStatus.REGISTRATION, BackupStatus.ERROR -> {
                OutlinedTextField(
                    value = phoneText.value,
                    onValueChange = unchecked(InputStateSetter(M.a0_2(phoneText), 10)),
                    modifier = Modifier.fillMaxWidth(),
                    label = LambdaRegistry.InternationalPrefixLabelContent.lambda(),
                    supportingText = M.p_2.content(PhoneNumberHintContent(validPhone, M.a0_2(phoneText))),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = { KeyboardActionHandler(busy, focusManager, submitPhone, M.a0_2(phoneText), 0).invoke(this) }),
                    singleLine = true,
                )
                // The button is enabled only when the form is not busy and the number normalizes.
                // SearchQueryAction gets the same flags, the focus manager, submitPhone and the
                // phone state. ButtonLabel's text depends on whether the number is being changed.
                Button(
                    onClick = SearchQueryAction(validPhone, busy, focusManager, submitPhone, M.a0_2(phoneText)),
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !busy && validPhone,
                    content = M.p_2.content(ButtonLabel(changingNumber.value, 1)),
                )
                // While the number is being changed, a cancel button takes the reviewer login's
                // place. Cancelling only clears the flag and calls nothing, so the status and the
                // code already sent stay as they were.
                if (changingNumber.value) {
                    TextButton(onClick = { changingNumber.value = false }, content = LambdaRegistry.CancelNumberEditContent.lambda())
                } else {
                    ReviewerLogin(busy, onReviewerAccess)
                }
            }
            // The code step has the digits-only field, the verify button, the resend button gated
            // by the countdown, and the change-number button.
            BackupStatus.CODE -> {
                OutlinedTextField(
                    value = text.value,
                    // Only digits (InputStateSetter kind 16).
                    onValueChange = unchecked(InputStateSetter(M.a0_2(text), 16)),
                    modifier = Modifier.fillMaxWidth(),
                    label = LambdaRegistry.TelegramCodeLabelContent.lambda(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword, imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = { KeyboardActionHandler(busy, focusManager, U3.c_2<String, Any?> { onSubmitCode(it) }, M.a0_2(text), 1).invoke(this) }),
                    singleLine = true,
                )
                // The code is sent exactly as typed. The button needs only a non-empty field, not
                // a particular length.
                Button(
                    onClick = { onSubmitCode(text.value) },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !busy && text.value.isNotEmpty(),
                    content = LambdaRegistry.VerifyCodeContent.lambda(),
                )
                // A new code may be asked for once the countdown (BackupStepContent's label) has run out.
                TextButton(
                    onClick = { codeRequests.value++; onResendCode() },
                    enabled = !busy && ScreenParts.secondsLeft(resendWait) <= 0,
                    content = U.b_2(BackupStepContent::class.java.name.hashCode(), BackupStepContent(resendWait, 4), true).lambda(),
                )
                // Setting the flag makes the when above draw the phone form. The flag is keyed on
                // status, so any later status change resets it to false.
                TextButton(onClick = { changingNumber.value = true }) { ButtonContent.changeNumber.invoke(this) }
            }
            // The 2FA password is masked (secret = true) and sent untrimmed, since spaces may be
            // part of it.
            BackupStatus.PASSWORD -> SingleFieldStep(text.value, unchecked(InputStateSetter(M.a0_2(text), 10)), LambdaRegistry.Password2faLabelContent.lambda(), LambdaRegistry.LoginContent.lambda(), busy, true) { onSubmitPassword(text.value) }
            // The e-mail address is shown in clear and trimmed before it is submitted.
            BackupStatus.EMAIL_ADDRESS -> SingleFieldStep(text.value, unchecked(InputStateSetter(M.a0_2(text), 10)), LambdaRegistry.EmailTelegramLabelContent.lambda(), LambdaRegistry.EmailSubmitContent.lambda(), busy, false) { onSubmitEmail(text.value.trim()) }
            // The e-mail code is trimmed before it is submitted, and the field is not masked.
            BackupStatus.EMAIL_CODE -> SingleFieldStep(text.value, unchecked(InputStateSetter(M.a0_2(text), 10)), LambdaRegistry.EmailCodeLabelContent.lambda(), LambdaRegistry.EmailCodeSubmitContent.lambda(), busy, false) { onSubmitEmailCode(text.value.trim()) }
            else -> Unit
        }
    }
}

/**
 * One text field with a submit button below it. onSubmit takes no argument, so callers read the
 * text state themselves. The button requires a value that is not blank, so whitespace alone keeps
 * it disabled. The code step's button only checks isNotEmpty.
 */
@Composable
private fun SingleFieldStep(
    value: String,
    onValueChange: (String) -> Unit,
    label: @Composable () -> Unit,
    action: @Composable RowScope.() -> Unit,
    busy: Boolean,
    secret: Boolean,
    onSubmit: () -> Unit,
) {
    // The password transformation only masks what is drawn; the value passed back through
    // onValueChange stays the plain text.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        label = label,
        visualTransformation = if (secret) PasswordVisualTransformation() else androidx.compose.ui.text.input.VisualTransformation.None,
        singleLine = true,
    )
    // The button is enabled only when the form is not busy and the value is not blank.
    Button(onClick = onSubmit, modifier = Modifier.fillMaxWidth(), enabled = !busy && value.isNotBlank(), content = action)
}

/**
 * A toggle that opens a second form for the Google Play reviewer id and PIN. Submitting hands both
 * to onReviewerAccess.
 */
@Composable
private fun ReviewerLogin(busy: Boolean, onReviewerAccess: (String, String) -> Unit) {
    // open uses remember rather than rememberSaveable, so a configuration change collapses the
    // form while the id and the PIN (saveable) keep their text.
    val open = remember { mutableStateOf(false) }
    val id = rememberSaveable { mutableStateOf("") }
    val pin = rememberSaveable { mutableStateOf("") }
    // Each tap flips the form open or closed. Closing it does not clear what was typed.
    TextButton(onClick = { open.value = !open.value }, content = LambdaRegistry.GooglePlayReviewerContent.lambda())
    if (open.value) {
        // The id field is shown in clear. InputStateSetter kind 10 writes the typed value into the
        // id state.
        OutlinedTextField(id.value, unchecked(InputStateSetter(M.a0_2(id), 10)), Modifier.fillMaxWidth(), label = LambdaRegistry.ReviewerIdLabelContent.lambda(), singleLine = true)
        // The PIN field is masked the same way as the 2FA password.
        OutlinedTextField(
            pin.value, unchecked(InputStateSetter(M.a0_2(pin), 10)), Modifier.fillMaxWidth(), label = LambdaRegistry.ReviewerPinLabelContent.lambda(), singleLine = true,
            visualTransformation = PasswordVisualTransformation(),
        )
        // The button needs both fields non-blank and the form not busy. StateSyncAction reads both
        // states when it is clicked, not when it is built.
        OutlinedButton(
            // The trimmed id and the PIN as typed (StateSyncAction mode 0).
            onClick = StateSyncAction(U3.e_2<String, String, Unit> { i, p -> onReviewerAccess(i as String, p as String) }, M.a0_2(id), M.a0_2(pin), 0),
            modifier = Modifier.fillMaxWidth(),
            enabled = !busy && id.value.isNotBlank() && pin.value.isNotBlank(),
            content = LambdaRegistry.ReviewerLoginContent.lambda(),
        )
    }
}
