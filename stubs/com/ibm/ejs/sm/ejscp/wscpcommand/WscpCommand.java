// Stand-in for WebSphere Application Server 4's wscp command interface
// (com.ibm.ejs.sm.ejscp.wscpcommand.WscpCommand), which sends admin commands to a running admin
// server. That server is a host that can't be had here: this stand-in records each command it is
// given and answers success. Each command is appended, one a line, to the file named by the
// system property "wscp.record". The answer text of a command comes from the file named by the
// system property "wscp.answers", whose lines read "<command> => <answer>" (empty if none).
package com.ibm.ejs.sm.ejscp.wscpcommand;

import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class WscpCommand {

	private final String node;
	private final String port;

	public WscpCommand(String node, String port, int unused) {
		this.node = node;
		this.port = port;
	}

	public WscpResult evalCommand(String cmd) {
		System.out.println("wscp [" + node + ":" + port + "]: " + cmd);
		String record = System.getProperty("wscp.record");
		if (record != null) {
			try (FileWriter w = new FileWriter(record, true)) {
				w.write(cmd + System.lineSeparator());
			} catch (IOException e) {
				return new WscpResult(false, "", e.toString());
			}
		}
		String answer = "";
		String answers = System.getProperty("wscp.answers");
		if (answers != null) {
			try {
				for (String line : Files.readAllLines(Paths.get(answers))) {
					int sep = line.indexOf(" => ");
					if (sep != -1 && line.substring(0, sep).trim().equals(cmd.trim())) {
						answer = line.substring(sep + 4);
					}
				}
			} catch (IOException e) {
				return new WscpResult(false, "", e.toString());
			}
		}
		return new WscpResult(true, answer, null);
	}
}
