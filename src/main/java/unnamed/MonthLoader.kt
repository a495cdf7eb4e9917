package unnamed

/**
 * Moves the source to the month offset from January of the base year, e.g. year base+1, month 3
 * gives 14.
 */
class MonthLoader(private val loader: MonthSource, val targetYear: Int, val baseDate: BaseDate, val targetDate: TargetDate) {
    suspend operator fun invoke() {
        // Month index counted from the start of the base year
        MonthSource.moveToMonth(loader, (targetYear - baseDate.year) * 12 + targetDate.month - 1)
    }
}
