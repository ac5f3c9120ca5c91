package dordalio;

import fwgeneral.swing.JGraph;

import java.awt.Color;

/**
 * Fills surplus or deadweight-loss regions of linear supply and demand curves on a JGraph. Points
 * are (quantity, price), and both curves pass through dIntersectionPoint.
 */
public class JDrawSurplus {

	public static void drawSurplus(
			JGraph graph,
			double dDemandCurveSlope,
			double dSupplyCurveSlope,
			double dQuantity, 
			double[]  dIntersectionPoint,
			Color color){
		// With bDWL false, the negative area is filled only when dQuantity lies past the crossing,
		// and the surplus area follows.
		JDrawSurplus.drawSurplus(graph, dDemandCurveSlope, dSupplyCurveSlope, dQuantity, dIntersectionPoint, false, color); 
	}

	public static void drawDeadWeightLoss(
			JGraph graph,
			double dDemandCurveSlope,
			double dSupplyCurveSlope,
			double dQuantity, 
			double[] dIntersectionPoint,
			Color color){
		// With bDWL true, only the negative-area polygon is filled, whichever side of the crossing
		// dQuantity is on.
		JDrawSurplus.drawSurplus(graph, dDemandCurveSlope, dSupplyCurveSlope, dQuantity, dIntersectionPoint, true, color); 
	}
	
	private static void drawSurplus(
			JGraph graph,
			double dDemandCurveSlope,
			double dSupplyCurveSlope,
			double dQuantity, 
			double[] dIntersectionPoint,
			boolean bDWL,
			Color color){      
		//draw the surpluses
		//
		//The supply curve: P = b + mQ.
		//Note, b = Ps - mQs.
		// determine the upper limit of quantity equal to that given by the supply curve at the upper price bound.
		double dSupplyCurvePriceIntercept = dIntersectionPoint[1] - dSupplyCurveSlope * dIntersectionPoint[0];
		double dSupplyQuantityAtYAxisMax = Double.NaN;
		double dSupplyQuantityIntercept = Double.NaN;
		// A zero or negative supply slope takes the else branch. MAX_VALUE makes the later
		// Math.min keep dQuantity, and the quantity intercept is set to 0.
		if(dSupplyCurveSlope >0){
			//check for vertical supply curve
			dSupplyQuantityAtYAxisMax = (graph.dYAxisMaximum - dSupplyCurvePriceIntercept) / dSupplyCurveSlope;
			dSupplyQuantityIntercept = (0- dSupplyCurvePriceIntercept) / dSupplyCurveSlope;
		} else {
			dSupplyQuantityAtYAxisMax = Double.MAX_VALUE;
			dSupplyQuantityIntercept = 0;
		}

		//The demand curve: P = b + mQ.
		//Note, b = Pd - mQd.
		// determine lower limit of quantity equal to that given by the demand curve at the upper price bound.
		double dDemandCurvePriceIntercept = dIntersectionPoint[1] - dDemandCurveSlope * dIntersectionPoint[0];
		double dDemandQuantityAtYAxisMax = Double.NaN;
		double dDemandQuantityIntercept = Double.NaN; 
		// A zero or positive demand slope gives -MAX_VALUE, which Math.max(0, ...) below turns
		// into 0.
		if(dDemandCurveSlope < 0 ){
			//check for vertical demand curve
			dDemandQuantityAtYAxisMax = (graph.dYAxisMaximum - dDemandCurvePriceIntercept) / dDemandCurveSlope;
			dDemandQuantityIntercept = (0- dDemandCurvePriceIntercept) / dDemandCurveSlope;
		} else {
			dDemandQuantityAtYAxisMax = - Double.MAX_VALUE;
			dDemandQuantityIntercept = 0;
		}

		//
		// Using the demand and supply curves and the quantity, calculate the corresponding
		// prices for consumers and producers.
		double dDemandCurvePrice = dIntersectionPoint[1] - dDemandCurveSlope * (dIntersectionPoint[0] - dQuantity);
		double dSupplyCurvePrice = dIntersectionPoint[1] - dSupplyCurveSlope * (dIntersectionPoint[0] - dQuantity);

		//If the quantity is to the right of the current supply and demand crossing point 
		// (or dead weight loss is requested), then negative surplus must be worked out.
		double dQuantityPositive = dQuantity;
		// Past the crossing the demand price is below the supply price, so the area between them
		// is filled as negative.
		if(dQuantity > dIntersectionPoint[0] || bDWL ){	//Estimate the area with five points: 
			//	the intersection of the two supply and demand lines, 
			//	where the supply curve reaches the quantity, limited by the maximum of the y axis,
			//	the supply and demand curve prices at the quantity,
			//	where demand curve reaches the lower of the quantity or the x axis.
			double[][] dAreaPoints = new double[5][2]; //2d vector (x,y)
			dAreaPoints[0] = insertVector(dIntersectionPoint[0], dIntersectionPoint[1]);
			// Capped at the y-axis maximum so the point stays on the graph.
			dAreaPoints[1] = insertVector(
					Math.min(dQuantity, dSupplyQuantityAtYAxisMax), 
					Math.min(dSupplyCurvePrice ,graph.dYAxisMaximum));
			dAreaPoints[2] = insertVector(dQuantity, dSupplyCurvePrice);
			dAreaPoints[3] = insertVector(dQuantity, dDemandCurvePrice);
			dAreaPoints[4] = insertVector(
					Math.min(dQuantity, dDemandQuantityIntercept), 
					dDemandCurvePrice);
			graph.fillPolygon(dAreaPoints, DordaLioColorAux.colorSurNegative);
			// Deadweight loss ends here, without the surplus polygon.
			if(bDWL) return;
			// reflect the quantity and prices about the intersection point.
			dQuantityPositive = Math.max(dIntersectionPoint[0] - (dQuantity - dIntersectionPoint[0]), 0);
			dDemandCurvePrice = dIntersectionPoint[1] + (dIntersectionPoint[1] - dDemandCurvePrice);  //Reflect the demand curve price
			dSupplyCurvePrice = dIntersectionPoint[1] + (dIntersectionPoint[1] - dSupplyCurvePrice); //Reflect the supply curve price
		}
		//Estimate the areas with six points: 
		//	(0,  demand curve reaches y-axis, limited by the y axis maximum).  
		// 	(demand curve reaches y axis maximum, same price).
		// 	where demand curve reaches quantity Q
		// 	where supply curve reaches quantity Q
		// 	(supply curve reaches x-axis, supply curve reaches y-axis).
		// 	(0   Supply curve reaches y axis).
		double[][] dAreaPoints = new double[6][2]; //2d vector (x,y)
		// Points go round the region's edge in order; the clamps to 0 and dYAxisMaximum keep every
		// corner within the axes.
		dAreaPoints[0] = insertVector(0, Math.min(dDemandCurvePriceIntercept, graph.dYAxisMaximum));
		dAreaPoints[1] = insertVector(Math.max(0, dDemandQuantityAtYAxisMax), Math.min(dDemandCurvePriceIntercept, graph.dYAxisMaximum));
		dAreaPoints[2] = insertVector(dQuantityPositive, Math.min(dDemandCurvePrice, graph.dYAxisMaximum));
		dAreaPoints[3] = insertVector(dQuantityPositive, Math.max(dSupplyCurvePrice, 0));
		dAreaPoints[4] = insertVector(Math.max(dSupplyQuantityIntercept, 0), Math.max(dSupplyCurvePriceIntercept, 0));
		dAreaPoints[5] = insertVector(0, Math.max(dSupplyCurvePriceIntercept, 0));
		graph.fillPolygon(dAreaPoints, color);

	}

	/**
	 * Each call gives a new {x, y} array, so polygon rows never share storage.
	 */
	private static double[] insertVector(double x, double y){
		double[] dReturn = {x, y};
		return dReturn;
	}

}
