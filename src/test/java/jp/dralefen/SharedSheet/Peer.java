package jp.dralefen.SharedSheet;

import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * Starts the sheet as boot does, with the test as its one linked copy on the loopback address.
 */
class Peer {
	static DatagramSocket peer;
	static int intPort;
	static volatile boolean blnDone;

	static SharedSheetFrame start() throws Exception {
		peer = new DatagramSocket(0, InetAddress.getLoopbackAddress());
		DatagramSocket free = new DatagramSocket(0, InetAddress.getLoopbackAddress());
		intPort = free.getLocalPort();
		free.close();
		System.setProperty("jp.port", String.valueOf(intPort));
		System.setProperty("jp.peers", String.valueOf(peer.getLocalPort()));
		boot.main(new String[0]);
		return frame(SharedSheetFrame.class);
	}

	/** The visible frames of that class. */
	static <T> List<T> frames(Class<T> cls) {
		List<T> vecFrame = new ArrayList<T>();
		for (Frame frame : Frame.getFrames()) {
			if (cls.isInstance(frame) && frame.isVisible()) {
				vecFrame.add(cls.cast(frame));
			}
		}
		return vecFrame;
	}

	/** Waits for the one visible frame of that class. */
	static <T> T frame(Class<T> cls) throws Exception {
		waitFor(() -> frames(cls).size() == 1);
		return frames(cls).get(0);
	}

	/** The frame adds its menu bar to the content pane first. */
	static JMenuItem menuItem(JFrame frame, String strText) {
		JMenuBar mb = (JMenuBar) frame.getContentPane().getComponent(0);
		for (int i = 0; i < mb.getMenuCount(); i++) {
			JMenu menu = mb.getMenu(i);
			for (int j = 0; j < menu.getItemCount(); j++) {
				if (menu.getItem(j) != null && strText.equals(menu.getItem(j).getText())) {
					return menu.getItem(j);
				}
			}
		}
		throw new AssertionError("no menu item " + strText);
	}

	/**
	 * Chooses the menu item, which opens a modal dialog, and returns that dialog once it shows.
	 * blnDone is set when the item's action has ended.
	 */
	static JDialog openDialog(JFrame frame, String strItem) throws Exception {
		blnDone = false;
		SwingUtilities.invokeLater(() -> {
			menuItem(frame, strItem).doClick();
			blnDone = true;
		});
		waitFor(() -> dialog() != null);
		return dialog();
	}

	private static JDialog dialog() {
		for (Window window : Window.getWindows()) {
			if (window instanceof JDialog && window.isShowing()) {
				return (JDialog) window;
			}
		}
		return null;
	}

	/** Chooses the file in the chooser that the menu item opens, and waits for the item's action. */
	static void choose(JFrame frame, String strItem, File file) throws Exception {
		JFileChooser chooser = (JFileChooser) openDialog(frame, strItem).getContentPane().getComponent(0);
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		waitFor(() -> blnDone);
	}

	/** The next command sent to this copy, or null when none comes within intMillis. */
	static String receive(int intMillis) throws Exception {
		byte[] bytBuffer = new byte[65536];
		DatagramPacket packet = new DatagramPacket(bytBuffer, bytBuffer.length);
		peer.setSoTimeout(intMillis);
		try {
			peer.receive(packet);
		} catch (SocketTimeoutException e) {
			return null;
		}
		return new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
	}

	static void send(String strCommand) throws Exception {
		byte[] bytCommand = strCommand.getBytes(StandardCharsets.UTF_8);
		peer.send(new DatagramPacket(bytCommand, bytCommand.length, InetAddress.getLoopbackAddress(), intPort));
	}

	static void waitFor(BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}
}
