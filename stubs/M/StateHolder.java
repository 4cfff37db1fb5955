package M;

/** androidx.compose.runtime.MutableState under the name PhoneNumberHintContent uses; a0_2 implements it. */
public interface StateHolder extends P0_2 {
}
