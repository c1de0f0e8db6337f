/*
 * Reads and writes the sheet's XML files. getXmlFileData parses a file into TabData entries, one
 * per sheet element. Writing uses shared static state, so calls must come in order: getNewXml
 * creates a document with root jp.root, each setMapData appends one sheet element, and setXmlFile
 * writes that document to disk. Both paths catch all exceptions and report failure through their
 * return value, not by throwing.
 */
package jp.dralefen.SharedSheet;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class xmlio {
	/**
	 * Shared between getNewXml, setMapData and setXmlFile; it is null until getNewXml succeeds.
	 */
	private static Document document;
	private static Element root2;


	//XML読み込み関係//
	public static Vector getXmlFileData(String strFileName) {
		Vector vecRet = new Vector();
		try {
			// インスタンス作成
			DocumentBuilderFactory dbfactory = DocumentBuilderFactory.newInstance();
			// 外部エンティティを読み込まない
			dbfactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbfactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbfactory.setXIncludeAware(false);
			dbfactory.setExpandEntityReferences(false);
			// パースを実行してDocumentオブジェクトを取得
			DocumentBuilder builder = dbfactory.newDocumentBuilder();

			Document doc = builder.parse(new File(strFileName));
			/// ルート要素を取得
			Element root = doc.getDocumentElement();

			// Finds sheet elements at any depth below the root, in document order.
			NodeList list = root.getElementsByTagName("sheet");
			// 各要素について
			for (int i = 0; i < list.getLength(); i++) {
				String title = "";
				String text = "";
				String note = "";
				String direction = "";
				Element element = (Element) list.item(i);
				// x属性値を取得
				String col = element.getAttribute("col");
				// y属性値を取得
				String row = element.getAttribute("row");
				NodeList titleList = element.getElementsByTagName("title");
				// If a sheet lacks a title, data, note or direction child, item(0) is null, and
				// the exception aborts the whole load through the catch.
				Element titleElement = (Element) titleList.item(0);
				if (titleElement.hasChildNodes()) {
					// Only the first child node is read, so text split across several nodes is cut
					// short.
					title = titleElement.getFirstChild().getNodeValue();
				}

				NodeList fileList = element.getElementsByTagName("data");
				Element fileElement = (Element) fileList.item(0);
				// getAttribute returns an empty string when type is absent, and such entries are
				// skipped by the loader.
				String type = fileElement.getAttribute("type");
				if (fileElement.hasChildNodes()) {
					text = fileElement.getFirstChild().getNodeValue();
				}
				NodeList noteList = element.getElementsByTagName("note");
				Element noteElement = (Element) noteList.item(0);
				if (noteElement.hasChildNodes()) {
					note = noteElement.getFirstChild().getNodeValue();
				}
				NodeList directionList = element.getElementsByTagName("direction");
				Element directionElement = (Element) directionList.item(0);
				if (directionElement.hasChildNodes()) {
					direction = directionElement.getFirstChild().getNodeValue();
				}

				TabData TabData1 = new TabData();
				TabData1.setCol(col);
				TabData1.setRow(row);
				TabData1.setTitle(title);
				TabData1.setData(text);
				TabData1.setType(type);
				TabData1.setNote(note);
				TabData1.setDirection(direction);
				vecRet.add(TabData1);
			}
			return vecRet;
		} catch (Exception e) {
			System.out.println("XMLの展開に失敗");
			// Any failure discards the entries already collected and returns an empty vector.
			return new Vector();
		}
	}

	//XML保存関係//
	public static boolean getNewXml() {

		try {
			// DOM実装の作成
			DocumentBuilderFactory factory =
				DocumentBuilderFactory.newInstance();
			DocumentBuilder builder2 = factory.newDocumentBuilder();
			DOMImplementation domImpl = builder2.getDOMImplementation();

			// Empty namespace, root element jp.root, no doctype.
			document = domImpl.createDocument("", "jp.root", null);

			// ドキュメントのルートエレメントの取得
			root2 = document.getDocumentElement();

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Appends <sheet col row><title/><data type/><note/><direction/></sheet> to the current
	 * document. For example, (3, 5, "t", "", "abc", "", "") gives col="3" row="5" with data text
	 * abc.
	 */
	public static void setMapData(int intCol,int intRow,String strType,String strTitle,String strData,String strNote,String strDirection) {
		Element element = document.createElement("sheet");

		element.setAttribute("col", String.valueOf(intCol));
		element.setAttribute("row", String.valueOf(intRow));

		Element NodeTitle = document.createElement("title");
		Node titlevalue = document.createTextNode(strTitle);
		NodeTitle.appendChild(titlevalue);
		element.appendChild(NodeTitle);

		Element NodeText = document.createElement("data");
		Node TextValue = document.createTextNode(strData);
		NodeText.setAttribute("type", String.valueOf(strType));
		NodeText.appendChild(TextValue);
		element.appendChild(NodeText);

		Element NodeNote = document.createElement("note");
		Node NoteValue = document.createTextNode(strNote);
		NodeNote.appendChild(NoteValue);
		element.appendChild(NodeNote);

		Element NodeDirection = document.createElement("direction");
		Node DirectionValue = document.createTextNode(strDirection);
		NodeDirection.appendChild(DirectionValue);
		element.appendChild(NodeDirection);

		root2.appendChild(element);
	}

	public static boolean setXmlFile (String strXmlFileName) {
		try {
			// TransformerFactoryインスタンスを取得、
			//Transformerインスタンスを生成
			TransformerFactory transFactory = TransformerFactory.newInstance();
			// A transformer made with no stylesheet copies the DOM to the output unchanged.
			Transformer transformer = transFactory.newTransformer();
			// DOMツリーをそのまま変換なので、Sourceに
			//DOMSourceを生成
			DOMSource source = new DOMSource(document);
			// 変換結果の出力先を指定(ファイル)
			File newXML = new File(strXmlFileName);
			// The file is created or overwritten, and try-with-resources closes the stream even
			// when transform fails.
			try (FileOutputStream os = new FileOutputStream(newXML)) {
				StreamResult result = new StreamResult(os);
				transformer.transform(source, result);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

}
