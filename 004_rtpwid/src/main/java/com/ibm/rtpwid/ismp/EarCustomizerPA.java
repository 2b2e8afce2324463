/*
 * Product action that, during install, hands a table of war, ear, file, XPath, replacement and
 * search parameters to EarCustomizer. Bean properties set in the builder are resolved where noted,
 * collected into a Hashtable, logged at debug level and passed to customize in one call. Any
 * failure aborts the install step as a ProductException. build packs the support archive into the
 * installer and stops the build if that fails.
 */
package com.ibm.rtpwid.ismp;

import com.ibm.rtpwid.util.DGYFileUtil;
import com.ibm.rtpwid.util.EarCustomizer;
import com.installshield.archive.AllArchiveFilter;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;

import java.io.IOException;
import java.util.Hashtable;

public class EarCustomizerPA extends ProductAction {

	public void build(ProductBuilderSupport support) {
		super.build(support);
		try {
			// insttk.jar carries the support classes into the installer. An IOException stops
			// the build.
			support.putArchive("insttk.jar", new AllArchiveFilter() ); 
		} catch(IOException ioe) {
			System.out.println("Error adding support classes to jar.");
			ioe.printStackTrace();
			throw new RuntimeException("Error adding support classes to jar.", ioe);
		}
	}

	public void install(ProductActionSupport support) throws ProductException {
		try {
			// earfile, warfile and replaceValue go through resolveString, so variables such as
			// $D(temp) in them are expanded; xmlPath, xpathStatement and searchValue are passed as
			// set.
			String parsedEarFile = resolveString(earfile);
			String tempdir = resolveString("$D(temp)");
			String resolvedWarFile = DGYFileUtil.canonizePath(resolveString(warfile));
			String resolvedReplaceValue = resolveString(replaceValue);
			int xpathLength = xpathStatement.length();
			Hashtable params = new Hashtable();
			params.put("war", resolvedWarFile);
			// The ear entry is added only when the resolved EAR path is non-empty, and xpath only
			// when xpathStatement is non-empty; the other keys are always put.
			if (!parsedEarFile.equalsIgnoreCase("")) {
				params.put("ear", parsedEarFile);
			}// parsedEarFile is not equal to ""
			// Hashtable rejects null values, so a null xmlPath or searchValue throws
			// NullPointerException here, and the catch below turns it into a ProductException.
			params.put("file", xmlPath);
			if (xpathLength>0) {
				params.put("xpath", xpathStatement);
			}// xpathStatement is set
			params.put("value", resolvedReplaceValue);
			params.put("tempdir",tempdir );
			params.put("subreplace", searchValue);

			logEvent(this, "dbg", "ear="+parsedEarFile+"\nwar="+resolvedWarFile+"\nfile="+xmlPath+"\nxpath="+xpathStatement+"\nvalue="+resolvedReplaceValue+"\ntempdir="+tempdir+"\nsubreplace="+searchValue);
			EarCustomizer ec = new EarCustomizer();
			ec.customize(params);
		} catch(Exception e) {
			System.out.println(e);
			throw new ProductException(e.getMessage());
		}
	}

	public String getWarfile() {
		return this.warfile;
	}

	public void setWarfile(String value) {
		warfile=value;
	}

	public String getEarfile() {
		return this.earfile;
	}

	public void setEarfile(String value) {
		earfile=value;
	}

	public String getXpathStatement() {
		return this.xpathStatement;
	}

	public void setXpathStatement(String value) {
		xpathStatement=value;
	}

	public String getSearchValue() {
		return this.searchValue;
	}

	public void setSearchValue(String value) {
		searchValue=value;
	}

	public String getReplaceValue() {
		return this.replaceValue;
	}

	public void setReplaceValue(String value) {
		replaceValue=value;
	}

  public String getXmlPath() {
    return this.xmlPath;
  }

  public void setXmlPath(String value) {
    xmlPath=value;
  }



	private String earfile=null;
	private String warfile=null;
	/**
	 * Starts empty rather than null so install can call length() when no XPath was set.
	 */
	private String xpathStatement="";
	private String searchValue=null;
	private String replaceValue=null;
	private String xmlPath=null;
}
