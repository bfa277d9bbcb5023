package com.bravadex;

// Example: prints one DICOM file on a Print SCP and prints what printDicom returns.
// Arguments: host port calledAE callingAE layout orientation filmsize dicomFile
public class DicomPrintExample {
	public static void main(String[] args) {
		// All eight arguments are required; with fewer, args indexing throws. The leading status
		// is passed as null.
		DicomCommunication dicomCommunication = new DicomCommunication(null, args[0], args[1], args[2], args[3],
				args[4], args[5], args[6], args[7]);
		System.out.println(DicomPrintManager.getInstance().printDicom(dicomCommunication));
	}
}
