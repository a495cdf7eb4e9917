/*
 * Converter whose behaviour depends on the kind byte and which carries one int, param. execute
 * switches on kind. Kinds 0, 1, 6, 7 and 8 call ItemSource fetch methods with param. Kinds 2 to 4
 * run SQL on a Database with param bound as the only argument and map the rows to a Position, a
 * Canteen or a list of DailyMenu. Kind 5 returns param boxed. Any other kind, including the 9 set
 * by the MonthSource constructor, calls a Repeater once per step. Any throwable is rethrown
 * unchanged without being declared.
 */
package unnamed;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Map;

public final class QueryDispatcher implements Converter {
    public final int param;
    public final byte kind;

    /**
     * This constructor always sets kind 9, so execute takes the default branch and month becomes
     * the first value passed to the Repeater; source is not stored.
     */
    public QueryDispatcher(MonthSource source, int month) {
        this.kind = 0x09;
        this.param = month;
    }

    @Override
    public Object execute(Object argument) {
        try {
            byte kind = this.kind;
            return switch (kind) {
                case 0 -> {
                    ItemSource persistable = (ItemSource) argument;
                    yield persistable.fetchItem(this.param);
                }
                case 1 -> {
                    ItemSource persistable = (ItemSource) argument;
                    yield persistable.fetchItem(this.param);
                }
                case 2 -> {
                    Database db = (Database) argument;
                    // getClass() makes a null argument fail at once with a NullPointerException.
                    db.getClass();
                    SqlStatement prepare = db.prepare("SELECT * FROM position WHERE position = ?");
                    long param = this.param;
                    try {
                        prepare.bindLong(1, param);
                        Position pos = null;
                        // Column indices are looked up once, before stepping through the result.
                        int positionIndex = ObserverBinding.columnIndex(prepare, "position");
                        var canteenIdIndex = ObserverBinding.columnIndex(prepare, "canteenId");
                        // Only the first row is read; with no matching row the result is null.
                        if (prepare.step()) {
                            int positionValue = (int) prepare.getLong(positionIndex);
                            int canteenId = (int) prepare.getLong(canteenIdIndex);
                            pos = new Position(positionValue, canteenId);
                        }
                        yield pos;
                    } finally {
                        // The finally block closes the statement even when binding, reading or
                        // building the object throws.
                        prepare.close();
                    }
                }
                case 3 -> {
                    Database db = (Database) argument;
                    db.getClass();
                    SqlStatement prepare = db.prepare("SELECT * FROM canteen WHERE id = ?");
                    long param = this.param;
                    try {
                        prepare.bindLong(1, param);
                        int idIndex = ObserverBinding.columnIndex(prepare, "id");
                        int nameIndex = ObserverBinding.columnIndex(prepare, "name");
                        int addressIndex = ObserverBinding.columnIndex(prepare, "address");
                        int coordinatesIndex = ObserverBinding.columnIndex(prepare, "coordinates");
                        int organisationIndex = ObserverBinding.columnIndex(prepare, "organisation");
                        int detailUrlIndex = ObserverBinding.columnIndex(prepare, "detailURL");
                        int imageUrlIndex = ObserverBinding.columnIndex(prepare, "imageURL");
                        int menuUrlIndex = ObserverBinding.columnIndex(prepare, "menuURL");
                        int menuRefreshDateTimeIndex = ObserverBinding.columnIndex(prepare, "menuRefreshDateTime");
                        int regularOpeningTimeIndex = ObserverBinding.columnIndex(prepare, "regularOpeningTime");
                        int specialOpeningTimeIndex = ObserverBinding.columnIndex(prepare, "specialOpeningTime");
                        Canteen canteen = null;
                        if (prepare.step()) {
                            int id = (int) prepare.getLong(idIndex);
                            String name = prepare.getString(nameIndex);
                            String address = prepare.getString(addressIndex);
                            // Coordinates are stored as text and turned into a list by
                            // Converters.parseIntList.
                            ArrayList coordinates = Converters.parseIntList(prepare.getString(coordinatesIndex));
                            String organisation = prepare.getString(organisationIndex);
                            String detailUrl = prepare.getString(detailUrlIndex);
                            String imageUrl = prepare.getString(imageUrlIndex);
                            String menuUrl = prepare.getString(menuUrlIndex);
                            // menuRefreshDateTime may be SQL NULL, which maps to a null time.
                            // Non-null text goes to LocalDateTime.parse, which throws
                            // DateTimeParseException on malformed text, and that exception
                            // propagates through the outer catch.
                            String refreshText = prepare.isNull(menuRefreshDateTimeIndex) ? null : prepare.getString(menuRefreshDateTimeIndex);
                            LocalDateTime refreshTime = null;
                            if (refreshText != null) {
                                LocalDateTime parsed = LocalDateTime.parse(refreshText);
                                parsed.getClass();
                                refreshTime = parsed;
                            }
                            Map regularOpeningTime = Converters.parseMap(prepare.getString(regularOpeningTimeIndex));
                            Map specialOpeningTime = Converters.parseMap(prepare.getString(specialOpeningTimeIndex));
                            canteen = new Canteen(id, name, address, coordinates, organisation, detailUrl, imageUrl, menuUrl, refreshTime, regularOpeningTime, specialOpeningTime);
                        }
                        yield canteen;
                    } finally {
                        prepare.close();
                    }
                }
                case 4 -> {
                    Database db = (Database) argument;
                    db.getClass();
                    // The join returns daily menus only when a canteen with that id exists, and
                    // only menus whose canteenId matches it.
                    SqlStatement prepare = db.prepare("SELECT dailymenu.* FROM canteen, dailymenu WHERE canteen.id = ? AND canteen.id = dailymenu.canteenId");
                    long param = this.param;
                    try {
                        prepare.bindLong(1, param);
                        int dateIndex = ObserverBinding.columnIndex(prepare, "date");
                        int closedIndex = ObserverBinding.columnIndex(prepare, "closed");
                        int canteenIdIndex = ObserverBinding.columnIndex(prepare, "canteenId");
                        int refreshIndex = ObserverBinding.columnIndex(prepare, "mealRefreshDateTime");
                        ArrayList dailyMenus = new ArrayList();
                        // All matching rows are collected; with no rows the result is an empty
                        // list, not null.
                        while (prepare.step()) {
                            LocalDate parseDate = Converters.parseDate(prepare.getString(dateIndex));
                            // closed is stored as an integer, and any nonzero value means true.
                            boolean closed = ((int) prepare.getLong(closedIndex)) != 0;
                            int canteenId = (int) prepare.getLong(canteenIdIndex);
                            String refreshText = prepare.isNull(refreshIndex) ? null : prepare.getString(refreshIndex);
                            LocalDateTime refreshTime = refreshText == null ? null : LocalDateTime.parse(refreshText);
                            dailyMenus.add(new DailyMenu(parseDate, closed, canteenId, refreshTime));
                        }
                        yield dailyMenus;
                    } finally {
                        prepare.close();
                    }
                }
                case 5 -> {
                    ((Integer) argument).getClass();
                    yield Integer.valueOf(this.param);
                }
                case 6 -> {
                    ItemSource persistable = (ItemSource) argument;
                    yield persistable.fetchItem(this.param);
                }
                case 7 -> {
                    ItemSource persistable = (ItemSource) argument;
                    yield persistable.fetchItem(this.param);
                }
                case 8 -> {
                    ItemSource persistable = (ItemSource) argument;
                    // Unlike the other ItemSource kinds, this one calls fetchOptional instead of
                    // fetchItem.
                    yield persistable.fetchOptional(this.param);
                }
                default -> {
                    Repeater body = (Repeater) argument;
                    // A trace session is opened, and closed again before the loop; a converter is
                    // requested only when begin returned a session.
                    TraceSession begin = TraceUtil.begin();
                    Converter logger = null;
                    if (begin != null) {
                        logger = begin.createConverter();
                    }
                    TraceUtil.end(begin, TraceUtil.token(begin), logger);

                    int count = body.count;
                    // A count of -1 is treated as 2; for example, param 5 with count -1 calls
                    // accept(5) and then accept(6).
                    if (count == -1) {
                        count = 2;
                    }
                    for (int i = 0; i < count; i = i + 1) {
                        body.accept(param + i);
                    }
                    yield Unit.INSTANCE;
                }
            };
        } catch (Throwable thrown) {
            // The catch passes every throwable, including checked ones from the callees, to
            // rethrow, which throws it again unchanged.
            throw rethrow(thrown);
        }
    }

    /**
     * kind is taken from the caller, and source is not stored.
     */
    public QueryDispatcher(int i, MenuSource source, byte kind) {
        this.kind = kind;
        this.param = i;
    }

    public QueryDispatcher(int i, byte b) {
        this.kind = b;
        this.param = i;
    }

    // Rethrows any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
