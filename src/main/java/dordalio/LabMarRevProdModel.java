package dordalio;

/**
 * Holds only a copy of the specs; every result goes straight to the controller.
 */
class LabMarRevProdModel {
  LabMarRevProdController c;
  double dProdFuncConst, dProdFuncExp,
         dDemandFuncConst, dDemandFuncCoef,
         dLaborSupFuncConst, dLaborSupFuncCoef,
         dLaborAxisMinimum, dLaborAxisMaximum, dOneOverProdFuncExp;

  LabMarRevProdModel(LabMarRevProdController c) {
      this.c = c;   // controller 
  }

  /**
   * Order matters. setSpecs fills the cached specs every calc method uses, and the adjust flag
   * must be set before the market solve because calMarCost reads it.
   */
  protected void calculateAll() {
    double[] dQuantityMarketPrice;
    double dQuantityFirm, dProfitMaxLabor;


    // get specs from controller
    setSpecs();
    c.setbAdjustForWageGoodSupplyEffect(adjustForWageGoodSupplyEffect());

    if (c.isbWageGoodSupplyEffect()) {

        dQuantityMarketPrice = calQuantityMarketPrice(c.getdWage(), c.getdLabor());

    }
    else {

        // With the effect off, the market is solved at the default wage, while MEL, cost and
        // profit below still use the current wage.
        dQuantityMarketPrice = calQuantityMarketPrice(c.getdWageDefault(), c.getdLabor());  // using default wages
    }
    c.setdQuantityMarket(dQuantityMarketPrice[0]);
    c.setdPrice(dQuantityMarketPrice[1]);

    dQuantityFirm = calQuantityProduced(c.getdLabor());
    c.setdQuantityFirm(dQuantityFirm);

    c.setdMarRev(calMarRev(dQuantityMarketPrice[0]));

    // Must follow the market solve, because the bisection calls calMarCost, which overwrites
    // dMarCost on every step.
    c.setdMarCost(calMarCost(c.getdWage(), dQuantityFirm));

    c.setdMPPL(calMPPL(c.getdLabor()));

    c.setdMRPL(calMRPL(dQuantityMarketPrice, c.getdLabor()));

    c.setdMEL(calMEL(c.getdWage(), c.getdLabor()));

    c.setdTotalRev(calTotalRev(dQuantityFirm, dQuantityMarketPrice));

    c.setdTotalCost(calTotalCost(c.getdWage(), c.getdLabor()));

    c.setdProfit(calProfit(c.getdTotalRev(), c.getdTotalCost()));

    dProfitMaxLabor = calProfitMaxLabor(c.getdWage(), dQuantityMarketPrice);
    c.setdProfitMaxLabor(dProfitMaxLabor);

    c.setdWageMonopsony(calWageMonopsony(c.getdLabor()));

    c.setbAdjustForWageGoodSupplyEffect(adjustForWageGoodSupplyEffect());

    c.setiNbrOfFirms(calNbrOfFirms(dQuantityMarketPrice[0], dProfitMaxLabor));



  }

  protected void setSpecs() {

    dProdFuncConst = c.getdProdFuncConst();
    dProdFuncExp = c.getdProdFuncExp();
    dDemandFuncConst = c.getdDemandFuncConst();
    dDemandFuncCoef = c.getdDemandFuncCoef();
    dLaborSupFuncConst = c.getdLaborSupFuncConst();
    dLaborSupFuncCoef = c.getdLaborSupFuncCoef();
    dLaborAxisMinimum = c.getdLaborAxisMinimum();
    dLaborAxisMaximum = c.getdLaborAxisMaximum();
    // some useful functions
    dOneOverProdFuncExp = 1.0 / dProdFuncExp;
  }

  // +********************* model utility methods
  public double calMPPL(double dLabor) {

      // Derivative of Q = A*L^b, which is A*b*L^(b-1). Example: A=10, b=0.5, L=4 gives 10*0.5*0.5
      // = 2.5. At L=0 with b<1 this is Infinity.
      double dMPPL = dProdFuncConst*(dProdFuncExp*Math.pow(dLabor, (dProdFuncExp - 1.0)));
      return dMPPL;
  }

  public double calMarRev(double dQuantityMarket) {

      double dMarRev = Double.NaN, dPriceIntercept;

      if (c.isbPerfCompGood()) {

          // Price = Marginal Revenue
          dMarRev = (dQuantityMarket - dDemandFuncConst) / dDemandFuncCoef;
      }
      else {

          // Demand Q = const + coef*P inverts to P = (Q - const)/coef; marginal revenue doubles
          // the slope. Example: const=100, coef=-2 gives P = 50 - Q/2 and MR = 50 - Q.
          dPriceIntercept = - dDemandFuncConst / dDemandFuncCoef;
          dMarRev = dPriceIntercept + 2.0*dQuantityMarket/dDemandFuncCoef;
      }


      return dMarRev;
  }

  public double calMarCost(double dWage, double dQuantityMarket) {
    double dLabor, dMarCost, dMEL;

      // Labor needed for this output, found by inverting Q = A*L^b. Example: A=10, b=0.5, Q=20
      // gives L = 4.
      dLabor = Math.pow(dQuantityMarket / dProdFuncConst, dOneOverProdFuncExp);

      // use MEL = wage if no wage supply effect
      dMEL = Double.NaN;
      if (c.isbAdjustForWageGoodSupplyEffect()) dMEL = dWage;
      else dMEL = calMEL(dWage, dLabor);



      // MEL times dL/dQ. Continuing the example with MEL = 10: 2*(10/100)*20 = 4.
      dMarCost = dOneOverProdFuncExp * (dMEL / Math.pow(dProdFuncConst, dOneOverProdFuncExp))
                    * Math.pow(dQuantityMarket, (dOneOverProdFuncExp - 1.0));

    c.setdMarCost(dMarCost);

    return dMarCost;
  }

  public double[] calQuantityMarketPrice(double dWage, double dLabor) {

      //??    Extremely complicated. No good algebraic solution.
      //??    Use interval method and simulate.
      // array returned:  0 = quantity, 1 = price

      double dQuantityMarket = Double.NaN, dPrice = Double.NaN;
      double d0, d1, dx, d, dMarCost, dMc, dMr;

      // is there a perfectly competitive goods market?
      if (c.isbPerfCompGood()) {

          // loop for interation

          d0 = 0.0;
          d1 = 1.0 * dDemandFuncConst;
          dx = Double.NaN;
          // Bisection over 0 to dDemandFuncConst, stopping at width 0.01. It assumes MR - MC
          // changes sign once and is positive at low output; if it never turns negative, the
          // answer drifts to the upper end. A constant of 100 takes 14 halvings.
          while ((d1 - d0) > .01) {

              // new value for interval
              dx = 0.5*(d0 + d1);

              // calculate distance
              dMarCost = calMarCost(dWage, dx);

              dMr = calMarRev(dx);
              dMc = dMarCost;

              d = dMr - dMc; // should be zero if at equilibrium.

              // adjust working interval
              if (d < 0.0) d1 = dx;
              else d0 = dx;

          }

          // answer is the midpoint of d0 and d1
          dQuantityMarket = 0.5*(d0 + d1);

          // calculate existing price
          dPrice = calPrice(dQuantityMarket);

      }
      else {
         // Without perfect competition, market quantity is this firm's own output and dWage is not
         // used.
         dQuantityMarket = calQuantityProduced(dLabor);
         dPrice = calPrice(dQuantityMarket);
      }

      return new double[] {dQuantityMarket, dPrice};

  }

  private double calPrice( double dQuantityMarket) {
      return (dQuantityMarket - dDemandFuncConst) / dDemandFuncCoef;
  }

  private double calQuantityProduced(double dLabor) {

      double dQuantityMarketProduced = dProdFuncConst*Math.pow(dLabor, dProdFuncExp);
      return dQuantityMarketProduced;
  }

    public double calWageMonopsony(double dLabor) {
        double dWage;

      // Inverse of the labor supply L = const + coef*w. Example: const=10, coef=2, L=30 gives w =
      // 10.
      dWage = (-dLaborSupFuncConst + dLabor) / dLaborSupFuncCoef;
      return dWage;
  }

  public double calMEL(double dWage, double dLabor) {
        double dMEL;

    // Labor supply is    supply = laborSupFuncConst + laborSupFuncCoef*wage
      dMEL = Double.NaN;
     // Under monopsony, MEL is the derivative of w(L)*L, which is (2L - const)/coef. Same example:
     // (60-10)/2 = 25, against a wage of 10.
     if (c.isbPerfCompLabor()) dMEL = dWage;
     else dMEL = (-dLaborSupFuncConst + 2.0*dLabor) / dLaborSupFuncCoef;         // Monopsonist hires until MRPL = MEL

      return dMEL;
  }

  public double calMRPL(double[] dQuantityMarketPrice, double dLabor) {
      double dMarRev = Double.NaN, dMRPL, dMPPL, dQuantityMarket;


      // if there is perfect competition in goods market, use the existing marginal revenue

      if (c.isbPerfCompGood()) {
          // A price taker's marginal revenue is the market price at index 1.
          dMarRev = dQuantityMarketPrice[1];
            }
      else {
            // revenue is a function of quantity produced
            dQuantityMarket = calQuantityProduced(dLabor);
            // Here the passed array is ignored; marginal revenue is taken at this firm's own
            // output for dLabor.
            dMarRev = calMarRev(dQuantityMarket);
      }

      dMPPL = calMPPL(dLabor);
        dMRPL = dMarRev * dMPPL;

      return dMRPL;
    }


  public double calTotalRev(double dQuantityFirm, double[] dQuantityMarketPrice) {
        double dTotalRev;

      // price/quantity produced/revenue depends on degree of competitiveness
      dTotalRev = dQuantityFirm * dQuantityMarketPrice[1];
      return dTotalRev;
  }

  public double calTotalCost(double dWage, double dLabor) {
        double dTotalCost;

      dTotalCost = dWage*dLabor;
      return dTotalCost;
  }

  public double calProfit(double dTotalRev, double dTotalCost) {
    double dProfit;

      dProfit = dTotalRev - dTotalCost;
      return dProfit;
  }

  public double calProfitMaxLabor(double dWage, double[] dQuantityMarketPrice) {

    double dProfitMaxLabor = Double.NaN, d0, d1, dx, d, dMEL, dMRPL;

    // loop for interation

    d0 = dLaborAxisMinimum;
    d1 = dLaborAxisMaximum;
    dx = Double.NaN;
    // Bisection across the labor axis to width 0.1, assuming MRPL - MEL falls through zero once.
    // If the axis span is 0.1 or less, the midpoint is returned unchecked. dWage matters only when
    // the labor market is perfectly competitive.
    while ((d1 - d0) > 0.1) {

        // new value for interval
        dx = 0.5*(d0 + d1);

        // calculate distance
        dMRPL = calMRPL(dQuantityMarketPrice, dx);
        dMEL = calMEL(dWage, dx);
        d = dMRPL - dMEL; // should be zero if at equilibrium.

      // adjust working interval
      if (d < 0.0) d1 = dx;
      else d0 = dx;

    }


    // answer is the midpoint of d0 and d1
    dProfitMaxLabor = 0.5*(d0 + d1);

    return dProfitMaxLabor;
  }

    public double calProfMaxWage(double dLabor, double dWageMin, double dWageMax) {
      // complicated interation

      double d0, d1, dx, d, dMRPL;
        double dWage = Double.NaN;

      // loop for interation

      d0 = dWageMin;
      d1 = dWageMax;
      dx = Double.NaN;
      // Returns the last probe rather than the midpoint, and NaN if the loop never runs. Under
      // monopsony calMEL ignores the wage, so only MRPL moves. Each step runs a full market solve.
      while ((d1 - d0) > 0.005) {

          // new value for interval
          dx = 0.5 * (d0 + d1);

          // calculate distance
          dMRPL = calMRPLFromLabor(dx, dLabor);
          d = dMRPL - calMEL(dx, dLabor); // should be zero if at equilibrium. MRPL will vary with the wage.

          // adjust working interval
          if (d < 0.0) d1 = dx;
          else d0 = dx;

          dWage = dx;
        }


        return dWage;
    }

  public double calMRPLFromLabor (double dWage, double dLabor) {

      double[] dQuantityMarketPrice = calQuantityMarketPrice(dWage, dLabor);

      double dMRPL =  calMRPL(dQuantityMarketPrice, dLabor);
      return dMRPL;
  }

  // +********************* ********************* ********************* ********************* dynamics methods

  protected int calNbrOfFirms(double dQuantityMarket, double dProfitMaxLabor) {

      // based on perfectly competitive goods market, and profit maximizing labor


      int iNbrOfFirms = 1;

      if (c.isbPerfCompGood()) {

        //We could set to 1, then see which firm
        // is the odd firm out and adjust labor accordingly, so that a whole
          // firm's worth of labor is used, but that's a bit precise?

          double dQuantityFirm = calQuantityProduced(dProfitMaxLabor);

          // Rounds the market-to-firm output ratio, then scales it by 1000. Example: 500 / 20 = 25
          // gives 25000.
          iNbrOfFirms = (int) Math.round(dQuantityMarket / dQuantityFirm) * 1000;
      }

    return iNbrOfFirms;
    }

    protected boolean adjustForWageGoodSupplyEffect() {
      // Summary:
      // If we do not use the wage=good supply effect, such as when the labor market is perfectly competitive (supply of labor is fixed), the good market is perfectly competitive,
      // or both, then dLabor already adjusted for by the wage effect.

        boolean bAdjustForWageGoodSupplyEffect = false;
        // True only when the wage-good effect is off and at least one market is perfectly
        // competitive. calMarCost then takes MEL as the wage.
        if (!c.bWageGoodSupplyEffect) bAdjustForWageGoodSupplyEffect = (c.isbPerfCompGood() || c.isbPerfCompLabor());
        return bAdjustForWageGoodSupplyEffect;

    }



}
