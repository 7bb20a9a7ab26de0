package kr.co.prinevel.core.base.util;

public class NumberUtil {
	public int toNum(String num) {
		return Integer.parseInt(num);
	}

	/**
	 * Returns "" for null and null for any type not matched below.
	 */
	public static String toString(Object obj) {
		if(obj == null) return "";

		String castString = null;
		String castType = obj.getClass().getName();

		// Matching is by substring of the class name, so the order of these checks decides which
		// branch wins.
		if(castType.contains("Integer")) {
			castString = Integer.toString( ((Integer)obj).intValue() );
		}
		else if(castType.contains("Long")) {
			castString = Long.toString( ((Long)obj).longValue() );
		}
		else if(castType.contains("Double")) {
			castString = Double.toString( ((Double)obj).doubleValue() );
		}
		else if(castType.contains("Float")) {
			castString = Float.toString( ((Float)obj).floatValue() );
		}
		else if(castType.contains("String")) {
			castString = (String)obj;
		}

		return castString;
	}
}
