/*
 * Renders one meal as a list item through a composer: an outer row holds the meal image and a text
 * column with the name, category, a price row and a nested row of icons. Each layout node follows
 * the same sequence: build a measure policy, read the compound key hash and current local map,
 * materialize the modifier, start a reusable node, create or reuse it, then set policy, local map,
 * key hash and modifier. Conditional parts sit in replace groups, with a distinct key per branch.
 * When the composer reports nothing to do, the whole body is skipped.
 */
package unnamed;

import android.content.Context;

import java.util.Map;
import java.util.regex.Pattern;

public final class MealItemContent implements TripleArgFunction {
    public final Meal meal;
    public final Context context;
    /**
     * When true, bracketed runs of capitals, digits, commas and spaces are cut from the displayed
     * name; the meal itself is left unchanged.
     */
    public final boolean stripParentheses;
    /**
     * When true, adds the recommended icon at the end of the icon row.
     */
    public final boolean isRecommended;

    public MealItemContent(Meal meal, Context context, boolean stripParentheses, boolean isRecommended) {
        this.meal = meal;
        this.context = context;
        this.stripParentheses = stripParentheses;
        this.isRecommended = isRecommended;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        ItemScope scope = (ItemScope) scopeArg;
        UiComposer composer = (UiComposer) composerArg;
        int changed = (Integer) changedArg;
        HorizontalAlignment alignment = LayoutConstants.START_ALIGNMENT;
        // Throws NullPointerException for a null scope before anything is composed.
        scope.getClass();
        // The second argument is false only when bits 1 and 16 of changed read 16, as with changed
        // = 16 or 18; changed = 17 or 0 gives true. When shouldExecute returns false, the else
        // branch at the end skips to the group end.
        if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
            VerticalAlignment rowAlignment = LayoutConstants.CENTER_VERTICAL_ALIGNMENT;
            ArrangementSpec rowArrangement = LayoutHelpers.ARRANGEMENT_START;
            EmptyModifier modifier = EmptyModifier.INSTANCE;
            UiModifier rowModifier = CommonUtils.wrapModifier(ModifierHelpers.paddingWithDefaults(ModifierHelpers.padding(modifier, 2.0F), 0.0F, 0.0F, 5.0F, 0.0F, 11));

            // Outer row: image, then the text column
            RowMeasurePolicy rowMeasurePolicy = RowMeasurePolicies.rowMeasurePolicy(rowArrangement, rowAlignment, composer, 54);
            // These three values are captured before the node starts and are written onto it after
            // the create-or-reuse step, in the order measure policy, local map, key hash,
            // modifier.
            int rowCompositeKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValuesMap rowLocalMap = composer.currentLocalMap();
            UiModifier rowMaterializedModifier = LayoutHelpers.materializeModifier(composer, rowModifier);
            composer.startReusableNode();
            // When the composer is inserting, a new node is built with nodeConstructor; otherwise
            // useNode takes the existing one. The same choice recurs for every node below.
            boolean inserting = composer.inserting;
            NodeConstructor nodeConstructor = NodeConstructors.DEFAULT;
            if (inserting) {
                composer.createNode(nodeConstructor);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = LayoutConstants.SET_MEASURE_POLICY;
            ComposeHelpers.setNodeValue(setMeasurePolicy, composer, rowMeasurePolicy);
            NodeSetter setLocalMap = LayoutConstants.SET_LOCAL_MAP;
            ComposeHelpers.setNodeValue(setLocalMap, composer, rowLocalMap);
            Integer rowCompositeKeyHashValue = rowCompositeKeyHash;
            NodeSetter setCompositeKeyHash = LayoutConstants.SET_COMPOSITE_KEY_HASH;
            ComposeHelpers.setNodeValue(setCompositeKeyHash, composer, rowCompositeKeyHashValue);
            // The outer row applies pending updates between the key hash and the modifier; nested
            // nodes use SharedHelpers.updateCompositeKeyHash for that step instead.
            ComposeHelpers.applyPendingUpdates(composer);
            NodeSetter setModifier = LayoutConstants.SET_MODIFIER;
            ComposeHelpers.setNodeValue(setModifier, composer, rowMaterializedModifier);

            // Read here but used only in the branch that is not sold out.
            Map prices = meal.prices;
            // Selects how the image is framed: URLs containing this text get a full-width
            // background box around the image.
            boolean contains = StringHelpers.contains(meal.imageUrl, "lieber-mensen", false);

            if (contains) {
                // Image drawn inside a clipped box with a background
                composer.startReplaceGroup(-734731710);
                ArrangementSpec boxArrangement = LayoutHelpers.ARRANGEMENT_CENTER;
                // The box fills the max width, is clipped to 10-unit rounded corners and is
                // painted with BACKGROUND_COLOR; the image inside stays 120 by 80.
                UiModifier boxModifier = BackgroundHelpers.background(ClipHelpers.clip(SizeHelpers.FILL_MAX_WIDTH, ShapeHelpers.roundedCorners(10.0F)), ColorValues.BACKGROUND_COLOR, ModifierHelpers.DEFAULT_SHAPE);
                ColumnMeasurePolicy boxMeasurePolicy = ColumnMeasurePolicies.columnMeasurePolicy(boxArrangement, alignment, composer, 6);
                int boxCompositeKeyHash = Long.hashCode(composer.compoundKeyHash);
                LocalValuesMap boxLocalMap = composer.currentLocalMap();
                UiModifier boxMaterializedModifier = LayoutHelpers.materializeModifier(composer, boxModifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(nodeConstructor);
                } else {
                    composer.useNode();
                }
                ComposeHelpers.setNodeValue(setMeasurePolicy, composer, boxMeasurePolicy);
                ComposeHelpers.setNodeValue(setLocalMap, composer, boxLocalMap);
                SharedHelpers.updateCompositeKeyHash(boxCompositeKeyHash, composer, setCompositeKeyHash, composer);
                ComposeHelpers.setNodeValue(setModifier, composer, boxMaterializedModifier);
                RemoteImage.show(meal.imageUrl, SharedHelpers.getString(context, 2131361946), SizeHelpers.sizeOf(modifier, 120.0F, 80.0F), composer, 1573248, 4024);
                // The first call closes the box node; the second closes the replace group opened
                // above.
                composer.endGroup(true);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-734057956);
                // Without the box, the 120 by 80 image itself carries the rounded clip.
                RemoteImage.show(meal.imageUrl, SharedHelpers.getString(context, 2131361946), ClipHelpers.clip(SizeHelpers.sizeOf(modifier, 120.0F, 80.0F), ShapeHelpers.roundedCorners(10.0F)), composer, 1572864, 4024);
                composer.endGroup(false);
            }

            // Square 5-unit gap between the image and the text column.
            SpacerHelpers.spacer(composer, SizeHelpers.squareSize(modifier, 5.0F));

            // Text column: name, category, prices and flags
            UiModifier columnModifier = ModifierHelpers.padding(modifier, 5.0F).then(SizeHelpers.FILL_MAX_WIDTH);
            // This column arrangement is reused by the price row below.
            ArrangementSpec columnArrangement = LayoutHelpers.ARRANGEMENT_TOP;
            ColumnMeasurePolicy columnMeasurePolicy = ColumnMeasurePolicies.columnMeasurePolicy(columnArrangement, alignment, composer, 6);
            int columnCompositeKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValuesMap columnLocalMap = composer.currentLocalMap();
            UiModifier columnMaterializedModifier = LayoutHelpers.materializeModifier(composer, columnModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeConstructor);
            } else {
                composer.useNode();
            }
            ComposeHelpers.setNodeValue(setMeasurePolicy, composer, columnMeasurePolicy);
            ComposeHelpers.setNodeValue(setLocalMap, composer, columnLocalMap);
            SharedHelpers.updateCompositeKeyHash(columnCompositeKeyHash, composer, setCompositeKeyHash, composer);
            ComposeHelpers.setNodeValue(setModifier, composer, columnMaterializedModifier);

            String mealName = meal.name;
            // Codes are removed only when stripParentheses is true.
            if (this.stripParentheses) {
                // Remove bracketed code lists such as " (A, 1, 2)" from the name
                Pattern pattern = Pattern.compile("\\s\\([A-Z0-9, ]*\\)");
                // The pattern needs whitespace before the bracket and only capitals, digits,
                // commas and spaces inside, so "Soup (vegan)" and "Pasta(A)" stay unchanged.
                mealName = pattern.matcher(mealName).replaceAll("");
            }
            CompositionLocalKey localTypography = TypographyLocals.LOCAL_TYPOGRAPHY;
            // The name uses the title style read from LOCAL_TYPOGRAPHY through composer.consume.
            TextComposables.text(mealName, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, ((TypographySet) composer.consume(localTypography)).titleStyle, composer, 0, 0, 131070);
            SpacerHelpers.spacer(composer, SizeHelpers.squareSize(modifier, 5.0F));
            String category = meal.category;
            TextStyleSpec categoryStyle = ((TypographySet) composer.consume(localTypography)).detailStyle;
            CompositionLocalKey localColors = ColorLocals.LOCAL_COLORS;
            // The category is drawn with the secondary color from LOCAL_COLORS and the detail
            // style.
            TextComposables.text(category, null, ((ColorSet) composer.consume(localColors)).secondary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, categoryStyle, composer, 0, 0, 131066);

            // Price row
            UiModifier priceRowModifier = SizeHelpers.fillMaxWidth(modifier, 1.0F);
            // The price row fills the width and holds either the sold-out text or the joined
            // prices, with the icon row nested inside it.
            RowMeasurePolicy priceRowMeasurePolicy = RowMeasurePolicies.rowMeasurePolicy(columnArrangement, rowAlignment, composer, 54);
            int priceRowCompositeKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValuesMap priceRowLocalMap = composer.currentLocalMap();
            UiModifier priceRowMaterializedModifier = LayoutHelpers.materializeModifier(composer, priceRowModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeConstructor);
            } else {
                composer.useNode();
            }
            ComposeHelpers.setNodeValue(setMeasurePolicy, composer, priceRowMeasurePolicy);
            ComposeHelpers.setNodeValue(setLocalMap, composer, priceRowLocalMap);
            SharedHelpers.updateCompositeKeyHash(priceRowCompositeKeyHash, composer, setCompositeKeyHash, composer);
            ComposeHelpers.setNodeValue(setModifier, composer, priceRowMaterializedModifier);
            // Only Boolean.TRUE counts as sold out; null or FALSE fall through to the price text.
            if (Equality.areEqual(meal.soldOut, Boolean.TRUE)) {
                composer.startReplaceGroup(-1122156690);
                String soldOutText = context.getResources().getText(2131361952).toString();
                TextStyleSpec soldOutStyle = ((TypographySet) composer.consume(localTypography)).detailStyle;
                // The sold-out text uses the error color instead of secondary.
                TextComposables.text(soldOutText, null, ((ColorSet) composer.consume(localColors)).error, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, soldOutStyle, composer, 0, 0, 131066);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-1121808684);
                // The joined price string is computed only while the composer slot is still EMPTY
                // and is then stored; later passes reuse the stored string without rebuilding it.
                Object remembered = composer.rememberedValue();
                if (remembered == ComposerValues.EMPTY) {
                    String joined;
                    // An empty price map yields an empty string without calling joinToString.
                    if (!prices.isEmpty()) {
                        // Prices are taken from the map values in iteration order and joined with
                        // " | " between neighbours.
                        joined = CollectionHelpers.joinToString(CollectionHelpers.toList((Iterable) prices.values()), " | ", null, null, new IndexedLambda((byte) 26), 30);
                    } else {
                        joined = "";
                    }
                    composer.updateRememberedValue(joined);
                    remembered = joined;
                }
                String priceText = (String) remembered;
                TextStyleSpec priceStyle = ((TypographySet) composer.consume(localTypography)).detailStyle;
                TextComposables.text(priceText, null, ((ColorSet) composer.consume(localColors)).secondary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, priceStyle, composer, 6, 0, 131066);
                composer.endGroup(false);
            }

            // Inner row for flags
            RowMeasurePolicy flagRowMeasurePolicy = RowMeasurePolicies.rowMeasurePolicy(LayoutHelpers.ARRANGEMENT_DEFAULT, LayoutConstants.TOP_ALIGNMENT, composer, 0);
            // Icon row: at most one diet icon, then the optional climate and recommended icons,
            // from left to right.
            int flagRowCompositeKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValuesMap flagRowLocalMap = composer.currentLocalMap();
            UiModifier flagRowMaterializedModifier = LayoutHelpers.materializeModifier(composer, modifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeConstructor);
            } else {
                composer.useNode();
            }
            ComposeHelpers.setNodeValue(setMeasurePolicy, composer, flagRowMeasurePolicy);
            ComposeHelpers.setNodeValue(setLocalMap, composer, flagRowLocalMap);
            SharedHelpers.updateCompositeKeyHash(flagRowCompositeKeyHash, composer, setCompositeKeyHash, composer);
            ComposeHelpers.setNodeValue(setModifier, composer, flagRowMaterializedModifier);
            // The diet flags are checked in the order vegan, vegetarian, pescetarian, and only the
            // first true one draws an icon; a meal flagged both vegan and vegetarian shows just
            // the vegan icon.
            if (meal.vegan) {
                composer.startReplaceGroup(-216506518);
                String veganDesc = SharedHelpers.getString(context, 2131362023);
                IconComposables.icon(ComposeHelpers.loadPainter(2130968613, composer), veganDesc, IconModifiers.iconSizeModifier(), 0L, composer, 392, 8);
                composer.endGroup(false);
            } else if (meal.vegetarian) {
                // vegan is false, check vegetarian
                composer.startReplaceGroup(-216096605);
                String vegDesc = SharedHelpers.getString(context, 2131362024);
                IconComposables.icon(ComposeHelpers.loadPainter(2130968596, composer), vegDesc, IconModifiers.iconSizeModifier(), 0L, composer, 392, 8);
                composer.endGroup(false);
            } else if (meal.pescetarian) {
                // not vegan, not vegetarian, check pescetarian
                composer.startReplaceGroup(-215679004);
                String pescDesc = SharedHelpers.getString(context, 2131361969);
                IconComposables.icon(ComposeHelpers.loadPainter(2130968599, composer), pescDesc, IconModifiers.iconSizeModifier(), 0L, composer, 392, 8);
                composer.endGroup(false);
            } else {
                // This empty group keeps a group at this spot when no diet flag is set.
                composer.startReplaceGroup(-215304214);
                composer.endGroup(false);
            }

            // check if meal is climate-friendly
            if (meal.generalNotes.contains("Men\u00fc ist klimafreundlich")) {
                // Matches the exact note text as a whole list element, so a note that merely
                // contains this phrase does not count.
                composer.startReplaceGroup(-215208641);
                String climateDesc = SharedHelpers.getString(context, 2131361943);
                IconComposables.icon(ComposeHelpers.loadPainter(2130968598, composer), climateDesc, IconModifiers.iconSizeModifier(), 0L, composer, 392, 8);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-214859798);
                composer.endGroup(false);
            }

            // check isRecommended flag
            if (isRecommended) {
                composer.startReplaceGroup(-214809857);
                String recommendedDesc = SharedHelpers.getString(context, 2131361953);
                // Unlike the other icons, this one passes null instead of iconSizeModifier and
                // different trailing numbers to icon.
                IconComposables.icon(ComposeHelpers.loadPainter(2130968580, composer), recommendedDesc, null, 0L, composer, 8, 12);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-214522518);
                composer.endGroup(false);
            }

            // These four closes end, innermost first, the icon row, the price row, the text column
            // and the outer row nodes.
            composer.endGroup(true);

            composer.endGroup(true);

            composer.endGroup(true);

            composer.endGroup(true);
        } else {
            // Taken when shouldExecute returns false; none of the nodes above are started.
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}
