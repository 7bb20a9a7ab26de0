package kr.co.prinevel.core.processor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import kr.co.prinevel.core.base.util.ConfigUtil;
import kr.co.prinevel.core.im.ImMethod;
import kr.co.prinevel.core.im.ImType;
import kr.co.prinevel.core.im.sgim.SgImRequestor;
import kr.co.prinevel.stub.SgImServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.web.client.HttpClientErrorException;

public class ImProcessorTest {
	private static HttpServer server;

	@BeforeClass
	public static void startServer() throws IOException {
		// serves config/sgim_test.xml; access tokens live 2 seconds, refresh tokens 4
		server = SgImServer.start(18089, "tester", "test-pass", 2);
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	private static Map<String, Object> param() {
		Map<String, Object> info = new HashMap<String, Object>();
		info.put("accNm", "root");
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("info", info);
		return param;
	}

	@Test
	public void caimReturnsEmptyMap() throws Exception {
		ImProcessor processor = new ImProcessor("CAIM", "config/test.properties");

		assertTrue(processor.execute(ImMethod.acc_search, param()).isEmpty());
	}

	@Test
	public void unknownTypeThrows() {
		assertThrows(IllegalArgumentException.class, () -> new ImProcessor("XXIM", "config/test.properties"));
	}

	@Test
	public void sgimLogsInAndSends() throws Exception {
		ImProcessor processor = new ImProcessor(ImType.SGIM, "config/sgim_test.xml");
		Map<String, Object> result = processor.execute(ImMethod.acc_search, param());

		assertEquals(0, result.get("code"));
		assertFalse(result.containsKey("Code"));
		assertEquals("acc.search", result.get("method"));
		assertEquals(param(), result.get("params"));
	}

	@Test
	public void sgimReturnsErrorObjects() throws Exception {
		ImProcessor processor = new ImProcessor(ImType.SGIM, "config/sgim_test.xml");
		assertEquals("Sample exception", processor.execute(ImMethod.exception_sample, param()).get("message"));

		// a restarted server signs with a new secret, so it answers the unexpired token with 401
		stopServer();
		startServer();
		// After the restart the server field holds the new instance, and the class teardown stops
		// that one.
		assertEquals("Invalid access token", processor.execute(ImMethod.acc_search, param()).get("message"));
	}

	@Test
	public void sgimRenewsExpiredTokens() throws Exception {
		ImProcessor processor = new ImProcessor(ImType.SGIM, "config/sgim_test.xml");
		// 2.5 seconds is past the 2-second access lifetime but within the 4-second refresh
		// lifetime, so this call has to renew through the refresh token.
		Thread.sleep(2500);

		assertEquals(0, processor.execute(ImMethod.grp_search, param()).get("code"));

		// the refresh token has expired too, so only a new login with the password helps
		Thread.sleep(2000);
		assertEquals(0, processor.execute(ImMethod.grp_search, param()).get("code"));
	}

	@Test
	public void sgimLoginFailures() {
		ConfigUtil.setConfig(config("http://127.0.0.1:18089/sgim", "tester", "wrong"));
		RuntimeException e = assertThrows(RuntimeException.class, SgImRequestor::new);
		assertTrue(e.getMessage().startsWith("SGIM Login failed!"));

		ConfigUtil.setConfig(config("http://127.0.0.1:18089/sgim", null, "test-pass"));
		// Without sgim.user the constructor is expected to fail with a NullPointerException whose
		// message names the key.
		assertTrue(assertThrows(NullPointerException.class, SgImRequestor::new).getMessage().contains("[sgim.user]"));

		ConfigUtil.setConfig(config("http://127.0.0.1:18089/other", "tester", "test-pass"));
		assertThrows(HttpClientErrorException.class, SgImRequestor::new);
	}

	private static Properties config(String url, String user, String password) {
		Properties config = new Properties();
		config.setProperty("sgim.url", url);
		// A null user leaves the key out entirely, which the NullPointerException case relies on.
		if(user != null) config.setProperty("sgim.user", user);
		config.setProperty("sgim.password", password);
		return config;
	}
}
