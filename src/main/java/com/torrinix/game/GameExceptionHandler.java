package com.torrinix.game;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes each uncaught exception to a new file in dir, then hands it on to the default handler
 * that was in place before this one.
 */
public class GameExceptionHandler implements Thread.UncaughtExceptionHandler {
	protected String dir;
	protected Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

	public GameExceptionHandler(String dir) {
		this.dir = dir;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			File folder = new File(dir);
			folder.mkdirs();
			PrintWriter out = new PrintWriter(new FileWriter(File.createTempFile("crash", ".txt", folder)));
			out.println(thread.getName());
			ex.printStackTrace(out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (defaultHandler != null)
			defaultHandler.uncaughtException(thread, ex);
	}
}
