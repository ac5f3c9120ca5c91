package dordalio;

/**
 * <p>Title: LabOptimizeModel</p>
 *
 * <p>Description:
 * This class holds algorithms for some of the calculations needed to
 * support the econLab Optimize lab.
 * It holds a reference to its controller, where it stores the results.</p>
 *
 */

class LabOptimizeModel {
  // Model attributes
  LabOptimizeController c;
  JCESFunction ces;

  // Associates this Model to its Controller
  LabOptimizeModel(LabOptimizeController c) {
    this.c = c;
  }

 public void setupCESFunction() {
	 // specify the utility function. In this case a CES and using basic econ convention of xY are the goods
	 double dAlphaY = c.getdAlphaY();
	 // The two betas always sum to 1.
	 double[] dUtilityBetas =  { (1-dAlphaY), dAlphaY};  // beta x = 1 - alphaY, beta y = alphaY
	 double dElastOfSub = c.getdElastOfSub();
	 double dPriceX = c.getdPriceXInit();
	 double dPriceY = c.getdPriceYInit();
	 ces = new JCESFunction ( 1, dUtilityBetas, dElastOfSub, 1, dPriceX, dPriceY);
	 c.setces(ces);
	 // Computes all results at once, so every input in the controller must already be set.
	 calculate();
 }

 private void calculate() {
	 boolean bFixedProportions = ces.isFixedProportions();
	 c.setbFixedProportions(bFixedProportions);
	 double[] dXY = ces.calConstraintMaxBundle( c.getdPriceXInit(),c.getdPriceYInit(), c.getdIncomeInit());
	 double dXYMax = ces.calFunctionValue(dXY);
	 c.setdXYMaxInit(dXY);
	 c.setdMaxValueInit(dXYMax);
	 dXY = ces.calConstraintMaxBundle( c.getdPriceXNew(),c.getdPriceYNew(), c.getdIncomeNew());
	 dXYMax = ces.calFunctionValue(dXY);
	 c.setdXYMaxNew(dXY);
	 c.setdMaxValueNew(dXYMax);
	 // Reads the initial max value stored a few lines up, so this step must stay after
	 // setdMaxValueInit.
	 dXY = ces.calConstraintMinBundle( c.getdPriceXNew(),c.getdPriceYNew(), c.getdMaxValueInit());
	 c.setdXYMaxPriceComp(dXY);
	 dXY = ces.calConstraintMinBundle( c.getdPriceXInit(),c.getdPriceYInit(), c.getdIncomeInit());
	 // The min value is this bundle's cost at the initial prices.
	 double dXYMin = c.getdPriceXInit() * dXY[0] + c.getdPriceYInit() * dXY[1];
	 c.setdXYMinInit(dXY);
	 c.setdMinValueInit(dXYMin);
	 dXY = ces.calConstraintMinBundle( c.getdPriceXNew(),c.getdPriceYNew(), c.getdIncomeNew());
	 dXYMin = c.getdPriceXNew() * dXY[0] + c.getdPriceYNew() * dXY[1];
	 c.setdXYMinNew(dXY);
	 c.setdMinValueNew(dXYMin);
	 dXY = ces.calConstraintMinBundle( c.getdPriceXNew(),c.getdPriceYNew(), c.getdIncomeInit());
	 c.setdXYMinPriceComp(dXY);
	 // search bundle on the initial budget line; clamped to the X axis when Y would be negative
	 double dSearchBundleX = Math.min(c.getdSearchValue(),c.getdIncomeInit()/c.getdPriceXInit());
	 double dSearchBundleY = (c.getdIncomeInit() - c.getdPriceXInit()*c.getdSearchValue()) / c.getdPriceYInit();
	 // With income 100, priceX 5 and priceY 2, a search value of 10 gives (10, 25); a search value
	 // of 30 gives Y = -25, so the bundle becomes (20, 0).
	 if (dSearchBundleY < 0){
		 dSearchBundleX = c.getdIncomeInit()/c.getdPriceXInit();
		 dSearchBundleY = 0;
	 }
	 double dSearchFunctionValue = ces.calFunctionValue(dSearchBundleX, dSearchBundleY);
	 double[] dXYSearch = { dSearchBundleX, dSearchBundleY};
	 c.setdXYSearch(dXYSearch);
	 c.setdSearchFunctionValue(dSearchFunctionValue);
	 double dMarRateOfSub = ces.calRateOfSubstitution(dSearchBundleX, dSearchBundleY);
	 c.setdMarRateOfSub(dMarRateOfSub);
	 double dPriceRatio = c.getdPriceXInit()/c.getdPriceYInit();
	 c.setdPriceRatio(dPriceRatio);
 }

 public double calculateContourLineYFromX(double dContourFunctionValue, double dX) {
	 double dY = ces.calContourLineYFromX(dContourFunctionValue,dX);
	return dY;
  }

 public double calculateContourLineXFromY(double dContourFunctionValue, double dY) {
	 double dX = ces.calContourLineXFromY(dContourFunctionValue,dY);
	return dX;
  }

 public double calculateRateOfSubstitution(double dX, double dY) {
	 double dRateOfSubstitution = ces.calRateOfSubstitution(dX,dY);
	return dRateOfSubstitution;
  }

 public double calculateFunctionValue(double[] dXY) {
	 return ces.calFunctionValue(dXY);
  }

 public double[] calculateMaxBundle(double dPriceX, double dPriceY, double dIncome) {
	 double[] dMaxBundle = ces.calConstraintMaxBundle(dPriceX, dPriceY, dIncome);
	return dMaxBundle;
  }
}
