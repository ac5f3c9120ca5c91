/*
 * Compares buying with not buying an insurance policy or a lottery ticket, in both expected wealth
 * and expected utility, under one of two utility families. calculateAll reads every input from the
 * controller, fills locals that start as NaN, and writes all results back in one block at the end.
 * calWealth inverts calUtility, and both re-read risk aversion and bAbsolute on each call.
 */
package dordalio;

class LabRiskModel {
    LabRiskController c;

	LabRiskModel(LabRiskController c) {
		this.c = c;
	}
	
	/**
	 * Insurance example: wealth 100, loss 50, loss probability 0.1 and premium 6 give good 100,
	 * bad 50, not-buy wealth 0.9*100 + 0.1*50 = 95, buy wealth 94, cost 5 and profit 1.
	 */
	protected void calculateAll() {
        double dProbGainLoss = Double.NaN;

        double dMaximumWealth = c.getdMaximumWealth();  // GUI or default value
        double dMaximumUtility = calUtility(dMaximumWealth);

        double dWealthGoodOutcome = Double.NaN;
        double dWealthBadOutcome = Double.NaN;
        double dUtilityGoodOutcome = Double.NaN;
        double dUtilityBadOutcome = Double.NaN;

        double dDoNotBuyWealth = Double.NaN;
        double dDoBuyWealth = Double.NaN;

        double dDoNotBuyUtility = Double.NaN;
        double dDoBuyUtility = Double.NaN;
        
        double dCostPerTicketPolicy = Double.NaN;
        
        if (c.isbInsurance()) {
            dWealthGoodOutcome = c.getdInitialWealth();  // GUI or default value
            dWealthBadOutcome = dWealthGoodOutcome - c.getdPotentialGainLoss();
            // Flipped so that, as in the lottery branch, dProbGainLoss weights the good outcome.
            dProbGainLoss = 1.0 - c.getdProbGainLoss();
 
            dDoNotBuyWealth = dProbGainLoss*dWealthGoodOutcome + 
                          (1.0-dProbGainLoss)*dWealthBadOutcome;
            // The premium is paid for certain, so buying leaves one sure wealth whose utility is
            // taken directly rather than averaged.
            dDoBuyWealth = dWealthGoodOutcome - c.getdTicketPricePremium();

            dUtilityGoodOutcome = calUtility(dWealthGoodOutcome);
            dUtilityBadOutcome = calUtility(dWealthBadOutcome);

            dDoNotBuyUtility = dProbGainLoss*dUtilityGoodOutcome + 
                               (1.0-dProbGainLoss)*dUtilityBadOutcome;
            dDoBuyUtility = calUtility(dDoBuyWealth);

            // Expected payout: the loss size times the loss probability.
            dCostPerTicketPolicy = (dWealthGoodOutcome - dWealthBadOutcome)*
                                   (1.0-dProbGainLoss);
        } else {  // lottery
            // The ticket price is paid in both outcomes.
            dWealthGoodOutcome = c.getdInitialWealth() + c.getdPotentialGainLoss() - 
                                 c.getdTicketPricePremium();
            dWealthBadOutcome = c.getdInitialWealth() - c.getdTicketPricePremium();
            dProbGainLoss = c.getdProbGainLoss();
      
            dDoNotBuyWealth = c.getdInitialWealth();
            dDoBuyWealth = dProbGainLoss*dWealthGoodOutcome + 
                          (1.0-dProbGainLoss)*dWealthBadOutcome;

            dUtilityGoodOutcome = calUtility(dWealthGoodOutcome);
            dUtilityBadOutcome = calUtility(dWealthBadOutcome);

            dDoNotBuyUtility = calUtility(dDoNotBuyWealth);
            dDoBuyUtility = dProbGainLoss*dUtilityGoodOutcome + 
                            (1.0-dProbGainLoss)*dUtilityBadOutcome;

            // The gap between outcomes is the prize, so this is the expected prize, e.g. prize 100
            // at probability 0.01 gives 1.
            dCostPerTicketPolicy = (dWealthGoodOutcome - dWealthBadOutcome)*
                                   dProbGainLoss;
        }

        // Uses the entered probability, not the flipped local, so in both branches it is the gain
        // or loss times the probability entered.
        double dExpGainOrLoss = c.getdPotentialGainLoss()*c.getdProbGainLoss();
        double dProfitPerTicketPolicy = c.getdTicketPricePremium() - dCostPerTicketPolicy;
        
        // Send values back to controller
        c.setdMaximumWealth(dMaximumWealth);
        c.setdMaximumUtility(dMaximumUtility);

        c.setdWealthGoodOutcome(dWealthGoodOutcome);
        c.setdWealthBadOutcome(dWealthBadOutcome);
        c.setdUtilityGoodOutcome(dUtilityGoodOutcome);
        c.setdUtilityBadOutcome(dUtilityBadOutcome);

        c.setdDoNotBuyWealth(dDoNotBuyWealth);
        c.setdDoBuyWealth(dDoBuyWealth);
        c.setdDoNotBuyUtility(dDoNotBuyUtility);
        c.setdDoBuyUtility(dDoBuyUtility);

        c.setdCostPerTicketPolicy(dCostPerTicketPolicy);
        c.setdExpGainOrLoss(dExpGainOrLoss);
        c.setdProfitPerTicketPolicy(dProfitPerTicketPolicy);        
	}

    /**
     * Absolute: u = -exp(-a*w). Relative: with e = 1 - r, u = w^e/e, or log w when e is zero; e.g.
     * r = 0.5 and w = 100 give u = 10/0.5 = 20.
     */
    protected double calUtility(double dWealth) {
        // Compute risk averse utility function

        double dUtility = 0.0;
        double dRiskAversion = c.getdRiskAversion();

        if (!c.isbAbsolute()) {
            dRiskAversion = 1.0 - dRiskAversion;  // r.a. = 1-r, r=re. risk aversion
        }

        if (c.isbAbsolute()) {
        	dUtility = - Math.exp(-dRiskAversion*dWealth);
        } else {
        	if (dRiskAversion!=0.0) {
        	  dUtility = Math.pow(dWealth,dRiskAversion)/dRiskAversion;
        	} else {
        	  dUtility = Math.log(dWealth);  
        	}  
        }

        return dUtility;
    } // end calUtility()


    /**
     * The absolute case needs a negative utility, since Math.log returns NaN for a negative
     * argument; the relative case reverses w^e/e, e.g. 20*0.5 = 10 and 10^2 = 100.
     */
    protected double calWealth(double dUtility) {
        // Uses inverse utility function to compute wealth value

        double dWealth = 0.0;
        double dRiskAversion = c.getdRiskAversion();

        if (!c.isbAbsolute()) {
            dRiskAversion = 1.0 - dRiskAversion;  // r.a. = 1-r, r=re. risk aversion
        }

        if (c.isbAbsolute()) {
        	dWealth = -Math.log(-dUtility)/dRiskAversion;
        } else {  
            if (dRiskAversion!=0.0) {
              dWealth = Math.pow(dUtility*dRiskAversion,1.0/dRiskAversion);
            } else {
            	// Undoes the log form used when the exponent is zero.
            	dWealth = Math.pow(Math.E,dUtility);
            }

        }

        return dWealth;
    } // end calWealth()

}
