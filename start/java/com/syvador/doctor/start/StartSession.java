/*
 * main wraps standard output in a line filter, runs this class through JUnitCore so the
 * Robolectric runner builds the app, and exits 0 only if the test passed. The test hands each
 * input line to Person.act and reprints the screen and a "> " prompt, stopping at end of input or
 * when act returns false.
 */
package com.syvador.doctor.start;

import com.syvador.doctor.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The app's start under Robolectric: SplashActivity first, then each screen the app opens is printed,
 * and a person's actions are read from standard input, one a line:
 * press WHAT | type WHAT TEXT | pick ID ROW | scroll ID ROW | set WHAT VALUE | pull WHAT | drag WHAT ROWS | picture NAME | back | restart | show | quit (see README.md)
 */
@RunWith(RobolectricTestRunner.class)
public class StartSession {

	public static void main(String[] args) {
		// Bytes are held until a line ends, or until the buffer is exactly the "> " prompt, which
		// has no newline but must show at once; only then is the text checked and passed on or
		// dropped.
		System.setOut(new PrintStream(new FilterOutputStream(new FileOutputStream(FileDescriptor.out)) {
			private final ByteArrayOutputStream line = new ByteArrayOutputStream();

			@Override
			public void write(int b) throws IOException {
				line.write(b);
				String s = line.toString(StandardCharsets.UTF_8);
				// Robolectric's own trace of each broadcast is no part of the screen
				if (b == '\n' || s.equals("> ")) {
					if (!s.startsWith("Intent = Intent {")) {
						out.write(line.toByteArray());
						out.flush();
					}
					line.reset();
				}
			}
		}, true, StandardCharsets.UTF_8));
		Result result = new JUnitCore().run(StartSession.class);
		for (Failure f : result.getFailures()) {
			System.err.println(f.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void session() throws Exception {
		Person person = new Person().launch(SplashActivity.class);
		System.out.println("server: " + StartApp.server.baseUrl());
		System.out.print(person.screen());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		System.out.print("> ");
		System.out.flush();
		String line;
		while ((line = in.readLine()) != null) {
			try {
				if (!person.act(line)) {
					break;
				}
			} catch (RuntimeException e) {
				System.out.println("! " + e.getMessage());
			}
			System.out.print(person.screen());
			System.out.print("> ");
			System.out.flush();
		}
	}
}
