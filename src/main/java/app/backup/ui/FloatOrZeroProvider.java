/*
 * Supplies a boxed float that is the stored value when enabled and 0.0f otherwise. Example: value
 * 0.8 with enabled false gives 0.0.
 */
package app.backup.ui;

import U3.ActionCallback;

public final class FloatOrZeroProvider implements ActionCallback {

    public final boolean enabled;
    public final float value;

    public FloatOrZeroProvider(float value, boolean enabled) {
        this.enabled = enabled;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        return Float.valueOf(this.enabled ? this.value : 0.0f);
    }
}
