package kr.co.prinevel.core.processor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import kr.co.prinevel.core.im.ImMethod;

import org.junit.Test;

public class ImProcessorTest {

	@Test
	public void caimReturnsEmptyMap() throws Exception {
		ImProcessor processor = new ImProcessor("CAIM", "config/test.properties");
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("accNm", "root");

		assertTrue(processor.execute(ImMethod.acc_search, param).isEmpty());
	}

	@Test
	public void unknownTypeThrows() {
		assertThrows(IllegalArgumentException.class, () -> new ImProcessor("XXIM", "config/test.properties"));
	}
}
