package com.bytedance.ttgame.module.rating

import optional.rating.MarketUtils

/** The rating service that the host's ServiceManager creates; its market is Google Play. */
class RatingService : BaseRatingService() {
    /**
     * Until this runs, MarketUtils holds an empty market package name.
     */
    override fun initMarket() {
        MarketUtils.setMarketPackageName("com.android.vending")
    }
}
