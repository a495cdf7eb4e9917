/*
 * Binds entity fields into SQL statements that update and delete organisations, canteens, daily
 * menus, meals, bookmarks, positions and card balances. One byte, kind, picks both the statement
 * text from createQuery and the matching branch of bind, so the two switches must keep the same
 * kind numbers and the same placeholder order. Kinds 0 to 4 are updates that first bind every
 * column and then bind the key again for the WHERE clause. Kinds 5 to 9 and every other value are
 * deletes that bind only the key.
 */
package unnamed;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

public final class EntityWriteAdapter extends EntityAdapter {
   /**
    * Selects the entity type and the statement; any value outside 0 to 9 falls through to the
    * Bookmark delete.
    */
   public final byte kind;

   public EntityWriteAdapter(byte kind) {
      super();
      this.kind = kind;
   }

   @Override
   public final void bind(BindableStatement statement, Object entity) {
      byte kind = this.kind;
      // Both start null on each call, and only one branch runs per call, so a value set in one
      // branch never reaches another.
      Integer soldOutFlag = null;
      String dateTimeText = null;
      switch (kind) {
         case 0: {
            Organisation organisation = (Organisation)entity;
            String name = organisation.name;
            statement.bindText(name, 1);
            LocalDateTime canteenRefreshDateTime = organisation.canteenRefreshDateTime;
            // A missing refresh time is stored as SQL NULL, otherwise as the LocalDateTime text
            // form; for example an organisation named A with no refresh time binds A, NULL, A.
            if (canteenRefreshDateTime != null) {
               dateTimeText = canteenRefreshDateTime.toString();
            }

            if (dateTimeText == null) {
               statement.bindNull(2);
            } else {
               statement.bindText(dateTimeText, 2);
            }

            // The name is bound again as the WHERE key, so the row is matched by the name value
            // held in the entity.
            statement.bindText(name, 3);
            return;
         }
         case 1: {
            Canteen canteen = (Canteen)entity;
            long id = canteen.id;
            statement.bindLong(1, id);
            statement.bindText(canteen.name, 2);
            statement.bindText(canteen.address, 3);
            List coordinates = canteen.coordinates;
            // Coordinates are stored as the list's toString text, not as JSON.
            statement.bindText(coordinates.toString(), 4);
            statement.bindText(canteen.organisation, 5);
            statement.bindText(canteen.detailUrl, 6);
            statement.bindText(canteen.imageUrl, 7);
            statement.bindText(canteen.menuUrl, 8);
            LocalDateTime menuRefreshDateTime = canteen.menuRefreshDateTime;
            if (menuRefreshDateTime != null) {
               dateTimeText = menuRefreshDateTime.toString();
            }

            if (dateTimeText == null) {
               statement.bindNull(9);
            } else {
               statement.bindText(dateTimeText, 9);
            }

            Map regularOpeningTime = canteen.regularOpeningTime;
            // The opening-time maps are serialized to JSON, each with a fresh Gson, unlike the
            // list fields.
            String regularOpeningJson = new Gson().toJson(regularOpeningTime);
            statement.bindText(regularOpeningJson, 10);
            Map specialOpeningTime = canteen.specialOpeningTime;
            String specialOpeningJson = new Gson().toJson(specialOpeningTime);
            statement.bindText(specialOpeningJson, 11);
            // The id appears twice, once as a new value and once as the WHERE key; all 12
            // placeholders must be bound.
            statement.bindLong(12, id);
            return;
         }
         case 2: {
            DailyMenu menu = (DailyMenu)entity;
            LocalDate date = menu.date;
            String dateText = date.toString();
            statement.bindText(dateText, 1);
            // Booleans are stored as 1 or 0.
            statement.bindLong(2, menu.closed ? 1L : 0L);
            long canteenId = menu.canteenId;
            statement.bindLong(3, canteenId);
            LocalDateTime mealRefreshDateTime = menu.mealRefreshDateTime;
            if (mealRefreshDateTime != null) {
               dateTimeText = mealRefreshDateTime.toString();
            }

            if (dateTimeText == null) {
               statement.bindNull(4);
            } else {
               statement.bindText(dateTimeText, 4);
            }

            // The key pair of date and canteen id is bound again for the WHERE clause, in
            // placeholders 5 and 6.
            String keyDateText = date.toString();
            statement.bindText(keyDateText, 5);
            statement.bindLong(6, canteenId);
            return;
         }
         case 3: {
            Meal meal = (Meal)entity;
            long id = meal.id;
            statement.bindLong(1, id);
            statement.bindText(meal.name, 2);
            statement.bindText(meal.category, 3);
            statement.bindText(meal.generalNotes.toString(), 4);
            statement.bindText(meal.allergens.toString(), 5);
            statement.bindText(meal.additives.toString(), 6);
            Map prices = meal.prices;
            String pricesJson = new Gson().toJson(prices);
            statement.bindText(pricesJson, 7);
            statement.bindText(meal.imageUrl, 8);
            LocalDate menuDate = meal.menuDate;
            String menuDateText = menuDate.toString();
            statement.bindText(menuDateText, 9);
            statement.bindLong(10, meal.canteenId);
            Boolean isSoldOut = meal.isSoldOut;
            // isSoldOut has three states: null binds SQL NULL, true binds 1 and false binds 0.
            if (isSoldOut != null) {
               soldOutFlag = isSoldOut.booleanValue() ? 1 : 0;
            }

            if (soldOutFlag == null) {
               statement.bindNull(11);
            } else {
               statement.bindLong(11, soldOutFlag.intValue());
            }

            statement.bindLong(12, meal.isVegan ? 1L : 0L);
            statement.bindLong(13, meal.isVegetarian ? 1L : 0L);
            statement.bindLong(14, meal.isPescetarian ? 1L : 0L);
            statement.bindLong(15, meal.isEveningOffer ? 1L : 0L);
            // The composite key of id and menu date fills the last two of the 17 placeholders.
            statement.bindLong(16, id);
            String keyDateText = menuDate.toString();
            statement.bindText(keyDateText, 17);
            return;
         }
         case 4: {
            Bookmark bookmark = (Bookmark)entity;
            long mealId = bookmark.mealId;
            // The two key columns are also the only updated columns, so the same pair is bound
            // once as new values and once as the WHERE key.
            statement.bindLong(1, mealId);
            LocalDate date = bookmark.date;
            String dateText = date.toString();
            statement.bindText(dateText, 2);
            statement.bindLong(3, mealId);
            String keyDateText = date.toString();
            statement.bindText(keyDateText, 4);
            return;
         }
         // Delete kinds bind only the key columns named in the matching WHERE clause.
         case 5: {
            Canteen canteen = (Canteen)entity;
            statement.bindLong(1, canteen.id);
            return;
         }
         case 6: {
            Position position = (Position)entity;
            statement.bindLong(1, position.position);
            return;
         }
         case 7: {
            DailyMenu menu = (DailyMenu)entity;
            String dateText = menu.date.toString();
            statement.bindText(dateText, 1);
            statement.bindLong(2, menu.canteenId);
            return;
         }
         case 8: {
            Meal meal = (Meal)entity;
            statement.bindLong(1, meal.id);
            String menuDateText = meal.menuDate.toString();
            statement.bindText(menuDateText, 2);
            return;
         }
         case 9: {
            // The card balance key is the text form of its dateTime.
            CardBalance balance = (CardBalance)entity;
            String dateTimeKey = balance.dateTime.toString();
            statement.bindText(dateTimeKey, 1);
            return;
         }
         // Every kind not matched above, including negative bytes, binds a Bookmark delete key.
         default: {
            Bookmark bookmark = (Bookmark)entity;
            statement.bindLong(1, bookmark.mealId);
            String dateText = bookmark.date.toString();
            statement.bindText(dateText, 2);
         }
      }
   }

   @Override
   public final String createQuery() {
      byte kind = this.kind;
      String query;
      switch (kind) {
         case 0:
            query = "UPDATE `Organisation` SET `name` = ?,`canteenRefreshDateTime` = ? WHERE `name` = ?";
            break;
         case 1:
            query = "UPDATE `Canteen` SET `id` = ?,`name` = ?,`address` = ?,`coordinates` = ?,`organisation` = ?,`detailURL` = ?,`imageURL` = ?,`menuURL` = ?,`menuRefreshDateTime` = ?,`regularOpeningTime` = ?,`specialOpeningTime` = ? WHERE `id` = ?";
            break;
         case 2:
            query = "UPDATE `DailyMenu` SET `date` = ?,`closed` = ?,`canteenId` = ?,`mealRefreshDateTime` = ? WHERE `date` = ? AND `canteenId` = ?";
            break;
         case 3:
            query = "UPDATE `Meal` SET `id` = ?,`name` = ?,`category` = ?,`generalNotes` = ?,`allergens` = ?,`additives` = ?,`prices` = ?,`imageULR` = ?,`menuDate` = ?,`canteenId` = ?,`isSoldOut` = ?,`isVegan` = ?,`isVegetarian` = ?,`isPescetarian` = ?,`isEveningOffer` = ? WHERE `id` = ? AND `menuDate` = ?";
            break;
         case 4:
            query = "UPDATE `Bookmark` SET `mealId` = ?,`date` = ? WHERE `mealId` = ? AND `date` = ?";
            break;
         case 5:
            query = "DELETE FROM `Canteen` WHERE `id` = ?";
            break;
         case 6:
            query = "DELETE FROM `Position` WHERE `position` = ?";
            break;
         case 7:
            query = "DELETE FROM `DailyMenu` WHERE `date` = ? AND `canteenId` = ?";
            break;
         case 8:
            query = "DELETE FROM `Meal` WHERE `id` = ? AND `menuDate` = ?";
            break;
         case 9:
            query = "DELETE FROM `CardBalance` WHERE `dateTime` = ?";
            break;
         default:
            query = "DELETE FROM `Bookmark` WHERE `mealId` = ? AND `date` = ?";
      }

      return query;
   }

   /**
    * The dao argument is not stored; only kind is kept.
    */
   public EntityWriteAdapter(AppDao dao, byte kind) {
      super();
      this.kind = kind;
   }
}
