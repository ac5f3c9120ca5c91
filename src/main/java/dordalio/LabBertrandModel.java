package dordalio;

class LabBertrandModel {

	LabBertrandController c;

	LabBertrandModel(
			LabBertrandController c){
		this.c = c;
	}

	/**
	 * One row per firm, A then B, each [price, quantity, revenue, cost, profit], with a second set
	 * of five appended when new results are reported.
	 */
	protected void calculateAll() {
		//Initial results for new elasticity or cost values - without net price clicks.
		double[][] dResultsInitial = new double[2][];
		//Post net-price clicks results
		double[][] dResultsNew = new double[2][];
		double dQuantityConstant = c.getdQuantityConstant();
		double dPriceCoef = c.getdPriceCoef();
		double dPerUnitCost = c.getdPerUnitCost();
		double dPriceA = c.getdPriceA();
		double dPriceB = c.getdPriceB();
		//all cost components should be calculated simultaneously in one array.
		dResultsInitial[0] = calResult(
				dQuantityConstant,
				dPriceCoef, 
				dPerUnitCost,
				dPriceA,
				dPriceB);
		// Firm B uses the same function with own and other prices swapped.
		dResultsInitial[1] = calResult(
				dQuantityConstant,
				dPriceCoef, 
				dPerUnitCost,
				dPriceB,
				dPriceA);
		//
		//report if new net price clicks are added.
		boolean bReportNewResults = 
			(c.isbReportNewResults() 
					|| c.getiNetPriceClicksFirmA() != 0 
					|| c.getiNetPriceClicksFirmB() != 0);
		c.setbReportNewResults(bReportNewResults);
		//
		if(c.isbReportNewResults()) {
			//if the new clicker indicator is on, then calculate the new results.
			double[][] dBothResults = new double[2][dResultsInitial[0].length *2];
			//add the original results to the front.
			for(int i = 0; i<2; i++) {
				for(int j = 0; j<dResultsInitial[i].length; j++) {
					dBothResults[i][j] = dResultsInitial[i][j];
				}
			}
			//produce the new results 
			//adjust the prieces with net pricew clicks
			double dPriceANew = dPriceA + 0.01d * c.getiNetPriceClicksFirmA();
			double dPriceBNew = dPriceB + 0.01d * c.getiNetPriceClicksFirmB();
			//all cost components should be calculated simultaneously in one array.
			dResultsNew[0] = calResult(
					dQuantityConstant, 
					dPriceCoef, 
					dPerUnitCost,
					dPriceANew,
					dPriceBNew);
			//put into the right location of the return array
			for(int j = 0; j<dResultsInitial[0].length; j++) {
				dBothResults[0][j + dResultsInitial[0].length] = dResultsNew[0][j]; 
			}
			//
			dResultsNew[1] = calResult(
					dQuantityConstant, 
					dPriceCoef, 
					dPerUnitCost,
					dPriceBNew,
					dPriceANew);
			//put into the right location of the return array
			for(int j = 0; j<dResultsInitial[1].length; j++) {
				dBothResults[1][j + dResultsInitial[1].length] = dResultsNew[1][j]; 
			}
			//put the results back to the parent class.
			c.setdResults(dBothResults);
		} else {
			c.setdResults(dResultsInitial);
		}
	}

	/* 
	 * All calculations of one firm in one array: price, quantity, revenue, cost, profit.
	 * */
	private double[] calResult(
			double dQuantityConstant,
			double dPriceCoef,
			double dPerUnitCost,
			double dPriceOwn,
			double dPriceOther
			){
		// The lower price takes all demand and a tie halves it. With constant 100, coefficient -2
		// and both prices 10, demand is 80 and each firm sells 40; revenue is 400, and unit cost 4
		// gives cost 160 and profit 240. If either price is NaN, both comparisons fail and the
		// split branch runs.
		double[] dResult = new double[5];
		//
		//put in the firm's own price
		dResult[0] = dPriceOwn;
		//compare the firm's own price to the other firm's price
		if(dPriceOwn < dPriceOther) {
			//this firm gets all the quantity demanded
			dResult[1] = calQuantityDemanded(
					dPriceOwn,
					dQuantityConstant,
					dPriceCoef);
		} else if(dPriceOther < dPriceOwn) {
			//the other firm gets all the quantity demanded
			dResult[1] = 0d;
		} else {
			//costumers are indifferent between the two prices, so split the demand.
			double  dQuantity= calQuantityDemanded(
					dPriceOwn,
					dQuantityConstant,
					dPriceCoef);
			dResult[1] = 0.5d * dQuantity;
		}
		//
		for(int i = 0; i<2; i++) {
			//Revenue.
			dResult[2] = dResult[0] * dResult[1];
			//Cost.
			dResult[3] = dPerUnitCost * dResult[1];
			//profit
			dResult[4] = dResult[2] - dResult[3];
		}
		//
		return dResult;
	}

	/*Linear quantity demanded function. */
	private double calQuantityDemanded(
			double dPriceOwn,
			double dQuantityConstant, 
			double dPriceCoef){
		// dPriceCoef is added as given, so demand falls with price only when it is negative;
		// nothing holds the quantity at zero or above.
		double dQuantityDemanded = dQuantityConstant + dPriceCoef * dPriceOwn;
		return dQuantityDemanded;
	}

}
