/*
 * Computes, from two linear demand curves and a per-unit cost read from the controller, the price,
 * cost, profit and consumer surplus for each buyer type and writes them back through the
 * controller's setters. calculate does everything in one pass: it prices each size at the full
 * area under its paired type's curve, optionally overrides the large-size price, evaluates every
 * type and size pairing, then decides which size each type buys and records the values for that
 * choice. The private helpers depend only on their arguments; calAreaUnderDemCurve and
 * calInfoFullProfMaxSize divide by the slope, so a zero slope gives infinite or NaN results.
 */
package dordalio;

class LabInfoTypesConSurModel {
    
    /**
     * Source of all inputs and sink for all results; the model keeps no state between calls.
     */
    LabInfoTypesConSurController c;
    
    LabInfoTypesConSurModel (LabInfoTypesConSurController c) {
        this.c = c;
  }
    
    public void calculate () {
        int i;
        
        double dMarAverCost = c.getdMarAverCost();
        // index 0 is Type Low and index 1 is Type High
        double[] dDemIntercepts = new double[] {c.getdDemInterceptTypeLow(), c.getdDemInterceptTypeHigh()};  
        double[] dDemSlopes = new double[] {c.getdDemSlopeTypeLow(), c.getdDemSlopeTypeHigh()};
        // index 0 is Size Small and index 1 is Size Large
        double[] dSizes = new double[] {c.getdSizeSmall(), c.getdSizeLarge()}; 
        double[] dPriceSizes = new double[2];
        double[] dTotalCostSizes = new double[2];
        double[] dProfitSizes = new double[2];
        

        // Size i is priced for type i, small for low and large for high. Example: intercept 10,
        // slope -1, size 4 gives price 32, and with cost 2 per unit a total cost of 8 and profit
        // 24.
        for (i = 0; i < dSizes.length; i++) {
            dPriceSizes[i] = calAreaUnderDemCurve(dDemIntercepts[i], dDemSlopes[i], dSizes[i]);
            dTotalCostSizes[i] = calSizeCost(dMarAverCost, dSizes[i]);
            dProfitSizes[i] = dPriceSizes[i] - dTotalCostSizes[i];
        }
        
        // Without full information, the large size is sold at the given asymmetric price for type high
        if (!c.isbInfoFull() && !c.isbTypeLow()) {
            // Overriding after the loop means type high's surplus on the large size becomes area
            // minus this price rather than zero.
            dPriceSizes[1] = c.getdASymPriceTypeHigh();
            dProfitSizes[1] = dPriceSizes[1] - dTotalCostSizes[1];
        }

        // Both profit-maximising sizes ignore the flags. Example: intercept 10, slope -1, cost 2
        // gives (2 - 10) / -1 = 8.
        double dInfoFullProfMaxSizeSmall = calInfoFullProfMaxSize(dDemIntercepts[0], dDemSlopes[0], dMarAverCost);
        c.setdInfoFullProfMaxSizeSmall (dInfoFullProfMaxSizeSmall);
        
        double dInfoFullProfMaxSizeLarge = calInfoFullProfMaxSize(dDemIntercepts[1], dDemSlopes[1], dMarAverCost);
        c.setdInfoFullProfMaxSizeLarge (dInfoFullProfMaxSizeLarge);
        
        // Heights for all four pairings are stored whatever size is bought.
        double dDemHgtTypeLowSizeSmall = calDemCurveHeight(dDemIntercepts[0], dDemSlopes[0], dSizes[0]);
        c.setdDemHgtTypeLowSizeSmall (dDemHgtTypeLowSizeSmall);
        double dDemHgtTypeLowSizeLarge = calDemCurveHeight(dDemIntercepts[0], dDemSlopes[0], dSizes[1]);
        c.setdDemHgtTypeLowSizeLarge (dDemHgtTypeLowSizeLarge);
        double dDemHgtTypeHighSizeSmall = calDemCurveHeight(dDemIntercepts[1], dDemSlopes[1], dSizes[0]);
        c.setdDemHgtTypeHighSizeSmall (dDemHgtTypeHighSizeSmall);
        double dDemHgtTypeHighSizeLarge = calDemCurveHeight(dDemIntercepts[1], dDemSlopes[1], dSizes[1]);
        c.setdDemHgtTypeHighSizeLarge (dDemHgtTypeHighSizeLarge);
        
        // Each surplus uses the price of the size, not of the type, so type low on the small size
        // and, with full information, type high on the large size come out at zero because the
        // price equals the area.
        double dConSurTypeLowSizeSmall = calTypeConSur(dDemIntercepts[0], dDemSlopes[0], dSizes[0], dPriceSizes[0]);
        c.setdConSurTypeLowSizeSmall (dConSurTypeLowSizeSmall);
        double dConSurTypeLowSizeLarge = calTypeConSur(dDemIntercepts[0], dDemSlopes[0], dSizes[1], dPriceSizes[1]);
        c.setdConSurTypeLowSizeLarge (dConSurTypeLowSizeLarge);
        double dConSurTypeHighSizeSmall = calTypeConSur(dDemIntercepts[1], dDemSlopes[1], dSizes[0], dPriceSizes[0]);
        c.setdConSurTypeHighSizeSmall (dConSurTypeHighSizeSmall);
        double dConSurTypeHighSizeLarge = calTypeConSur(dDemIntercepts[1], dDemSlopes[1], dSizes[1], dPriceSizes[1]);
        c.setdConSurTypeHighSizeLarge (dConSurTypeHighSizeLarge);
        
        // These indices select the size shown for the curve-height outputs only.
        int iTypeLowSizeIndex = 0;
        int iTypeHighSizeIndex = 1;
        
        // Without full information, the selected type may be shown the other size
        if (!c.isbInfoFull()) {
            if (c.isbTypeLow() && !c.isbSizeSmall()) {
                iTypeLowSizeIndex = 1;
            } else if (!c.isbTypeLow() && c.isbSizeSmall()) {
                iTypeHighSizeIndex = 0;
            }
        }
  
        double dDemCurveHeightTypeLow = calDemCurveHeight(dDemIntercepts[0], dDemSlopes[0], dSizes[iTypeLowSizeIndex]);
        c.setdDemCurveHeightTypeLow (dDemCurveHeightTypeLow);
        double dDemCurveHeightTypeHigh = calDemCurveHeight(dDemIntercepts[1], dDemSlopes[1], dSizes[iTypeHighSizeIndex]);
        c.setdDemCurveHeightTypeHigh (dDemCurveHeightTypeHigh);
        
        // Reset so the buy decision starts from each type's own size, independent of the size
        // shown.
        iTypeLowSizeIndex = 0;
        iTypeHighSizeIndex = 1;
        double dConSurTypeLow = 0;
        double dConSurTypeHigh = 0;
        

        boolean bBuyTypeLowSizeSmall = true;
        boolean bBuyTypeHighSizeLarge = true;
        if (!c.isbInfoFull()) {
            // The -0.00001 tolerance keeps a type on its own size when both surpluses are equal up
            // to rounding, such as both zero; it switches only when the other size gives more.
            // Example: surpluses 0 and 3 give 0 - 3 = -3, so type low buys large.
            if (dConSurTypeLowSizeSmall - dConSurTypeLowSizeLarge < -0.00001) {
                iTypeLowSizeIndex = 1;
                bBuyTypeLowSizeSmall = false;
            }
            if (dConSurTypeHighSizeLarge - dConSurTypeHighSizeSmall < -0.00001) {
                iTypeHighSizeIndex = 0;
                bBuyTypeHighSizeLarge = false;
            }
        }
        // With full information these stay true and each type buys its own size.
        c.setbBuyTypeLowSizeSmall (bBuyTypeLowSizeSmall);
        c.setbBuyTypeHighSizeLarge (bBuyTypeHighSizeLarge);
        
        // Every per-type result below reads the same index, so size, price, cost, profit and
        // surplus reflect one choice.
        c.setdSizeTypeLow (dSizes[iTypeLowSizeIndex]);
        c.setdSizeTypeHigh (dSizes[iTypeHighSizeIndex]);
        
        c.setdPriceTypeLow (dPriceSizes[iTypeLowSizeIndex]);
        c.setdPriceTypeHigh (dPriceSizes[iTypeHighSizeIndex]);
        
        c.setdTotalCostTypeLow (dTotalCostSizes[iTypeLowSizeIndex]);
        c.setdTotalCostTypeHigh (dTotalCostSizes[iTypeHighSizeIndex]);
        
        c.setdProfitTypeLow (dProfitSizes[iTypeLowSizeIndex]);
        c.setdProfitTypeHigh (dProfitSizes[iTypeHighSizeIndex]);
        
        // Recomputed from the chosen index, giving the same value as the matching pairing computed
        // above.
        dConSurTypeLow = calTypeConSur(dDemIntercepts[0], dDemSlopes[0], dSizes[iTypeLowSizeIndex], dPriceSizes[iTypeLowSizeIndex]);
        c.setdConSurTypeLow (dConSurTypeLow);
        dConSurTypeHigh = calTypeConSur(dDemIntercepts[1], dDemSlopes[1], dSizes[iTypeHighSizeIndex], dPriceSizes[iTypeHighSizeIndex]);
        c.setdConSurTypeHigh (dConSurTypeHigh);
    }

    // A negative height is clamped to zero so that the area under the
    // demand curve, and with it the consumer surplus, is not reduced
    // beyond the point where the curve crosses the quantity axis.
    private double calDemCurveHeight (double dDemIntercept, double dDemSlope, double dSize) {
        // Example: intercept 10, slope -1, size 12 gives -2, returned as 0.
        double dPrice = dDemIntercept + dDemSlope * dSize;
        dPrice = Math.max(dPrice, 0);
        return dPrice;
    }
    
    /**
     * Cost is linear in size with no fixed part: cost 2 and size 4 give 8.
     */
    private double calSizeCost(double dMarAverCost, double dSize) {
        double dCost = dMarAverCost * dSize;
        return dCost;
    }
    
    /**
     * dCupPrice is the price paid for the size; a price above the area gives a negative surplus,
     * which is not clamped.
     */
    private double calTypeConSur (double dDemIntercept, double dDemSlope, double dSize, double dCupPrice) {
        double dConSur;
        
        double dAreaUnderDemCurve = calAreaUnderDemCurve (dDemIntercept, dDemSlope, dSize);
        dConSur = dAreaUnderDemCurve - dCupPrice;
        return dConSur;
    }
    
    private double calAreaUnderDemCurve (double dDemIntercept, double dDemSlope, double dSize) {
        double dAreaUnderDemCurve;
        
        // With a negative slope this is the positive size where demand reaches zero; capping there
        // keeps the trapezoid from counting negative heights. Example: intercept 10, slope -1,
        // size 12 gives dSizeAdj 10, height 0 and area 0.5 × 10 × 10 = 50.
        double dXIntercept = -dDemIntercept / dDemSlope;
        double dSizeAdj = Math.min(dSize, dXIntercept);
        double dPrice = calDemCurveHeight (dDemIntercept, dDemSlope, dSizeAdj);
        dAreaUnderDemCurve = 0.5 * (dDemIntercept + dPrice) * dSizeAdj;
        return dAreaUnderDemCurve;
    }
    
    private double calInfoFullProfMaxSize (double dDemIntercept, double dDemSlope, double dMarAverCost) {
        double dInfoFullSize;
        
        // Solves intercept + slope × size = dMarAverCost; with a negative slope the result is
        // negative when the cost exceeds the intercept, and it is not clamped.
        dInfoFullSize = (dMarAverCost - dDemIntercept)/dDemSlope;
        
        return dInfoFullSize;
    }
}
