/*
 * Names two IM backends, each constant carrying its own name as text.
 */
package kr.co.prinevel.core.im;

public enum ImType {
	SGIM("SGIM"), CAIM("CAIM");

	String type;

	private ImType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

}
