package jp.dralefen.SharedSheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.ProcessBuilder.Redirect;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * 終了する, or closing the window, ends the program with status 0, and closing the TableTest
 * demo ends it too. Each way runs the program in a child JVM through main below.
 */
public class QuitTest {
	@Test
	public void quitAndCloseExitWithZero() throws Exception {
		for (String strWay : new String[] { "quit", "close", "TableTest" }) {
			Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"-cp", System.getProperty("java.class.path"), QuitTest.class.getName(), strWay)
				.redirectErrorStream(true).redirectOutput(Redirect.appendTo(new File("target/QuitTest.log")))
				.start();
			assertTrue(strWay, process.waitFor(60, TimeUnit.SECONDS));
			assertEquals(strWay, 0, process.exitValue());
		}
	}

	/** Starts the program through boot, or the demo, then ends it the way args[0] names. */
	public static void main(String[] args) throws Exception {
		JFrame frame;
		if (args[0].equals("TableTest")) {
			TableTest.main(args);
			frame = Peer.frame(TableTest.class);
		} else {
			frame = Peer.start();
		}
		SwingUtilities.invokeAndWait(() -> {
			if (args[0].equals("quit")) {
				Peer.menuItem(frame, "終了する").doClick();
			} else {
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			}
		});
		// Only the program's own exit may end it; without that, this ends it with status 3.
		Thread.sleep(60000);
		System.exit(3);
	}
}
