package com.bravadex;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class JsonService {

	private static final ObjectMapper objectMapper = new ObjectMapper();

	/**
	 * Never returns null. A missing or unparseable file gives an empty list, and a file holding a
	 * single object comes back as a one-element list.
	 */
	public static <T> List<T> readJson(File file, Class<T> elementType) {
		// Check if the file exists and is a regular file
		if (file == null || !file.exists() || !file.isFile()) {
			System.err.println("Invalid file: " + (file != null ? file.getAbsolutePath() : "null"));
			return Collections.emptyList(); // Return empty list if invalid
		}

		try {
			// Try to read the file as a list of objects
			return objectMapper.readValue(file,
					objectMapper.getTypeFactory().constructCollectionType(List.class, elementType));
		} catch (IOException e) {
			// If it fails, try reading the file as a single object and wrap it in a list
			try {
				T singleObject = objectMapper.readValue(file, elementType);
				return List.of(singleObject); // Wrap single object in a list
			} catch (IOException ex) {
				System.err.println("Error reading JSON file: " + ex.getMessage());
			}
		}

		// Return empty list if both attempts fail
		return Collections.emptyList();
	}

	public static String writeJson(List<Object> jsonList, String filePath) throws IOException {
		File preFile = new File(filePath);

		// If the file exists, delete it before creating a new one
		if (preFile.exists()) {
			// If the file cannot be removed, an IOException stops the write and the old contents
			// stay in place.
			if (!preFile.delete()) {
				throw new IOException("Failed to delete existing file: " + filePath);
			}
		}

		// Write the list to a new file with pretty printing
		objectMapper.writerWithDefaultPrettyPrinter().writeValue(preFile, jsonList);

		System.out.println("JSON array file created: " + filePath);

		// Return the file path
		return filePath;
	}
}
