/*
 * Describes a database of seven tables (Canteen, DailyMenu, Meal, Organisation, Position,
 * CardBalance and Bookmark) to be run against a StatementSource. createAllTables issues CREATE
 * TABLE IF NOT EXISTS for each table and stamps room_master_table with a fixed identity hash.
 * dropAllTables removes the seven tables. onValidateSchema rebuilds the expected layout of each
 * table and compares it with what SchemaReader reads from the live database. The column lists in
 * onValidateSchema must stay in step with the CREATE statements, or a freshly created database can
 * fail its own validation. The lifecycle hooks here either do nothing or throw.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Holds a version number and two hash strings given by a subclass; the methods below do not read
 * them.
 */
public abstract class MensenDatabaseDelegate {
    public final int version;
    public final String identityHash;
    public final String legacyHash;

    /**
     * Stores the arguments as given, with no check on null or empty hashes.
     */
    public MensenDatabaseDelegate(int version, final String identityHash, final String legacyHash) {
        this.version = version;
        this.identityHash = identityHash;
        this.legacyHash = legacyHash;
    }

    /**
     * Every statement uses IF NOT EXISTS, so running this on a database that already has the
     * tables leaves them and their rows untouched. The column types, NOT NULL flags and key order
     * here are what onValidateSchema later expects.
     */
    public void createAllTables(final StatementSource statementExecutor) {
        SqlStatements.execute(statementExecutor, "CREATE TABLE IF NOT EXISTS `Canteen` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `address` TEXT NOT NULL, `coordinates` TEXT NOT NULL, `organisation` TEXT NOT NULL, `detailURL` TEXT NOT NULL, `imageURL` TEXT NOT NULL, `menuURL` TEXT NOT NULL, `menuRefreshDateTime` TEXT, `regularOpeningTime` TEXT NOT NULL, `specialOpeningTime` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The DailyMenu key (date, canteenId) allows one row per canteen per date.
        SqlStatements.execute(statementExecutor, "CREATE TABLE IF NOT EXISTS `DailyMenu` (`date` TEXT NOT NULL, `closed` INTEGER NOT NULL, `canteenId` INTEGER NOT NULL, `mealRefreshDateTime` TEXT, PRIMARY KEY(`date`, `canteenId`))");
        // The Meal key is (id, menuDate), so one meal id can appear once per menu date.
        // isPescetarian and isEveningOffer get defaults, so rows inserted without them still
        // satisfy NOT NULL.
        SqlStatements.execute(statementExecutor, "CREATE TABLE IF NOT EXISTS `Meal` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `category` TEXT NOT NULL, `generalNotes` TEXT NOT NULL, `allergens` TEXT NOT NULL, `additives` TEXT NOT NULL, `prices` TEXT NOT NULL, `imageULR` TEXT NOT NULL, `menuDate` TEXT NOT NULL, `canteenId` INTEGER NOT NULL, `isSoldOut` INTEGER, `isVegan` INTEGER NOT NULL, `isVegetarian` INTEGER NOT NULL, `isPescetarian` INTEGER NOT NULL DEFAULT true, `isEveningOffer` INTEGER NOT NULL DEFAULT false, PRIMARY KEY(`id`, `menuDate`))");
        SqlStatements.execute(statementExecutor, "CREATE TABLE IF NOT EXISTS `Organisation` (`name` TEXT NOT NULL, `canteenRefreshDateTime` TEXT, PRIMARY KEY(`name`))");
        SqlStatements.execute(statementExecutor, "CREATE TABLE IF NOT EXISTS `Position` (`position` INTEGER NOT NULL, `canteenId` INTEGER NOT NULL, PRIMARY KEY(`position`))");
        SqlStatements.execute(statementExecutor, "CREATE TABLE IF NOT EXISTS `CardBalance` (`dateTime` TEXT NOT NULL, `balance` TEXT NOT NULL, PRIMARY KEY(`dateTime`))");
        SqlStatements.execute(statementExecutor, "CREATE TABLE IF NOT EXISTS `Bookmark` (`mealId` INTEGER NOT NULL, `date` TEXT NOT NULL, PRIMARY KEY(`mealId`, `date`))");
        // room_master_table holds a single row with id 42, and INSERT OR REPLACE overwrites that
        // row on each call rather than adding another.
        SqlStatements.execute(statementExecutor, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SqlStatements.execute(statementExecutor, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0741afcc105cd8b50b8a136d281b86b6')");
    }

    /**
     * Drops only the seven data tables; room_master_table and its identity row stay in place. IF
     * EXISTS makes each drop a no-op when the table is already gone.
     */
    public void dropAllTables(final StatementSource statementExecutor) {
        SqlStatements.execute(statementExecutor, "DROP TABLE IF EXISTS `Canteen`");
        SqlStatements.execute(statementExecutor, "DROP TABLE IF EXISTS `DailyMenu`");
        SqlStatements.execute(statementExecutor, "DROP TABLE IF EXISTS `Meal`");
        SqlStatements.execute(statementExecutor, "DROP TABLE IF EXISTS `Organisation`");
        SqlStatements.execute(statementExecutor, "DROP TABLE IF EXISTS `Position`");
        SqlStatements.execute(statementExecutor, "DROP TABLE IF EXISTS `CardBalance`");
        SqlStatements.execute(statementExecutor, "DROP TABLE IF EXISTS `Bookmark`");
    }

    /**
     * Does nothing, so creation adds no step beyond createAllTables.
     */
    public void onCreate(final StatementSource statementExecutor) {

    }

    /**
     * Throws IllegalStateException on every call, so a caller that reaches this hook needs a
     * subclass that overrides it.
     */
    public void onOpen(final StatementSource statementExecutor) {
        throw new IllegalStateException("NOP delegate should never be called");
    }

    /**
     * Does nothing, so a migration gets no preparatory step from this class.
     */
    public void onPreMigrate(final StatementSource statementExecutor) {

    }

    /**
     * Throws IllegalStateException on every call, like onOpen.
     */
    public void onPostMigrate(final StatementSource statementExecutor) {
        throw new IllegalStateException("NOP delegate should never be called");
    }

    /**
     * Checks the tables in a fixed order, Canteen first and Bookmark last, and returns at the
     * first table whose expected TableSchema does not equal the one SchemaReader reads; later
     * tables are not read at all. A failure returns false with a message naming the table and
     * showing the expected and found schemas. Success returns true with a null message once all
     * seven tables match.
     */
    public ValidationOutcome onValidateSchema(final StatementSource statementExecutor) {
        final Map<String, TableColumn> _columnsCanteen = new LinkedHashMap<>();
        // The fourth argument matches the column's place in the PRIMARY KEY clause of
        // createAllTables: 1 here for the sole key column id, and 0 for every column outside the
        // key. The third argument is true exactly where the CREATE statement says NOT NULL.
        _columnsCanteen.put("id", new TableColumn("id", "INTEGER", true, 1, null, 1));
        _columnsCanteen.put("name", new TableColumn("name", "TEXT", true, 0, null, 1));
        _columnsCanteen.put("address", new TableColumn("address", "TEXT", true, 0, null, 1));
        _columnsCanteen.put("coordinates", new TableColumn("coordinates", "TEXT", true, 0, null, 1));
        _columnsCanteen.put("organisation", new TableColumn("organisation", "TEXT", true, 0, null, 1));
        _columnsCanteen.put("detailURL", new TableColumn("detailURL", "TEXT", true, 0, null, 1));
        _columnsCanteen.put("imageURL", new TableColumn("imageURL", "TEXT", true, 0, null, 1));
        _columnsCanteen.put("menuURL", new TableColumn("menuURL", "TEXT", true, 0, null, 1));
        // menuRefreshDateTime is the one Canteen column declared without NOT NULL, hence false.
        _columnsCanteen.put("menuRefreshDateTime", new TableColumn("menuRefreshDateTime", "TEXT", false, 0, null, 1));
        _columnsCanteen.put("regularOpeningTime", new TableColumn("regularOpeningTime", "TEXT", true, 0, null, 1));
        _columnsCanteen.put("specialOpeningTime", new TableColumn("specialOpeningTime", "TEXT", true, 0, null, 1));
        // Both sets stay empty, so the expected schema lists no foreign keys and no indices; the
        // other tables follow the same pattern.
        final Set _foreignKeysCanteen = new LinkedHashSet<>();
        final Set _indicesCanteen = new LinkedHashSet<>();
        final TableSchema _infoCanteen = new TableSchema("Canteen", _columnsCanteen, _foreignKeysCanteen, _indicesCanteen);
        final TableSchema _existingCanteen = SchemaReader.readTable(statementExecutor, "Canteen");
        // A mismatch returns at once. For example, a Canteen table whose columns differ fails
        // here, and DailyMenu through Bookmark are never checked.
        if (!_infoCanteen.equals(_existingCanteen)) {
            return new ValidationOutcome("Canteen(de.renvevia.mensen.data.local.Canteen).\n"
                    + " Expected:\n" + _infoCanteen + "\n"
                    + " Found:\n" + _existingCanteen, false);
        }
        final Map<String, TableColumn> _columnsDailyMenu = new LinkedHashMap<>();
        // date takes 1 and canteenId takes 2, following the order in PRIMARY KEY(`date`,
        // `canteenId`).
        _columnsDailyMenu.put("date", new TableColumn("date", "TEXT", true, 1, null, 1));
        _columnsDailyMenu.put("closed", new TableColumn("closed", "INTEGER", true, 0, null, 1));
        _columnsDailyMenu.put("canteenId", new TableColumn("canteenId", "INTEGER", true, 2, null, 1));
        _columnsDailyMenu.put("mealRefreshDateTime", new TableColumn("mealRefreshDateTime", "TEXT", false, 0, null, 1));
        final Set _foreignKeysDailyMenu = new LinkedHashSet<>();
        final Set _indicesDailyMenu = new LinkedHashSet<>();
        final TableSchema _infoDailyMenu = new TableSchema("DailyMenu", _columnsDailyMenu, _foreignKeysDailyMenu, _indicesDailyMenu);
        final TableSchema _existingDailyMenu = SchemaReader.readTable(statementExecutor, "DailyMenu");
        if (!_infoDailyMenu.equals(_existingDailyMenu)) {
            return new ValidationOutcome("DailyMenu(de.renvevia.mensen.data.local.DailyMenu).\n"
                    + " Expected:\n" + _infoDailyMenu + "\n"
                    + " Found:\n" + _existingDailyMenu, false);
        }
        final Map<String, TableColumn> _columnsMeal = new LinkedHashMap<>();
        _columnsMeal.put("id", new TableColumn("id", "INTEGER", true, 1, null, 1));
        _columnsMeal.put("name", new TableColumn("name", "TEXT", true, 0, null, 1));
        _columnsMeal.put("category", new TableColumn("category", "TEXT", true, 0, null, 1));
        _columnsMeal.put("generalNotes", new TableColumn("generalNotes", "TEXT", true, 0, null, 1));
        _columnsMeal.put("allergens", new TableColumn("allergens", "TEXT", true, 0, null, 1));
        _columnsMeal.put("additives", new TableColumn("additives", "TEXT", true, 0, null, 1));
        _columnsMeal.put("prices", new TableColumn("prices", "TEXT", true, 0, null, 1));
        _columnsMeal.put("imageULR", new TableColumn("imageULR", "TEXT", true, 0, null, 1));
        _columnsMeal.put("menuDate", new TableColumn("menuDate", "TEXT", true, 2, null, 1));
        // canteenId is not part of the Meal key (id, menuDate), so its key position is 0, while
        // menuDate above carries 2.
        _columnsMeal.put("canteenId", new TableColumn("canteenId", "INTEGER", true, 0, null, 1));
        _columnsMeal.put("isSoldOut", new TableColumn("isSoldOut", "INTEGER", false, 0, null, 1));
        _columnsMeal.put("isVegan", new TableColumn("isVegan", "INTEGER", true, 0, null, 1));
        _columnsMeal.put("isVegetarian", new TableColumn("isVegetarian", "INTEGER", true, 0, null, 1));
        // The defaults are the strings "true" and "false", the same text the DEFAULT clauses in
        // the Meal CREATE statement use.
        _columnsMeal.put("isPescetarian", new TableColumn("isPescetarian", "INTEGER", true, 0, "true", 1));
        _columnsMeal.put("isEveningOffer", new TableColumn("isEveningOffer", "INTEGER", true, 0, "false", 1));
        final Set _foreignKeysMeal = new LinkedHashSet<>();
        final Set _indicesMeal = new LinkedHashSet<>();
        final TableSchema _infoMeal = new TableSchema("Meal", _columnsMeal, _foreignKeysMeal, _indicesMeal);
        final TableSchema _existingMeal = SchemaReader.readTable(statementExecutor, "Meal");
        if (!_infoMeal.equals(_existingMeal)) {
            return new ValidationOutcome("Meal(de.renvevia.mensen.data.local.Meal).\n"
                    + " Expected:\n" + _infoMeal + "\n"
                    + " Found:\n" + _existingMeal, false);
        }
        final Map<String, TableColumn> _columnsOrganisation = new LinkedHashMap<>();
        // Organisation is keyed by name alone, and its refresh time is nullable.
        _columnsOrganisation.put("name", new TableColumn("name", "TEXT", true, 1, null, 1));
        _columnsOrganisation.put("canteenRefreshDateTime", new TableColumn("canteenRefreshDateTime", "TEXT", false, 0, null, 1));
        final Set _foreignKeysOrganisation = new LinkedHashSet<>();
        final Set _indicesOrganisation = new LinkedHashSet<>();
        final TableSchema _infoOrganisation = new TableSchema("Organisation", _columnsOrganisation, _foreignKeysOrganisation, _indicesOrganisation);
        final TableSchema _existingOrganisation = SchemaReader.readTable(statementExecutor, "Organisation");
        if (!_infoOrganisation.equals(_existingOrganisation)) {
            return new ValidationOutcome("Organisation(de.renvevia.mensen.data.local.Organisation).\n"
                    + " Expected:\n" + _infoOrganisation + "\n"
                    + " Found:\n" + _existingOrganisation, false);
        }
        final Map<String, TableColumn> _columnsPosition = new LinkedHashMap<>();
        // With position as the sole key, each position holds at most one canteenId, while one
        // canteen id may appear at several positions.
        _columnsPosition.put("position", new TableColumn("position", "INTEGER", true, 1, null, 1));
        _columnsPosition.put("canteenId", new TableColumn("canteenId", "INTEGER", true, 0, null, 1));
        final Set _foreignKeysPosition = new LinkedHashSet<>();
        final Set _indicesPosition = new LinkedHashSet<>();
        final TableSchema _infoPosition = new TableSchema("Position", _columnsPosition, _foreignKeysPosition, _indicesPosition);
        final TableSchema _existingPosition = SchemaReader.readTable(statementExecutor, "Position");
        if (!_infoPosition.equals(_existingPosition)) {
            return new ValidationOutcome("Position(de.renvevia.mensen.data.local.Position).\n"
                    + " Expected:\n" + _infoPosition + "\n"
                    + " Found:\n" + _existingPosition, false);
        }
        final Map<String, TableColumn> _columnsCardBalance = new LinkedHashMap<>();
        // CardBalance is keyed by dateTime, so it keeps one balance per distinct timestamp string.
        _columnsCardBalance.put("dateTime", new TableColumn("dateTime", "TEXT", true, 1, null, 1));
        _columnsCardBalance.put("balance", new TableColumn("balance", "TEXT", true, 0, null, 1));
        final Set _foreignKeysCardBalance = new LinkedHashSet<>();
        final Set _indicesCardBalance = new LinkedHashSet<>();
        final TableSchema _infoCardBalance = new TableSchema("CardBalance", _columnsCardBalance, _foreignKeysCardBalance, _indicesCardBalance);
        final TableSchema _existingCardBalance = SchemaReader.readTable(statementExecutor, "CardBalance");
        if (!_infoCardBalance.equals(_existingCardBalance)) {
            return new ValidationOutcome("CardBalance(de.renvevia.mensen.data.local.CardBalance).\n"
                    + " Expected:\n" + _infoCardBalance + "\n"
                    + " Found:\n" + _existingCardBalance, false);
        }
        final Map<String, TableColumn> _columnsBookmark = new LinkedHashMap<>();
        // The Bookmark key (mealId, date) allows one bookmark per meal per date.
        _columnsBookmark.put("mealId", new TableColumn("mealId", "INTEGER", true, 1, null, 1));
        _columnsBookmark.put("date", new TableColumn("date", "TEXT", true, 2, null, 1));
        final Set _foreignKeysBookmark = new LinkedHashSet<>();
        final Set _indicesBookmark = new LinkedHashSet<>();
        final TableSchema _infoBookmark = new TableSchema("Bookmark", _columnsBookmark, _foreignKeysBookmark, _indicesBookmark);
        final TableSchema _existingBookmark = SchemaReader.readTable(statementExecutor, "Bookmark");
        if (!_infoBookmark.equals(_existingBookmark)) {
            return new ValidationOutcome("Bookmark(de.renvevia.mensen.data.local.Bookmark).\n"
                    + " Expected:\n" + _infoBookmark + "\n"
                    + " Found:\n" + _existingBookmark, false);
        }
        // Reached only when all seven tables match.
        return new ValidationOutcome(null, true);
    }
}
