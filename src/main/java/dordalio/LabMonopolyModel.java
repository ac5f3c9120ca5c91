package dordalio;

import fweconlab.EconLabDemandFunctionAndCurveUtility;

/**
 * <p>Title: LabMonopolyModel</p>
 *
 * <p>Description:
 * This class holds algorithms for some of the calculations needed to
 * support the econLab Monopoly lab.
 * It reads the lab specs from its controller, caches them in model
 * variables and stores the calculated results back in the controller.</p>
 *
 */

class LabMonopolyModel {
  // Model attributes
  LabMonopolyController c;
  double dDemandFunctionConstant;
  double dDemandFunctionPriceCoef;
  double dCostFixed;
  double dCostLinear;
  double dCostQuad;
  double dDemandCurveIntercept;
  double dDemandCurveSlope;

  // Associates this Model to its Controller
  LabMonopolyModel(LabMonopolyController c) {
    this.c = c;
  }

  // calculates the economic outcomes and results for this lab run and set stores them in the controller
  protected void calculateAll() {
    // get set up with the data and the equations and then assign the calculated results
    setSpecs();

    // assign these results to the controllers cached values
    c.setdPrice (calPriceFromQuantity(c.getdQuantity()));
    c.setdMarRevenue (calMarginalRevenue(c.getdQuantity()));
    c.setdMarCost (calMarginalCost(c.getdQuantity()));
    c.setdAverTotalCost (calAverageTotalCost(c.getdQuantity()));
    c.setdTotalRevenue (calTotalRevenue(c.getdQuantity()));
    c.setdVariableCost (calVariableCost(c.getdQuantity()));
    c.setdTotalCost (calTotalCost(c.getdQuantity()));
    c.setdProfit (calProfit(c.getdQuantity()));
    c.setdEfficientQAndP (calEfficientQAndP());
    // Kept after setdPrice, since the surpluses read the price back from the controller instead of
    // recomputing it.
    c.setdSurpluses( calSurpluses(c.getdQuantity(), c.getdPrice()));
  }

  // assign reused variables and calculate the demand fcn
  private void setSpecs() {
    //     now set up the underlying equations for these specs
    dDemandFunctionConstant = c.getdDemandFunctionConstant();
    dDemandFunctionPriceCoef = c.getdDemandFunctionPriceCoef();
    dCostFixed = c.getdCostFixed();
    dCostLinear = c.getdCostLinear();
    dCostQuad = c.getdCostQuad();
    // Element 0 is used as the intercept and element 1 as the slope of P = intercept + slope·Q.
    double[] dDemandCurveInterceptAndSlope = EconLabDemandFunctionAndCurveUtility.calDemandCurveInterceptAndSlope ( dDemandFunctionConstant, dDemandFunctionPriceCoef);
    dDemandCurveIntercept = dDemandCurveInterceptAndSlope[0];
    c.setdDemandCurveIntercept( dDemandCurveIntercept );
    dDemandCurveSlope = dDemandCurveInterceptAndSlope[1];
    c.setdDemandCurveSlope( dDemandCurveSlope);
  }

  // ECONOMIC CALCULATION AND COMPUTATION HELPER METHODS
  // public helper functions to do the calculations

  // calculates the price (as a linear function of quantity)
  protected double calPriceFromQuantity( double dQuantity) {
    return dDemandCurveIntercept + (dDemandCurveSlope * dQuantity);
  }

  // calculates the marinal revenue (twice as steep as the demand curve with the same intercept
  protected double calMarginalRevenue( double dQuantity) {
    // Derivative of total revenue (a + bQ)·Q. With a=50, b=-0.5, Q=20 the price is 40 and marginal
    // revenue 30.
    return dDemandCurveIntercept + (2.0 * dDemandCurveSlope * dQuantity);
  }

  // calculates the marginal cost  - linear
  protected double calMarginalCost( double dQuantity) {
    return dCostLinear + (2.0 * dCostQuad  * dQuantity);
  }

  // calculates the average total cost
  protected double calAverageTotalCost( double dQuantity) {
    // At zero quantity this divides by zero: Infinity with a positive fixed cost, NaN with none;
    // no exception is thrown.
    return calTotalCost(dQuantity) / dQuantity;
  }

  // calculates the total revenue
  protected double calTotalRevenue( double dQuantity) {
    return calPriceFromQuantity(dQuantity) * dQuantity;
  }

  // calculates the variable Cost function; which is quadratic
  protected double calVariableCost( double dQuantity) {
    return (dCostLinear * dQuantity) + (dCostQuad * dQuantity * dQuantity);
  }

  // calculates the total Cost function; which is quadratic
  protected double calTotalCost( double dQuantity) {
    return dCostFixed + calVariableCost( dQuantity);
  }

  // calculates the total profit
  protected double calProfit( double dQuantity) {
    return calTotalRevenue(dQuantity) - calTotalCost( dQuantity);
  }

  // calculates the efficient Q and P
  protected double[] calEfficientQAndP() {
    double[] dEfficientQAndP = new double[2];   // [quantity, price]
    // Quantity where price meets marginal cost: a + bQ = l + 2qQ gives Q = (a - l) / (2q - b).
    // With a=50, b=-0.5, l=10, q=0.25 this is Q = 40, P = 30, and marginal cost at 40 is also 30.
    // If 2q equals b the division yields infinity or NaN.
    double dEfficientQuantity = (dDemandCurveIntercept - dCostLinear) / (2.0 * dCostQuad - dDemandCurveSlope);
    double dEfficientPrice = dDemandCurveIntercept + (dDemandCurveSlope * dEfficientQuantity);
    dEfficientQAndP[0] = dEfficientQuantity;
    dEfficientQAndP[1] = dEfficientPrice;
    return dEfficientQAndP;
  }

  // calculates the surpluses [Cons Surp, Prod Surp, Total (sum of the rounded surpluses)]
  // returns double array with 5 elements; only the first 3 are filled
  protected double[] calSurpluses( double dQuantity, double dPrice) {
    // Elements 3 and 4 stay at 0.0.
    double[] dSurpluses = new double[5];
    double dConsSurplus = .5 * (dDemandCurveIntercept - dPrice) * dQuantity;
    double dVariableCost = ((dCostLinear + dCostQuad * dQuantity) * dQuantity);
    double dProdSurplus = (dPrice * dQuantity) - dVariableCost;
    // Math.round is applied to each surplus before adding, so the total can differ from the sum of
    // elements 0 and 1 by up to 1.
    double dTotalSurplus = Math.round(dConsSurplus) +  Math.round(dProdSurplus);
    dSurpluses[0] = dConsSurplus;
    dSurpluses[1] = dProdSurplus;
    dSurpluses[2] = dTotalSurplus;
    return dSurpluses;
  }

  // calculates the quantity (as a linear function of price)
  protected double calQuantityFromPrice ( double dPrice) {
    return dDemandFunctionConstant + (dDemandFunctionPriceCoef * dPrice);
  }

}
