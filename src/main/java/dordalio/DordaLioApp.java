/*
 * Shows a window listing every lab title from the static table strLabInfo and, when the mouse is
 * released over the list, starts the controller for the selected lab. Each table row holds a
 * title, a designator and the name of a specs string. runLab builds the specs file name from the
 * designator, and adds a server path in front when the jar utility reports it is on a Unix server.
 * It then switches on the designator to choose which controller to construct. The constructor
 * builds the components, attaches the listener, creates the jar utility and checks for an update,
 * then fills the list and centers the frame.
 */
package dordalio;

import fweconlab.EconLabJarInstallerUtility;
import fweconlab.FileUtility;

import fwgeneral.swing.JWindowUtility;

import java.awt.EventQueue;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

//Class DordaLioApp is the controller or front-end of the application dordalio. 
//
//The class DordaLioApp lists the names of every lab.  The user may run a lab of interest by clicking on it.
//  The lab's controller is created with the lab title, the specs file name and the specs string.
//
public class DordaLioApp extends JFrame {

	private static final long serialVersionUID = 1L;
	private JPanel contentPane;
	
	/**
	 * Shown in the title bar as "Microeconomics Lab - " followed by this string.
	 */
	String  strVersion = "2025.04.11";
	
	/**
	 * Filled by displayData in table order, so its selected index is also the row index into
	 * strLabInfo that runLab reads.
	 */
	JList<String> list;

	String strJarDirectory = FileUtility.getDocumentsPath() + "/Eclipse/Development/";
		
	/**
	 * Columns per row: 0 is the title shown in the list, 1 is the designator that picks the
	 * controller and names the specs file, and 2 is the specs string name passed to the
	 * controller. Several rows share a designator, such as the nine "Optimize" rows, so they open
	 * the same controller and specs file and differ only in column 2. Row order is list order. A
	 * new row needs a designator that matches a case in runLab's switch; otherwise selecting it
	 * does nothing.
	 */
	static String[][] strLabInfo = {
			{"Production Possibility Curve and Opportunity Cost", "EdgeProdPoss", "strLabPPCurveIntroSpecs"},
			{"Demand Functions and Curves", "DemFunctAndCurve", "strDemFunctAndCurveSpecs"},
			{"Introduction to Demand and Supply Curves", "DemSupEquShifts", "strLabDemSupIntroSpecs"},
			{"Demand and Supply Curve Shifts", "DemSupEquShifts", "strLabDemSupShiftsSpecs"},
			{"Introduction to Indifference Curves", "Optimize", "strLabIndiffCurveIntroSpecs"},
			{"Utility Maximization", "Optimize", "strLabOptimizeUtilMaxSpecs"},
			{"Income and Substitution Effects", "Optimize", "strLabOptimizeSubIncSpecs"},
			{"Derive Marshallian Demand Curve", "DeriveDemandCurve", "strLabDeriveDemMarshallianSpecs"},
			{"Short-Run Cost Calculations", "CostCurves", "strLabSRCostCalculationSpecs"},
			{"Short-Run Cost Relationships", "CostCurves", "strLabSRCostRelationshipSpecs"},
			{"Short-Run Profit Maximization and Supply", "CostCurves", "strLabSRCostProfitMaxAndSupplySpecs"},
			{"Competitive Equilibrium: Short Run", "CostCurves", "strLabSREquilibriumSpecs"},
			{"Competitive Equilibrium: Long Run", "CostCurves", "strLabLREquilibriumSpecs"},
			{"Calculating Demand and Supply Elasticities", "DemSupEquShifts", "strLabDemSupElastSpecs"},
			{"Market Equilibrium and Elasticity", "DemSupEquShifts", "strLabMarketEquShiftSpecs"},
			{"Tax Incidence", "TaxExtern", "strTaxSpecs"},
			{"Monopoly", "Monopoly", "strMonopolySpecs"},
			{"Natural Monopoly", "Monopoly", "strNaturalMonopolySpecs"},
			{"Price Discrimination", "PriceDiscrim", "strPriceDiscrimSpecs"},
			{"Cournot Model: Dynamics", "CournotStackelberg", "strCournotModelSpecs"},
			{"Stackelberg Model", "CournotStackelberg", "strStackelbergModelSpecs"},
			{"Externalities", "TaxExtern", "strExternSpecs"},
			{"Constant Demand Elasticity", "DemElasticity", "strDemElasticitySpecs"},
			{"Lump-Sum Principle", "Optimize", "strLabLumpSumPrincipleSpecs"},
			{"Lotteries and Fair Bets", "Risk", "strFairBetSpecs"},
			{"Risk Aversion and Insurance", "Risk", "strInsuranceSpecs"},
			{"Game Theory: Simulataneous Games", "GameTheorySim", "strGameTheorySpecs"},
			{"Game Theory: Sequential Games", "GameTheorySeq", "strGameTheorySeqSpecs"},
			{"Introduction to Isoquants", "Optimize", "strLabIsoquantIntroSpecs"},
			{"Cost Minimization", "Optimize", "strLabOptimizeCostMinSpecs"},
			{"Edgeworth Box for Consumption", "EdgeCons", "strLabEWBoxFirstTheorem"},
			{"Edgeworth Box for Production", "EdgeProdPoss", "strLabEWBoxIntroSpecs"},
			{"Contract and Production Possibility Curves", "EdgeProdPoss", "strLabEWBoxPPCurveSpecs"},
			{"Marginal Revenue Calculations", "MarRevCal", "strMarRevCalSpecs"},
			{"Cournot Model: Best Response", "BestResponse", "strBestResponseCournotSpecs"},
			{"Bertrand Model: Dynamics", "Bertrand", "strBertrandSpecs"},
			{"Bertrand Model: Best Response", "BestResponse", "strBestResponseBertrandSpecs"},
			{"Labor Market - Perfect Competition", "MarRevProd", "strLaborPerfectCompSpecs"},
			{"Labor Market - Imperfect Competition", "MarRevProd", "strLaborImperfectCompSpecs"},
			{"Savings Decision", "Optimize", "strLabOptimizeSavingsSpecs"},
			{"Asymmetric Information: Hidden Actions", "InfoActions", "strInfoActionsSpecs"},
			{"Asymmetric Information: Hidden Types Consumer Sur", "InfoTypesConSur", "strInfoTypesConSurSpecs"},
			{"Asymmetric Information: Hidden Types Indiff Curves", "InfoTypesIndiff", "strInfoTypesIndiffSpecs"},
			{"Public Goods", "PublicGood", "strPublicGoodSpecs"},
			{"Derive Hicksian Demand Curve", "DeriveDemandCurve", "strLabDeriveDemHicksianSpecs"},
			{"Consumer Surplus", "DeriveDemandCurve", "strLabDeriveDemConsSurSpecs"},
			{"Output and Substitution Effects", "Optimize", "strLabOptimizeSubOutSpecs"},
			{"Work Leisure Decision", "Optimize", "strLabOptimizeWorkLeisSpecs"},
			{"Derive Labor Supply Curve", "DeriveDemandCurve", "strDeriveLabSupplySpecs"},
			{"Factor Shares", "FactorShares", "strFactorSharesSpecs"}			
		};
	
	/**
	 * Created in the constructor; runLab asks it whether the jar is on the server to decide how to
	 * form the specs file path.
	 */
	EconLabJarInstallerUtility jarUtility;
	

	
	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Builds and shows the frame on the event dispatch thread, as Swing components require.
		EventQueue.invokeLater(new Runnable() {	
			public void run() {
				try {
					DordaLioApp frame = new DordaLioApp();
					frame.setVisible(true);
				} catch (Exception e) {
					// If construction throws, the trace is printed and no frame is shown.
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the frame.
	 */
	public DordaLioApp() {
		// Closing this list window ends the whole process, including any lab started from it.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 600, 300);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		// With a null layout, the scroll pane keeps the absolute bounds set below and does not
		// resize with the frame.
		contentPane.setLayout(null);
		setContentPane(contentPane);
		
		setTitle("Microeconomics Lab - " + strVersion);
		
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setBounds(48, 41, 515, 209);
		contentPane.add(scrollPane);
		
		list = new JList<String>();
		scrollPane.setViewportView(list);
		
		// Fires on every release over the list, so releasing again over the row already selected
		// constructs a second controller for the same lab.
		list.addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent event)
			{
				runLab();
			}
		});
		
		//Check whether an update of the application is available.
		jarUtility = new EconLabJarInstallerUtility(this);
		// Runs before the list is filled; the frame is passed along as the parent window.
		jarUtility.checkForUpdate(this);
		
		this.displayData();
		JWindowUtility.center(this);
		
		this.displayData();
		JWindowUtility.center(this);
	}
	

	
	/**
	 * Copies column 0 of every row in order, so list index i always names table row i.
	 */
	private void displayData()
	{
		//Display a string with the names of the labs.
		String[] strListOfLabs = new String[strLabInfo.length];
		for (int i = 0; i < strListOfLabs.length; i++)
		{
			strListOfLabs[i] = strLabInfo[i][0];
		}
		
		list.setListData(strListOfLabs);
		
	}
	
	private void runLab()
	{
		int iLab = list.getSelectedIndex();
		// getSelectedIndex is -1 when no row is selected, for example when the mouse is released
		// before any selection exists.
		if (iLab < 0)
		{
			return;
		}
		
		String strLabTitle = strLabInfo[iLab][0];
		String strLabDesignator = strLabInfo[iLab][1];
		String strLabSpecsString = strLabInfo[iLab][2];
		// For example, row 0 has designator "EdgeProdPoss" and gets "LabEdgeProdPossSpecs.txt";
		// rows with the same designator share this file.
		String strLabSpecsFileNameExt = "Lab" + strLabDesignator + "Specs.txt";
		
		if(jarUtility.isJarOnUnixServer())
		{
			// Replaces the bare file name with a path under the server link's DordaLioApp
			// auxiliary directory.
			strLabSpecsFileNameExt = EconLabJarInstallerUtility.getServerUnixLink() + "/JarServerDirectory/DordaLioApp/AuxDir/" + strLabSpecsFileNameExt;
		}
		
		// There is no default branch, so a designator without a case returns without opening
		// anything. Each matching case constructs a new controller and keeps no reference to it.
		switch(strLabDesignator)
		{
			case "EdgeProdPoss":
				new LabEdgeProdPossController(strLabTitle, strLabSpecsFileNameExt, strLabSpecsString);
				break;
			case "BestResponse":
				new LabBestResponseController(strLabTitle, strLabSpecsFileNameExt, strLabSpecsString);
				break;
			case "EdgeCons":
				new LabEdgeConsController(strLabTitle, strLabSpecsFileNameExt, strLabSpecsString);
				break;
			case "MarRevCal":
				new LabCalculateMRController(strLabTitle, strLabSpecsFileNameExt, strLabSpecsString);
				break;
			case "Optimize":
				new LabOptimizeController(strLabTitle, strLabSpecsFileNameExt, strLabSpecsString);
				break;
			case "Bertrand":
				new LabBertrandController(strLabTitle, strLabSpecsFileNameExt, strLabSpecsString);
				break;
			case "GameTheorySim":
				new LabGameTheorySimController(strLabTitle, strLabSpecsFileNameExt, strLabSpecsString);
				break;
			case "GameTheorySeq":
				new LabGameTheorySeqController(strLabTitle, strLabSpecsFileNameExt, strLabSpecsString);
				break;
			case "MarRevProd":
				new LabMarRevProdController(strLabTitle, strLabSpecsFileNameExt, strLabSpecsString);
				break;
			case "InfoActions":
				new LabInfoActionsController(strLabTitle, strLabSpecsFileNameExt, strLabSpecsString);
				break;
			case "InfoTypesConSur":
				new LabInfoTypesConSurController(strLabTitle, strLabSpecsFileNameExt, strLabSpecsString);
				break;
			case "InfoTypesIndiff":
				new LabInfoTypesIndiffController(strLabTitle, strLabSpecsFileNameExt, strLabSpecsString);
				break;
			case "PublicGood":
				new LabPublicGoodController(strLabTitle, strLabSpecsFileNameExt, strLabSpecsString);
				break;
			case "CostCurves":
				new LabCostCurvesController(strLabTitle, strLabSpecsFileNameExt, strLabSpecsString);
				break;
			case "TaxExtern":
				new LabTaxExternController(strLabTitle, strLabSpecsFileNameExt, strLabSpecsString);
				break;
			case "DemSupEquShifts":
				new LabDemSupEquShiftsController(strLabTitle, strLabSpecsFileNameExt, strLabSpecsString);
				break;
			case "Monopoly":
				new LabMonopolyController(strLabTitle, strLabSpecsFileNameExt, strLabSpecsString);
				break;
			case "PriceDiscrim":
				new LabPriceDiscrimController(strLabTitle, strLabSpecsFileNameExt, strLabSpecsString);
				break;
			case "CournotStackelberg":
				new LabCournotStackelbergController(strLabTitle, strLabSpecsFileNameExt, strLabSpecsString);
				break;
			case "DemElasticity":
				new LabDemElasticityController(strLabTitle, strLabSpecsFileNameExt, strLabSpecsString);
				break;
			case "Risk":
				new LabRiskController(strLabTitle, strLabSpecsFileNameExt, strLabSpecsString);
				break;
			case "IndiffCurveIntro":
				new LabOptimizeController(strLabTitle, strLabSpecsFileNameExt, strLabSpecsString);
				break;
			case "DemFunctAndCurve":
				new LabDemFunctAndCurveController(strLabTitle, strLabSpecsFileNameExt, strLabSpecsString);
				break;
			case "DeriveDemandCurve":
				new LabDeriveDemandCurveController(strLabTitle, strLabSpecsFileNameExt, strLabSpecsString);
				break;
			case "FactorShares":
				new LabFactorSharesController(strLabTitle, strLabSpecsFileNameExt, strLabSpecsString);
				break;
		}
		
	}

	/**
	 * Returns the static array itself, so changes a caller makes to columns 1 and 2 affect later
	 * runLab calls; the list titles were copied earlier and do not change.
	 */
	public String[][] getLabInfo()
	{
		return strLabInfo;
	}

}
