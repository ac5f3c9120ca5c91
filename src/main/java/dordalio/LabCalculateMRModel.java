/*
 * Computes marginal revenue as the change in revenue from one extra unit of the firm's output on a
 * linear inverse demand, reading inputs from the controller and writing each intermediate back to
 * it.
 */
package dordalio;

class LabCalculateMRModel {

	LabCalculateMRController c;
	
	LabCalculateMRModel(LabCalculateMRController c) {
		this.c = c;
	}
	
	protected void calculateAll() {
		double dFirmQ = c.getdFirmQ();
		double dDemandIntercept = c.getdDemandCurveIntercept();
		double dDemandSlope = c.getdDemandCurveSlope();
		double dTotalQuantity = dFirmQ + c.getdOtherFirmsQ();
		c.setdTotalQuantity(dTotalQuantity);
		double dPriceQ = dDemandIntercept + dDemandSlope * dTotalQuantity;
		c.setdPriceQ(dPriceQ);
		double dTRQ = dPriceQ * dFirmQ;
		c.setdTRQ(dTRQ);
		double dFirmQPlus1 = dFirmQ + 1;
		c.setdFirmQPlus1(dFirmQPlus1);
		double dPricePlus1 = dDemandIntercept + dDemandSlope * 
								(dTotalQuantity + 1);
		c.setdPricePlus1(dPricePlus1);
		double dTRQPlus1 = dPricePlus1 * dFirmQPlus1;
		c.setdTRQPlus1(dTRQPlus1);
		double dMR = dTRQPlus1 - dTRQ;
		c.setdMR(dMR);
		double dPriceChange = dPricePlus1 - dPriceQ;
		c.setdPriceChange(dPriceChange);
		// Revenue from the extra unit, sold at the new price
		double dQuantityEffect = dPricePlus1;
		c.setdQuantityEffect(dQuantityEffect);
		// Price change times the units already sold; since TR(q+1) - TR(q) = P1 + (P1 - P0) * q,
		// this plus dQuantityEffect equals dMR exactly.
		double dPriceEffect = dPriceChange * dFirmQ;
		c.setdPriceEffect(dPriceEffect);
	}
}
