// Stand-in for the jp framework's UnitDetailBean, which can't be had. Written from this project's
// callers: the named strings of one unit.
package jp.common;

import java.util.Hashtable;

public class UnitDetailBean {
	private Hashtable hashString = new Hashtable();

	public void setString(String strKey, String strValue) {
		hashString.put(strKey, strValue);
	}
}
