/*
 * Holds one sheet entry read from the XML: its position, title, data text, type, note and
 * direction, all kept as strings just as they appear in the file. SharedSheetFrame reads only col,
 * row, type and data, and treats col as the row index and row as the column index.
 */
package jp.dralefen.SharedSheet;

public class TabData {
	/**
	 * Value of the "col" attribute, an empty string when absent; the frame parses it as the row
	 * index.
	 */
	private String strCol;
	private String strTitle;
	private String strData;
	/**
	 * Value of the "row" attribute; the frame parses it as the column index.
	 */
	private String strRow;
	private String strType;
	private String strNote;
	private String strDirection;

	public String getDirection() {
		return strDirection;
	}

	public void setDirection(String tmpDirection) {
		this.strDirection = tmpDirection;
	}

	public String getCol() {
		return strCol;
	}

	public void setCol(String tmpCol) {
		this.strCol = tmpCol;
	}

	public String getRow() {
		return strRow;
	}

	public void setRow(String tmpRow) {
		this.strRow = tmpRow;
	}

	public String getTitle() {
		return strTitle;
	}

	public void setTitle(String tmpTitle) {
		this.strTitle = tmpTitle;
	}

	public String getData() {
		return strData;
	}

	public void setData(String tmpData) {
		this.strData = tmpData;
	}

	public String getType() {
		return strType;
	}

	public void setType(String tmpType) {
		this.strType = tmpType;
	}

	public String getNote() {
		return strNote;
	}

	public void setNote(String tmpNote) {
		this.strNote = tmpNote;
	}

}
