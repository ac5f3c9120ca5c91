/*
 * Keeps every input and result of the risk lab as plain fields with getter and setter pairs, and
 * hands all arithmetic to the LabRiskModel held in m. The model reads the inputs through the
 * getters and writes each result back through the setters, so these fields are the only state the
 * two share. Set the inputs before calling calculateAll. The result fields stay at zero before the
 * first run, and stale after an input changes, until calculateAll runs again.
 */
package dordalio;

class LabRiskController {
	LabRiskView v;
    /**
     * Created in the field initializer, before the constructor body runs; the model only stores
     * this reference, so it reads no field until one of its methods is called.
     */
    LabRiskModel m = new LabRiskModel(this);
    
    /**
     * Passed through calculateAll unchanged; the model uses it only to derive dMaximumUtility.
     */
    double dMaximumWealth;
    double dYAxisMinimum;
    double dWealthScale;
    double dInitialWealth;
    /**
     * Read as an absolute coefficient when bAbsolute is true and as a relative one otherwise; in
     * the relative case the model uses 1 minus this value as its exponent.
     */
    double dRiskAversion;
    double dPotentialGainLoss;
    double dTicketPricePremium;
    /**
     * Entered probability of the loss (insurance) or the win (lottery); the model flips it to 1
     * minus this for the insurance branch but uses it as entered for dExpGainOrLoss.
     */
    double dProbGainLoss;

    /**
     * Selects the utility form: true gives -exp(-a*w), false gives the power form w^e/e or log w.
     */
    boolean bAbsolute;
    
    /**
     * Chooses the insurance branch of the model's calculation when true and the lottery branch
     * when false.
     */
    boolean bInsurance;
    /**
     * Overwritten on each calculateAll call; for insurance the good outcome is the initial wealth
     * and the bad one is that wealth less the loss.
     */
    double dWealthGoodOutcome;
    double dWealthBadOutcome;
    double dUtilityGoodOutcome;
    double dUtilityBadOutcome;
    double dCostPerTicketPolicy;
    
    double dDoNotBuyWealth;
    double dDoBuyWealth;

    double dDoNotBuyUtility;
    double dDoBuyUtility;
    
    /**
     * Loss or prize times the entered probability, e.g. 50 times 0.1 gives 5.
     */
    double dExpGainOrLoss;
    /**
     * Price or premium minus dCostPerTicketPolicy, e.g. 6 minus 5 gives 1.
     */
    double dProfitPerTicketPolicy;
    
    double dMaximumUtility;
    
    double dCurveBeginX;
    double dCurveBeginY;


	LabRiskController(String strLabTitle, String strSpecFilePath, 
			String strSpecsString) {
		v = new LabRiskView(this, strLabTitle, strSpecFilePath, strSpecsString);
		v.repaint();
	}
	

	protected double getdInitialWealth() {
	        return dInitialWealth;
	    }
	    
	    protected void setdInitialWealth(double dNewValue) {
	        dInitialWealth = dNewValue;
	    }

	    protected double getdMaximumWealth() {
	        return dMaximumWealth;
	    }
	    
	    protected void setdMaximumWealth(double dNewValue) {
	        dMaximumWealth = dNewValue;
	    }
	    
	    protected void setdRiskAversion(double dNewValue) {
	        dRiskAversion = dNewValue;
	    }

	    protected double getdRiskAversion() {
	        return dRiskAversion;
	    }

	    protected double getdPotentialGainLoss() {
	        return dPotentialGainLoss;
	    }

	    protected void setdPotentialGainLoss(double dNewValue) {
	        dPotentialGainLoss = dNewValue;
	    }
	    
	    protected double getdTicketPricePremium() {
	        return dTicketPricePremium;
	    }

	    protected void setdTicketPricePremium(double dNewValue) {
	        dTicketPricePremium = dNewValue;
	    }

	    protected double getdProbGainLoss() {
	        return dProbGainLoss;
	    }

	    protected void setdProbGainLoss(double dNewValue) {
	        dProbGainLoss = dNewValue;
	    }

	    protected boolean isbAbsolute() {
	        return bAbsolute;
	    }

	    protected void setbAbsolute(boolean dNewValue) {
	        bAbsolute = dNewValue;
	    }

	    protected boolean isbInsurance() {
	        return bInsurance;
	    }

	    protected void setbInsurance(boolean dNewValue) {
	        bInsurance = dNewValue;
	    }

	    protected double getdYAxisMinimum() {
	        return dYAxisMinimum;
	    }
	    
	    protected void setdYAxisMinimum(double dNewValue) {
	        dYAxisMinimum = dNewValue;
	    }
	    
	    protected double getdWealthScale() {
	        return dWealthScale;
	    }
	    
	    protected void setdWealthScale(double dNewValue) {
	        dWealthScale = dNewValue;
	    }
	    
	    protected double getdMaximumUtility() {
	        return dMaximumUtility;
	    }
	    
	    protected void setdMaximumUtility(double dNewValue) {
	        dMaximumUtility = dNewValue;
	    }
	    
	  
	    protected double getdWealthGoodOutcome() {
	        return dWealthGoodOutcome;
	    }
	    
	    protected void setdWealthGoodOutcome(double dNewValue) {
	        dWealthGoodOutcome = dNewValue;
	    }
	    
	    protected double getdWealthBadOutcome() {
	        return dWealthBadOutcome;
	    }
	    
	    protected void setdWealthBadOutcome(double dNewValue) {
	        dWealthBadOutcome = dNewValue;
	    }
	    
	    protected double getdUtilityGoodOutcome() {
	        return dUtilityGoodOutcome;
	    }
	    
	    protected void setdUtilityGoodOutcome(double dNewValue) {
	        dUtilityGoodOutcome = dNewValue;
	    }
	    
	    protected double getdUtilityBadOutcome() {
	        return dUtilityBadOutcome;
	    }
	    
	    protected void setdUtilityBadOutcome(double dNewValue) {
	        dUtilityBadOutcome = dNewValue;
	    }
	    
	    protected double getdDoNotBuyWealth() {
	        return dDoNotBuyWealth;
	    }
	    
	    protected void setdDoNotBuyWealth(double dNewValue) {
	        dDoNotBuyWealth = dNewValue;
	    }
	    
	    protected double getdDoBuyWealth() {
	        return dDoBuyWealth;
	    }
	    
	    protected void setdDoBuyWealth(double dNewValue) {
	        dDoBuyWealth = dNewValue;
	    }
	    
	    protected double getdDoNotBuyUtility() {
	        return dDoNotBuyUtility;
	    }
	    
	    protected void setdDoNotBuyUtility(double dNewValue) {
	        dDoNotBuyUtility = dNewValue;
	    }
	    
	    protected double getdDoBuyUtility() {
	        return dDoBuyUtility;
	    }
	    
	    protected void setdDoBuyUtility(double dNewValue) {
	        dDoBuyUtility = dNewValue;
	    }
	    
	    protected double getdCostPerTicketPolicy() {
	        return dCostPerTicketPolicy;
	    }
	    
	    protected void setdCostPerTicketPolicy(double dNewValue) {
	        dCostPerTicketPolicy = dNewValue;
	    }
	    
	    protected double getdExpGainOrLoss() {
	        return dExpGainOrLoss;
	    }
	    
	    protected void setdExpGainOrLoss(double dNewValue) {
	        dExpGainOrLoss = dNewValue;
	    }
	    
	    protected double getdProfitPerTicketPolicy() {
	        return dProfitPerTicketPolicy;
	    }
	    
	    protected void setdProfitPerTicketPolicy(double dNewValue) {
	        dProfitPerTicketPolicy = dNewValue;
	    }
	    
	    protected double getdCurveBeginX() {
	        return dCurveBeginX;
	    }
	    
	    protected void setdCurveBeginX(double dNewValue) {
	        dCurveBeginX = dNewValue;
	    }
	    
	    protected double getdCurveBeginY() {
	        return dCurveBeginY;
	    }
	    
	    protected void setdCurveBeginY(double dNewValue) {
	        dCurveBeginY = dNewValue;
	    }

	    /**
	     * Recomputes and overwrites every result field from the current inputs; the setters do not
	     * trigger it, so call it after changing any input.
	     */
	    protected void calculateAll() {
	        m.calculateAll();
	    } // end calculateAll()

	    /**
	     * Reads risk aversion and bAbsolute at each call, so the value follows the current
	     * settings.
	     */
	    protected double calUtility(double dWealth) {
	        return m.calUtility(dWealth);
	    } // end calUtility()

	    
	    /**
	     * Inverts calUtility under the same settings, e.g. with bAbsolute false and risk aversion
	     * 0.5, utility 20 maps back to wealth 100.
	     */
	    protected double calWealth(double dUtility) {
	        return m.calWealth(dUtility);
	    } // end calWealth()
}
