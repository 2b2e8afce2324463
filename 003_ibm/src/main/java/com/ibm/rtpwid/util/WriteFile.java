/*
 * Writes a string either to a local file, creating any missing parent folders first, or as the
 * request body of a URL connection, whose response is then printed to standard output. All the
 * work happens in the two constructors; the object keeps only the line and file separators read
 * from system properties.
 */
package com.ibm.rtpwid.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class WriteFile {

    static final String copyright="\n\n(C) Copyright Acme Corp. 2001."+
                                         "\n(C) Copyright Contoso Software Inc., an Acme Company 2001.\n\n";
    String ls = System.getProperty("line.separator");
    String fs = System.getProperty("file.separator");

	public WriteFile( String FileName , String content ) throws IOException {

        char[] data = content.toCharArray();

        // Create the parent folders of a new file
        File tmpFile = new File(FileName);
        if ( ! tmpFile.exists() ) {
            String sfullPath = tmpFile.getAbsolutePath();
            // Folders are made only when the absolute path holds a separator; for "out/a.txt"
            // under "/home/u" this creates "/home/u/out".
            if ( -1 != sfullPath.indexOf(fs) ) {
                String sfullDir = sfullPath.substring( 0, sfullPath.lastIndexOf(fs) );
                (new File(sfullDir)).mkdirs();
            }
        }
        // FileWriter replaces any existing content and encodes with the platform default charset.
        FileWriter fw = new FileWriter( FileName );
        try {
            fw.write(data, 0, data.length);
        } finally {
            fw.close();
        }
	}

	public WriteFile( URL location, String content) throws MalformedURLException, IOException {

        URLConnection urlConnect = location.openConnection();
        // This must precede getOutputStream; for HTTP it makes the request a POST.
        urlConnect.setDoOutput(true);

        OutputStream os = urlConnect.getOutputStream();
        byte[] data = new byte[content.length()];
        // With the default charset, non-ASCII text can give more bytes than characters.
        data = content.getBytes();

        try {
            os.write(data,0,data.length);
        } finally {
            os.close();
        }

        // Echo the server response to standard output
        InputStream is = urlConnect.getInputStream();
        int read;

        try {
            // Each byte is cast to a char, so it maps to a code point from 0 to 255.
            while((read=is.read()) != -1)
                System.out.print((char)read);
        } finally {
            is.close();
        }

        System.out.flush();
	}
}
