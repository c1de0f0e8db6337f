/*
 * Shows a one-button dialog with the version string passed in and fixed credit lines.
 */
package jp.dralefen.SharedSheet;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

class Version extends JFrame {
	public void setView(String strVer) {
		Object[] msg = {
			"シェアード・シート ver　" + strVer,
			"Creator ：作者　太郎 ",
			"Since 2005.09.18",
			"Build on jp tecnology" };
		JOptionPane.showConfirmDialog(
			this,
			msg,
			"バージョン",
			JOptionPane.DEFAULT_OPTION);
	}
}
