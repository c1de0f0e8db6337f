// Stand-in for the jp framework's Simplex launcher, which can't be had. Written from this
// project's callers: opens the link to the other copies and starts the unit of the launcher's
// package.
package jp.common;

import javax.swing.SwingUtilities;

public class Simplex {
	/**
	 * Starts the unit <package>.<last segment of the package>, such as
	 * jp.dralefen.SharedSheet.SharedSheet for jp.dralefen.SharedSheet.boot.
	 */
	public void main(Simplex app) {
		String strPackage = app.getClass().getPackage().getName();
		final String strUnitClass =
			strPackage + "." + strPackage.substring(strPackage.lastIndexOf('.') + 1);
		try {
			UnitBaseCtrl.openLink();
		} catch (Exception e) {
			e.printStackTrace();
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					UnitBaseCtrl unit =
						(UnitBaseCtrl) Class.forName(strUnitClass).getDeclaredConstructor().newInstance();
					unit.doAction();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
