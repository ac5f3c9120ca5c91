/*
 * Holds only a back reference to the controller that creates it, with no other state or behaviour.
 */
package dordalio;

//=====================================================================
//LabGameTheorySeqModel
//=====================================================================
class LabGameTheorySeqModel {

	LabGameTheorySeqController c;
	
	LabGameTheorySeqModel(LabGameTheorySeqController c) {
		
		this.c = c;
	}

}
