package app.backup.ui;

// LambdaRegistry's wrappers of ButtonContent labels under names ButtonContent does not hold (its rules and e-mail
// buttons other than sendEmailCode and verifyEmail); outside the build (excluded-sources.txt says why).
public abstract class LambdaRegistryOtherKinds {
    /**
     * The rule header, add, save and cancel contents come from ButtonContent, not
     * CloudScreenSingletons.
     */
    public static final U.b_2 RulesHeaderContent = new U.b_2(
            -124742521,
            ButtonContent.rulesHeaderButton,
            false
    );
    public static final U.b_2 AddIncludeRuleContent = new U.b_2(
            76591196,
            ButtonContent.addIncludeRuleButton,
            false
    );
    public static final U.b_2 AddExcludeRuleContent = new U.b_2(
            1546196694,
            ButtonContent.addExcludeRuleButton,
            false
    );
    public static final U.b_2 RuleSaveContent = new U.b_2(
            587416961,
            ButtonContent.ruleSaveButton,
            false
    );
    public static final U.b_2 RuleCancelContent = new U.b_2(
            -1438213493,
            ButtonContent.ruleCancelButton,
            false
    );
    public static final U.b_2 EmailResendContent = new U.b_2(
            499059913,
            ButtonContent.emailResendButton,
            false
    );
    public static final U.b_2 EmailBackContent = new U.b_2(
            -418634151,
            ButtonContent.emailBackButton,
            false
    );
    public static final U.b_2 EmailSkipContent = new U.b_2(
            1805903031,
            ButtonContent.emailSkipButton,
            false
    );
    /**
     * The size rule content comes from ButtonContent and is followed by the threshold and unit
     * labels, indices 21 and 22.
     */
    public static final U.b_2 SizeRuleContent = new U.b_2(
            1095305414,
            ButtonContent.sizeRuleButton,
            false
    );
}
