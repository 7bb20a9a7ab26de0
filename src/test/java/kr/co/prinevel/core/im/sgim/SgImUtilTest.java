/*
 * Checks that SgImUtil.tokenValidation rejects null, a malformed string and an expired JWT, and
 * accepts a JWT that expires a minute from now.
 */
package kr.co.prinevel.core.im.sgim;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;

import java.util.Date;

import org.junit.Test;

public class SgImUtilTest {

	/**
	 * Signs a token whose expiry is offset from now; a negative offset, as with -60000, gives a
	 * token that is already expired.
	 */
	private static String token(long expiresInMillis) {
		return JWT.create().withExpiresAt(new Date(System.currentTimeMillis() + expiresInMillis)).sign(Algorithm.HMAC256("secret"));
	}

	@Test
	public void tokenValidation() {
		assertFalse(SgImUtil.tokenValidation(null));
		assertFalse(SgImUtil.tokenValidation("not-a-jwt"));
		assertFalse(SgImUtil.tokenValidation(token(-60000)));
		assertTrue(SgImUtil.tokenValidation(token(60000)));
	}
}
