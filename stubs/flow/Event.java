package flow;

/** Compose's Interaction under an invented name. */
public interface Event extends androidx.compose.foundation.interaction.Interaction {
}
