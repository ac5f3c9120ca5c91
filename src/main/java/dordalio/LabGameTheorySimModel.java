package dordalio;

/**
 * This class is the Model class for the game theory simulation.
 * It calculates the expected values and the Nash Equilibrium test and sets output attributes using the controller .set...()
 *  
 * @see LabGameTheorySimController
 * */

class LabGameTheorySimModel {
	LabGameTheorySimController controller;
	
	/**
	 * Model class constructor
	 * */
	LabGameTheorySimModel(LabGameTheorySimController controller) {
		this.controller = controller;
	}
	/**
	 * Call the functions which calculate the outputs
	 * */
	protected void calculateAll(){
		// Order matters: isNashEquilibrium reads the expected values back from the controller, so
		// they must be stored first.
		calPlayerExpValues();
		isNashEquilibrium();
	}
	
	/**
	 * Calculate the "expected values" for each of the strategies and for players A and B.
	 * These expected values are saved to the controller.
	 */ 
	private void calPlayerExpValues(){
		double dPlayerAStrat1Prob = controller.getdPlayerAStrat1Prob();
		double dPlayerBStrat1Prob = controller.getdPlayerBStrat1Prob();
		
		// Index 0 is strategy 1, index 1 is strategy 2, and index 2 is the current mixed play.
		double dPlayerAExpValues[] = new double[3];
		double dPlayerBExpValues[] = new double[3];
		
		double dPlayerAPayoffs[][] = controller.getdPlayerAPayoffs();
		double dPlayerBPayoffs[][] = controller.getdPlayerBPayoffs();
		
		//Player A exp value to strat 1
		dPlayerAExpValues[0] = dPlayerBStrat1Prob*dPlayerAPayoffs[0][0];
		dPlayerAExpValues[0] += (1.0-dPlayerBStrat1Prob)*dPlayerAPayoffs[0][1];
		
		//Player A exp value to strat 2
		dPlayerAExpValues[1] = dPlayerBStrat1Prob*dPlayerAPayoffs[1][0];
		dPlayerAExpValues[1] += (1.0-dPlayerBStrat1Prob)*dPlayerAPayoffs[1][1];
		
		//Player A exp value for current play
		dPlayerAExpValues[2] = dPlayerAStrat1Prob*dPlayerAExpValues[0];
		// The current play mixes the two pure values. For example, 0.25*4 + 0.75*2 = 2.5.
		dPlayerAExpValues[2] += (1.0-dPlayerAStrat1Prob)*dPlayerAExpValues[1];
		
		//Player B exp value to strat 1
		dPlayerBExpValues[0] = dPlayerAStrat1Prob*dPlayerBPayoffs[0][0];
		// Player B's payoffs use the same [A strategy][B strategy] layout, so B's strategy picks
		// the column, not the row.
		dPlayerBExpValues[0] += (1.0-dPlayerAStrat1Prob)*dPlayerBPayoffs[1][0];
		
		//Player B exp value to strat 2
		dPlayerBExpValues[1] = dPlayerAStrat1Prob*dPlayerBPayoffs[0][1];
		dPlayerBExpValues[1] += (1.0-dPlayerAStrat1Prob)*dPlayerBPayoffs[1][1];
		
		//Player B exp value for current play
		dPlayerBExpValues[2] = dPlayerBStrat1Prob*dPlayerBExpValues[0];
		dPlayerBExpValues[2] += (1.0-dPlayerBStrat1Prob)*dPlayerBExpValues[1];
		
		controller.setdPlayerAExpValues(dPlayerAExpValues);
		controller.setdPlayerBExpValues(dPlayerBExpValues);
		
	}
	/**
	 * Calculate if a particular pair of strategies is a Nash Equilibrium.
	 */
	private void isNashEquilibrium(){
		boolean bPlayerA = isNashEquilibrium(controller.getdPlayerAExpValues());
		boolean bPlayerB = isNashEquilibrium(controller.getdPlayerBExpValues());
		
		controller.setbNashEquilibrium(bPlayerA && bPlayerB);
		
	}
	/**
	 * Calculate if a particular pair of strategies is a Nash Equilibrium
	 * for a given players set of payoffs. If the controller's minimum payoff
	 * flag is set, the tests are flipped so the game is a minimization problem.
	 * 
	 * @param dPlayerExpValues expected values for strategy 1, strategy 2 and the current play
	 * @return true if neither pure strategy beats the current play
	 */
	private boolean isNashEquilibrium(double[] dPlayerExpValues){
		
		
		// A positive difference means switching to that pure strategy beats the current play.
		double dNashTest0 = dPlayerExpValues[0] - dPlayerExpValues[2];
		double dNashTest1 = dPlayerExpValues[1] - dPlayerExpValues[2];
		
		// With the minimum flag set, a lower payoff is better, so a drop counts as a gain.
		if(controller.isbMinimumPayoff()){
			dNashTest0 = -dNashTest0;
			dNashTest1 = -dNashTest1;
		}
		
		// A gain of up to 0.001 still passes, so rounding does not reject a mixed equilibrium. If
		// strategy 1 beats strategy 2 by d, test 0 is (1-p)*d, where p is the weight on strategy
		// 1.
		double dDelta = 0.001;
		boolean bNashTest0 = (dNashTest0<=dDelta);
		boolean bNashTest1 = (dNashTest1<=dDelta);
		
		if (bNashTest0 && bNashTest1)
			return true;		
			
		return false;
	}
}
