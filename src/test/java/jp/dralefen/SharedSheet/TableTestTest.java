package jp.dralefen.SharedSheet;

import static org.junit.Assert.assertEquals;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * J9: each Action click of the TableTest demo runs the next step, then wraps.
 */
public class TableTestTest {
	/** Rows x columns, then the rows whose first cell is set. */
	private static String rows(TableTest demo) {
		StringBuffer sb = new StringBuffer(demo.model.getRowCount() + "x" + demo.model.getColumnCount());
		for (int intRow = 0; intRow < demo.model.getRowCount(); intRow++) {
			if (demo.model.getValueAt(intRow, 0) != null) {
				sb.append(" " + intRow + "=" + demo.model.getValueAt(intRow, 0));
			}
		}
		return sb.toString();
	}

	@Test
	public void actionStepsThenWraps() throws Exception {
		TableTest.main(new String[0]);
		TableTest demo = Peer.frame(TableTest.class);
		JButton action = (JButton) demo.getContentPane().getComponent(1);
		assertEquals("11x10", rows(demo));
		String[] strExpect = { "12x11 11=長野", "13x11 2=京都 12=長野", "13x11 1=京都 12=長野",
			"12x11 0=京都 11=長野", "13x12 0=京都 11=長野 12=長野" };
		for (int i = 0; i < strExpect.length; i++) {
			SwingUtilities.invokeAndWait(() -> action.doClick());
			assertEquals(strExpect[i], rows(demo));
		}
	}
}
