package dordalio;

import fwgeneral.Sorters;

/**
 * This class is the model class that calculates relevant values for public goods.
 * 
 * 
 * CALCULATING RELEVANT VALUES :
 * In order to calculate the relevant values, YOU MUST FIRST SET THE SIX INTERCEPT, SLOPES, COSTS
 * AND QUANTITIES in the controller. Then, call calculateAll(). Then, all the results will be
 * accessible via the controller's getters.
 * 
 * BTW,
 * NOTATION EXPLAINED :  
 *     ***   inputs 
 *     ---   calculation 
 *     @@@   output that need to be returned to c
 */ 
class LabPublicGoodModel {
    LabPublicGoodController c;
    
    /* note Constructor */
    LabPublicGoodModel(LabPublicGoodController c) {
        this.c = c ;
    }
    
    //***     
    double[] dIntercepts;
    double[] dSlopes;
    
    
    /**
     * calculate all the data into the output instance variables
     * INPUT: 
     *         dInterceptSmith, dInterceptJones, dInterceptDoe
     *         dSlopeSmith, dSlopeJones, dSlopeDoe
     *         dFixedCosts, dLinearCosts, dQuadraticCosts
     *         dQuantity
     * OUTPUTS: values such as dMarginalCost, dTotalCost, etc
     */
    protected void calculateAll() {
        
        // set private parameters
        setParams();

        // calculate demand curve points
        calDemandCurveSpline();
        // Both splines are stored before the equilibrium step, whose calQuantityDemandedSum reads
        // the unscaled one to find the optimal quantity.
        calDemandCurveSplineForGraph();

        // calculate costs
        c.setdMarginalCost(calMarginalCost(c.getdQuantity()));
        // Both cost values are set before calEquilibriumValues, which reads them for prices,
        // government surplus and deadweight loss.
        c.setdTotalCost(calTotalCost(c.getdQuantity()));
        
        // calculate the equilibrium quantitie, price and consumer surpluses
        calEquilibriumValues();

    }

    
    /**
     * Set private parameters before calculations.
     */
    private void setParams() {
        
        //note  All prices and quantity intercepts
        double[] dIntercepts = {c.getdInterceptSmith(), c.getdInterceptJones(), 
                c.getdInterceptDoe()};
        // Values are copied from the controller in Smith, Jones, Doe order; later setter calls
        // have no effect here until the next calculateAll.
        double[] dSlopes     = {c.getdSlopeSmith(), c.getdSlopeJones(),
                c.getdSlopeDoe()};
        
        //@@@
        this.dIntercepts = dIntercepts; 
        this.dSlopes = dSlopes; 

        
    }
    
    
    /**
     * Calculate equilibrium values of each individual and store them
     * in the controller.
     */
    private void calEquilibriumValues() 	{
        
        //NOTE Arrays outputs
        double[] dMarginalValues =
                new double[dIntercepts.length];
        double[] dPrices =
                new double[dIntercepts.length];
        double[] dDemandQuantities =
                new double[dIntercepts.length];
        double[] dCosts =
                new double[dIntercepts.length];
        double[] dConsumerSurpluses =
                new double[dIntercepts.length];
        
        //NOTE non-array output
        double dPricesSum = 0;
        double dMarginalValuesSum = 0;
        
        // NOTE Populate each values
        for (int i = 0; i < dIntercepts.length; i++) {
            
            // NOTE Marginal values 
            dMarginalValues[i] = Math.max(0, calPrices(i, c.getdQuantity()));
            dMarginalValuesSum += dMarginalValues[i];
                        
            // NOTE Individual given prices for this individual
            if (c.isbLindahl()) {
                // Lindahl prices each person at their own marginal value, so the price sum equals
                // the summed demand height at dQuantity.
                dPrices[i] = dMarginalValues[i];
                dPricesSum += dPrices[i];
            }
            
            else if (c.isbVoting()) {
                // Voting splits marginal cost evenly: a marginal cost of 30 over three people is
                // 10 each.
                dPrices[i] = c.getdMarginalCost() / dIntercepts.length;
                dPricesSum += dPrices[i];
            }
            
            else if (c.isbNash()) {
                // Everyone is first priced at full marginal cost to find who would buy alone; the
                // others are zeroed once the Nash demander is chosen.
                dPrices[i] = c.getdMarginalCost();
                // Assigned rather than added, so the sum equals one marginal cost, not three.
                dPricesSum = c.getdMarginalCost();
            }
            
            // NOTE Quantities Demanded
            dDemandQuantities[i] = Math.max(0, calQuantityAtPrice(i, dPrices[i]));
        } // note end of looping each student
        
        c.setdMarginalValues(dMarginalValues);
        c.setdMarginalValuesSum(dMarginalValuesSum);
        c.setdPricesSum(dPricesSum);

        // NOTE GET THE NASH DEMANDER FIRST   
        //      IT'S THE SAME NASH DEMANDER WITH THE HIGHEST DEMAND
        //     IMPORTANT FOR FINDING THE NASH DEMAND
        int iNashDemander = -1;
        if (c.isbNash()) {
            double dNashEquQuantity = 0;
            
            for (int i = 0; i < dIntercepts.length; i++) {
                // Strict comparison: ties keep the lower index, and nobody is picked if every
                // quantity is 0.
                if (dDemandQuantities[i] > dNashEquQuantity) {
                    iNashDemander = i;
                    dNashEquQuantity = dDemandQuantities[i];
                }
            }
        }
        
        //@@@
        c.setdDemandQuantities(dDemandQuantities);
        c.setiNashDemander(iNashDemander);
        
        
        // NOTE Cost values for each individual
        for (int i = 0; i < dIntercepts.length; i++) {
            
            // default
            dCosts[i] = Double.NaN;
            
            if (c.isbLindahl()) {
                dCosts[i] = dPrices[i] * c.getdQuantity();
            }
            
            else if (c.isbVoting()) {
                dCosts[i] = dPrices[i] * c.getdQuantity();                
            }
            
            else if (c.isbNash() ) {
                if (i == iNashDemander) {
                    dCosts[i] = dPrices[i] * c.getdQuantity();
                }
                else {
                    dCosts[i] = 0;
                    // Zeroing happens after dPricesSum was stored, so that sum keeps the marginal
                    // cost; with no Nash demander every price becomes 0.
                    dPrices[i] = 0;
                }
            }
            
        }
        
        // @@@@      
        c.setdCosts(dCosts);
        c.setdPrices(dPrices);

        
        // NOTE Consumer Surpluses calculations
        double dConsSurplusSum = 0;
        for (int i = 0; i < dIntercepts.length; i++) {
            dConsumerSurpluses[i] = calConsumerSurplus(i, dPrices[i], c.getdQuantity());
            dConsSurplusSum += dConsumerSurpluses[i];
        }    
        
        // @@@
        c.setdConsumerSurpluses(dConsumerSurpluses);
        c.setdConsSurplusSum(dConsSurplusSum);
        
        
        // NOTE Government 
        double dGovtSurplus = 0;
        for (int i = 0; i < dIntercepts.length; i++) {
            dGovtSurplus += dPrices[i] * c.getdQuantity();
        }
        // Government surplus is revenue minus the full total cost, fixed cost included.
        dGovtSurplus -= c.getdTotalCost();
        
        // @@@
        c.setdGovtSurplus(dGovtSurplus);
        
        
        // NOTE Total Surplus   
        double dTotalSurplus = dConsSurplusSum + dGovtSurplus;
        
        // @@@@@        
        c.setdTotalSurplus(dTotalSurplus);
        
        // NOTE Deadweight loss
        
        // # first find the optimal quantity (store for DWL calculation)
        double dOptimalQuantity = calQuantityDemandedSum(c.getdMarginalCost());
        // # second, calculate the optimal Consumer surplus
        double dConsSurplusMax = calConsumerSurplusSum(c.getdMarginalCost(), dOptimalQuantity);
        
        // Finally, Deadweight loss
        double dDWL = dConsSurplusMax - dTotalSurplus;
        
        // @@@
        c.setdDWL(dDWL);
        
    } // note End calculate equilibrium values
    
   
    /**
     * Calculate the horizontal sum of demand price at
     * a given quantity demanded.
     * NOTE !!!   In another word, the sum of marginal value, or sum of prices
     *               of each student.
     * !!! note   Negative answer will return 0...NOTE NOTE NOTE
     * @param dQuantity
     * @return
     */
    protected double calPriceSumAtQuantity(double dQuantity)
    {
        double dSum = 0;

        for (int i= 0; i < dIntercepts.length; i++) {
        	// Each height is floored before summing so a curve below zero cannot pull the sum
        	// down: heights 30 and -10 give 30, not 20.
        	double dDemandCurveHeight = Math.max(0,  dIntercepts[i] + (dSlopes[i] * dQuantity) );
        	dSum += Math.max(0, dDemandCurveHeight);        	
        }
        return dSum;
    }
    
    /**
     * Calculate the marginal value (demand curve height) of an individual
     * at a given quantity.
     * 
     * !!!!!   NOTE   If negative, return 0. NOTE
     * 
     * IN: 
     * @param i  start a 0
     * @param dQuantity
     * @return
     */
    protected double calPrices(int i, double dQuantity) {
        return Math.max(0,  dIntercepts[i] + (dSlopes[i] * dQuantity ));
    }
    
    /**
     * Calculate individual quantity demanded at a given price.
     * NOTE !!!   If quantity negative, return 0
     * IN: iIndex, dPrice
     * OUT: 
     * @param iIndex  start at 0          note 
     *        0=Smith, 1=Jones, 2=Doe
     * @param dPrice
     * @return
     */
    protected double calQuantityAtPrice(int iIndex, double dPrice) {
        // Inverse of the demand line: intercept 100, slope -2 and price 20 give (20 - 100) / -2 =
        // 40; a zero slope gives an infinite or NaN quotient.
        return Math.max(0,  (dPrice - dIntercepts[iIndex])/ dSlopes[iIndex]);
    }
    
    
    /**
     * Calculate the quantite intercept point
     * ----   Quantity where the demand curve reaches a price of 0
     * 
     * IN: iIndex
     * OUT: 
     * @param iIndex        Start at position 0
     * @return
     */
    protected double calQuantityIntercept(int iIndex) {
        // Quantity where the line reaches price 0: intercept 100 and slope -2 give 50; negative
        // results become 0.
        return Math.max(0,  - dIntercepts[iIndex] / dSlopes[iIndex]);
    }
    
    // note calculate marginal cost
    protected double calMarginalCost(double dQuantity) {
        // Derivative of the total cost below: linear 10, quadratic 0.5 and quantity 20 give 10 + 2
        // * 0.5 * 20 = 30.
        return c.getdLinearCosts() + (2 * c.getdQuadraticCosts() * dQuantity);
    }
    
    // NOTE calculate Total Cost 
    private double calTotalCost(double dQuantity) {
        // With fixed cost 100 the same inputs give 100 + 200 + 200 = 500.
        double dTotalCost = c.getdFixedCosts()
                + (c.getdLinearCosts() * dQuantity ) 
                + (c.getdQuadraticCosts() * dQuantity * dQuantity);
        return dTotalCost;
    }
    
    
    /**
     * Calculate the horizontal sum of private goods demand
     * at a given price.
     * NOTE !!!  If the price sum is too high, return 0.
     * @param dPriceSum
     * @return
     */
    protected double calQuantityDemandedSum(double dPriceSum) {
        
        // array of demand curve spline
        double[][] dDemandCurveSpline = c.getdDemandCurveSpline();
        
        // Return 0 if price too high
        if (dPriceSum >= dDemandCurveSpline[dDemandCurveSpline.length-1][1]) {
            // The last spline point is taken as quantity 0, the top of the summed curve, so no
            // positive quantity is demanded at this price sum.
            return 0;
        }
        
        // note Find which segment it belongs to
        double dQuantity = Double.NaN;
        double dSlope; // slope
        
        // look which segment it belongs to (note convex shape diminishing graph)
        for (int i=1;  i<dDemandCurveSpline.length; i++) {
            
            // Points run toward quantity 0, so the first point priced above dPriceSum closes the
            // segment holding it. Example: (50,0) to (0,100) has slope -2, and a price sum of 40
            // gives 0 - (100 - 40) / -2 = 30.
            if (dPriceSum < dDemandCurveSpline[i][1]) {
                
                // calculate the slope first
                dSlope = (dDemandCurveSpline[i][1] 
                        - dDemandCurveSpline[i-1][1])
                        / (dDemandCurveSpline[i][0] 
                                - dDemandCurveSpline[i-1][0]);
                
                // then find quantity corresponding
                dQuantity = dDemandCurveSpline[i][0] -
                        (dDemandCurveSpline[i][1] - dPriceSum) / dSlope;
                break;
            }            
        }
        return dQuantity;  
    }
    
    /**
     * Calculate the individual quantity demanded at a given price.
     * NOTE !!! IF negative quantity demanded, return 0
     * IN: dPrice
     * OUT: 
     * @param dPrice
     * @return
     */
    protected double[] calQuantityDemandeds(double dPrice) {
        double[] dQuantity =
                new double[dIntercepts.length];
        
        for (int i = 0; i < dIntercepts.length; i++) {
            // Same formula as calQuantityAtPrice, for every demander at one common price.
            dQuantity[i] = Math.max(0, 
                    (-dIntercepts[i] + dPrice)/dSlopes[i]);
        }
        return dQuantity;
        
    }
    
    
    
    /**
     * Calculate consumer surplus sum for all students.
     * IN: dPriceSum, dQuantity
     * OUT: 
     * !!!   NOTE NOTE: Price is sum of price of all individuals.
     * 
     * @param dPriceSum
     * @param dQuantity
     * @return
     */
    protected double calConsumerSurplusSum(double dPriceSum, double dQuantity) {
        
        // NOTE deadweight loss Calculation Calculation
        double dConsSurSum = 0;
        for (int i = 0; i < dIntercepts.length; i++) {   
            
            // NOTE 0 as default price
            dConsSurSum += calConsumerSurplus(i, 0, dQuantity );
        }
        
        // don't forget to subtract the price 
        dConsSurSum -= dPriceSum * dQuantity;
        // Each area is taken at price 0 and the whole payment is subtracted once, which equals
        // summing individual surpluses whose prices add up to dPriceSum.
        return dConsSurSum;
    } 
    
    
    /**
     * Calculate consumer surplus for a student.
     * dPrice is from individual instead of sum of prices.
     * !!!   NOTE: If need to calculate sume of the consumer surpluses,
     *         please use calConsumerSurplusSum
     * IN: iIndex, dPrice, dQuantity
     * OUT: 
     * @param i  Start at 0
     * @param dPrice
     * @param dQuantity
     * @return
     */
    protected double calConsumerSurplus(int i, double dPrice, double dQuantity) {

        //NOTE    Price on demand curve that depends on quantity demanded
        double dPrices    = calPrices(i, dQuantity);        
                
        c.getiNashDemander();
                
        // NOTE       QUANTITY INTERCEPT FOR CONSUMER surplus
        // ----   The quantity intercept point, note dIntercept (NOT QUANTITY!!!)
        double dQuantityIntercept = calQuantityIntercept(i);

        // NOTE       Consumer Surplus calculation
        // # first, triangle
        double dConsSur;
        // Trapezoid between curve and price from 0 to min(dQuantity, intercept). Example:
        // intercept 100, slope -2, price 20, quantity 30 give 0.5 * (80 + 20) * 30 = 1500. Past
        // the intercept the height is 0 and extra units are only paid for: quantity 60 gives 0.5 *
        // (80 - 20) * 50 - 20 * 10 = 1300.
        dConsSur = 0.5 * (dIntercepts[i] - dPrice + (dPrices - dPrice))
                * Math.min(dQuantity, dQuantityIntercept);
        
        // Subtract the REMAINING rectangle PAID price beyond the quantity intercept
        dConsSur -= dPrice * Math.max(0, dQuantity - dQuantityIntercept); 
        
        // Return
        return dConsSur;
        
    }
    

    
    
    /**
     * Calculate the quantity where you will generate
     * a NON-NEGATIVE consumer surplus, given your current individual
     * price
     * @param dPriceSum
     * @return
     */
    
    protected double calPositiveSurQuantity(double dQuantity, double dPriceSum) {
        // Just in case you may ask why you want to convert Price Sum to Optimal Quantity Demanded
        double dOptimalQuantity = calQuantityDemandedSum(dPriceSum);
        
        // Just in case it's quantity over the intercept 
        double dPricesSum = calPriceSumAtQuantity(dQuantity);
        // When the summed demand height at dQuantity falls below dPriceSum, dQuantity lies past
        // the optimum and the branch below maps it back; otherwise the smaller of dQuantity and
        // the optimum is returned.
        double dQuantityAtPriceSum = calQuantityDemandedSum(dPriceSum);
        
        // A special case, when the price sum at the quantity is below the given price sum
        if (dPricesSum < dPriceSum) {
            
            //NOTE subtracted  As there are many edge cases, e.g. you like a quantity strongly, but if 
            //    it's over the intercep of a demand curve, then you definitely don't care about that quantity
            double dConsSurActual = calConsumerSurplusSum(dPriceSum, dQuantity);
            // Past the optimum with no positive surplus left, 0 is returned.
            if (dConsSurActual <= 0) {
                return 0;
            }
            
            // Reverse the previous array so that it's ordered from small to large so that
            //   they're ordered from small to large quantity demanded               !!!
            double[][] dDemandCurveSplineOriginal = c.getdDemandCurveSpline();
            double[][] dDemandCurveSpline = new double[dDemandCurveSplineOriginal.length][2];
            for (int i=0; i<dDemandCurveSpline.length; i++) {
                // Indexing by 3-i reverses only a four-point spline, that is exactly three
                // demanders; the rows are shared with the stored spline, not copied.
                dDemandCurveSpline[i] = dDemandCurveSplineOriginal[3-i];
            }
            
            // From smallest to biggest quantity                                    !!!
            double[] dDemandCurveSplineConsSurSum = new double[dDemandCurveSpline.length];   
            
            // calculate the consumer surplus for every quantities given the current price sum
            for (int i=0; i<dDemandCurveSplineConsSurSum.length; i++) {
                // Surplus at each vertex under the fixed price sum, from the smallest quantity up.
                dDemandCurveSplineConsSurSum[i] = calConsumerSurplusSum(dPriceSum, dDemandCurveSpline[i][0]);
            }
            
            // FIND THE ONE CONTAINING THE ACTUAL PRICE REPRESENTED
            for (int i=0; i<dDemandCurveSplineConsSurSum.length - 1;i++) {
                // Takes the first segment whose far end reaches the actual surplus or the optimal
                // quantity; the result is the quantity below the optimum that yields the same
                // surplus as dQuantity.
                if (dDemandCurveSplineConsSurSum[i+1] > dConsSurActual 
                        || dDemandCurveSpline[i+1][0] >= dOptimalQuantity ) {
                    
                    // CALCULATE THE SLOPE BETWEEN THE POINTS  1st order slope
                    double dSlope = (dDemandCurveSpline[i][1] - dDemandCurveSpline[i+1][1]) 
                            / (dDemandCurveSpline[i][0] - dDemandCurveSpline[i+1][0] );
                    
                    // NOTE Y = aX^2 + Bx + C way
                    double dA =  0.5*dSlope;
                    // Surplus past vertex i grows as dB*x + 0.5*dSlope*x^2, and dC is the part
                    // still missing to reach the actual surplus.
                    double dB = dDemandCurveSpline[i][1] - dPriceSum;
                    double dC = - (dConsSurActual - dDemandCurveSplineConsSurSum[i]);
                            
                    // With dA negative on a falling curve the plus root is the smaller one.
                    // Example: slope -2, dB 60, dC -400 give -x^2 + 60x - 400 = 0 and x = (-60 +
                    // 44.72) / -2 = 7.64, not 52.36.
                    double dX  = (-dB + Math.sqrt((dB*dB) - 4*dA*dC)) / (2*dA) ;

                    // Vertex quantity plus the offset along its segment.
                    return dDemandCurveSpline[i][0] + dX;
                }
            }
            
            // If it isn't in between, then return the quantity of the last point
            return (dDemandCurveSpline[dDemandCurveSpline.length-1][0]); 
            
        }                       
        // Return the smaller one
        return java.lang.Math.min(dQuantity, dQuantityAtPriceSum);
    }
    
     
    /**
     * Calculate the demand curve spline points.
     * OUT: 2D array containing points
     *      that's used to draw the shape. It includes only
     *      vertices instead of the ENTIRE demand curve.
     */
    private void calDemandCurveSpline() {
        
        // Array containing all the x-axis points
        double[] dDemandCurveSplineX = new double[dIntercepts.length+1];
        
        // NOTE Start with quantity 0
        dDemandCurveSplineX[0] = 0;
        
        // Calculate all quantity intercepts
        //      note Start with the SECOND, not the first 
        for (int i =0; i<dIntercepts.length; i++) {
            // A sum of lines floored at 0 bends only where a line reaches 0, so 0 plus each
            // quantity intercept are enough vertices. Example: intercepts 100 and 60 with slopes
            // -2 and -1 give points at 0, 50 and 60.
            dDemandCurveSplineX[i+1] = 
                    - dIntercepts[i] / dSlopes[i];
        }
        
        // ! Sort the array
        Sorters.sortArray(dDemandCurveSplineX);
        
        // Calculate Price Points on the spline
        double[][] dDemandCurveSpline = 
                new double[ dDemandCurveSplineX.length ][2];
        
        
        // NOTE y = Ax in summation
        for (int i =0; i<dDemandCurveSplineX.length; i++) {
            dDemandCurveSpline[i][0] = dDemandCurveSplineX[i];
            // At 50 in that example only the second line counts, 60 - 50 = 10; at 0 the sum is 160
            // and at 60 it is 0.
            dDemandCurveSpline[i][1] = calPriceSumAtQuantity(dDemandCurveSplineX[i]);
        }
        
        // @ Output
        c.setdDemandCurveSpline(dDemandCurveSpline);

    }    


    /**
     * Calculate the demand curve spline points for graph purposes.
     * IN: dYAxisMax
     * OUT: all demand curve data in a single 2d array 
     */
    protected void calDemandCurveSplineForGraph() {
        
        // A temporary variable so that it will record the y-axis length
        //    that is going to be used to draw on the graph
        double dXMaximum = c.getdYAxisMaximum();
        
        // Array containing all the x-axis points
        double[] dDemandCurveSplineX = new double[dIntercepts.length+1];
        
        // NOTE Start with quantity 0
        dDemandCurveSplineX[0] = 0;
        
        // Calculate all quantity intercepts, capped at the maximum
        //      note Start with the SECOND, not the first 
        for (int i =0; i<dIntercepts.length; i++) {
            // Quantity intercepts are capped by the y-axis maximum read above, the same bound
            // later applied to price sums.
            dDemandCurveSplineX[i+1] = 
                    Math.min( - dIntercepts[i] / dSlopes[i] , dXMaximum);
        }
        
        // ! Sort the array
        Sorters.sortArray(dDemandCurveSplineX);
        
        // Calculate Price Points on the spline
        double[][] dDemandCurveSpline = 
                new double[ dDemandCurveSplineX.length ][2];
        
        // NOTE y = Ax in summation
        for (int i =0; i<dDemandCurveSplineX.length; i++) {

        	dDemandCurveSpline[i][0] = dDemandCurveSplineX[i];
            dDemandCurveSpline[i][1] = calPriceSumAtQuantity(dDemandCurveSplineX[i]);
        }
        
        for (int i =0; i<dDemandCurveSplineX.length; i++) {
        	// Points above the axis maximum slide right along the curve to where it meets the
        	// maximum. dSlope is the price drop over the unit left of the point, exact while the
        	// curve is straight there. Example: 120 at the point, maximum 100 and a drop of 3 per
        	// unit move it right by 20/3, about 6.67.
        	if (dDemandCurveSpline[i][1] > c.getdYAxisMaximum()) {
        		
        		// SLOPE OVER ONE UNIT OF QUANTITY
        		double dSlope = 
        				calPriceSumAtQuantity(dDemandCurveSpline[i][0] - 1)
        				- calPriceSumAtQuantity(dDemandCurveSplineX[i]);
        		
        		// AS THE CURVE IS DIMINISHING, SO YOU WILL ALWAYS NEED TO ADD QUANTITY
        		//   into the actual quantity
        		dDemandCurveSpline[i][0] += (dDemandCurveSpline[i][1] 
        				- c.getdYAxisMaximum()) / dSlope;
        		
        		dDemandCurveSpline[i][1] = c.getdYAxisMaximum();
        	}
        }
        
        
        // @ Output
        c.setdDemandCurveSplineForGraph(dDemandCurveSpline);
    }
    


}
