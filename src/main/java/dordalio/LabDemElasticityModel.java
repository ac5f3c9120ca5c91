package dordalio;

// calculations of the demand elasticity lab
class LabDemElasticityModel {

	LabDemElasticityController c;
	// constant elasticity or not
	boolean bConstElast;

	LabDemElasticityModel(LabDemElasticityController c) {
		this.c = c;
	}

	public void calculateAll() {

		// process constant elasticity
		bConstElast = c.isbConstElast();

		// the constant of the demand function
		double dConstant = Double.NaN;

		// for both constant elasticity and regular linear
		// calculate Q = c*P^(epsilon) for constant-elasticity
		// calculate Q = c + bP for linear function
		if (bConstElast) {
			// The constant is chosen so that the curve passes through the initial point. Example:
			// Q0=100, P0=10, e=-1 gives 1000. In linear mode the same point gives b=-10 and a
			// constant of 200.
			dConstant = c.getdQuantityInit() * Math.pow(c.getdPriceInit(), -c.getdDemandElasticity());
		} else {
			// coef on linear P = epsilon * [Q/P]
			double dLinearPriceCoef = c.getdDemandElasticity() * (c.getdQuantityInit() / c.getdPriceInit());

			// constant coef from Q=constant+dLinearPriceCoef*P
			dConstant = c.getdQuantityInit() - (dLinearPriceCoef * c.getdPriceInit());

			// store the value for graphing
			c.setdLinearPriceCoef(dLinearPriceCoef);

		}// end of if...else

		// store the value for graphing
		c.setdConstant(dConstant);

		// update the price change
		c.setdPriceChange(c.getdPriceNew() - c.getdPriceInit());

		// calculate the new quantity
		double dQuantityNew = calQuantityFromPrice(c.getdPriceNew());

		// store the values for graphing
		c.setdQuantityNew(dQuantityNew);

		// update the quantity change
		c.setdQuantityChange(dQuantityNew - c.getdQuantityInit());

		// calculate the old, new total expenditures and the change
		double dTotalExpsInit = (c.getdPriceInit() * c.getdQuantityInit());
		c.setdTotalExpsInit(dTotalExpsInit);

		// This reads the new quantity back from the controller, so setdQuantityNew must run first.
		double dTotalExpsNew = (c.getdPriceNew() * c.getdQuantityNew());
		c.setdTotalExpsNew(dTotalExpsNew);

		c.setdTotalExpsChange(dTotalExpsNew - dTotalExpsInit);

	}// end of calculateAll()

	// calculate the graph quantity from the graph price
	public void calQuantityFromPrice() {

		// Setting the controller's constant and coefficient through calculateAll must come first.
		double dQuantity = calQuantityFromPrice(c.getdPriceGraph());

		c.setdQuantityGraph(dQuantity);

	}// end of calQuantityFromPrice()

	// calculate the quantity demanded at the given price
	private double calQuantityFromPrice(double dPrice) {

		double dQuantity = Double.NaN;

		// for both constant elasticity and regular linear
		// calculate Q(P) = c*P^(epsilon) for constant-elasticity
		// calculate Q(P) = c + bP for linear function
		if (c.isbConstElast()) {
			// This uses the constant and coefficient stored by the last calculateAll, not values
			// recomputed from the current inputs.
			dQuantity = c.getdConstant() * Math.pow(dPrice, c.getdDemandElasticity());
		} else {
			// stored when calculating all
			dQuantity = c.getdConstant() + (c.getdLinearPriceCoef() * dPrice);

		}// end of if...else

		return dQuantity;

	}// end of calQuantityFromPrice(dPrice)

	// calculate the graph price from the graph quantity
	public void calPriceFromQuantity() {

		// calculate P(Q) = (Q/c)^[1/(epsilon)] of the constant-elasticity function
		double dPriceGraph = Math.pow(c.getdQuantityGraph() / c.getdConstant(), 1 / c.getdDemandElasticity());

		// store the value
		c.setdPriceGraph(dPriceGraph);

	}// end of calPriceFromQuantity()

}// end of class LabDemElasticityModel
