// Stand-in for WebSphere Application Server 4's wscp result
// (com.ibm.ejs.sm.ejscp.wscpcommand.WscpResult): the outcome of one WscpCommand.evalCommand, its
// answer text (toString) and, on failure, what went wrong.
package com.ibm.ejs.sm.ejscp.wscpcommand;

public class WscpResult {

	private final boolean success;
	private final String answer;
	private final String errorInfo;

	WscpResult(boolean success, String answer, String errorInfo) {
		this.success = success;
		this.answer = answer;
		this.errorInfo = errorInfo;
	}

	public boolean success() {
		return success;
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	public String toString() {
		return answer;
	}
}
