/*
 * Checks that ConfigUtil reads both an XML and a properties file, and that defaults cover absent
 * keys. A second load is expected to replace the earlier keys rather than merge with them, and a
 * missing file is expected to throw FileNotFoundException.
 */
package kr.co.prinevel.core.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.FileNotFoundException;

import org.junit.Test;

public class ConfigUtilTest {

	@Test
	public void loadsXmlAndProperties() throws Exception {
		ConfigUtil.loadProperties("config/sgim_test.xml");
		assertEquals("tester", ConfigUtil.getString("sgim.user"));
		// caim.timeout exists only in test.properties, so before that file is loaded the default
		// "none" comes back.
		assertEquals("none", ConfigUtil.getString("caim.timeout", "none"));

		ConfigUtil.loadProperties("config/test.properties");
		assertEquals(30, ConfigUtil.getInt("caim.timeout"));
		assertEquals(7, ConfigUtil.getInt("sgim.user", 7));
		// sgim.user came from the XML file only, so the test expects it gone once test.properties
		// replaces the configuration.
		assertEquals(null, ConfigUtil.getString("sgim.user"));
	}

	@Test
	public void missingLocationThrows() {
		assertThrows(FileNotFoundException.class, () -> ConfigUtil.loadProperties("config/absent.xml"));
	}
}
