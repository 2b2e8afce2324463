package com.ibm.rtpwid.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Copies a text file, replacing every occurrence of each token with its value.
 */
public class ReplaceSubstitutions {

    private String[] tokens;
    private String[] values;
    private String inFile;
    private String outFile;

    /**
     * @param tokens  the texts to replace; a null token is skipped
     * @param values  the value for the token at the same index
     * @param inFile  the file to read
     * @param outFile the file to write
     */
    public ReplaceSubstitutions(String[] tokens, String[] values, String inFile, String outFile) {
        this.tokens = tokens;
        this.values = values;
        this.inFile = inFile;
        this.outFile = outFile;
    }

    /**
     * Writes outFile from inFile with the tokens replaced.
     *
     * @return false when a file cannot be read or written
     */
    public boolean replaceValues() {
        try {
            String text = new String(Files.readAllBytes(Paths.get(inFile)), StandardCharsets.UTF_8);
            for (int i = 0; i < tokens.length; i++) {
                if (tokens[i] != null && tokens[i].length() > 0)
                    text = text.replace(tokens[i], values[i]);
            }
            Files.write(Paths.get(outFile), text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            System.out.println("ReplaceSubstitutions: " + e);
            return false;
        }
    }
}
