/*
 * Runs one of three SQL queries against the meal and dailymenu tables, selected by the kind byte,
 * and maps the result rows to Meal or DailyMenu objects. query casts the source to a statement
 * source and prepares a statement. It binds the date as text and the integer key, looks up each
 * column index by name, steps through the rows and closes the statement in a finally block. Kind 0
 * returns one Meal or null, kind 1 a possibly empty list of Meals, and any other kind one
 * DailyMenu or null. List and date columns go through ValueConverters, and prices are parsed with
 * Gson.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Map;

public final class MealQuery implements StatementQuery {
    // 0: single meal by id and date, 1: all meals of a canteen's day, otherwise: the daily menu entry
    public final byte kind;
    /**
     * Meal id when kind is 0, and canteen id for the other kinds; it is always bound as a long
     * parameter.
     */
    public final int key;
    /**
     * Bound as text through ValueConverters.dateToString and matched against meal.menuDate or
     * dailymenu.date.
     */
    public final LocalDate date;

    /**
     * Always builds a kind 0 query, the single-meal lookup.
     */
    public MealQuery(int key, MenuSource source, LocalDate date) {
        this.kind = 0;
        this.key = key;
        this.date = date;
    }

    @Override
    public final Object query(Object source) {
        try {
            switch (kind) {
                case 0:
                    {
                        StatementSource statement = (StatementSource) source;
                        // Throws NullPointerException when source is null, before any statement is
                        // prepared.
                        statement.getClass();
                        SqlStatement cursor = statement.prepare("SELECT * FROM meal WHERE id = ? AND menuDate = ?");
                        // The finally block closes the statement both on return and on any
                        // exception from binding, stepping or parsing.
                        try {
                            cursor.bindLong(1, key);
                            // bindLong takes the parameter index first, while bindText takes it
                            // second. Here the id is parameter 1 and the date is parameter 2.
                            cursor.bindText(ValueConverters.dateToString(date), 2);
                            // Indices are resolved by column name once, before stepping, so the
                            // column order of SELECT * does not matter.
                            int idIndex = StatementColumns.columnIndexOf(cursor, "id");
                            int nameIndex = StatementColumns.columnIndexOf(cursor, "name");
                            int categoryIndex = StatementColumns.columnIndexOf(cursor, "category");
                            int generalNotesIndex = StatementColumns.columnIndexOf(cursor, "generalNotes");
                            int allergensIndex = StatementColumns.columnIndexOf(cursor, "allergens");
                            int additivesIndex = StatementColumns.columnIndexOf(cursor, "additives");
                            int pricesIndex = StatementColumns.columnIndexOf(cursor, "prices");
                            int imageUrlIndex = StatementColumns.columnIndexOf(cursor, "imageULR");
                            int menuDateIndex = StatementColumns.columnIndexOf(cursor, "menuDate");
                            int canteenIdIndex = StatementColumns.columnIndexOf(cursor, "canteenId");
                            int soldOutIndex = StatementColumns.columnIndexOf(cursor, "isSoldOut");
                            int veganIndex = StatementColumns.columnIndexOf(cursor, "isVegan");
                            int vegetarianIndex = StatementColumns.columnIndexOf(cursor, "isVegetarian");
                            int pescetarianIndex = StatementColumns.columnIndexOf(cursor, "isPescetarian");
                            int eveningOfferIndex = StatementColumns.columnIndexOf(cursor, "isEveningOffer");
                            Meal result = null;
                            // Only the first matching row is read; with no rows the result stays
                            // null.
                            if (cursor.step()) {
                                int id = (int) cursor.getLong(idIndex);
                                String name = cursor.getText(nameIndex);
                                String category = cursor.getText(categoryIndex);
                                // List columns are stored as single strings and turned back into
                                // lists by ValueConverters.stringToList.
                                ArrayList generalNotes = ValueConverters.stringToList(cursor.getText(generalNotesIndex));
                                ArrayList allergens = ValueConverters.stringToList(cursor.getText(allergensIndex));
                                ArrayList additives = ValueConverters.stringToList(cursor.getText(additivesIndex));
                                String pricesJson = cursor.getText(pricesIndex);
                                // A NULL prices column makes this throw NullPointerException, so
                                // no meal is built without prices.
                                pricesJson.getClass();
                                // The TypeToken keeps the generic type, so Gson yields a
                                // Map<String, BigDecimal>. For example, {"a":2.5} maps key a to
                                // BigDecimal 2.5 rather than to a Double.
                                Type type = new TypeToken<Map<String, BigDecimal>>() {}.getType();
                                Object pricesObject = new Gson().fromJson(pricesJson, type);
                                // Gson returns null for empty JSON text, so this line throws
                                // NullPointerException in that case.
                                pricesObject.getClass();
                                Map prices = (Map) pricesObject;
                                String imageUrl = cursor.getText(imageUrlIndex);
                                LocalDate menuDate = ValueConverters.stringToDate(cursor.getText(menuDateIndex));
                                // Integer columns are read as long and narrowed to int.
                                int canteenId = (int) cursor.getLong(canteenIdIndex);
                                // isSoldOut has three states: SQL NULL stays null, 0 becomes
                                // false, and any other value is true, so 1 and 5 both give true.
                                Boolean isSoldOut = null;
                                Number soldOutNumber = cursor.isNull(soldOutIndex) ? null : (int) cursor.getLong(soldOutIndex);
                                if (soldOutNumber != null) {
                                    boolean isSoldOutFlag = soldOutNumber.intValue() != 0;
                                    isSoldOut = isSoldOutFlag;
                                }
                                // The diet and evening flags are plain booleans, and any non-zero
                                // stored integer counts as true.
                                boolean isVegan = ((int) cursor.getLong(veganIndex)) != 0;
                                boolean isVegetarian = ((int) cursor.getLong(vegetarianIndex)) != 0;
                                boolean isPescetarian = ((int) cursor.getLong(pescetarianIndex)) != 0;
                                boolean isEveningOffer = ((int) cursor.getLong(eveningOfferIndex)) != 0;
                                result = new Meal(id, name, category, generalNotes, allergens, additives, prices, imageUrl, menuDate, canteenId, isSoldOut, isVegan, isVegetarian, isPescetarian, isEveningOffer);
                            }
                            return result;
                        } finally {
                            cursor.close();
                        }
                    }
                // Kind 1 returns every meal of one canteen on one day, found through the dailymenu
                // row for that date and canteen.
                case 1:
                    {
                        StatementSource statement = (StatementSource) source;
                        statement.getClass();
                        // The inner join keeps only meals whose menuDate and canteenId match the
                        // daily menu row, which is pinned to the bound date and canteen. A day
                        // without a dailymenu row yields no meals, even if meal rows exist for it.
                        SqlStatement cursor = statement.prepare("SELECT meal.* FROM dailymenu JOIN  meal ON dailymenu.date = meal.menuDate AND dailymenu.date = ? AND dailymenu.canteenId = meal.canteenId  AND dailymenu.canteenId = ?");
                        try {
                            // The parameter order is the reverse of kind 0: the date is 1 and the
                            // canteen key is 2.
                            cursor.bindText(ValueConverters.dateToString(date), 1);
                            cursor.bindLong(2, key);
                            int idIndex = StatementColumns.columnIndexOf(cursor, "id");
                            int nameIndex = StatementColumns.columnIndexOf(cursor, "name");
                            int categoryIndex = StatementColumns.columnIndexOf(cursor, "category");
                            int generalNotesIndex = StatementColumns.columnIndexOf(cursor, "generalNotes");
                            int allergensIndex = StatementColumns.columnIndexOf(cursor, "allergens");
                            int additivesIndex = StatementColumns.columnIndexOf(cursor, "additives");
                            int pricesIndex = StatementColumns.columnIndexOf(cursor, "prices");
                            int imageUrlIndex = StatementColumns.columnIndexOf(cursor, "imageULR");
                            int menuDateIndex = StatementColumns.columnIndexOf(cursor, "menuDate");
                            int canteenIdIndex = StatementColumns.columnIndexOf(cursor, "canteenId");
                            int soldOutIndex = StatementColumns.columnIndexOf(cursor, "isSoldOut");
                            int veganIndex = StatementColumns.columnIndexOf(cursor, "isVegan");
                            int vegetarianIndex = StatementColumns.columnIndexOf(cursor, "isVegetarian");
                            int pescetarianIndex = StatementColumns.columnIndexOf(cursor, "isPescetarian");
                            int eveningOfferIndex = StatementColumns.columnIndexOf(cursor, "isEveningOffer");
                            // Each row is mapped the same way as in kind 0. With no rows, the
                            // empty list is returned, never null.
                            ArrayList meals = new ArrayList();
                            while (cursor.step()) {
                                int id = (int) cursor.getLong(idIndex);
                                String name = cursor.getText(nameIndex);
                                String category = cursor.getText(categoryIndex);
                                ArrayList generalNotes = ValueConverters.stringToList(cursor.getText(generalNotesIndex));
                                ArrayList allergens = ValueConverters.stringToList(cursor.getText(allergensIndex));
                                ArrayList additives = ValueConverters.stringToList(cursor.getText(additivesIndex));
                                String pricesJson = cursor.getText(pricesIndex);
                                pricesJson.getClass();
                                Type type = new TypeToken<Map<String, BigDecimal>>() {}.getType();
                                Object pricesObject = new Gson().fromJson(pricesJson, type);
                                pricesObject.getClass();
                                Map prices = (Map) pricesObject;
                                String imageUrl = cursor.getText(imageUrlIndex);
                                LocalDate menuDate = ValueConverters.stringToDate(cursor.getText(menuDateIndex));
                                int canteenId = (int) cursor.getLong(canteenIdIndex);
                                Boolean isSoldOut = null;
                                Number soldOutNumber = cursor.isNull(soldOutIndex) ? null : (int) cursor.getLong(soldOutIndex);
                                if (soldOutNumber != null) {
                                    boolean isSoldOutFlag = soldOutNumber.intValue() != 0;
                                    isSoldOut = isSoldOutFlag;
                                }
                                boolean isVegan = ((int) cursor.getLong(veganIndex)) != 0;
                                boolean isVegetarian = ((int) cursor.getLong(vegetarianIndex)) != 0;
                                boolean isPescetarian = ((int) cursor.getLong(pescetarianIndex)) != 0;
                                boolean isEveningOffer = ((int) cursor.getLong(eveningOfferIndex)) != 0;
                                meals.add(new Meal(id, name, category, generalNotes, allergens, additives, prices, imageUrl, menuDate, canteenId, isSoldOut, isVegan, isVegetarian, isPescetarian, isEveningOffer));
                            }
                            return meals;
                        } finally {
                            cursor.close();
                        }
                    }
                // Any kind other than 0 and 1 reads the DailyMenu for the date and canteen.
                default:
                    {
                        StatementSource statement = (StatementSource) source;
                        statement.getClass();
                        SqlStatement cursor = statement.prepare("SELECT * FROM dailymenu WHERE date = ? AND canteenId = ?");
                        try {
                            cursor.bindText(ValueConverters.dateToString(date), 1);
                            cursor.bindLong(2, key);
                            int dateIndex = StatementColumns.columnIndexOf(cursor, "date");
                            int closedIndex = StatementColumns.columnIndexOf(cursor, "closed");
                            int canteenIdIndex = StatementColumns.columnIndexOf(cursor, "canteenId");
                            int refreshIndex = StatementColumns.columnIndexOf(cursor, "mealRefreshDateTime");
                            // Only the first row is used, and the result is null if the canteen
                            // has no entry for that date.
                            DailyMenu result = null;
                            if (cursor.step()) {
                                LocalDate menuDate = ValueConverters.stringToDate(cursor.getText(dateIndex));
                                // Closed is stored as an integer, and any non-zero value means
                                // true.
                                boolean closed = ((int) cursor.getLong(closedIndex)) != 0;
                                int canteenId = (int) cursor.getLong(canteenIdIndex);
                                // A NULL refresh column gives a null refresh time. Otherwise the
                                // text is parsed as an ISO local date-time, and text in any other
                                // form throws DateTimeParseException.
                                String refreshStr = cursor.isNull(refreshIndex) ? null : cursor.getText(refreshIndex);
                                LocalDateTime mealRefresh = refreshStr != null ? LocalDateTime.parse(refreshStr) : null;
                                result = new DailyMenu(menuDate, closed, canteenId, mealRefresh);
                            }
                            return result;
                        } finally {
                            cursor.close();
                        }
                    }
            }
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Accepts any kind byte, and every value other than 0 and 1 selects the daily menu query.
     */
    public MealQuery(MenuSource source, LocalDate date, int key, byte kind) {
        this.kind = kind;
        this.date = date;
        this.key = key;
    }
}
