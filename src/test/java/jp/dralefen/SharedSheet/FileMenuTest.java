/*
 * Checks the ファイル menu of a sheet started through Peer.start, with this test's socket as its one
 * linked copy. SharedSheetFrame.model is static and shared, so each test first empties it with
 * clear(), then drives a menu item through Peer and reads the cells back with cells().
 */
package jp.dralefen.SharedSheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The ファイル menu of the sheet started through boot, with this test as a linked copy.
 */
public class FileMenuTest {
	private static SharedSheetFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		frame = Peer.start();
	}

	/**
	 * Dropping to 0 rows and adding 16 back leaves every cell null; it runs on the event thread
	 * and waits until that is done.
	 */
	private static void clear() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			SharedSheetFrame.model.setRowCount(0);
			SharedSheetFrame.model.setRowCount(16);
		});
	}

	/** The cells that are not null, as row,column=text; in row order. */
	private static String cells() {
		StringBuffer sb = new StringBuffer();
		for (int intRow = 0; intRow < SharedSheetFrame.model.getRowCount(); intRow++) {
			for (int intCol = 0; intCol < SharedSheetFrame.model.getColumnCount(); intCol++) {
				if (SharedSheetFrame.model.getValueAt(intRow, intCol) != null) {
					sb.append(intRow + "," + intCol + "=" + SharedSheetFrame.model.getValueAt(intRow, intCol) + ";");
				}
			}
		}
		return sb.toString();
	}

	@Test
	public void openLoadsOnlyTextEntriesThatFit() throws Exception {
		clear();
		File file = File.createTempFile("sheet", ".xml");
		file.deleteOnExit();
		// The expected "2,3=東京;" puts the col attribute on model row 2 and row on column 3. The
		// number entry, the non-numeric col, and col 16 (past the last row, 15) are each skipped.
		Files.write(file.toPath(), ("<jp.root>"
			+ "<sheet col=\"2\" row=\"3\"><title/><data type=\"t\">東京</data><note/><direction/></sheet>"
			+ "<sheet col=\"4\" row=\"5\"><title/><data type=\"n\">7</data><note/><direction/></sheet>"
			+ "<sheet col=\"x\" row=\"1\"><title/><data type=\"t\">bad</data><note/><direction/></sheet>"
			+ "<sheet col=\"16\" row=\"1\"><title/><data type=\"t\">out</data><note/><direction/></sheet>"
			+ "</jp.root>").getBytes(StandardCharsets.UTF_8));
		Peer.choose(frame, "テンプレートデータを開く", file);
		assertEquals("2,3=東京;", cells());
		// Loading a file sends nothing to the linked copy within 500 ms.
		assertNull(Peer.receive(500));
		// A file that is not XML leaves the cells loaded above unchanged.
		Files.write(file.toPath(), "not xml".getBytes(StandardCharsets.UTF_8));
		Peer.choose(frame, "テンプレートデータを開く", file);
		assertEquals("2,3=東京;", cells());
	}

	@Test
	public void saveThenOpenGivesTheSameCells() throws Exception {
		clear();
		SwingUtilities.invokeAndWait(() -> {
			SharedSheet.setValue("a", 0, 0);
			// Quotes, XML markup characters, a newline and non-ASCII text, which reopening the
			// saved file must give back unchanged.
			SharedSheet.setValue("<&>'\"\n日本", 2, 3);
			// An empty string is not null, so cells() lists it as 15,9=; and the save still writes
			// it, giving three sheet entries.
			SharedSheet.setValue("", 15, 9);
		});
		String strCells = cells();
		File file = File.createTempFile("sheet", ".xml");
		file.deleteOnExit();
		Peer.choose(frame, "テンプレートデータを保存する", file);
		String strXml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		assertEquals(3, strXml.split("<sheet ").length - 1);
		// Entries follow each other with no text between, the 0,0 cell first.
		assertTrue(strXml, strXml.contains("<jp.root><sheet col=\"0\" row=\"0\"><title/><data type=\"t\">a</data>"
			+ "<note/><direction/></sheet><sheet col=\"2\" row=\"3\">"));
		clear();
		Peer.choose(frame, "テンプレートデータを開く", file);
		assertEquals(strCells, cells());
	}

	@Test
	public void versionShowsTheVersion() throws Exception {
		JDialog dialog = Peer.openDialog(frame, "バージョン表示");
		assertEquals("バージョン", dialog.getTitle());
		JOptionPane pane = (JOptionPane) dialog.getContentPane().getComponent(0);
		assertTrue(Arrays.toString((Object[]) pane.getMessage()).contains("ver　1.0.3"));
		// The modal dialog holds doClick on the event thread until it is hidden. Only then does
		// Peer set blnDone, which the next line waits for.
		SwingUtilities.invokeAndWait(() -> dialog.setVisible(false));
		Peer.waitFor(() -> Peer.blnDone);
	}
}
