/*
 * Holds the state a game-theory simulation lab shares between its view and model. That state is
 * payoff matrices for players A and B, each player's probability for strategy 1, their expected
 * values and three flags. The model is created by a field initializer, so it exists before the
 * constructor builds the view and calls the first repaint. calculateAll hands all recalculation to
 * the model. The getters return the stored arrays themselves, so writes through them change the
 * shared state.
 */
package dordalio;

//=====================================================================
//LabGameTheorySimController
//=====================================================================
class LabGameTheorySimController {

	LabGameTheorySimView v;
	/**
	 * Field initializers run before the constructor body, so the model already exists when the
	 * view is created and first repainted.
	 */
	LabGameTheorySimModel m = new LabGameTheorySimModel(this);
	
	boolean bMixedStrategy, bMinimumPayoff;
	double[][] dPlayerAPayoffs, dPlayerBPayoffs;
	double dPlayerAStrat1Prob, dPlayerBStrat1Prob;
	double[] dPlayerAExpValues, dPlayerBExpValues;
	boolean bNashEquilibrium;
	
	LabGameTheorySimController(String strLabTitle
			, String strSpecFilePath, String strSpecsString) {
		
		//Instantiate and start view and model
		v = new LabGameTheorySimView(this, strLabTitle
				, strSpecFilePath, strSpecsString);
		v.repaint();
	}
	protected boolean isbMixedStrategy() {
		return bMixedStrategy;
	}
	protected void setbMixedStrategy(boolean bMixedStrategy) {
		this.bMixedStrategy = bMixedStrategy;
	}
	protected boolean isbMinimumPayoff() {
		return bMinimumPayoff;
	}
	protected void setbMinimumPayoff(boolean bMinimumPayoff) {
		this.bMinimumPayoff = bMinimumPayoff;
	}
	protected double[][] getdPlayerAPayoffs() {
		return dPlayerAPayoffs;
	}
	protected void setdPlayerAPayoffs(double[][] dPlayerAPayoffs) {
		this.dPlayerAPayoffs = dPlayerAPayoffs;
	}
	protected double[][] getdPlayerBPayoffs() {
		return dPlayerBPayoffs;
	}
	protected void setdPlayerBPayoffs(double[][] dPlayerBPayoffs) {
		this.dPlayerBPayoffs = dPlayerBPayoffs;
	}
	protected double getdPlayerAStrat1Prob() {
		return dPlayerAStrat1Prob;
	}
	protected void setdPlayerAStrat1Prob(double dPlayerAStrat1Prob) {
		this.dPlayerAStrat1Prob = dPlayerAStrat1Prob;
	}
	protected double getdPlayerBStrat1Prob() {
		return dPlayerBStrat1Prob;
	}
	protected void setdPlayerBStrat1Prob(double dPlayerBStrat1Prob) {
		this.dPlayerBStrat1Prob = dPlayerBStrat1Prob;
	}
	protected double[] getdPlayerAExpValues() {
		return dPlayerAExpValues;
	}
	protected void setdPlayerAExpValues(double[] dPlayerAExpValues) {
		this.dPlayerAExpValues = dPlayerAExpValues;
	}
	protected double[] getdPlayerBExpValues() {
		return dPlayerBExpValues;
	}
	protected void setdPlayerBExpValues(double[] dPlayerBExpValues) {
		this.dPlayerBExpValues = dPlayerBExpValues;
	}
	protected boolean isbNashEquilibrium() {
		return bNashEquilibrium;
	}
	protected void setbNashEquilibrium(boolean bNashEquilibrium) {
		this.bNashEquilibrium = bNashEquilibrium;
	}
	//================================================================================================================
	//Methods, process and report lab results
	//================================================================================================================
	protected void calculateAll() {
		
		// Recalculation is delegated entirely to the model.
		m.calculateAll();
	}
}
