/*
 * Calls an SGIM server over JSON-RPC with JWT bearer tokens, using SgImUtil to build, send and
 * parse messages. Construction logs in with sgim.user and sgim.password from ConfigUtil, so the
 * configuration must be loaded first, and keeps the access and refresh tokens it gets in instance
 * fields. Before each request the access token's expiry is checked and the token is renewed when
 * expired, then the call is posted and the result or error map is returned.
 */
package kr.co.prinevel.core.im.sgim;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.HashMap;
import java.util.Map;

import kr.co.prinevel.core.base.util.ConfigUtil;
import kr.co.prinevel.core.base.util.StringUtil;
import kr.co.prinevel.core.im.ImMethod;
import kr.co.prinevel.core.im.ImRequestor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;

public class SgImRequestor implements ImRequestor {
	private static final Logger log = LoggerFactory.getLogger(SgImRequestor.class);

	private String accessToken = null;
	private String refreshToken = null;

	public SgImRequestor() {
		createSgImToken(false);
	}

	/**
	 * Login sends the credentials with no Authorization header; refresh sends empty params with
	 * the refresh token as bearer and replaces only the access token. Both post to sgim.url and
	 * throw RuntimeException on an error reply or an unreadable body.
	 */
	private void createSgImToken(boolean isRefresh) {
		log.debug("[START... SGIM token {} request]", (!isRefresh ? "create" : "refresh"));

		String url = ConfigUtil.getString("sgim.url");
		String userId = ConfigUtil.getString("sgim.user");
		String userPwd = ConfigUtil.getString("sgim.password");

		if(StringUtil.isNotEmpty(url) && StringUtil.isNotEmpty(userId) && StringUtil.isNotEmpty(userPwd)) {
			HttpHeaders header = SgImUtil.getHttpHeader(isRefresh, refreshToken);
			Map<String, Object> params = new HashMap<String, Object>();

			if(!isRefresh) {
				params.put("userID", userId);
				params.put("userPWD", userPwd);
			}

			String method = isRefresh ? "jwt.refresh" : "jwt.auth";
			HttpEntity<String> requestEntity = new HttpEntity<String>(SgImUtil.getRequestData(method, params).toString(), header);
			Map<String, Object> response = null;
			Map<String, Object> resultData = null;

			try {
				response = SgImUtil.sendRequest(ConfigUtil.getString("sgim.url"), HttpMethod.POST, requestEntity);

				if(response.get("error") != null) {
					resultData = (HashMap<String, Object>)response.get("error");
					throw new RuntimeException("SGIM Login failed! Check SGIM login info [userID] :" + userId);
				} else{
					resultData = (HashMap<String, Object>)response.get("result");
					if(isRefresh) {
						accessToken = (String) resultData.get("access_token");
					} else {
						accessToken = (String) resultData.get("access_token");
						refreshToken = (String) resultData.get("refresh_token");
					}

					log.debug("[SUCCESS... SGIM token {} request]\n", (!isRefresh ? "create" : "refresh"));
				}
			} catch(JsonProcessingException e) {
				e.printStackTrace();
				throw new RuntimeException("SGIM Login failed! Unreadable response [userID] :" + userId, e);
			}

		}
		else{
			// Names the first missing key in the order url, user, password; for example a set url
			// and an empty user gives "Config [sgim.user] is null!".
			String msg = "Config ["+ (!StringUtil.isNotEmpty(url) ? "sgim.url" : !StringUtil.isNotEmpty(userId) ? "sgim.user" : "sgim.password") + "] is null! Check config file...";
			throw new NullPointerException(msg);
		}
	}

	@Override
	public Map<String, Object> request(ImMethod method, Map<String, Object> param) {
		log.debug("[START... SGIM {} request]", method.getMethod());

		boolean isValid = SgImUtil.tokenValidation(accessToken);

		if(!isValid) {
			// Refreshes while the refresh token is valid, otherwise logs in again with the password.
			createSgImToken(SgImUtil.tokenValidation(refreshToken));
		}

		HttpHeaders header = SgImUtil.getHttpHeader(true, accessToken);
		HttpEntity<String> requestEntity = new HttpEntity<String>(SgImUtil.getRequestData(method.getMethod(), param).toString(), header);

		Map<String, Object> response = null;
		Map<String, Object> resultData = null;
		boolean isMethdResult = false;
		try {
			response = SgImUtil.sendRequest(ConfigUtil.getString("sgim.url"), HttpMethod.POST, requestEntity);

			if(response.get("error") != null) {
				resultData = (HashMap<String, Object>) response.get("error");
			} else {
				resultData = (HashMap<String, Object>)response.get("result");
				// Lowercases the Code key, so {"Code":0} comes back as {"code":0}.
				if(resultData.get("Code") != null) {
					resultData.put("code", resultData.get("Code"));
					resultData.remove("Code");
				}
				isMethdResult = true;
			}


		} catch(JsonProcessingException e) {
			e.printStackTrace();
		}

		log.debug("[Result Data] : {}", resultData);
		log.debug("[{}... SGIM {} request]", (isMethdResult ? "SUCCESS" : "FAILED"), method.getMethod());

		return resultData;
	}

}
