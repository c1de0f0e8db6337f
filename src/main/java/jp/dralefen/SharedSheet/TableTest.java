/*
 * Standalone demo of DefaultTableModel edits. It shows a 10-by-10 table, adds one blank row to
 * make 11 rows, and exits the JVM on close. Each press of the Action button runs the next of four
 * row or column operations in turn, and actCount tracks which one is next.
 */
package jp.dralefen.SharedSheet;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class TableTest extends JFrame implements ActionListener {
	String[][] rowData = {
			{ "愛知", "500", "400", "700", "200" },
			{ "岐阜", "300", "100", "150", "250" },
			{ "三重", "400", "400", "400", "400" },
			{ "静岡", "300", "450", "200", "550" },};
	String[] columnNames = { "都道府県名", "男性", "女性", "20歳未満", "20歳以上" };
	DefaultTableModel model;
	int actCount = 0;

	public static void main(String[] args) {
		TableTest test = new TableTest();
		test.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		test.setBounds(100, 100, 460, 360);
		test.setVisible(true);
	}

	TableTest() {
		model = new DefaultTableModel(10,10);
		JTable table = new JTable(model);
		String[] rowData2 = new String[0];
		// The empty array is padded with nulls to the ten columns.
		model.addRow(rowData2);

		JScrollPane scrPane = new JScrollPane();
		scrPane.getViewport().setView(table);
		scrPane.setPreferredSize(new Dimension(200, 100));

		JPanel p1 = new JPanel();
		p1.setLayout(new BorderLayout());
		p1.add(scrPane, BorderLayout.CENTER);
		JButton action = new JButton("Action");
		action.addActionListener(this);
		Container content = getContentPane();
		content.add(p1, BorderLayout.CENTER);
		content.add(action, BorderLayout.SOUTH);
	}

	public void actionPerformed(ActionEvent e) {
		// Cycles 0→1→2→3→0: add a row and a column, insert at index 2, move rows, remove the first
		// row.
		switch (actCount) {
		case 0:
			String[] rowData1 = { "長野", "200", "150", "500", "380" };
			// The five values fill the first five columns; the rest are null.
			model.addRow(rowData1);
			actCount++;
			model.addColumn(null);
			break;
		case 1:
			String[] rowData2 = { "京都", "480", "220", "280", "150" };
			model.insertRow(2, rowData2);
			actCount++;
			break;
		case 2:
			// Moves rows 2 and 3 up to positions 1 and 2, so the row that was at 1 ends up at 3.
			model.moveRow(2, 3, 1);
			actCount++;
			break;
		case 3:
			model.removeRow(0);
			actCount = 0;
			break;
		}
	}
}
