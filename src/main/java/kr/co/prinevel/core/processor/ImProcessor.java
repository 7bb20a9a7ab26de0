/*
 * Sends a named method and a parameter map to one requestor that is chosen once, when the
 * processor is built. The constructor first loads configuration from the given location and then
 * picks the requestor from the type. Every execute overload turns string names into their constant
 * forms and calls the three-argument version, which returns whatever map the requestor gives back.
 */
package kr.co.prinevel.core.processor;

import java.io.IOException;
import java.util.Map;

import kr.co.prinevel.core.base.util.ConfigUtil;
import kr.co.prinevel.core.im.ImMethod;
import kr.co.prinevel.core.im.ImRequestor;
import kr.co.prinevel.core.im.ImType;
import kr.co.prinevel.core.im.caim.CaImRequestor;
import kr.co.prinevel.core.im.sgim.SgImRequestor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImProcessor {
	private static final Logger log = LoggerFactory.getLogger(ImProcessor.class);
	
	private ImType imType;
	/**
	 * Set once in the constructor and kept for the life of the object; it is null when the type is
	 * neither CAIM nor SGIM.
	 */
	private ImRequestor imRequestor;
	
	public ImProcessor(String imType, String location) throws IOException {
		this(ImType.valueOf(imType), location);
	}
	
	public ImProcessor(ImType imType, String location) throws IOException {
		ConfigUtil.loadProperties(location);
    	this.imType = imType;
    	this.imRequestor = getImRequestor(imType);
	}
	
	/**
	 * String names are converted with valueOf, so they must exactly match a constant name.
	 */
	public Map<String, Object> execute(String method, Map<String, Object> param) {
		return execute(this.imType, ImMethod.valueOf(method), param);
	}
	
	public Map<String, Object> execute(ImMethod method, Map<String, Object> param) {
		return execute(this.imType, method, param);
	}

	public Map<String, Object> execute(String imType, String method, Map<String, Object> param) {
		return execute(ImType.valueOf(imType), ImMethod.valueOf(method), param);
	}
	
	public Map<String, Object> execute(String imType, ImMethod method, Map<String, Object> param) {
		return execute(ImType.valueOf(imType), method, param);
	}
	
	public Map<String, Object> execute(ImType imType, ImMethod method, Map<String, Object> param) {
		// the request always goes through the requestor chosen at construction
		return this.imRequestor.request(method, param);
	}

	/**
	 * CAIM gets a CaImRequestor and SGIM gets an SgImRequestor; any other value gives null.
	 */
	private ImRequestor getImRequestor(ImType imType) {
		if(imType == ImType.CAIM){			
			return new CaImRequestor();
		} else if(imType == ImType.SGIM){
			return new SgImRequestor();
		}
		return null;
	}
}
