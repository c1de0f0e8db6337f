// Stand-in for the jp framework's UnitBaseCtrl, which can't be had. Written from this project's
// callers: registers units, runs their command strings and carries them, as UDP datagrams on the
// loopback address, to the same unit in the other copies named by -Djp.port and -Djp.peers.
package jp.common;

import java.lang.reflect.Method;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.SwingUtilities;

public abstract class UnitBaseCtrl {
	private static final String LOCAL = "jp.localunit.";
	private static final String SEND_ALL = "jp.localunit.sendAll.";
	private static Hashtable hashUnit = new Hashtable();
	private static DatagramSocket socket;
	private static Vector vecPeer = new Vector();
	private UnitDetailBean udb = new UnitDetailBean();

	public UnitBaseCtrl() {
		hashUnit.put(getClass().getSimpleName(), this);
	}

	public UnitDetailBean getUnitDetail() {
		return udb;
	}

	public abstract void doAction();

	public abstract void UnitInterfaceListener(String strCngDataKey);

	/**
	 * Runs jp.localunit.sendAll.<Unit>.<method>(<args>); (sent to every other copy),
	 * jp.localunit.<Unit>.<method>(<args>); and jp.common.setString('<key>','<value>');
	 */
	public static void JpCommandRunning(String strCommand) {
		try {
			if (strCommand.startsWith(SEND_ALL)) {
				byte[] bytCommand =
					(LOCAL + strCommand.substring(SEND_ALL.length())).getBytes(StandardCharsets.UTF_8);
				for (int i = 0; i < vecPeer.size(); i++) {
					socket.send(new DatagramPacket(bytCommand, bytCommand.length,
						InetAddress.getLoopbackAddress(), ((Integer) vecPeer.get(i)).intValue()));
				}
				return;
			}
			String strTarget = strCommand.substring(0, strCommand.indexOf('(')).trim();
			Vector vecArg =
				getArgs(strCommand.substring(strCommand.indexOf('(') + 1, strCommand.lastIndexOf(')')));
			if (strTarget.equals("jp.common.setString")) {
				setString((String) vecArg.get(0), (String) vecArg.get(1));
			} else if (strTarget.startsWith(LOCAL)) {
				String strUnit = strTarget.substring(LOCAL.length(), strTarget.lastIndexOf('.'));
				String strMethod = strTarget.substring(strTarget.lastIndexOf('.') + 1);
				UnitBaseCtrl unit = (UnitBaseCtrl) hashUnit.get(strUnit);
				if (unit == null) {
					System.err.println("jp: unknown unit " + strUnit + ": " + strCommand);
					return;
				}
				Method[] method = unit.getClass().getMethods();
				for (int i = 0; i < method.length; i++) {
					Class[] clsParam = method[i].getParameterTypes();
					if (method[i].getName().equals(strMethod) && clsParam.length == vecArg.size()) {
						Object[] objArg = new Object[clsParam.length];
						for (int j = 0; j < clsParam.length; j++) {
							objArg[j] = clsParam[j] == int.class
								? (Object) Integer.valueOf(((String) vecArg.get(j)).trim())
								: vecArg.get(j);
						}
						method[i].invoke(unit, objArg);
						return;
					}
				}
				System.err.println("jp: unknown method " + strMethod + ": " + strCommand);
			} else {
				System.err.println("jp: unknown command: " + strCommand);
			}
		} catch (Exception e) {
			System.err.println("jp: " + strCommand + ": " + e);
		}
	}

	private static void setString(String strKey, String strValue) {
		UnitBaseCtrl[] unit = (UnitBaseCtrl[]) hashUnit.values().toArray(new UnitBaseCtrl[0]);
		for (int i = 0; i < unit.length; i++) {
			unit[i].UnitInterfaceListener(strKey);
		}
		if (strKey.equals("SystemExit")) {
			hashUnit.remove(strValue);
			if (hashUnit.isEmpty()) {
				System.exit(0);
			}
		}
	}

	/**
	 * Splits an argument list into its values: '…' literals are decoded (\\, \', \", \\uXXXX) and
	 * other arguments stay as their trimmed text.
	 */
	private static Vector getArgs(String strArgs) {
		Vector vecArg = new Vector();
		int i = 0;
		while (i < strArgs.length()) {
			char c = strArgs.charAt(i);
			if (c == '\'') {
				StringBuffer sb = new StringBuffer();
				i++;
				while (strArgs.charAt(i) != '\'') {
					c = strArgs.charAt(i++);
					if (c == '\\') {
						c = strArgs.charAt(i++);
						if (c == 'u') {
							c = (char) Integer.parseInt(strArgs.substring(i, i + 4), 16);
							i += 4;
						}
					}
					sb.append(c);
				}
				vecArg.add(sb.toString());
				i++;
			} else if (c == ',' || Character.isWhitespace(c)) {
				i++;
			} else {
				int intEnd = strArgs.indexOf(',', i);
				if (intEnd < 0) {
					intEnd = strArgs.length();
				}
				vecArg.add(strArgs.substring(i, intEnd).trim());
				i = intEnd;
			}
		}
		return vecArg;
	}

	/**
	 * Opens the link: listens on -Djp.port (unset: on no port) and sends to the ports in
	 * -Djp.peers (unset: to none), on the loopback address only.
	 */
	static void openLink() throws Exception {
		String strPort = System.getProperty("jp.port");
		String strPeers = System.getProperty("jp.peers");
		if (strPeers != null) {
			String[] strPeer = strPeers.split(",");
			for (int i = 0; i < strPeer.length; i++) {
				if (strPeer[i].trim().length() > 0) {
					vecPeer.add(Integer.valueOf(strPeer[i].trim()));
				}
			}
		}
		socket = new DatagramSocket(strPort == null ? 0 : Integer.parseInt(strPort.trim()),
			InetAddress.getLoopbackAddress());
		if (strPort == null) {
			return;
		}
		Thread thrReceive = new Thread(new Runnable() {
			public void run() {
				byte[] bytBuffer = new byte[65536];
				while (true) {
					try {
						DatagramPacket packet = new DatagramPacket(bytBuffer, bytBuffer.length);
						socket.receive(packet);
						final String strCommand = new String(packet.getData(), 0, packet.getLength(),
							StandardCharsets.UTF_8);
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								JpCommandRunning(strCommand);
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
				}
			}
		}, "jp.link");
		thrReceive.setDaemon(true);
		thrReceive.start();
	}
}
