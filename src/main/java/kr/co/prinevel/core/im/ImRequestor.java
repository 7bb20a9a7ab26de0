/*
 * Contract for sending one ImMethod call with parameters, answered with a map.
 */
package kr.co.prinevel.core.im;

import java.util.Map;

public interface ImRequestor {
	public Map<String, Object> request(ImMethod method, Map<String, Object> param);
}
