package com.ibm.commerce.depchecker.tools;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

/**
 * Reads the vital product data file (vpd.properties) in which installers record the products
 * they installed, one product a line, its fields separated by '|' or '='.
 */
public class VpdPropertiesTool {

    /**
     * @param vpdPath     the vpd.properties file
     * @param productName the product name to look for
     * @return true when a line of the file holds the product name as one of its fields; false
     *         when none does or the file cannot be read
     */
    public static boolean isInstalled(String vpdPath, String productName) {
        if (productName == null || productName.trim().length() == 0)
            return false;
        try (BufferedReader in = new BufferedReader(new FileReader(vpdPath))) {
            String line;
            while ((line = in.readLine()) != null) {
                StringTokenizer st = new StringTokenizer(line, "|=");
                while (st.hasMoreTokens()) {
                    if (st.nextToken().trim().equals(productName.trim()))
                        return true;
                }
            }
        } catch (IOException e) {
            System.out.println("VpdPropertiesTool: cannot read " + vpdPath + ": " + e.getMessage());
        }
        return false;
    }
}
