/*
 * Plugs the sheet into the unit framework, whose unit name is set in the constructor. doAction
 * opens one SharedSheetFrame, guarded by blnBoot. The static setValue, addColumn and addRow
 * methods carry the names used in the command strings that SellData and the frame build, and pass
 * each one to the frame's shared model. close sends a command that asks the framework to end this
 * unit.
 */
package jp.dralefen.SharedSheet;

import jp.common.UnitBaseCtrl;
import jp.common.UnitDetailBean;

public class SharedSheet extends UnitBaseCtrl {
	/**
	 * Set while a frame is open, so doAction opens only one. windowClosing and 終了する clear it.
	 */
	protected static boolean blnBoot = false;
	private static UnitDetailBean myUdb;


	public SharedSheet() {
		super();
		//初期設定
		myUdb = this.getUnitDetail();
		myUdb.setString("UnitName", "シェアード・シート");

	}

	public void doAction() {
		if (blnBoot) {
			// A second doAction while a frame is open does nothing.
			return;
		}
		blnBoot = true;
		System.out.println("シェアード・シート");
		SharedSheetFrame test = new SharedSheetFrame();
		test.setBounds(100, 100, 480, 330);
		test.setVisible(true);
	}

	public void UnitInterfaceListener(String strCngDataKey) {
	}

	public static void setValue(String strValue,int intRow,int intCol){
		SharedSheetFrame.setValue(strValue,intRow,intCol);
	}
	public static void addColumn(){
		SharedSheetFrame.addColumn();
	}
	public static void addRow(){
		SharedSheetFrame.addRow();
	}

	public static void close() {
		// This command sets the framework's SystemExit key to this unit's name.
		String strJpCommond = "jp.common.setString" + "('SystemExit','SharedSheet');";
		JpCommandRunning(strJpCommond);
	}
}
