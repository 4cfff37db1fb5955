/*
 * Submits the text held in ruleText through onSubmit, as an INCLUDE rule for index 0 or an EXCLUDE
 * rule for any other index, then clears that text.
 */
package app.backup.ui;

import net.lorvalor.media.data.FolderRuleAction;
import U3.ActionCallback;
import U3.Function2;
import M.StateHolder;

public final class FolderRuleHandler implements ActionCallback {

    public final int index;
    public final Function2 onSubmit;
    public final StateHolder ruleText;

    public FolderRuleHandler(Function2 function2, StateHolder stateHolder, int i) {
        this.index = i;
        this.onSubmit = function2;
        this.ruleText = stateHolder;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                this.onSubmit.invoke(this.ruleText.getValue(), FolderRuleAction.INCLUDE);
                // Clearing comes after the submit call, so onSubmit sees the typed value; if
                // onSubmit throws, the text is kept.
                this.ruleText.setValue("");
                return G3.Unit.INSTANCE;
            default:
                this.onSubmit.invoke(this.ruleText.getValue(), FolderRuleAction.EXCLUDE);
                this.ruleText.setValue("");
                return G3.Unit.INSTANCE;
        }
    }
}
