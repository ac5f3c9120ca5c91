package dordalio;

//Model for LabFactorSharesLab
class LabFactorSharesModel {
    LabFactorSharesController c;
    
    JCESFunction ces;

  //Constructor
    LabFactorSharesModel(LabFactorSharesController c) {
        this.c = c;
    } //End Constructor

    /* ----------------------------- Methods ----------------------------------- */
    /**
     * Calculates capital, factor prices, incomes and shares from the user input
     */
    protected void calculateAll() {
        // Rebuilt on every call so alpha and elasticity changes apply. Prices are fixed at 1.
        setupCESFunction(1.0, 1.0); // dPX = 1, dPY = 1

        double dLabor = c.getdLabor();
        double dYAxisMaximum = c.getdYAxisMaximum();
        // Lowest labor at which the isoquant stays within the y-axis maximum. Labor below it is
        // raised.
        double dLaborLowerBound = ces.calContourLineXFromY(c.getdQuantity(), c.getdYAxisMaximum());
        dLabor = Math.max(dLabor, dLaborLowerBound);
        c.setdLabor(dLabor);


        // Calculate dCapital
        double dCapital = ces.calContourLineYFromX(c.getdQuantity(), dLabor);
        c.setdCapital(dCapital);
         
        // Calculate the capitalLaborRatio
        double dCapitalLaborRatio = dCapital / dLabor;
        c.setdCapitalLaborRatio(dCapitalLaborRatio);
        
        //Calculate the RTS
        double dRTS = ces.calRateOfSubstitution(dLabor, dCapital);
        c.setdRTS(dRTS);

        // Calculate marginal products for wage and rate of return
        // with normalization
        double dNormalization = 100;

        // Calculate rentalRate then wage
        // use the RTS to determine the share of earning
        // Apply normalization
        double dRentalRate = dNormalization / (1 + c.getdRTS());
        // Wage divided by rental rate equals RTS. For example, RTS 3 gives rental 25 and wage 75.
        double dWage = dNormalization - dRentalRate;

        c.setdWage(dWage);
        c.setdRentalRate(dRentalRate);

        // Calculate income for labor and capital
        double dLaborIncome = dWage * dLabor;
        c.setdLaborIncome(dLaborIncome);

        double dCapitalIncome = dRentalRate * dCapital;
        c.setdCapitalIncome(dCapitalIncome);

        // Calculate the share of total for labor and capital
        c.setdLaborShare(dLaborIncome / (dLaborIncome + dCapitalIncome));
        // Both shares divide by the same total, so they sum to 1.
        c.setdCapitalShare(dCapitalIncome / (dLaborIncome + dCapitalIncome));
    } // end calculateAll()

    /**
     * @param dPriceX
     * @param dPriceY
     */
    protected void setupCESFunction(double dPriceX, double dPriceY) {

        //Cost share parameters
        double[] dUtilityAlphas = new double[2];
        // The two weights sum to 1.
        dUtilityAlphas[0] = 1 - c.getdAlphaY();
        dUtilityAlphas[1] = c.getdAlphaY();
               
        //Note 1.0 and 1.0 are utility alpha and coefficient
        ces = new JCESFunction(1.0, dUtilityAlphas, c.getdElastOfSub(), 1.0, dPriceX, dPriceY);
        c.setCes(ces);

    }
    
}// end class
