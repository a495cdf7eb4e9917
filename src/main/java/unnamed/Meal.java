/*
 * Immutable value describing one menu meal with value-based equality: equals and hashCode cover
 * all fifteen fields, and toString prints every one of them.
 */
package unnamed;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Map;

public final class Meal {
    public final int id;
    public final String name;
    public final String category;
    public final ArrayList generalNotes;
    public final ArrayList allergens;
    public final ArrayList additives;
    /**
     * The price values, in the map's iteration order, are what MealItemContent joins into the
     * price line.
     */
    public final Map prices;
    public final String imageUrl;
    public final LocalDate menuDate;
    public final int canteenId;
    /**
     * Nullable three-state flag; equals and hashCode both accept null here, and hashCode counts
     * null as 0.
     */
    public final Boolean soldOut;
    public final boolean vegan;
    public final boolean vegetarian;
    public final boolean pescetarian;
    public final boolean eveningOffer;

    public Meal(int id, String name, String category, ArrayList generalNotes, ArrayList allergens, ArrayList additives, Map prices, String imageUrl, LocalDate menuDate, int canteenId, Boolean soldOut, boolean vegan, boolean vegetarian, boolean pescetarian, boolean eveningOffer) {
        // These getClass calls throw NullPointerException for a null name, category or imageUrl;
        // the other references are stored without checks.
        name.getClass();
        category.getClass();
        imageUrl.getClass();
        this.id = id;
        this.name = name;
        this.category = category;
        this.generalNotes = generalNotes;
        this.allergens = allergens;
        this.additives = additives;
        this.prices = prices;
        this.imageUrl = imageUrl;
        this.menuDate = menuDate;
        this.canteenId = canteenId;
        this.soldOut = soldOut;
        this.vegan = vegan;
        this.vegetarian = vegetarian;
        this.pescetarian = pescetarian;
        this.eveningOffer = eveningOffer;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if ((o instanceof Meal)) {
                Meal other = (Meal) o;
                // generalNotes, allergens, additives, prices and menuDate are dereferenced
                // directly, so equals throws NullPointerException when this meal holds null in any
                // of them; the other object fields go through Equality.areEqual instead.
                return id == other.id && Equality.areEqual(name, other.name) && Equality.areEqual(category, other.category) && generalNotes.equals(other.generalNotes) && allergens.equals(other.allergens) && additives.equals(other.additives) && prices.equals(other.prices) && Equality.areEqual(imageUrl, other.imageUrl) && menuDate.equals(other.menuDate) && canteenId == other.canteenId && Equality.areEqual(soldOut, other.soldOut) && vegan == other.vegan && vegetarian == other.vegetarian && pescetarian == other.pescetarian && eveningOffer == other.eveningOffer;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the same order that equals compares them, multiplying the running
        // value by 31 between steps; the list, map and date fields contribute their own hashCode.
        int result = HashMixing.mixString(HashMixing.mixString(Integer.hashCode(id) * 31, 31, name), 31, category);
        result = (generalNotes.hashCode() + result) * 31;
        result = (allergens.hashCode() + result) * 31;
        result = (additives.hashCode() + result) * 31;
        result = HashMixing.mixString((prices.hashCode() + result) * 31, 31, imageUrl);
        result = (menuDate.hashCode() + result) * 31;
        result = SharedHelpers.mixInt(canteenId, result, 31);
        result = HashMixing.mixBoolean(HashMixing.mixBoolean(HashMixing.mixBoolean((result + (soldOut == null ? 0 : soldOut.hashCode())) * 31, 31, vegan), 31, vegetarian), 31, pescetarian);
        // The last field is added without a further multiply by 31.
        return Boolean.hashCode(eveningOffer) + result;
    }

    @Override
    public final String toString() {
        // Some labels differ from the field names; for example, soldOut prints as isSoldOut.
        return "Meal(id=" + id + ", name=" + name + ", category=" + category + ", generalNotes=" + generalNotes + ", allergens=" + allergens + ", additives=" + additives + ", prices=" + prices + ", imageULR=" + imageUrl + ", menuDate=" + menuDate + ", canteenId=" + canteenId + ", isSoldOut=" + soldOut + ", isVegan=" + vegan + ", isVegetarian=" + vegetarian + ", isPescetarian=" + pescetarian + ", isEveningOffer=" + eveningOffer + ")";
    }
}
