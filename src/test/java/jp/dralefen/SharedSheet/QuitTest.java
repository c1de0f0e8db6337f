package jp.dralefen.SharedSheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.ProcessBuilder.Redirect;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * J8: 終了する, or closing the window, ends the program with status 0. Each way runs the program
 * in a child JVM through main below.
 */
public class QuitTest {
	@Test
	public void quitAndCloseExitWithZero() throws Exception {
		for (String strWay : new String[] { "終了する", "close" }) {
			Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"-cp", System.getProperty("java.class.path"), QuitTest.class.getName(), strWay)
				.redirectErrorStream(true).redirectOutput(Redirect.appendTo(new File("target/QuitTest.log")))
				.start();
			assertTrue(strWay, process.waitFor(60, TimeUnit.SECONDS));
			assertEquals(strWay, 0, process.exitValue());
		}
	}

	/** Starts the program through boot, then ends it the way args[0] names. */
	public static void main(String[] args) throws Exception {
		SharedSheetFrame frame = Peer.start();
		SwingUtilities.invokeAndWait(() -> {
			if (args[0].equals("close")) {
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			} else {
				Peer.menuItem(frame, args[0]).doClick();
			}
		});
		// Only SharedSheet.close() may end the program; without it, this ends it with status 3.
		Thread.sleep(60000);
		System.exit(3);
	}
}
