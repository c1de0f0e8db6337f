/*
 * Keeps the sheet's cell values and forwards each edit as a command string. Registering itself as
 * its own listener sends every change, whether typed or written by code, through tableChanged.
 * While blnAct is true, it builds a setValue call holding the escaped value, row and column, and
 * hands it to SharedSheet.JpCommandRunning. setAction(false) mutes this so that programmatic
 * writes are not sent on.
 */
package jp.dralefen.SharedSheet;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

class SellData extends DefaultTableModel implements TableModelListener {
	/**
	 * Gate for tableChanged; the frame clears it around loads and incoming values, then sets it
	 * back.
	 */
	boolean blnAct = true;

	public SellData(int intX,int intY) {
		super(intX,intY);
		this.addTableModelListener(this);
	}

	public void tableChanged(TableModelEvent e) {
		//イベントのインタフェースメソッドを実装する
		//変更されたセルの場所を持っている
		int intRow = e.getLastRow();
		int intCol = e.getColumn();
		// Structural events such as addRow or addColumn report -1 for the row or column, so they
		// are skipped here.
		if ((intRow >= 0) & (intCol >= 0) & blnAct) {
			String strValue = (String) this.getValueAt(intRow, intCol);
			String strJpCommond = "jp.localunit.sendAll.SharedSheet.setValue('"
					+ escapeLiteral(strValue)
					+ "',"
					+ intRow
					+ ","
					+ intCol
					+ ");";
			SharedSheet.JpCommandRunning(strJpCommond);
		}
	}
	public void setAction(boolean tmpAct){
		blnAct = tmpAct;
	}

	private static String escapeLiteral(String strValue) {
		// A null cell becomes the text "null" here, because String.valueOf(Object) is chosen for a
		// String argument.
		String strText = String.valueOf(strValue);
		StringBuffer sb = new StringBuffer(strText.length() + 16);
		for (int i = 0; i < strText.length(); i++) {
			char c = strText.charAt(i);
			// For example, it's becomes it\'s, so the value cannot end the quoted literal early.
			if (c == '\\' || c == '\'' || c == '"') {
				sb.append('\\').append(c);
			} else if (c < 0x20 || c == 0x7f || c == 0x2028 || c == 0x2029) {
				String strHex = Integer.toHexString(c);
				sb.append("\\u");
				for (int j = strHex.length(); j < 4; j++) {
					sb.append('0');
				}
				sb.append(strHex);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
