/*
 * Tests printDicom against a dcmprscp process that is started once before all tests and stopped
 * after them. A film counts as printed when a new SP_ file appears under printer/db. Each test
 * sends the same job with only the film size changed, then checks the returned flag, the status
 * written back to the module's JSON file, an exception, or a refusal. isWorking and user.dir are
 * shared static state, so each test that changes them restores it in a finally block.
 */
package com.bravadex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Runs with stubs/ as the working directory: the print module stand-in in lib/DicomPrint/,
// the printer stand-in (DCMTK's dcmprscp) in printer/.
class DicomPrintManagerTest {
	private static final File FILMS = new File("printer/db");
	private static Process printer;

	@BeforeAll
	static void startPrinter() throws Exception {
		FILMS.mkdirs();
		printer = new ProcessBuilder("dcmprscp", "-c", "printer.cfg").directory(new File("printer")).inheritIO().start();
		// Polls port 10005 until the printer accepts a connection: up to 51 tries, 100 ms apart,
		// which is about 5 seconds, before the last IOException is rethrown. Each probe socket is
		// closed at once by try-with-resources.
		for (int tries = 0;; tries++) {
			try (Socket socket = new Socket("localhost", 10005)) {
				return;
			} catch (IOException e) {
				if (tries == 50) throw e;
				Thread.sleep(100);
			}
		}
	}

	@AfterAll
	static void stopPrinter() {
		printer.destroy();
	}

	private static DicomCommunication job(String filmsize) {
		return new DicomCommunication(null, "localhost", "10005", "PRINTSCP", "BRAVADEX", "STANDARD\\1,1", "PORTRAIT",
				filmsize, new File("../src/test/resources/image.dcm").getAbsolutePath());
	}

	private static int films() {
		// The mkdirs call in startPrinter keeps File.list from returning null here, because the
		// directory exists even before any film is written.
		return FILMS.list((dir, name) -> name.startsWith("SP_")).length;
	}

	@Test
	void printsTheFilmOnThePrinter() {
		int before = films();
		assertTrue(DicomPrintManager.getInstance().printDicom(job("14INX17IN")));
		assertEquals(before + 1, films());
	}

	@Test
	void aFilmSizeThePrinterDoesNotListFails() {
		assertFalse(DicomPrintManager.getInstance().printDicom(job("11INX14IN")));
		File jobFile = new File("lib/DicomPrint/DicomPrintConfig.json");
		// printDicom is expected to record the job's outcome in this file, so the first entry read
		// back must carry FAILED.
		assertEquals("FAILED", JsonService.readJson(jobFile, DicomCommunication.class).get(0).getStatus());
	}

	@Test
	void withoutThePrintModuleItThrows(@TempDir Path empty) {
		String workingDirectory = System.getProperty("user.dir");
		// Points user.dir at an empty temp directory so that no print module can be found there.
		// The finally block puts it back for the tests that follow.
		System.setProperty("user.dir", empty.toString());
		try {
			assertThrows(RuntimeException.class, () -> DicomPrintManager.getInstance().printDicom(job("14INX17IN")));
		} finally {
			System.setProperty("user.dir", workingDirectory);
		}
	}

	@Test
	void whileWorkingItRefuses() {
		DicomPrintManager.isWorking = true;
		try {
			assertFalse(DicomPrintManager.getInstance().printDicom(job("14INX17IN")));
		} finally {
			DicomPrintManager.isWorking = false;
		}
	}
}
