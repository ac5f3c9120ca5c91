/*
 * Creates the lab's view, passing itself so the view can call back. It then creates the model, and
 * triggers the first repaint only once both exist.
 */
package dordalio;

//=====================================================================
//LabGameTheorySeqController
//=====================================================================
class LabGameTheorySeqController {

	LabGameTheorySeqView v;
	LabGameTheorySeqModel m;
	
	LabGameTheorySeqController(String strLabTitle
			, String strSpecFilePath, String strSpecsString) {
		
		//Instantiate and start view and model
		v = new LabGameTheorySeqView(this, strLabTitle
				, strSpecFilePath, strSpecsString);
		m = new LabGameTheorySeqModel(this);
		v.repaint();
	}

}
