/*
 * Runs one print job by handing a DicomCommunication to an external executable through a JSON
 * file, then reading the result back from that same file. printDicom writes the request, starts
 * the executable with the file path as its argument, echoes its output and waits for it to exit.
 * It then polls the file's modification time; if the time changed, handleFileChange reads the file
 * and checks the first entry's status. The static isWorking flag turns away any call that arrives
 * while a job is running.
 */
package com.bravadex;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class DicomPrintManager {
	public static DicomPrintManager instance = new DicomPrintManager();
	/**
	 * Static, so it is shared by every instance, not just the one in instance.
	 */
	public static boolean isWorking = false;

	public static DicomPrintManager getInstance() {
		return instance;
	}

	public boolean printDicom(DicomCommunication dicomCommunication) {
		if (isWorking) {
			System.out.println("Currently isWorking = true");
			return false;
		}

		isWorking = true;
		// Both paths are resolved against the JVM's working directory, so starting from another
		// directory makes the executable check fail.
		String baseDir = System.getProperty("user.dir");
		File jsonFile = new File(baseDir + "/lib/DicomPrint/DicomPrintConfig.json");
		File exePath = new File(baseDir + "/lib/DicomPrint/DICOM_PRINT_MODULE_CSHARP_CONSOLE.exe");

		if (!exePath.exists()) {
			isWorking = false;
			throw new RuntimeException("DICOM_PRINT_MODULE_CSHARP_CONSOLE.exe is missing in lib");
		}

		try {
			String jsonFilePath = JsonService.writeJson(List.of(dicomCommunication), jsonFile.getAbsolutePath());
			// Taken right after writing, so any later rewrite of the file shows up as a different
			// timestamp.
			long lastModified = jsonFile.lastModified();

			Process process = startProcess(exePath, jsonFilePath);
			// Reading the merged output to end of stream before waitFor keeps the child from
			// stalling on a full output pipe.
			readProcessOutput(process);

			int exitCode = process.waitFor();
			System.out.println("C# Process exited with code: " + exitCode);

			// The exit code is only logged; the result depends solely on the file having changed.
			if (monitorFileChanges(jsonFile, lastModified)) {
				return handleFileChange(jsonFile);
			} else {
				System.out.println("No changes detected within 10 seconds.");
			}

		} catch (Exception e) {
			// Checked exceptions, InterruptedException included, are wrapped here; finally still
			// clears isWorking.
			throw new RuntimeException("Error during DICOM print operation", e);
		} finally {
			isWorking = false;
		}

		return false;
	}

	private Process startProcess(File exePath, String jsonFilePath) throws IOException {
		ProcessBuilder pb = new ProcessBuilder(exePath.getAbsolutePath(), jsonFilePath);
		pb.redirectErrorStream(true);
		return pb.start();
	}

	private void readProcessOutput(Process process) throws IOException {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
			String line;
			while ((line = reader.readLine()) != null) {
				System.out.println("C# Output: " + line);
			}
		}
	}

	// Polls the file's modification time until it changes or the timeout elapses
	private boolean monitorFileChanges(File jsonFile, long lastModified) throws InterruptedException {
		long startTime = System.currentTimeMillis();
		// The timeout is 10,000 ms with a check every 200 ms, so the file is checked about 50
		// times at most.
		long timeout = 10_000;

		while (System.currentTimeMillis() - startTime < timeout) {
			if (jsonFile.lastModified() != lastModified) {
				System.out.println("File modified. Proceeding to read.");
				return true;
			}
			Thread.sleep(200);
		}

		return false;
	}

	private boolean handleFileChange(File jsonFile) {
		List<DicomCommunication> communications = JsonService.readJson(jsonFile, DicomCommunication.class);

		// An empty list from readJson, which is what an unreadable or missing file gives, counts
		// as failure; only the first entry is checked.
		if (!communications.isEmpty() && "SUCCESS".equals(communications.get(0).getStatus())) {
			System.out.println("Print Success");
			return true;
		} else {
			System.out.println("Print Failed");
		}

		return false;
	}

}
