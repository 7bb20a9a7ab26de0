/*
 * Command-line check that builds an SGIM processor from the config file, fills in server and
 * account connection details, runs acc_search and prints the returned map.
 */
package kr.co.prinevel.core.test;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import kr.co.prinevel.core.im.ImMethod;
import kr.co.prinevel.core.im.ImType;
import kr.co.prinevel.core.processor.ImProcessor;

public class CoreTest {
	public static void main(String[] args) throws InterruptedException, IOException {
		System.out.println("CoreTest START");
		
		ImProcessor processor = new ImProcessor(ImType.SGIM, "config/core_config.xml");
		Map<String,Object> param = new HashMap<String,Object>();
		Map<String,Object> info = new HashMap<String,Object>();
		// servertype is stored as an Integer, while conPort is stored as a String.
		info.put("servertype", 1);
		info.put("ipaddr", "10.10.20.45");
		info.put("conMode", "S");
		info.put("conPort", "22");
		info.put("conAccNm", "imadmin");
		info.put("conAccPwd", "<password>");
		info.put("accNm", "root");
		info.put("accPwd", "<password>");
		// The connection details go under the single key info, not at the top level of the request
		// map.
		param.put("info", info);

		Map<String, Object> result = processor.execute(ImMethod.acc_search, param);
		System.out.println("execute result : " + result);
 	}
}
