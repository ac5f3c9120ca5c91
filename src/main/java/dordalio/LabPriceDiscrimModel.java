/*
 * Computes a two-group price discrimination model in which each group's demand is linear, q =
 * const + coef * price. For whichever mode the controller flags (first or third degree, second
 * degree two-part pricing, or one uniform price), it derives prices, quantities, surpluses,
 * revenues, costs and profits and writes each back through controller setters. calculateAll is the
 * only entry point: a mode-specific branch fixes prices and quantities, then a shared tail derives
 * everything else from them. The tail reads back values it has just set, so the setters must run
 * before the getters that depend on them.
 */
package dordalio;

class LabPriceDiscrimModel {
	/**
	 * Every input is read and every result is written through this controller; the model keeps no
	 * numeric state of its own.
	 */
	LabPriceDiscrimController controller;
	
	LabPriceDiscrimModel(LabPriceDiscrimController controller) {
		this.controller = controller;
	}
	
	protected void calculateAll() {
		// Starting quantities come from the controller; the second-degree and no-discrimination
		// branches overwrite these locals so the shared tail uses the recomputed quantities. If no
		// mode flag is set, no branch runs and the tail works on the stored quantities and prices.
		double dTypeAQuantity = controller.getdTypeAQuantity();
		double dTypeBQuantity = controller.getdTypeBQuantity();
		
		if (controller.isbFirstOrThirdDegree()) { // if the firm is doing 1st or 3rd degree discrimination
			// Prices come from each group's inverse demand at its current quantity, e.g. const
			// 100, coef -2, quantity 20 gives price 40.
			controller.setdTypeAPrice(calTypePrice(controller.getdTypeADemConst(), controller.getdTypeADemPriceCoef(), controller.getdTypeAQuantity()));
			controller.setdTypeBPrice(calTypePrice(controller.getdTypeBDemConst(), controller.getdTypeBDemPriceCoef(), controller.getdTypeBQuantity()));
				
			controller.setdFixedFee(0);
			
			if (controller.isbFirstDegree()) { // extra stuff for first degree price discrimination
				// This is the quantity at which the group's price equals the linear cost, e.g. 100
				// + (-2)(10) = 80. The quadratic cost term is not used here.
				controller.setdTypeAQuantityOptimal(controller.getdTypeADemConst() + controller.getdTypeADemPriceCoef() * controller.getdLinearCosts()); // quantity intercept plus slope * marginal cost
				controller.setdTypeBQuantityOptimal(controller.getdTypeBDemConst() + controller.getdTypeBDemPriceCoef() * controller.getdLinearCosts()); // quantity intercept plus slope * marginal cost
			} else { // extra stuff for third degree price discrimination
				// Half of the price-equals-cost quantity, which is where marginal revenue meets a
				// constant marginal cost, e.g. 0.5 * 80 = 40.
				controller.setdTypeAQuantityOptimal(0.5*(controller.getdTypeADemPriceCoef() * controller.getdLinearCosts() + controller.getdTypeADemConst())); // half of (quantity intercept plus slope * marginal cost)
				controller.setdTypeBQuantityOptimal(0.5*(controller.getdTypeBDemPriceCoef() * controller.getdLinearCosts() + controller.getdTypeBDemConst())); // half of (quantity intercept plus slope * marginal cost)
			}
		} else if (controller.isbSecondDegree()) { // if firm doing 2nd degree price discrimination
			controller.setdTypeAPrice(controller.getdMarginalPrice());
			controller.setdTypeBPrice(controller.getdMarginalPrice());
			// Both groups face the same per-unit price, so their quantities are recomputed from it
			// and written back. The locals are refreshed on the next lines because they were read
			// before this change.
			controller.setdTypeAQuantity(calTypeQuantity(controller.getdTypeADemConst(), controller.getdTypeADemPriceCoef(), controller.getdMarginalPrice()));
			controller.setdTypeBQuantity(calTypeQuantity(controller.getdTypeBDemConst(), controller.getdTypeBDemPriceCoef(), controller.getdMarginalPrice()));
			dTypeAQuantity = controller.getdTypeAQuantity();
			dTypeBQuantity = controller.getdTypeBQuantity();
			double dTypeAConsumerSurplus = calTypeConsumerSurplus(controller.getdTypeADemConst(), controller.getdTypeADemPriceCoef(), controller.getdMarginalPrice());
			double dTypeBConsumerSurplus = calTypeConsumerSurplus(controller.getdTypeBDemConst(), controller.getdTypeBDemPriceCoef(), controller.getdMarginalPrice());
			
			// Taking the smaller surplus keeps the fixed fee no larger than what either group
			// gains, e.g. surpluses 100 and 150 give a fee of 100.
			controller.setdFixedFee(Math.min(dTypeAConsumerSurplus, dTypeBConsumerSurplus));
			
			// The group with the smaller surplus sets the fee, so its demand supplies the price
			// intercept and quantity for the fee. A tie falls through to group B.
			if (dTypeAConsumerSurplus < dTypeBConsumerSurplus) { // extra stuff for 2nd degree discrimination
				controller.setdFixedFeePriceIntercept(-(controller.getdTypeADemConst()/controller.getdTypeADemPriceCoef()));
				controller.setdFixedFeeQuantity(controller.getdTypeADemConst() + (controller.getdTypeADemPriceCoef()*controller.getdMarginalPrice()));
				controller.setdPriceOptimal(((controller.getdLinearCosts() * (controller.getdTypeADemPriceCoef()+controller.getdTypeBDemPriceCoef())) 
							- (controller.getdTypeBDemConst() - controller.getdTypeADemConst())) / (2 * controller.getdTypeBDemPriceCoef()));
			} else {
				controller.setdFixedFeePriceIntercept(-(controller.getdTypeBDemConst()/controller.getdTypeBDemPriceCoef()));
				controller.setdFixedFeeQuantity(controller.getdTypeBDemConst() + (controller.getdTypeBDemPriceCoef()*controller.getdMarginalPrice()));
				controller.setdPriceOptimal(((controller.getdLinearCosts() * (controller.getdTypeBDemPriceCoef()+controller.getdTypeADemPriceCoef())) 
					- (controller.getdTypeADemConst() - controller.getdTypeBDemConst())) / (2 * controller.getdTypeADemPriceCoef()));
			}
		} else if (controller.isbNone()) { // if firm is not doing price discrimination of any kind
			// In this mode the controller's group A quantity is treated as the total market
			// quantity and priced on the combined, kinked demand curve.
			double dQuantity = controller.getdTypeAQuantity();
			double dPrice = calNoDiscrimPrice(controller.getdTypeADemConst(), controller.getdTypeADemPriceCoef(), controller.getdTypeBDemConst(),
					controller.getdTypeBDemPriceCoef(), dQuantity);
			
			controller.setdTypeAPrice(dPrice);
			controller.setdTypeBPrice(dPrice);
			
			// Each group's share at the common price is recomputed and stored separately. Reusing
			// these locals makes the tail's revenue and cost figures per group.
			dTypeAQuantity = calTypeQuantity(controller.getdTypeADemConst(), controller.getdTypeADemPriceCoef(), dPrice);
			dTypeBQuantity = calTypeQuantity(controller.getdTypeBDemConst(), controller.getdTypeBDemPriceCoef(), dPrice);
			controller.setdTypeANoDiscrimQuantity(dTypeAQuantity);
			controller.setdTypeBNoDiscrimQuantity(dTypeBQuantity);
			// The optimal total quantity for a single price is stored in the group A slot only.
			controller.setdTypeAQuantityOptimal(calNoDiscrimOptimalQuantity(controller.getdTypeADemConst(), controller.getdTypeADemPriceCoef(), controller.getdTypeBDemConst(),
					controller.getdTypeBDemPriceCoef(), controller.getdLinearCosts()));
		}
		
		controller.setdNoDiscrimDemCurveKinkPoint(calNoDiscrimDemCurveKinkPoint(controller.getdTypeADemConst(), controller.getdTypeADemPriceCoef(), 
				controller.getdTypeBDemConst(), controller.getdTypeBDemPriceCoef()));
		// Aggregate marginal revenue is evaluated at the combined quantity of both groups,
		// whatever the mode.
		controller.setdNoDisrimMarginalRevenue(calNoDisrimMarginalRevenue(controller.getdTypeADemConst(), controller.getdTypeADemPriceCoef(),
				controller.getdTypeBDemConst(), controller.getdTypeBDemPriceCoef(), dTypeAQuantity + dTypeBQuantity));
		
		controller.setdMarginalCost(calMarginalCost(controller.getdLinearCosts(), controller.getdQuadCosts(), dTypeAQuantity + dTypeBQuantity));
		controller.setdTypeAMarginalRevenue(calMarginalRevenue(controller.getdTypeADemConst(), controller.getdTypeADemPriceCoef(), dTypeAQuantity));
		controller.setdTypeBMarginalRevenue(calMarginalRevenue(controller.getdTypeBDemConst(), controller.getdTypeBDemPriceCoef(), dTypeBQuantity));
		
		// Surplus uses the prices stored by the branch above, so it must come after them. It is
		// the raw triangle before the mode adjustments further down.
		double dTypeAConsumerSurplus = calTypeConsumerSurplus(controller.getdTypeADemConst(), controller.getdTypeADemPriceCoef(), controller.getdTypeAPrice());
		double dTypeBConsumerSurplus = calTypeConsumerSurplus(controller.getdTypeBDemConst(), controller.getdTypeBDemPriceCoef(), controller.getdTypeBPrice());
		
		controller.setdTypeAMaxSurplus(calTypeMaxSurplus(controller.getdTypeADemConst(), controller.getdTypeADemPriceCoef(), controller.getdLinearCosts())); // quantity * (1/2) * (price intercept - marg cost)
		controller.setdTypeBMaxSurplus(calTypeMaxSurplus(controller.getdTypeBDemConst(), controller.getdTypeBDemPriceCoef(), controller.getdLinearCosts()));
		
		double dTypeATotalRevenue = calTotalRevenue(controller.getdTypeAPrice(), dTypeAQuantity);
		double dTypeBTotalRevenue = calTotalRevenue(controller.getdTypeBPrice(), dTypeBQuantity);
		
		// The fixed fee must already be set by the branch above, since the adjustment reads it
		// back. In second degree each group pays the fee, so it is added to both revenues.
		controller.setdTypeATotalRevenue(calAdjustTotalRevenueForFirstAndSecondDegree(dTypeATotalRevenue, dTypeAConsumerSurplus));
		controller.setdTypeBTotalRevenue(calAdjustTotalRevenueForFirstAndSecondDegree(dTypeBTotalRevenue, dTypeBConsumerSurplus));
		controller.setdTypeAConsumerSurplus(calAdjustConsumerSurplusForFirstAndSecondDegree(dTypeAConsumerSurplus));
		controller.setdTypeBConsumerSurplus(calAdjustConsumerSurplusForFirstAndSecondDegree(dTypeBConsumerSurplus));
		
		// Each group's cost applies the full cost function, including fixed costs, to that group's
		// quantity alone.
		controller.setdTypeATotalCost(calTotalCost(dTypeAQuantity));
		controller.setdTypeBTotalCost(calTotalCost(dTypeBQuantity));
		
		controller.setdTypeAProfit(calProfit(controller.getdTypeATotalRevenue(), controller.getdTypeATotalCost()));
		controller.setdTypeBProfit(calProfit(controller.getdTypeBTotalRevenue(), controller.getdTypeBTotalCost()));
		
		// summary quantities etc obviously sum up the total of Group A and Group B; total cost uses the combined quantity
		controller.setdSumQuantity(dTypeAQuantity + dTypeBQuantity);
		controller.setdSumConsumerSurplus(controller.getdTypeAConsumerSurplus() + controller.getdTypeBConsumerSurplus());
		controller.setdSumTotalRevenue(controller.getdTypeATotalRevenue() + controller.getdTypeBTotalRevenue());
		// Adding the two group costs would count fixed costs twice and drop the quadratic cross
		// term. With fixed 100, linear 10, quad 1 and quantities 40 and 15, the groups cost 2100
		// and 475 (2575 in all), while the combined 55 units cost 3675.
		controller.setdSumTotalCost(calTotalCost(dTypeAQuantity + dTypeBQuantity));
		controller.setdSumProfit(calProfit(controller.getdSumTotalRevenue(), controller.getdSumTotalCost()));
	}
	
	/**
	 * Third degree and no discrimination leave revenue as price times quantity. In first degree,
	 * adding the surplus triangle makes revenue the full area under demand up to the quantity
	 * sold.
	 */
	private double calAdjustTotalRevenueForFirstAndSecondDegree(double dTotalRevenue, double dConsSurplus) {
		double dAdjustedTotalRevenue = dTotalRevenue;
		if (controller.isbFirstDegree()) { // In first degree price discrimination, the firm receives the consumer surplus.  "Consumer surplus" must therefore become part of firm's total revenue
			dAdjustedTotalRevenue += dConsSurplus;
		} else if (controller.isbSecondDegree()) { // In second degree price discrimination, the firm receives the fixed initial fee regardless of actually choosing to buy anything
			dAdjustedTotalRevenue += controller.getdFixedFee();
		}
		
		return dAdjustedTotalRevenue;
	}
	
	/**
	 * With the fee equal to the smaller surplus, that group ends at zero, e.g. surpluses 100 and
	 * 150 become 0 and 50.
	 */
	private double calAdjustConsumerSurplusForFirstAndSecondDegree(double dConsSurplus) {
		double dAdjustedConsSurplus = dConsSurplus;
		if (controller.isbFirstDegree()) { // In first degree price discrimination, the firm receives the consumer surplus.  "Consumer surplus" for consumers is therefore zero
			dAdjustedConsSurplus = 0.0;
		} else if (controller.isbSecondDegree()) { // In second degree price discrimination, consumer surplus is reduced by the fixed fee component
			dAdjustedConsSurplus -= controller.getdFixedFee();
		}
		return dAdjustedConsSurplus;
	}
	
	private double calTypeQuantity(double dTypeDemConst, double dTypePriceCoef, double dTypePrice) {
		double dQuantity = dTypeDemConst + dTypePriceCoef * dTypePrice;
		
		// A price above the group's price intercept would give negative demand, so it is floored
		// at zero.
		return Math.max(0, dQuantity);
	}
	
	private double calTypePrice(double dTypeDemConst, double dTypePriceCoef, double dTypeQuantity) {
		// This inverts q = const + coef * p to p = (q - const) / coef. The result is floored at
		// zero for quantities past the quantity intercept.
		double dPrice = - (dTypeDemConst/dTypePriceCoef) + (dTypeQuantity/dTypePriceCoef);
		return Math.max(0, dPrice);
	}
	
	private double calTotalRevenue(double dPrice, double dQuantity) {
		double dTotalRevenue = dPrice * dQuantity;
		return dTotalRevenue;
	}
	
	private double calProfit(double dTotalRevenue, double dTotalCost) {
		double dProfit = dTotalRevenue - dTotalCost;
		return dProfit;
	}
	
	private double calMarginalRevenue(double dTypeDemConst, double dTypeDemPriceCoef, double dTypeQuantity) {
		// Marginal revenue has twice the slope of inverse demand, e.g. const 100, coef -2,
		// quantity 20 gives 50 - 20 = 30, against a price of 40.
		double dMarginalRevenue = - (dTypeDemConst/dTypeDemPriceCoef) + (2 * dTypeQuantity/dTypeDemPriceCoef);
		
		return dMarginalRevenue;
	}
	
	private double calTotalCost(double dQuantity) {
		double dTotalCost = controller.getdFixedCosts() + controller.getdLinearCosts()*dQuantity + controller.getdQuadCosts()*dQuantity*dQuantity;
		return dTotalCost;
	}
	
	private double calTypeConsumerSurplus(double dTypeDemConst, double dTypeDemPriceCoef, double dTypePrice) {
		double dTypeQuantity = calTypeQuantity(dTypeDemConst, dTypeDemPriceCoef, dTypePrice);
		// This is a triangle between the price intercept (-const/coef) and the price, over the
		// quantity bought, e.g. 0.5 * (50 - 40) * 20 = 100. Using the floored quantity gives zero
		// at prices above the intercept.
		double dConsumerSurplus = .5 * (-dTypeDemConst/dTypeDemPriceCoef - dTypePrice) * dTypeQuantity;
		return dConsumerSurplus;
	}
	
	private double calTypeMaxSurplus(double dTypeDemConst, double dTypeDemPriceCoef, double dLinearCosts) {
		double dTypeQuantity = calTypeQuantity(dTypeDemConst, dTypeDemPriceCoef, dLinearCosts);
		// This is the same triangle priced at the linear cost, i.e. the surplus when price equals
		// constant marginal cost.
		double dMaxSurplus = .5 * (-dTypeDemConst/dTypeDemPriceCoef - dLinearCosts) * dTypeQuantity;
		return dMaxSurplus;
	}
	
	private double calMarginalCost(double dLinearCosts, double dQuadCosts, double dQuantity) {
		double dMarginalCost = dLinearCosts + (2 * dQuadCosts * dQuantity);
		return dMarginalCost;
	}
	
	private double calNoDisrimMarginalRevenue(double dTypeADemConst, double dTypeADemPriceCoef, double dTypeBDemConst, double dTypeBDemPriceCoef, double dQuantity) {
		double dMarginalRevenue = Double.NaN;
		// The lower price intercept is where the second group starts buying, which is what creates
		// the kink in combined demand.
		double dTypePriceInterceptMin = Math.min((-dTypeADemConst/dTypeADemPriceCoef), (-dTypeBDemConst/dTypeBDemPriceCoef));
		double dTypePriceInterceptMax = Math.max((-dTypeADemConst/dTypeADemPriceCoef), (-dTypeBDemConst/dTypeBDemPriceCoef));
		
		double dDemCurveKinkQuantity= calNoDiscrimQuantity(dTypeADemConst, dTypeADemPriceCoef, dTypeBDemConst, dTypeBDemPriceCoef, dTypePriceInterceptMin);
		
		// Below the kink only the group with the higher intercept buys. Its marginal revenue line
		// starts at the higher intercept with twice the demand's top slope, e.g. intercepts 50 and
		// 20 with kink quantity 60 give 50 - 1.0 * 30 = 20 at quantity 30.
		if (dQuantity < dDemCurveKinkQuantity) {
			double dMRCurveTopSlope = -2.0 * (dTypePriceInterceptMax - dTypePriceInterceptMin) / dDemCurveKinkQuantity;

			dMarginalRevenue = dTypePriceInterceptMax + dMRCurveTopSlope * dQuantity;
		} else { // if quantity >= dDemCurveKinkQuantity, i.e., both types buy a positive quantity
			// Past the kink both groups buy, so the combined inverse demand has slope 1/(coefA +
			// coefB). Marginal revenue keeps the same intercept and doubles that slope, e.g. at 90
			// units: 32 + (-0.4)(90) = -4.
			double dDemCurveBottomSlope = 1.0/(dTypeADemPriceCoef + dTypeBDemPriceCoef);
			double dMRCurveBottomSlope = 2.0/(dTypeADemPriceCoef + dTypeBDemPriceCoef); // reciprocal of the summed price coefficients because we're inverting demand curve
			double dDemandPriceIntercept = dTypePriceInterceptMin - dDemCurveBottomSlope * dDemCurveKinkQuantity; // y - y1 = m(x - x1), so b = y1 - m*x1
			dMarginalRevenue = dDemandPriceIntercept + dMRCurveBottomSlope * dQuantity; // y = mx + b
		}
		return dMarginalRevenue;
	}
	
	private double calNoDiscrimOptimalQuantity(double dTypeADemConst, double dTypeADemPriceCoef, double dTypeBDemConst, double dTypeBDemPriceCoef, double dLinearCosts) {
		// The half-quantity rule is applied per group and each term is floored at zero, so a group
		// priced out adds nothing, e.g. cost 10 gives 40 + 15 = 55 for groups (100, -2) and (60,
		// -3).
		double dQuantityOptimal = Math.max(0, .5 * (dTypeADemPriceCoef * dLinearCosts + dTypeADemConst)) + Math.max(0, .5 * (dTypeBDemPriceCoef * dLinearCosts + dTypeBDemConst));
		return dQuantityOptimal;
	}
	
	private double[] calNoDiscrimDemCurveKinkPoint(double dTypeADemConst, double dTypeADemPriceCoef, double dTypeBDemConst, double dTypeBDemPriceCoef) {
		double dTypePriceInterceptMin = Math.min((-dTypeADemConst/dTypeADemPriceCoef), (-dTypeBDemConst/dTypeBDemPriceCoef));
		double dDemCurveKinkQuantity = calNoDiscrimQuantity(dTypeADemConst, dTypeADemPriceCoef, dTypeBDemConst, dTypeBDemPriceCoef, dTypePriceInterceptMin);
		// Evaluated at the kink quantity, the price takes the bottom branch and works out to the
		// lower price intercept, e.g. {60, 20}.
		double dDemCurveKinkPrice = calNoDiscrimPrice(dTypeADemConst, dTypeADemPriceCoef, dTypeBDemConst, dTypeBDemPriceCoef, dDemCurveKinkQuantity);
		double[] dDemCurveKinkPoint = {dDemCurveKinkQuantity, dDemCurveKinkPrice};
		return dDemCurveKinkPoint;
	}
	
	protected double calNoDiscrimPrice(double dTypeADemConst, double dTypeADemPriceCoef, double dTypeBDemConst, double dTypeBDemPriceCoef, double dQuantity) {
		double dPrice = Double.NaN;
		double dTypePriceInterceptMin = Math.min((-dTypeADemConst/dTypeADemPriceCoef), (-dTypeBDemConst/dTypeBDemPriceCoef));
		double dTypePriceInterceptMax = Math.max((-dTypeADemConst/dTypeADemPriceCoef), (-dTypeBDemConst/dTypeBDemPriceCoef));
		
		double dDemCurveKinkQuantity= calNoDiscrimQuantity(dTypeADemConst, dTypeADemPriceCoef, dTypeBDemConst, dTypeBDemPriceCoef, dTypePriceInterceptMin);
		
		// Above the kink price, demand is a straight line from the higher intercept down to the
		// point (kink quantity, lower intercept). For intercepts 50 and 20 with kink 60, quantity
		// 30 gives 50 - 0.5 * 30 = 35.
		if (dQuantity < dDemCurveKinkQuantity) {
			double dDemCurveTopSlope = -1.0 * (dTypePriceInterceptMax - dTypePriceInterceptMin) / dDemCurveKinkQuantity;

			dPrice = dTypePriceInterceptMax + dDemCurveTopSlope * dQuantity;
		} else { // if quantity >= dDemCurveKinkQuantity, i.e., both types buy a positive quantity
			// This line passes through the kink with the combined slope, e.g. coefficients -2 and
			// -3 give slope -0.2 and intercept 20 + 12 = 32, so 90 units price at 14.
			double dDemCurveBottomSlope = 1.0/(dTypeADemPriceCoef + dTypeBDemPriceCoef);
			double dDemCurvePriceIntercept = dTypePriceInterceptMin - dDemCurveBottomSlope * dDemCurveKinkQuantity; // y - y1 = m(x - x1), so b = y1 - m*x1
			dPrice = dDemCurvePriceIntercept + dDemCurveBottomSlope * dQuantity; // y = mx + b
		}
		return dPrice;
	}
	
	protected double calNoDiscrimQuantity(double dTypeADemConst, double dTypeADemPriceCoef, double dTypeBDemConst, double dTypeBDemPriceCoef, double dPrice) {
		// Each group's quantity is floored at zero before summing, so a price between the two
		// intercepts counts only the group still buying.
		double dTypeAQuantity = calTypeQuantity(dTypeADemConst, dTypeADemPriceCoef, dPrice);
		double dTypeBQuantity = calTypeQuantity(dTypeBDemConst, dTypeBDemPriceCoef, dPrice);
		double dQuantity = dTypeAQuantity + dTypeBQuantity;
		
		return dQuantity;
	}
}
