package jp.dralefen.SharedSheet;

import static org.junit.Assert.assertEquals;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Each Action click of the TableTest demo runs the next step, then wraps.
 */
public class TableTestTest {
	/** Rows x columns, then each row by its first cell, or by the index marked in its column 9. */
	private static String rows(TableTest demo) {
		StringBuffer sb = new StringBuffer(demo.model.getRowCount() + "x" + demo.model.getColumnCount());
		for (int intRow = 0; intRow < demo.model.getRowCount(); intRow++) {
			Object objCell = demo.model.getValueAt(intRow, 0);
			sb.append(" " + (objCell != null ? objCell : demo.model.getValueAt(intRow, 9)));
		}
		return sb.toString();
	}

	@Test
	public void actionStepsThenWraps() throws Exception {
		TableTest.main(new String[0]);
		TableTest demo = Peer.frame(TableTest.class);
		JButton action = (JButton) demo.getContentPane().getComponent(1);
		SwingUtilities.invokeAndWait(() -> {
			for (int intRow = 0; intRow < demo.model.getRowCount(); intRow++) {
				demo.model.setValueAt(String.valueOf(intRow), intRow, 9);
			}
		});
		assertEquals("11x10 0 1 2 3 4 5 6 7 8 9 10", rows(demo));
		String[] strExpect = { "12x11 0 1 2 3 4 5 6 7 8 9 10 長野", "13x11 0 1 京都 2 3 4 5 6 7 8 9 10 長野",
			"13x11 0 京都 2 1 3 4 5 6 7 8 9 10 長野", "12x11 京都 2 1 3 4 5 6 7 8 9 10 長野",
			"13x12 京都 2 1 3 4 5 6 7 8 9 10 長野 長野" };
		for (int i = 0; i < strExpect.length; i++) {
			SwingUtilities.invokeAndWait(() -> action.doClick());
			assertEquals(strExpect[i], rows(demo));
		}
	}
}
