package optional.rating

/** Keeps the market app's package that the service's initMarket() records; empty before. */
object MarketUtils {
    private var marketPackageName = ""

    fun getMarketPackageName() = marketPackageName

    /**
     * Any string is stored as given, so an empty one resets to "no market".
     */
    fun setMarketPackageName(packageName: String) {
        marketPackageName = packageName
    }
}
