/*
 * Builds ad item and revenue key records from a loaded ad result. createAdItem copies placement,
 * pricing and auction fields and applies an optional revenue multiplier. createRevenueKey derives
 * a lowercase network name, a scaled revenue and a tier label. Both methods scale revenue by
 * 100000 and round it to a long, so the two values share one unit.
 */
package pellevan.saykit.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;
import kotlin.math.MathKt;

public abstract class AdModelFactory {

    public static final AdItem createAdItem(AdLoadResult adData, AdRevenueAdjustment adRevenue, boolean z, boolean z2, boolean z3, boolean z4, List list, List list2, AdContext adContext, Integer num, Integer num2, Integer num3, Integer num4, boolean z5, boolean z6) {

        Number multiplier;
        double revenue;
        // With a multiplier, revenue is the ad's revenue times that multiplier, so 0.002 with 1.5
        // gives 0.003. A null adjustment or a null multiplier leaves the raw revenue.
        if (adRevenue != null && (multiplier = adRevenue.getMultiplier()) != null) {
            float floatValue = multiplier.floatValue();
            revenue = AdRevenues.revenueOf(adData.ad) * floatValue;
        } else {
            revenue = AdRevenues.revenueOf(adData.ad);
        }
        int position = adData.position;
        Float pendingRetryDelaySecs = adData.retryDelaySecs;
        String requestId = adData.requestId;
        Integer floor = adData.floor;
        Float cpmBand = adData.cpmBand;
        Float minPrice = adData.minPrice;
        Number multiplier2;
        Long lValueOf;
        // Adjusted revenue is only reported when a multiplier other than 1 is applied
        if (adRevenue != null && (multiplier2 = adRevenue.getMultiplier()) != null && multiplier2.floatValue() != 1.0f) {
            // The revenue is scaled by 100000 and rounded, so 0.003 becomes 300.
            lValueOf = MathKt.roundToLong(revenue * 100000);
        } else {
            lValueOf = null;
        }
        // True only when the adjustment exists and its apply mode is Always; a null adjustment
        // gives false.
        boolean always = (adRevenue != null ? adRevenue.getApplyMode() : null) == RevenueApplyMode.Always;
        AdTier tier = adData.tier;
        AuctionInfo auctionInfo = adData.auctionInfo;
        // The auction count, timestamp and entries are each null when the load result carries no
        // auction info.
        Integer numValueOf5 = auctionInfo != null ? Integer.valueOf(auctionInfo.count) : null;
        AuctionInfo auctionInfo2 = adData.auctionInfo;
        Long lValueOf2 = auctionInfo2 != null ? Long.valueOf(auctionInfo2.timestamp) : null;
        AuctionInfo auctionInfo3 = adData.auctionInfo;
        ArrayList arrayList = auctionInfo3 != null ? auctionInfo3.entries : null;
        return new AdItem(z3, z4, position, pendingRetryDelaySecs, requestId, floor, null, list, null, tier, cpmBand, minPrice, lValueOf, always, z, list2, adContext, num, num2, num3, num4, z2, numValueOf5, lValueOf2, arrayList, z5, null, z6, 67108928);
    }

    public static final RevenueKey createRevenueKey(AdLoadResult adResult) {
        String str;
        AdTier tier = adResult.tier;
        // Maps the tier subtype to a key label. Only FloorTier embeds a value, so floor 3 gives
        // floor_3, and any other subtype throws NoWhenBranchMatchedException.
        if (tier instanceof BaseTier) {
            str = "base";
        } else if (tier instanceof PostTier) {
            str = "post";
        } else if (tier instanceof PreTier) {
            str = "pre";
        } else if (tier instanceof FloorTier) {
            str = "floor_" + adResult.floor;
        } else {
            if (!(tier instanceof LiteTier)) {
                throw new NoWhenBranchMatchedException();
            }
            str = "lite";
        }
        // The network name is lowercased with the root locale so keys don't vary with device
        // language. A revenue of 0.0012345 scales to 123.45 and rounds to 123.
        return new RevenueKey(Objects.requireNonNull(adResult.ad.getNetworkName().toLowerCase(Locale.ROOT)), MathKt.roundToLong(AdRevenues.revenueOf(adResult.ad) * 100000), str, adResult.ad.getFormat().label, adResult.retryDelaySecs, adResult.cpmBand);
    }
}
