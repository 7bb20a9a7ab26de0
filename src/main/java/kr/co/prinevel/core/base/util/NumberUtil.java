/*
 * Converts boxed numbers and strings to text; toNum parses a string to an int.
 */
package kr.co.prinevel.core.base.util;

public class NumberUtil {
	public int toNum(String num) {
		return Integer.parseInt(num);
	}

	/**
	 * Returns "" for null and null for any type outside Integer, Long, Double, Float and String;
	 * for example 5L gives "5" and 1.5f gives "1.5".
	 */
	public static String toString(Object obj) {
		if(obj == null) return "";

		String castString = null;
		String castType = obj.getClass().getName();

		// Matching is by the exact class name, so BigInteger or StringBuilder match no branch.
		if(castType.equals(Integer.class.getName())) {
			castString = Integer.toString( ((Integer)obj).intValue() );
		}
		else if(castType.equals(Long.class.getName())) {
			castString = Long.toString( ((Long)obj).longValue() );
		}
		else if(castType.equals(Double.class.getName())) {
			castString = Double.toString( ((Double)obj).doubleValue() );
		}
		else if(castType.equals(Float.class.getName())) {
			castString = Float.toString( ((Float)obj).floatValue() );
		}
		else if(castType.equals(String.class.getName())) {
			castString = (String)obj;
		}

		return castString;
	}
}
