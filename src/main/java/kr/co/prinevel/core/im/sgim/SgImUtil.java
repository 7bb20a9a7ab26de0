/*
 * Builds JSON-RPC 2.0 request bodies and headers, posts them with a RestTemplate, parses the JSON
 * answer into a Map, and reads a JWT's exp claim to decide whether the token is still usable.
 * Request ids come from one static counter shared by every caller in the process. Each sendRequest
 * builds its own RestTemplate and ObjectMapper, so no connection state carries over between calls.
 */
package kr.co.prinevel.core.im.sgim;

import com.auth0.jwt.JWT;
import com.auth0.jwt.exceptions.JWTDecodeException;
import com.auth0.jwt.interfaces.Claim;
import com.auth0.jwt.interfaces.DecodedJWT;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kr.co.prinevel.core.base.util.StringUtil;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpStatusCodeException;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

public class SgImUtil {
	private static final Logger log = LoggerFactory.getLogger(SgImUtil.class);

	/**
	 * Zero marks the counter as not yet seeded.
	 */
	private static long requestID = 0;

	/**
	 * The first call seeds the counter with the current time in milliseconds, say T, and returns
	 * T, and the next call returns T+1; synchronized keeps concurrent callers from getting the
	 * same id.
	 */
	private static synchronized long getRequestID() {
        if(requestID == 0 ) requestID = System.currentTimeMillis();
        return requestID++;
    }

	protected static HttpHeaders getHttpHeader(boolean useAuth, String token) {
		HttpHeaders header = new HttpHeaders();

		header.add("Content-Type", "application/json");
		header.add("Accept-Charset","UTF-8");

		if(useAuth) header.add("Authorization", "Bearer " + token);

		return header;
	}

	/**
	 * Wraps params under "params" beside id, jsonrpc and method, and takes a new id on every call.
	 */
	protected static JSONObject getRequestData(String method, Map<String, Object> params) {
		Map<String, Object> jsonData = new HashMap<>();

		jsonData.put("id", getRequestID());
		jsonData.put("jsonrpc", "2.0");
		jsonData.put("method", method);
		jsonData.put("params", params);

		return new JSONObject(jsonData);
	}

	/**
	 * Rethrows client failures other than error statuses after printing them; a body that is not a
	 * JSON object makes readValue throw the declared Jackson exceptions.
	 */
	protected static Map<String, Object> sendRequest(String url, HttpMethod method, HttpEntity requestEntity) throws JsonMappingException, JsonProcessingException {
		log.debug("	┌ [REST Request]");
		log.debug("	│ [" + StringUtil.rpad("URL", 8, "") + "] : {}", url);
		log.debug("	│ [" + StringUtil.rpad("Method", 8, "") + "] : {}", method);
		// body and header values may carry credentials or tokens, so only header names are logged
		log.debug("	│ [" + StringUtil.rpad("Request", 8, "") + "] : {}", requestEntity.getHeaders().keySet());
		log.debug("	│ ...Wait Response...");

		// Without output streaming HttpURLConnection keeps the body of a 401 answer readable.
		SimpleClientHttpRequestFactory factory = new SimpleClientHttpRequestFactory();
		factory.setOutputStreaming(false);
		RestTemplate rest = new RestTemplate(factory);

		ResponseEntity<String> response = null;

		try {
			response = rest.exchange(url, method, requestEntity, String.class);
		} catch(HttpStatusCodeException e) {
			// Only 404 ends the call; a status such as 401 or 500 becomes an ordinary response so
			// its JSON error body is parsed below.
			if(e.getStatusCode()  == HttpStatus.NOT_FOUND) {
				log.debug("	└ [ERROR] : 404 not found");
				throw new HttpClientErrorException(e.getStatusCode(), "not found!");
			}
			else {
				response = ResponseEntity.status(e.getRawStatusCode())
										 .headers(e.getResponseHeaders())
										 .body(e.getResponseBodyAsString());
			}
		} catch(RestClientException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			throw e;
		}

		// the response body may carry tokens, so only the status is logged
		log.debug("	└ [Response] : {}", response.getStatusCode());

		ObjectMapper oMapper = new ObjectMapper();
		Map<String, Object> responseData = oMapper.readValue(response.getBody() , Map.class);

		return responseData;
	}

	/**
	 * JWT.decode reads claims without checking the signature. The result is true only when an exp
	 * claim exists and exp times 1000 is after now; null tokens, undecodable tokens and tokens
	 * without exp give false. For example, an exp of 1000 seconds becomes 1,000,000 ms before the
	 * comparison.
	 */
	protected static boolean tokenValidation(String token) {

		boolean isValied = false;
		if(token != null) {
			log.debug("	┌ [JWT Token Infomation]");

			DecodedJWT jwt= null;
			try {
				jwt= JWT.decode(token);
			}catch(JWTDecodeException e){
				return false;
			}
			Map<String, Claim> map = jwt.getClaims();

			Iterator<String> keys = map.keySet().iterator();

			while(keys.hasNext() ){
				String key = keys.next();
				Claim valueClaim = map.get(key);
				String value =null;

				if(key.equalsIgnoreCase("exp")) {

					long expMillis = valueClaim.asLong() *1000;
					long now = System.currentTimeMillis();

					if(expMillis > now) {
						isValied = true;
					}

					SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
					value =dt.format(new Date(expMillis));

				} else {
					value =valueClaim.asString();
				}
				log.debug("	│ [{}] : {}", StringUtil.rpad(key, 7, ""), value);
			}
			log.debug("	└ [" + StringUtil.rpad("Valid", 7, "") + "] : {}\n", isValied);
		}

		return isValied;
	}
}
