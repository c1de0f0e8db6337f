/*
 * Command-line entry point that hands a boot instance to Simplex.main.
 */
package jp.dralefen.SharedSheet;

import jp.common.Simplex;

public class boot extends Simplex {
	public static void main(String[] args) {
		boot util = new boot();
		util.main(util);
	}
}
