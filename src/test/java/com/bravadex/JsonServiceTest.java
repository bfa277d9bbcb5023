/*
 * Round-trips DicomCommunication through JsonService in a JUnit temp directory. writeJson must
 * replace existing content with a list that readJson parses back. readJson must wrap a lone JSON
 * object in a one-element list and return an empty list for a missing file.
 */
package com.bravadex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JsonServiceTest {
	@TempDir
	Path dir;

	@Test
	void writeJsonReplacesTheFileWithAListThatReadJsonReadsBack() throws Exception {
		File file = dir.resolve("job.json").toFile();
		// Non-JSON content is written first, so the read-back passes only if writeJson overwrites
		// the file rather than appending to it.
		Files.writeString(file.toPath(), "old content");
		DicomCommunication job = new DicomCommunication("SUCCESS", "localhost", "10005", "PRINTSCP", "BRAVADEX",
				"STANDARD\\2,1", "LANDSCAPE", "14INX17IN", "image.dcm");

		JsonService.writeJson(List.of(job), file.getPath());

		List<DicomCommunication> read = JsonService.readJson(file, DicomCommunication.class);
		assertEquals(1, read.size());
		// Comparing toString output means every field that toString includes must survive the
		// round trip.
		assertEquals(job.toString(), read.get(0).toString());
	}

	@Test
	void readJsonWrapsASingleObjectAndGivesNothingForAMissingFile() throws Exception {
		File file = dir.resolve("one.json").toFile();
		Files.writeString(file.toPath(), "{\"status\":\"FAILED\",\"filmsize\":\"8INX10IN\"}");

		List<DicomCommunication> read = JsonService.readJson(file, DicomCommunication.class);
		assertEquals(1, read.size());
		assertEquals("FAILED", read.get(0).getStatus());
		assertTrue(JsonService.readJson(dir.resolve("missing.json").toFile(), DicomCommunication.class).isEmpty());
	}
}
