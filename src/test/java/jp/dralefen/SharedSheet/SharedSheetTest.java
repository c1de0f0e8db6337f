package jp.dralefen.SharedSheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import java.util.function.IntSupplier;

import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import jp.common.UnitBaseCtrl;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Start, a shared edit and shared inserts, then 終了する and a new doAction: the sheet started
 * through boot, with this test as a linked copy. The tests run in name order, as the last one quits.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SharedSheetTest {
	private static SharedSheetFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		frame = Peer.start();
	}

	@Test
	public void t1StartOpensOneFrame() throws Exception {
		assertEquals("シェアード・シート", frame.getTitle());
		assertEquals(480, frame.getWidth());
		assertEquals(330, frame.getHeight());
		assertNotNull(frame.getIconImage());
		JMenuBar mb = (JMenuBar) frame.getContentPane().getComponent(0);
		assertEquals("ファイル", mb.getMenu(0).getText());
		assertEquals("挿入", mb.getMenu(1).getText());
		assertEquals(16, SharedSheetFrame.model.getRowCount());
		assertEquals(10, SharedSheetFrame.model.getColumnCount());
		SwingUtilities.invokeAndWait(() -> new SharedSheet().doAction());
		assertEquals(1, Peer.frames(SharedSheetFrame.class).size());
	}

	@Test
	public void t2EditIsSharedBothWays() throws Exception {
		String strText = "a'b\\\"c\n日本";
		SwingUtilities.invokeAndWait(() -> SharedSheetFrame.model.setValueAt(strText, 1, 2));
		String strSent = Peer.receive(5000);
		assertEquals("jp.localunit.SharedSheet.setValue('a\\'b\\\\\\\"c\\u000a日本',1,2);", strSent);
		Peer.send(strSent.replace(",1,2);", ",3,4);"));
		Peer.waitFor(() -> strText.equals(SharedSheetFrame.model.getValueAt(3, 4)));
		assertNull(Peer.receive(500));
	}

	@Test
	public void t3AddColumnIsShared() throws Exception {
		insertIsShared("列を追加する", "addColumn", () -> SharedSheetFrame.model.getColumnCount());
	}

	@Test
	public void t4AddRowIsShared() throws Exception {
		insertIsShared("行を追加する", "addRow", () -> SharedSheetFrame.model.getRowCount());
	}

	/** After 終了する, doAction opens a new frame; a second unit keeps the stand-in from exiting. */
	@Test
	public void t5QuitThenStartOpensAgain() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			new UnitBaseCtrl() {
				public void doAction() {
				}

				public void UnitInterfaceListener(String strCngDataKey) {
				}
			};
			Peer.menuItem(frame, "終了する").doClick();
			new SharedSheet().doAction();
		});
		assertEquals(1, Peer.frames(SharedSheetFrame.class).size());
		assertNotSame(frame, Peer.frames(SharedSheetFrame.class).get(0));
	}

	/** The menu item inserts here and sends strMethod; the same command from the peer inserts again. */
	private void insertIsShared(String strItem, String strMethod, IntSupplier count) throws Exception {
		int intBefore = count.getAsInt();
		SwingUtilities.invokeAndWait(() -> Peer.menuItem(frame, strItem).doClick());
		assertEquals(intBefore + 1, count.getAsInt());
		String strCommand = "jp.localunit.SharedSheet." + strMethod + "();";
		assertEquals(strCommand, Peer.receive(5000));
		Peer.send(strCommand);
		Peer.waitFor(() -> count.getAsInt() == intBefore + 2);
		assertNull(Peer.receive(500));
	}
}
