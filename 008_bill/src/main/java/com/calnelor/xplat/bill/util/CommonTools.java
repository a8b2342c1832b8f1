package com.calnelor.xplat.bill.util;

public class CommonTools {
	/** judge is edit action
	 * @param id
	 * @return
	 */
	public static boolean isEdit(Long id){
		// null, zero and negative ids all count as new records; only a positive id means an edit.
		return id != null && id > 0;
	}
}
