package unnamed;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Map;

/**
 * One converter for several queries: kind selects the branch, and param is the id, position or
 * start value that branch uses.
 */
public final class QueryDispatcher implements Converter {
    public final int param;
    public final byte kind;

    /**
     * Source is not stored; kind 9 always selects the default branch.
     */
    public QueryDispatcher(MonthSource source, int month) {
        this.kind = 0x09;
        this.param = month;
    }

    @Override
    public Object execute(Object argument) {
        // Any throwable, checked ones included, leaves this method unwrapped.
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
                    // getClass() serves as a null check, so a null argument throws
                    // NullPointerException here.
                    db.getClass();
                    // Each statement is closed in finally, whether the read succeeds or throws.
                    SqlStatement prepare = db.prepare("SELECT * FROM position WHERE position = ?");
                    long param = this.param;
                    try {
                        prepare.bindLong(1, param);
                        Position pos = null;
                        // Columns are found by name, so the column order of SELECT * does not
                        // matter.
                        int columnIndex = ObserverBinding.columnIndex(prepare, "position");
                        var columnIndex2 = ObserverBinding.columnIndex(prepare, "canteenId");
                        // Only the first row is read; the result is null when nothing matches.
                        if (prepare.step()) {
                            int positionValue = (int) prepare.getLong(columnIndex);
                            int canteenId = (int) prepare.getLong(columnIndex2);
                            pos = new Position(positionValue, canteenId);
                        }
                        yield pos;
                    } finally {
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
                        int columnIndex = ObserverBinding.columnIndex(prepare, "id");
                        int columnIndex2 = ObserverBinding.columnIndex(prepare, "name");
                        int columnIndex3 = ObserverBinding.columnIndex(prepare, "address");
                        int columnIndex4 = ObserverBinding.columnIndex(prepare, "coordinates");
                        int columnIndex5 = ObserverBinding.columnIndex(prepare, "organisation");
                        int columnIndex6 = ObserverBinding.columnIndex(prepare, "detailURL");
                        int columnIndex7 = ObserverBinding.columnIndex(prepare, "imageURL");
                        int columnIndex8 = ObserverBinding.columnIndex(prepare, "menuURL");
                        int columnIndex9 = ObserverBinding.columnIndex(prepare, "menuRefreshDateTime");
                        int columnIndex10 = ObserverBinding.columnIndex(prepare, "regularOpeningTime");
                        int columnIndex11 = ObserverBinding.columnIndex(prepare, "specialOpeningTime");
                        Canteen canteen = null;
                        if (prepare.step()) {
                            int anInt = (int) prepare.getLong(columnIndex);
                            String text = prepare.getString(columnIndex2);
                            String text2 = prepare.getString(columnIndex3);
                            ArrayList intList = Converters.parseIntList(prepare.getString(columnIndex4));
                            String text3 = prepare.getString(columnIndex5);
                            String text4 = prepare.getString(columnIndex6);
                            String text5 = prepare.getString(columnIndex7);
                            String text6 = prepare.getString(columnIndex8);
                            // Only the refresh time is checked for SQL NULL. Stored text must be
                            // in ISO local date-time form, or LocalDateTime.parse throws
                            // DateTimeParseException.
                            String text7 = prepare.isNull(columnIndex9) ? null : prepare.getString(columnIndex9);
                            LocalDateTime refreshTime = null;
                            if (text7 != null) {
                                LocalDateTime parse = LocalDateTime.parse(text7);
                                parse.getClass();
                                refreshTime = parse;
                            }
                            Map map = Converters.parseMap(prepare.getString(columnIndex10));
                            Map map2 = Converters.parseMap(prepare.getString(columnIndex11));
                            canteen = new Canteen(anInt, text, text2, intList, text3, text4, text5, text6, refreshTime, map, map2);
                        }
                        yield canteen;
                    } finally {
                        prepare.close();
                    }
                }
                case 4 -> {
                    Database db = (Database) argument;
                    db.getClass();
                    // The join returns every daily menu of the canteen; the list is empty when
                    // there is none.
                    SqlStatement prepare = db.prepare("SELECT dailymenu.* FROM canteen, dailymenu WHERE canteen.id = ? AND canteen.id = dailymenu.canteenId");
                    long param = this.param;
                    try {
                        prepare.bindLong(1, param);
                        int columnIndex = ObserverBinding.columnIndex(prepare, "date");
                        int columnIndex2 = ObserverBinding.columnIndex(prepare, "closed");
                        int columnIndex3 = ObserverBinding.columnIndex(prepare, "canteenId");
                        int columnIndex4 = ObserverBinding.columnIndex(prepare, "mealRefreshDateTime");
                        ArrayList arrayList = new ArrayList();
                        while (prepare.step()) {
                            LocalDate parseDate = Converters.parseDate(prepare.getString(columnIndex));
                            // closed is stored as an integer; any nonzero value means true.
                            boolean closed = ((int) prepare.getLong(columnIndex2)) != 0;
                            int anInt2 = (int) prepare.getLong(columnIndex3);
                            String str = prepare.isNull(columnIndex4) ? null : prepare.getString(columnIndex4);
                            LocalDateTime parse2 = str == null ? null : LocalDateTime.parse(str);
                            arrayList.add(new DailyMenu(parseDate, closed, anInt2, parse2));
                        }
                        yield arrayList;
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
                    // This kind is the only one that uses fetchOptional instead of fetchItem.
                    yield persistable.fetchOptional(this.param);
                }
                default -> {
                    Repeater body = (Repeater) argument;
                    TraceSession begin = TraceUtil.begin();
                    Converter logger = null;
                    if (begin != null) {
                        logger = begin.createConverter();
                    }
                    // The trace section is closed here, so it does not cover the accept calls
                    // below.
                    TraceUtil.end(begin, TraceUtil.token(begin), logger);

                    int count = body.count;
                    // A count of -1 means 2. For example, param 5 with count -1 calls accept(5)
                    // and then accept(6).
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
            throw rethrow(thrown);
        }
    }

    /**
     * Source is not stored; only kind and param are kept.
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
        // This never returns normally. The RuntimeException return type lets callers write throw
        // rethrow(e) so the compiler sees the branch end.
        throw (T) thrown;
    }
}
