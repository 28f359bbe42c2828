package com.soltavia.app;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.UnaryOperator;

/**
 * Starts the server stand-in (stubs/server/server.py, the README's server command) on the port
 * that res/values/strings.xml names, once for the test run, unless it already answers there.
 */
public final class Server {

	/**
	 * The port here, the argument passed to server.py and strings.xml must all agree.
	 */
	public static final String BASE = "http://127.0.0.1:8089";

	private Server() {
	}

	public static synchronized void start() throws IOException, InterruptedException {
		// A server already answering, started by hand or by an earlier test in this JVM, is
		// reused.
		if (answers()) {
			return;
		}
		final Process process = new ProcessBuilder("python3", "stubs/server/server.py", "8089")
				.redirectOutput(new File("target/server.log")).redirectErrorStream(true).start();
		// Kills the child process when the JVM exits.
		Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
		// Waits at most about 10 s. It returns silently if the server never answers, and tests
		// then fail on their requests.
		for (int i = 0; i < 100 && !answers(); i++) {
			Thread.sleep(100);
		}
	}

	/** Runs the job while the server's data file data/NAME.json holds the edited text. */
	public static void withData(String name, UnaryOperator<String> edit, Job job) throws Exception {
		Path file = Paths.get("stubs/server/data", name + ".json");
		String kept = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
		Files.write(file, edit.apply(kept).getBytes(StandardCharsets.UTF_8));
		// The original text is restored even when the job throws, so later tests see the unedited
		// data.
		try {
			job.run();
		} finally {
			Files.write(file, kept.getBytes(StandardCharsets.UTF_8));
		}
	}

	public interface Job {
		void run() throws Exception;
	}

	private static boolean answers() {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(BASE + "/").openConnection();
			connection.setConnectTimeout(200);
			// Any HTTP status, even 404 or 500, counts as answering. Only a connection failure
			// returns false.
			return connection.getResponseCode() > 0;
		} catch (IOException e) {
			return false;
		}
	}
}
