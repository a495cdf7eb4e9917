package unnamed;

/**
 * Implements eleven two-argument lambdas behind one LoadStep class and picks which one runs from
 * the id byte. Each shared constant LAMBDA_0 to LAMBDA_10 fixes one id.
 */
public final class ComposeLambdas implements LoadStep {
    public static final ComposeLambdas LAMBDA_0 = new ComposeLambdas((byte) 0);
    public static final ComposeLambdas LAMBDA_1 = new ComposeLambdas((byte) 1);
    public static final ComposeLambdas LAMBDA_2 = new ComposeLambdas((byte) 2);
    public static final ComposeLambdas LAMBDA_3 = new ComposeLambdas((byte) 3);
    public static final ComposeLambdas LAMBDA_4 = new ComposeLambdas((byte) 4);
    public static final ComposeLambdas LAMBDA_5 = new ComposeLambdas((byte) 5);
    public static final ComposeLambdas LAMBDA_6 = new ComposeLambdas((byte) 6);
    public static final ComposeLambdas LAMBDA_7 = new ComposeLambdas((byte) 7);
    public static final ComposeLambdas LAMBDA_8 = new ComposeLambdas((byte) 8);
    public static final ComposeLambdas LAMBDA_9 = new ComposeLambdas((byte) 9);
    public static final ComposeLambdas LAMBDA_10 = new ComposeLambdas((byte) 10);
    public final byte id;

    public ComposeLambdas(byte b) {
        this.id = b;
    }

    @Override // unnamed.LoadStep
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.id;
        Unit unit = Unit.INSTANCE;
        // Ids 0 to 8 run the same empty composable body. Ids 9 and 10 do conversions, and any id
        // above 10 also lands in the default branch.
        switch (b) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // Bit 0 of the int argument is passed on as a flag, and the pair (int & 3) != 2 is
                // the second argument. For example, 2 gives (0, false) and 3 gives (1, true). When
                // shouldExecute returns false, the group is skipped; otherwise nothing is emitted
                // and Unit is returned.
                if (!composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    composer.skipToGroupEnd();
                    break;
                }
                break;
            case 1:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                if (!composer2.shouldExecute(intValue2 & 1, (intValue2 & 3) != 2)) {
                    composer2.skipToGroupEnd();
                    break;
                }
                break;
            case 2:
                Composer composer3 = (Composer) obj;
                int intValue3 = ((Number) obj2).intValue();
                if (!composer3.shouldExecute(intValue3 & 1, (intValue3 & 3) != 2)) {
                    composer3.skipToGroupEnd();
                    break;
                }
                break;
            case 3:
                Composer composer4 = (Composer) obj;
                int intValue4 = ((Number) obj2).intValue();
                if (!composer4.shouldExecute(intValue4 & 1, (intValue4 & 3) != 2)) {
                    composer4.skipToGroupEnd();
                    break;
                }
                break;
            case 4:
                Composer composer5 = (Composer) obj;
                int intValue5 = ((Number) obj2).intValue();
                if (!composer5.shouldExecute(intValue5 & 1, (intValue5 & 3) != 2)) {
                    composer5.skipToGroupEnd();
                    break;
                }
                break;
            case 5:
                Composer composer6 = (Composer) obj;
                int intValue6 = ((Number) obj2).intValue();
                if (!composer6.shouldExecute(intValue6 & 1, (intValue6 & 3) != 2)) {
                    composer6.skipToGroupEnd();
                    break;
                }
                break;
            case 6:
                Composer composer7 = (Composer) obj;
                int intValue7 = ((Number) obj2).intValue();
                if (!composer7.shouldExecute(intValue7 & 1, (intValue7 & 3) != 2)) {
                    composer7.skipToGroupEnd();
                    break;
                }
                break;
            case 7:
                Composer composer8 = (Composer) obj;
                int intValue8 = ((Number) obj2).intValue();
                if (!composer8.shouldExecute(intValue8 & 1, (intValue8 & 3) != 2)) {
                    composer8.skipToGroupEnd();
                    break;
                }
                break;
            case 8:
                Composer composer9 = (Composer) obj;
                int intValue9 = ((Number) obj2).intValue();
                if (!composer9.shouldExecute(intValue9 & 1, (intValue9 & 3) != 2)) {
                    composer9.skipToGroupEnd();
                    break;
                }
                break;
            case 9:
                SaverScope saverScope = (SaverScope) obj;
                // Id 9 reads a color's packed long and returns either Boolean.FALSE or the ARGB
                // int, so the caller gets one of two boxed types.
                long j = ((ColorValue) obj2).packed;
                // 16 marks an unspecified color
                return j == 16 ? (Object) Boolean.FALSE : Integer.valueOf(ColorConversions.toArgb(j));
            default:
                AccessibilityAction first = (AccessibilityAction) obj;
                AccessibilityAction second = (AccessibilityAction) obj2;
                String str;
                // The default branch merges two actions field by field: it takes first's label
                // when first and that label are both non-null, else second's label. second is
                // dereferenced whenever first is null.
                if (first == null || (str = first.label) == null) {
                    str = second.label;
                }
                FunctionType action;
                // The action field is picked the same way on its own, so the merged result can mix
                // first's label with second's action.
                if (first == null || (action = first.action) == null) {
                    action = second.action;
                }
                return new AccessibilityAction(str, action);
        }
        return unit;
    }
}
