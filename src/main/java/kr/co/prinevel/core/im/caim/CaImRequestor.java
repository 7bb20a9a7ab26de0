/*
 * Answers every request by printing the method to standard output and returning a new empty map,
 * without reading param.
 */
package kr.co.prinevel.core.im.caim;

import java.util.HashMap;
import java.util.Map;

import kr.co.prinevel.core.im.ImMethod;
import kr.co.prinevel.core.im.ImRequestor;

public class CaImRequestor implements ImRequestor {

	@Override
	public Map<String, Object> request(ImMethod method, Map<String, Object> param) {
		System.out.println("CaImRequestor method : " + method);
		return new HashMap<String, Object>();
	}
}
