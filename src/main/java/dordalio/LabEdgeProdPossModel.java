package dordalio;

//Model for LabEdgeProdPossLab
class LabEdgeProdPossModel {
	LabEdgeProdPossController c;

	// Production Function
	JCDFunction cdFunction;

	// Constructor 1
	LabEdgeProdPossModel(LabEdgeProdPossController c) {
		this.c = c;
	}

	protected void calculateAll() {

		calEWBoxAndPPCurvePoints(); // set (XL, XK) in Edgeworth Box and (XQ, YQ) on PP graph

		if (c.isbEWBox()) { // if checked, replace PP graph point with point on PP Curve
			double[] dPPGraphXY = calPPCurveXY();
			c.setdPPGraphXY(dPPGraphXY);
		}

		if (c.isbPPCurve()) { // Calculate utility at (XQ, YQ) point on PP Curve

			double dUtilPPCurve = calUtilPPCurve(c.getdPPGraphXY());
			c.setdUtilPPCurve(dUtilPPCurve);
			
			if (!c.isbMouse() || c.isbEWBox()) { // mouse input on the PP graph already set the efficient point
				double[] dPPEfficientXY = calPPCurveXY();
				c.setdPPEfficientXY(dPPEfficientXY);
			}
			
		}
		calAndSetOptimalXL(); // set XL that maximizes utility on PP Curve and on trade line PP curve
	}

	private void calEWBoxAndPPCurvePoints() {
		if (c.isbMouse()) {
			calMouseCoordinates();
		} else { // use slider
			calSliderCoordinates();
		}
	}

	private void calMouseCoordinates() {
		double[] dMouseXY = new double[2];
		// Check if mouse has been used

		if (c.getdMouseXY() == null) { // first entry

			// set XL to default amount (because lab does not start until field changed)
			dMouseXY[0] = c.getdEWBoxSearchDefault();

			// set corresponding XK on Contract Curve
			dMouseXY[1] = cdFunction.calContractCurveXKFromXL(c.getdLaborEndow(), c.getdCapitalEndow(), dMouseXY[0]);

			dMouseXY[1] = cdFunction.calContractCurveXKFromXL(c.getdLaborEndow(), c.getdCapitalEndow(), dMouseXY[0]);

			// set XL and XK in Edgeworth Box, corresponding (XQ, XK) point on Contract Curve
			c.setdEWBoxXLK(dMouseXY);
			
			double[] dPPEfficientXY = calPPCurveXY();
			c.setdPPEfficientXY(dPPEfficientXY);
			
			// set XQ and YQ corresponding to (XL, XK) point on Contract Curve
			double[] dPPGraphXY = new double[2];
			dPPGraphXY[0] = dPPEfficientXY[0];
			dPPGraphXY[1] = dPPEfficientXY[1];
			c.setdPPGraphXY(dPPGraphXY);
		} else { // input mouse coordinates, read coordinates from mouse and calculate

			// get coordinates from mouse input
			dMouseXY = c.getdMouseXY();

			// Check bounds
			dMouseXY[0] = Math.max(0.0, dMouseXY[0]);
			dMouseXY[1] = Math.max(0.0, dMouseXY[1]);

			if (c.isbEWBox()) { // Edgeworth Box

				// Check bounds on EWBox
				dMouseXY[0] = Math.min(dMouseXY[0], c.getdLaborEndow());
				dMouseXY[1] = Math.min(dMouseXY[1], c.getdCapitalEndow());

				// Set XL and XK in Edgeworth Box
				c.setdEWBoxXLK(dMouseXY);

			} else { // if PP Curve is checked
				// Check Bounds on PP Curve
				dMouseXY[0] = Math.min(dMouseXY[0], c.getdPPCurveXAxisMax());
				dMouseXY[1] = Math.min(dMouseXY[1], c.getdPPCurveYAxisMax());

				// Set existing fields with coordinates, for modeling
				c.setdPPGraphXY(dMouseXY);

				// Calculate YQ on PP Boundary corresponding to XQ value that was input via mouse
				double dYQMax = calPPCurveYFromX(dMouseXY[0]);
				double[] dPPEfficientXY = { dMouseXY[0], dYQMax };

				c.setdPPEfficientXY(dPPEfficientXY);
			}
		}
	}

	private void calSliderCoordinates() {
		double[] dEWBoxXLK = new double[2];

		dEWBoxXLK[0] = c.getdEWBoxSearch();

		// set corresponding XK on Contract Curve
		dEWBoxXLK[1] = cdFunction.calContractCurveXKFromXL(c.getdLaborEndow(), c.getdCapitalEndow(),
				dEWBoxXLK[0]);
		
		// set XL and XK in Edgeworth Box, corresponding (XQ, XK) point on Contract Curve
		c.setdEWBoxXLK(dEWBoxXLK);

		double[] dPPGraphXY = new double[2];

		// Check if use Edgeworth Box
		if (c.isbEWBox()) {

			dPPGraphXY[0] = cdFunction.calXQuantity(dEWBoxXLK[0], dEWBoxXLK[1]);
			dPPGraphXY[1] = cdFunction.calYQuantity(c.getdLaborEndow() - dEWBoxXLK[0],
					c.getdCapitalEndow() - dEWBoxXLK[1]);

		} else { // else statement for use PP Curve

			// Set (XQ, YQ) and input slider value for XQ
			dPPGraphXY[0] = Math.min(c.getdEWBoxSearch(),
					cdFunction.calXQuantity(c.getdLaborEndow(), c.getdCapitalEndow()));

			if (dPPGraphXY[0] > 0) {

				// Calculate YQ on PP boundary corresponding to XQ
				dPPGraphXY[1] = calPPCurveYFromX(dPPGraphXY[0]);

			} else {
				// Calculate YQ on PP boundardy corresponding to XQ = 0
				dPPGraphXY[1] = cdFunction.calYQuantity(c.getdLaborEndow(), c.getdCapitalEndow());
			}
			
		} // end else (use PP Curve)

		c.setdPPGraphXY(dPPGraphXY);
	}

	protected double[] calPPCurveXY() {

		double[] dEWBoxXLK = c.getdEWBoxXLK();

		// Set (XQ, YQ) Point corresponding to (XL, XK) on Contract Curve
		double[] dPPGraphXY = new double[2];
		dPPGraphXY[0] = cdFunction.calXQuantity(dEWBoxXLK[0], dEWBoxXLK[1]);
		dPPGraphXY[1] = cdFunction.calYQuantity(c.getdLaborEndow() - dEWBoxXLK[0],
				c.getdCapitalEndow() - dEWBoxXLK[1]);

		return dPPGraphXY;
	}

	protected double calUtilPPCurve(double[] dPPGraphXY) {
		double dUtilPPCurve = cdFunction.calUtility(dPPGraphXY[0], dPPGraphXY[1]);

		return dUtilPPCurve;
	}

	// Search the contract curve for the XL that maximizes utility on the PP Curve and on the trade line
	protected void calAndSetOptimalXL() {

		// variables and initialize
		double dXLIncrement = 2.0;
		double dUtilMaxPPCurve = 0.0;
		double dUtilMaxPPCurveXL = 0.0;
		double dUtilMaxTradeCurve = 0.0;
		double dUtilMaxTradeCurveXL = 0.0;
		double[] dUtilMaxPPCurveXY = new double[2];
		double[] dUtilMaxTradeXY = new double[2];

		//Optimize the allocation of XL between X and Y firms
		//Loop to calculate utility on PP Curve and maximize
		for (double dXL = 0.0; dXL <= c.getdLaborEndow(); dXL += dXLIncrement) {
			
			double dXK = cdFunction.calContractCurveXKFromXL(c.getdLaborEndow(), c.getdCapitalEndow(),
					dXL);

			// Find XQ and YQ on PP Curve corresponding to (XL, XK)

			double dXQ1 = cdFunction.calXQuantity(dXL, dXK);

			// Keep Y inputs non-negative
			double dYL = Math.max(0.0, c.getdLaborEndow() - dXL);
			double dYK = Math.max(0.0, c.getdCapitalEndow() - dXK);

			double dYQ1 = cdFunction.calYQuantity(dYL, dYK);

			// Find Utility on PP Curve and Trade Curve
			double dUtilPPCurve = cdFunction.calUtility(dXQ1, dYQ1);

			if (dUtilPPCurve > dUtilMaxPPCurve) {
				dUtilMaxPPCurve = dUtilPPCurve;
				dUtilMaxPPCurveXL = dXL;

				dUtilMaxPPCurveXY[0] = dXQ1;
				dUtilMaxPPCurveXY[1] = dYQ1;
			
			}
			double[] dTradeXY = calUtilMaxTradePoint(dXQ1, dYQ1, c.getdPriceRatio());
			double dUtilTradeCurve = cdFunction.calUtility(dTradeXY[0], dTradeXY[1]);

			if (dUtilTradeCurve > dUtilMaxTradeCurve) {
				dUtilMaxTradeCurve = dUtilTradeCurve;
				dUtilMaxTradeCurveXL = dXL;

				dUtilMaxTradeXY[0] = dXQ1;
				dUtilMaxTradeXY[1] = dYQ1;
			}
		}// end for loop calculating PP Curve and Trade Curve

		c.setdUtilMaxPPCurveXL(dUtilMaxPPCurveXL);
		
		c.setdUtilMaxTradeCurveXL(dUtilMaxTradeCurveXL);
		c.setdUtilTradeCurve(dUtilMaxTradeCurve);
	}

	public double[] calUtilMaxTradePoint(double dXQ, double dYQ, double dPriceRatio) {

		// Income and Prices
		double dIncome = dXQ * dPriceRatio + dYQ;

		double[] dTradeXY = cdFunction.calUtilityMaxPoint(dIncome, dPriceRatio);

		return dTradeXY;

	}

	protected double calPPCurveYFromX(double dXQ) {
		double dYQMax = 0.0;
		double dXLIncrement = 1.0;
		// rather than looping through XK, loop through XL

		for (double dXL = 0.0; dXL <= c.getdLaborEndow(); dXL += dXLIncrement) {

			// Find XK producing XQ with XL, then YQ from the remaining inputs
			double dXK = cdFunction.calXKFromXQAndXL(dXQ, dXL);
			
			// Keep Y inputs non-negative
			double dYL = Math.max(0.0, c.getdLaborEndow() - dXL);
			double dYK = Math.max(0.0, c.getdCapitalEndow() - dXK);

			double dYQ = cdFunction.calYQuantity(dYL, dYK);

			dYQMax = Math.max(dYQMax, dYQ);

		} // end loop

		return dYQMax;
	}

	protected void setupCDFunction() {
		// Cobb Douglas production functions for goods X and Y, and Cobb Douglas utility function

		// XLExp and XKExp are exponents of the production function of good X.

		double dXKExp = c.getdCDProdExpsGoodX();
		double dXLExp = 1 - dXKExp;

		double dXQDegOfHom = c.getdDegOfHomGoodX();

		// Production function for good Y

		double dYKExp = c.getdCDProdExpsGoodY();
		double dYLExp = 1 - dYKExp;

		double dYQDegOfHom = c.getdDegOfHomGoodY();

		// Utility function exponents for goods X and Y
		double dUtilYExp = c.getdCDUtilExps();
		double dUtilXExp = 1 - dUtilYExp;

		cdFunction = new JCDFunction(dXLExp, dXKExp, dXQDegOfHom, dYLExp, dYKExp, dYQDegOfHom, dUtilXExp, dUtilYExp);
		c.setCdFunction(cdFunction);

	}// end setupCDFunction

	// End model class here
}
