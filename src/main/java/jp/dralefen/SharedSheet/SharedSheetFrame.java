/*
 * Builds the sheet window: a 16-by-10 table on the shared static SellData model, plus File and
 * Insert menus. Menu actions load and save cells as XML through xmlio. Muting the model around
 * loads means loaded values are not broadcast. Column and row inserts are applied locally, then
 * sent as commands. The static methods let incoming commands write to the same model; they do
 * nothing or fail until a frame has been built. Quitting or closing the window clears
 * SharedSheet.blnBoot and sends the exit command.
 */
package jp.dralefen.SharedSheet;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.net.URL;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;

public class SharedSheetFrame extends JFrame
	implements
		ActionListener,
		WindowListener {

	int actCount = 0;
	/**
	 * Shown in the version dialog.
	 */
	private static String strVersion = "1.0.3";
	/**
	 * Directory of the last approved file chooser, shared by open and save, so the next dialog
	 * starts there.
	 */
	private static File DirPath = null;
	private static JMenuBar mb;
	//Jファイルメニュー　使用メニュー
	private static JMenuItem JFileOpen; //ファイルオープン
	private static JMenuItem JFileSave; //ファイル保存
	private static JMenuItem SendAll;
	private static JMenuItem SendBlock;
	private static JMenuItem PartsSave;
	private static JMenuItem BlockLoad;
	private static JMenuItem version; //ソフトのバージョン
	private static JMenuItem quit; //終了
	private static JMenu JFileMenu;
	private static JMenuItem JColIns; //列追加
	private static JMenuItem JRowIns; //行追加
	private static JMenu JInsertMenu;

	/**
	 * Static so that the static command handlers reach the model of the open frame; each new frame
	 * replaces it.
	 */
	static SellData model;

	SharedSheetFrame() {
		//フレームのタイトル設定
		setTitle("シェアード・シート"); //title名"
		try {
			// getImage returns null if ssheet.png is not beside this class, and then no icon is
			// set.
			Image LogoImage = this.getImage("ssheet.png");
			setIconImage(LogoImage);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//メニュー作成
		mb = new JMenuBar();
		mb.setPreferredSize(new Dimension(100, 20));
		JFileMenu = new JMenu("ファイル");
		JFileOpen = new JMenuItem("テンプレートデータを開く");
		JFileOpen.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK));
		JFileOpen.addActionListener(this);
		JFileSave = new JMenuItem("テンプレートデータを保存する");
		JFileSave.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
		JFileSave.addActionListener(this);
		version = new JMenuItem("バージョン表示"); //バージョン表示
		version.addActionListener(this);
		quit = new JMenuItem("終了する"); //quit
		quit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK));
		quit.addActionListener(this);

		JFileMenu.add(JFileOpen);
		JFileMenu.add(JFileSave);
		JFileMenu.addSeparator();
		JFileMenu.add(version);
		JFileMenu.add(quit);
		mb.add(JFileMenu);

		JInsertMenu = new JMenu("挿入");
		JColIns = new JMenuItem("列を追加する");
		JColIns.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.ALT_MASK));
		JColIns.addActionListener(this);
		JInsertMenu.add(JColIns);
		JRowIns = new JMenuItem("行を追加する");
		JRowIns.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.ALT_MASK));
		JRowIns.addActionListener(this);
		JInsertMenu.add(JRowIns);
		mb.add(JInsertMenu);

		// 16 rows by 10 columns, all cells null at first.
		model = new SellData(16,10);
		JTable table = new JTable(model);

		JScrollPane scrPane = new JScrollPane();
		scrPane.getViewport().setView(table);
		scrPane.setPreferredSize(new Dimension(200, 100));

		JPanel p1 = new JPanel();
		p1.setLayout(new BorderLayout());
		p1.add(scrPane, BorderLayout.CENTER);
		Container content = getContentPane();
		content.add(mb, BorderLayout.NORTH);
		content.add(p1, BorderLayout.CENTER);

		addWindowListener(this);
	}

	/**
	 * Muting before the write and unmuting after keeps an incoming value from being sent back out
	 * as a new command.
	 */
	public static void setValue(String strValue,int intRow,int intCol){
		if (model != null) {
			//アクションを切る
			model.setAction(false);
			model.setValueAt(strValue, intRow, intCol);
			//アクションつなぐ
			model.setAction(true);
		}
	}

	public static void setAction(boolean blnAction) {
		if (model != null) {
			model.setAction(blnAction);
		}
	}

	public static void addColumn() {
		// Adds one column with a null header; every existing row gains a null cell.
		model.addColumn(null);
	}
	public static void addRow() {
		// DefaultTableModel pads the empty array with nulls up to the column count, so this adds a
		// blank row.
		String[] rowData1 = new String[0];
		model.addRow(rowData1);
	}

	public void actionPerformed(ActionEvent evt) {
		if (version == evt.getSource()) {
			System.out.println("version");
			Version objVer = new Version();
			objVer.setView(strVersion);
		}else if (JFileOpen == evt.getSource()) {
			//アクションを切る
			model.setAction(false);
			JFileChooser chooser;
			//保存用ＸＭＬ選択
			if (DirPath != null) {
				// The dialog opens in the last-used directory, but the preselected file always
				// points to templetedata.xml in the working directory.
				chooser = new JFileChooser(DirPath);
				File fileSet =
					new File(
						System.getProperty("user.dir")
							+ System.getProperty("file.separator")
							+ "templetedata.xml");
				chooser.setSelectedFile(fileSet);
			} else {
				chooser = new JFileChooser(System.getProperty("user.dir"));
				File fileSet =
					new File(
						System.getProperty("user.dir")
							+ System.getProperty("file.separator")
							+ "templetedata.xml");
				chooser.setSelectedFile(fileSet);
			}
			chooser.setDialogTitle("保存用ＸＭＬ選択");
			int openAcept = chooser.showOpenDialog(this);
			if (openAcept == JFileChooser.APPROVE_OPTION) {
				//送信ファイルをとりだす
				DirPath = chooser.getCurrentDirectory();
				File fileSendFile = chooser.getSelectedFile();
				String strSetFile = fileSendFile.toString();
				// An unreadable file yields an empty vector, so nothing is changed.
				Vector vecTabData = xmlio.getXmlFileData(strSetFile);
				if (vecTabData.size() != 0) {
					for (int intTabCount = 0;
						intTabCount < vecTabData.size();
						intTabCount++) {
						TabData TabData1 = (TabData) vecTabData.get(intTabCount);
						// Only entries of type "t" are loaded; save writes every cell with that
						// type.
						if ("t".equals(TabData1.getType())) {
							try {
								// The "col" attribute holds the row index and "row" holds the
								// column index, matching how save writes them; for example col="3"
								// row="5" fills row 3, column 5. A non-numeric or out-of-range
								// entry throws, and the empty catch skips only that cell.
								if((Integer.valueOf(TabData1.getCol()).intValue() <= model.getRowCount()) & (Integer.valueOf(TabData1.getRow()).intValue() <= model.getColumnCount())) {//読み込みエラーのデータを避ける
									model.setValueAt(TabData1.getData(),Integer.valueOf(TabData1.getCol()).intValue(),Integer.valueOf(TabData1.getRow()).intValue());
								}
							} catch (Exception e) {
							}
						}
					}
				}

			}
			//アクションをつなぐ
			model.setAction(true);
		}else if (JFileSave == evt.getSource()) {
			//アクションを切る
			model.setAction(false);

			JFileChooser chooser;
			if (DirPath != null) {
				chooser = new JFileChooser(DirPath);
				File fileSet =
					new File(
						System.getProperty("user.dir")
							+ System.getProperty("file.separator")
							+ "templetedata.xml");
				chooser.setSelectedFile(fileSet);
			} else {
				chooser = new JFileChooser(System.getProperty("user.dir"));
				File fileSet =
					new File(
						System.getProperty("user.dir")
							+ System.getProperty("file.separator")
							+ "templetedata.xml");
				chooser.setSelectedFile(fileSet);
			}
			chooser.setDialogTitle("保存用ＸＭＬ選択");
			int openAcept = chooser.showSaveDialog(this);
			if (openAcept == JFileChooser.APPROVE_OPTION) {
				//送信ファイルをとりだす
				DirPath = chooser.getCurrentDirectory();
				File fileSendFile = chooser.getSelectedFile();
				String strSetFile = fileSendFile.toString();

				// Starts a fresh document; it must run before setMapData, which appends to it.
				xmlio.getNewXml();
				for (int intY = 0; intY < model.getColumnCount(); intY++) {
					for (int intX = 0; intX < model.getRowCount(); intX++) {
						// Null cells are skipped, but empty strings are still written. Each value
						// is cast to String.
						if (model.getValueAt(intX,intY) != null){
							xmlio.setMapData(intX, intY, "t", "", (String)model.getValueAt(intX,intY),"","");
						}
					}
				}
				// Overwrites the chosen file with every sheet element added above.
				xmlio.setXmlFile(strSetFile);
			}
			//アクションをつなぐ
			model.setAction(true);
		}else if (this.JColIns == evt.getSource()) {
			// The command is sent whatever blnAct holds, because only cell edits check that flag.
			addColumn();
			String strJpCommond = "jp.localunit.sendAll.SharedSheet.addColumn();";
			SharedSheet.JpCommandRunning(strJpCommond);
		}else if (this.JRowIns == evt.getSource()) {
			addRow();
			String strJpCommond = "jp.localunit.sendAll.SharedSheet.addRow();";
			SharedSheet.JpCommandRunning(strJpCommond);
		}else if (quit == evt.getSource()) {
			setVisible(false);
			dispose();
			// Clearing the flag lets doAction open a new frame later.
			SharedSheet.blnBoot = false;
			SharedSheet.close();
		}
	}

	/* WindowListener */
	public void windowOpened(WindowEvent e) {
	}

	public void windowIconified(WindowEvent e) {
	}

	public void windowDeiconified(WindowEvent e) {
	}

	public void windowClosed(WindowEvent e) {
	}

	public void windowActivated(WindowEvent e) {
	}

	public void windowDeactivated(WindowEvent e) {
	}

	/**
	 * The default close operation is not changed here, so JFrame hides the window rather than
	 * disposing it.
	 */
	public void windowClosing(WindowEvent e) {
		SharedSheet.blnBoot = false;
		SharedSheet.close();
	}


	/**
	 * The path resolves relative to this class's package. Null is returned when the resource is
	 * missing or loading fails.
	 */
	public Image getImage(String tmpImagePath) {
//		アイコンイメージを読み込み
		Image retImage = null;
		URL resourceURL = null;
		try {
			resourceURL = this.getClass().getResource(tmpImagePath);
			if (resourceURL == null) {
				return null;
			}
			retImage = Toolkit.getDefaultToolkit().getImage(resourceURL);
		} catch (Exception e) {
			retImage = null;
		}
		return retImage;
	}


}
