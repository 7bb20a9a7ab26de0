/*
 * Pins how NumberUtil.toString treats values by their type: null gives an empty string, an Integer
 * gives its digits, and a Boolean gives null.
 */
package kr.co.prinevel.core.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigInteger;

import org.junit.Test;

public class NumberUtilTest {

	@Test
	public void toStringByType() {
		assertEquals("", NumberUtil.toString(null));
		assertEquals("42", NumberUtil.toString(42));
		assertNull(NumberUtil.toString(Boolean.TRUE));
		// class names that only contain a matched name
		assertNull(NumberUtil.toString(BigInteger.ONE));
		assertNull(NumberUtil.toString(new StringBuilder("1")));
	}
}
