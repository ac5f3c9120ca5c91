/*
 * Holds the inputs and results of a labor-market lab and forwards calculations to
 * LabMarRevProdModel, which reads specs through the getters and writes results back through the
 * setters. The model is built in a field initializer, so it already exists when the constructor
 * hands this controller to the view. calculateAll copies the spec fields into the model, then
 * computes market quantity and price, marginal values, revenue, cost, profit, profit-maximizing
 * labor and the firm count, in that order. The cal* helpers reuse the specs copied by the last
 * calculateAll.
 */
package dordalio;

class LabMarRevProdController {

  LabMarRevProdView v;
  LabMarRevProdModel m = new LabMarRevProdModel(this);

  double dWage, dLabor, dProdFuncConst, dProdFuncExp,
         dLaborSupFuncConst, dLaborSupFuncCoef, dDemandFuncConst, dDemandFuncCoef, dLaborAxisMinimum, dLaborAxisMaximum;
  /**
   * With bWageGoodSupplyEffect off, the model uses dWageDefault instead of dWage when it finds
   * market quantity and price.
   */
  double dWageMonopsony, dWageDefault;
  /**
   * In a competitive goods market, dQuantityMarket is found by bisection between zero and the
   * demand constant until the interval is at most 0.01 wide; otherwise it is the firm's output at
   * dLabor. In both cases dPrice then follows from the demand function.
   */
  double dQuantityMarket, dPrice,
          dMarRev, dMarCost,
         dMPPL, dMRPL, dMEL, dQuantityFirm, dTotalRev, dTotalCost,
         dProfit, dProfitMax, dProfitMaxLabor;
  /**
   * The model sets bAdjustForWageGoodSupplyEffect true only when bWageGoodSupplyEffect is off and
   * either the goods or the labor market is perfectly competitive. Its marginal cost then uses the
   * wage itself as the marginal expense of labor.
   */
  boolean bPerfCompGood, bPerfCompLabor, bWageGoodSupplyEffect,
          bAdjustForWageGoodSupplyEffect;
  /**
   * This is 1 unless the goods market is competitive. In that case it is market quantity over one
   * firm's output at profit-maximizing labor, rounded and then multiplied by 1000, so 500 over 50
   * gives 10000.
   */
  int iNbrOfFirms;

  LabMarRevProdController(String strLabTitle, String strSpecFilePath, String strSpecsString) {
      v = new LabMarRevProdView(this, strLabTitle, strSpecFilePath, strSpecsString);
      v.repaint();
  }

  protected double getdWage() {
      return dWage;
  }

  protected void setdWage(double dWage) {
      this.dWage = dWage;
  }

  protected double getdLabor() {
      return dLabor;
  }

  protected void setdLabor(double dLabor) {
      this.dLabor = dLabor;
  }

  protected double getdProdFuncConst() {
      return dProdFuncConst;
  }

  protected void setdProdFuncConst(double dProdFuncConst) {
      this.dProdFuncConst = dProdFuncConst;
  }

  protected double getdProdFuncExp() {
      return dProdFuncExp;
  }

  protected void setdProdFuncExp(double dProdFuncExp) {
      this.dProdFuncExp = dProdFuncExp;
  }

  protected double getdLaborSupFuncConst() {
      return dLaborSupFuncConst;
  }

  protected void setdLaborSupFuncConst(double dLaborSupFuncConst) {
      this.dLaborSupFuncConst = dLaborSupFuncConst;
  }

  protected double getdLaborSupFuncCoef() {
      return dLaborSupFuncCoef;
  }

  protected void setdLaborSupFuncCoef(double dLaborSupFuncCoef) {
      this.dLaborSupFuncCoef = dLaborSupFuncCoef;
  }

  protected double getdDemandFuncConst() {
      return dDemandFuncConst;
  }

  protected void setdDemandFuncConst(double dDemandFuncConst) {
      this.dDemandFuncConst = dDemandFuncConst;
  }

  protected double getdDemandFuncCoef() {
      return dDemandFuncCoef;
  }

  protected void setdDemandFuncCoef(double dDemandFuncCoef) {
      this.dDemandFuncCoef = dDemandFuncCoef;
  }

  protected double getdWageDefault() {
      return dWageDefault;
  }

  protected void setdWageDefault(double dWageDefault) {
      this.dWageDefault = dWageDefault;
  }

  protected double getdQuantityMarket() {
      return dQuantityMarket;
  }

  protected void setdQuantityMarket(double dQuantityMarket) {
      this.dQuantityMarket = dQuantityMarket;
  }

  protected double getdPrice() {
      return dPrice;
  }

  protected void setdPrice(double dPrice) {
      this.dPrice = dPrice;
  }

  protected double getdMarRev() {
      return dMarRev;
  }

  protected void setdMarRev(double dMarRev) {
      this.dMarRev = dMarRev;
  }

  protected double getdMarCost() {
      return dMarCost;
  }

  protected void setdMarCost(double dMarCost) {
      this.dMarCost = dMarCost;
  }

  protected double getdMPPL() {
      return dMPPL;
  }

  protected void setdMPPL(double dMPPL) {
      this.dMPPL = dMPPL;
  }

  protected double getdMRPL() {
      return dMRPL;
  }

  protected void setdMRPL(double dMRPL) {
      this.dMRPL = dMRPL;
  }

  protected double getdMEL() {
      return dMEL;
  }

  protected void setdMEL(double dMEL) {
      this.dMEL = dMEL;
  }

  protected double getdQuantityFirm() {
      return dQuantityFirm;
  }

  protected void setdQuantityFirm(double dQuantityFirm) {
      this.dQuantityFirm = dQuantityFirm;
  }

  protected double getdTotalRev() {
      return dTotalRev;
  }

  protected void setdTotalRev(double dTotalRev) {
      this.dTotalRev = dTotalRev;
  }

  protected double getdTotalCost() {
      return dTotalCost;
  }

  protected void setdTotalCost(double dTotalCost) {
      this.dTotalCost = dTotalCost;
  }

  protected double getdProfit() {
      return dProfit;
  }

  protected void setdProfit(double dProfit) {
      this.dProfit = dProfit;
  }

  protected double getdProfitMax() {
      return dProfitMax;
  }

  protected void setdProfitMax(double dProfitMax) {
      this.dProfitMax = dProfitMax;
  }

  protected boolean isbPerfCompGood() {
      return bPerfCompGood;
  }

  protected void setbPerfCompGood(boolean bPerfCompGood) {
      this.bPerfCompGood = bPerfCompGood;
  }

  protected boolean isbPerfCompLabor() {
      return bPerfCompLabor;
  }

  protected void setbPerfCompLabor(boolean bPerfCompLabor) {
      this.bPerfCompLabor = bPerfCompLabor;
  }

  protected boolean isbWageGoodSupplyEffect() {
      return bWageGoodSupplyEffect;
  }

  protected void setbWageGoodSupplyEffect(boolean bWageGoodSupplyEffect) {
      this.bWageGoodSupplyEffect = bWageGoodSupplyEffect;
  }

  /**
   * The labor axis bounds are the start interval of the profit-maximizing labor bisection, which
   * stops once the interval is at most 0.1 wide.
   */
  protected double getdLaborAxisMinimum() {
    return dLaborAxisMinimum;
  }

  protected void setdLaborAxisMinimum(double dLaborAxisMinimum) {
      this.dLaborAxisMinimum = dLaborAxisMinimum;
  }

  protected double getdLaborAxisMaximum() {
    return dLaborAxisMaximum;
  }

  protected void setdLaborAxisMaximum(double dLaborAxisMaximum) {
      this.dLaborAxisMaximum = dLaborAxisMaximum;
  }

  protected double getdWageMonopsony() {
    return dWageMonopsony;
  }

  protected void setdWageMonopsony(double dWageMonopsony) {
      this.dWageMonopsony = dWageMonopsony;
  }

  protected double getdProfitMaxLabor() {
    return dProfitMaxLabor;
  }

  protected void setdProfitMaxLabor(double dProfitMaxLabor) {
      this.dProfitMaxLabor = dProfitMaxLabor;
  }

    protected int getiNbrOfFirms() {
        return iNbrOfFirms;
    }

    protected void setiNbrOfFirms(int iNbrOfFirms) {
      this.iNbrOfFirms = iNbrOfFirms;
  }

  protected boolean isbAdjustForWageGoodSupplyEffect() {
    return bAdjustForWageGoodSupplyEffect;
  }

  protected void setbAdjustForWageGoodSupplyEffect(boolean bAdjustForWageGoodSupplyEffect) {
      this.bAdjustForWageGoodSupplyEffect = bAdjustForWageGoodSupplyEffect;
  }

  /**
   * Run this after the spec setters and before the cal* helpers, since the model copies the specs
   * only here.
   */
  protected void calculateAll() {
      m.calculateAll();
  }

  // +********************* model utility methods

  public double calMPPL(double dLabor) {
      
      // Marginal product is const times exp times labor^(exp-1); for example, const 10, exp 0.5
      // and labor 4 give 10*0.5*0.5 = 2.5.
      return m.calMPPL(dLabor);
  }

  /**
   * Index 0 is market quantity and index 1 is price. A competitive goods market uses the price as
   * marginal revenue; otherwise marginal revenue is taken at the firm's output for dLabor. That
   * marginal revenue is then multiplied by marginal product.
   */
  public double calMRPL(double[] dQuantityMarketPrice, double dLabor) {

      return m.calMRPL(dQuantityMarketPrice, dLabor);
    }

  /**
   * The model also stores the result through setdMarCost, so this call overwrites dMarCost.
   */
  public double calMarCost(double dWage, double dQuantityMarket) {

      return m.calMarCost(dWage, dQuantityMarket);
  }

  /**
   * Inverts the labor supply line as wage = (labor - const) / coef; for example, const 10, coef 2
   * and labor 30 give a wage of 10.
   */
  public double calWageMonopsony(double dLabor) {

      return m.calWageMonopsony(dLabor);
  }

  /**
   * Bisects the wage between dWageMin and dWageMax, seeking MRPL = MEL at this labor, until the
   * interval is at most 0.005 wide. It returns the last midpoint tried, or NaN if the range starts
   * that narrow.
   */
  public double calProfMaxWage(double dLabor, double dWageMin, double dWageMax) {
    
      return m.calProfMaxWage(dLabor, dWageMin, dWageMax);
  }

  // ********************* model utility methods
    
}
