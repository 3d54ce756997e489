/*
 * An applet that fetches a text data set from a URL, parses it line by line into named group
 * classes, and stores each parsed set in a static cache keyed by its lower-cased URL path. Callers
 * choose a group with SetGroupClass, move a one-based current row with NextRow, PrevRow, SetRow or
 * Find, and read attribute names, values and enum texts for that row. Writes go the other way:
 * SetDMIValue queues c/a/k/v/t lines between BeginTrans and EndTrans, and EndTrans URL-encodes the
 * batch and posts it to the host of the last fetched data set. Credentials given to GetDataset go
 * as Basic authorization only to the host they came with. Memory upgrade options are derived from
 * slot rows, and there are date, number and space-separated name helpers.
 */
package com.ibm.sysmgt.guis.datasetcontrol;

import java.applet.Applet;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class DataSetControl extends Applet {
	static String _versionString = "AAK DataSetControl Version 0.10";
	/**
	 * Static, so it is shared by every instance of the applet in the same class loader; maps a
	 * lower-cased path to the group-class table parsed from it.
	 */
	public static Hashtable cache = new Hashtable();
	/**
	 * Current group and one-based current row; both are null after cleanUp until a load or
	 * SetGroupClass sets them.
	 */
	GroupClass _currentGroupClass;
	Integer _currentRowNumber;
	/**
	 * Group name to GroupClass for the data set in use; cleanUp replaces it rather than clearing
	 * it, so tables already in the cache stay intact.
	 */
	Hashtable groupClasses = new Hashtable();
	boolean isTransInProgress = false;
	boolean _StateOfEndTrans = false;
	/**
	 * Newline-separated lines queued by SetDMIValue; emptied by BeginTrans.
	 */
	String params;
	boolean DEBUG_GetDataset = false;
	boolean DEBUG_Parse = false;
	boolean DEBUG_PublicFunctions = false;
	/**
	 * Set by every load attempt, even a failed one; EndTrans builds its target from this URL's
	 * protocol, host and port, and RefreshDataSet reloads it.
	 */
	URL url;
	String base64; //for authentication
	String base64URL; // the URL that base64 was given with; it goes only to that host
	
	public final int MIF_COUNTER = 1;
	public final int MIF_COUNTER64 = 2;
	public final int MIF_GAUGE = 3;
	public final int MIF_INTEGER = 5;
	public final int MIF_INTEGER64 = 6;
	public final int MIF_OCTETSTRING = 7;
	public final int MIF_STRING = 8;
	public final int MIF_DATE = 11;
		
	final int UNKNOWN = -1;
	final int ATTRIBUTE = 0;
	final int ENUM = 1;
	/**
	 * Set by Parse for each line to ATTRIBUTE, ENUM or UNKNOWN.
	 */
	int RowType = UNKNOWN;

	String _szDatasetFileName;

	static Integer zero = new Integer(0);
	private int _State;
	private boolean _StateOfBringAndParseDataSet = false;
	GroupClass dummy = new GroupClass();
	String JavaScriptCallbackFunctionName;
	/**
	 * Indexed by Date.getMonth(), which counts from 0 for January.
	 */
	static String[] strMonths =
		new String[] {
			"January",
			"February",
			"March",
			"April",
			"May",
			"June",
			"July",
			"August",
			"September",
			"October",
			"November",
			"December" };
	/**
	 * Indexed by Date.getDay(), which gives 0 for Sunday.
	 */
	static String[] strDays =
		new String[] {
			"Sunday",
			"Monday",
			"Tuesday",
			"Wednesday",
			"Thursday",
			"Friday",
			"Saturday" };

	/**
	 * Filled by GetMemoryUpgradeOptionsCount and read afterwards by GetMemoryUpgradeText and
	 * GetMemoryUpgradeValue; msi holds one entry per slot row.
	 */
	protected MemorySlotInfo[] msi;
	protected Vector options;
	protected Vector sizesList;

	/**
	 * Text templates read from the "Default" group by GetMemoryUpgradeOptionsCount and used to
	 * build upgrade text.
	 */
	protected String MemoryMegabyte = "";
	protected String MemoryLeavingXEmptyMemorySlotS = "";
	protected String MemoryLeavingXEmptyMemorySlotP = "";
	protected String MemoryOption = "";
	protected String MemorySingleSidedS = "";
	protected String MemorySingleSidedP = "";
	protected String MemoryDoubleSidedS = "";
	protected String MemoryDoubleSidedP = "";

	/**
	 * Looked up by GetSysColor; an index past the end gives black.
	 */
	protected String[] _sysColors =
		{
			"#c0c0c0",
			"#808000",
			"#800000",
			"#808080",
			"#c0c0c0",
			"#ffffff",
			"#000000",
			"#000000",
			"#000000",
			"#ffffff",
			"#c0c0c0",
			"#c0c0c0",
			"#808080",
			"#800000",
			"#ffffff",
			"#c0c0c0",
			"#808080",
			"#808080",
			"#000000",
			"#c0c0c0",
			"#ffffff",
			"#000000",
			"#c0c0c0",
			"#000000",
			"#e1ffff" };

	private boolean m_EnableNAText;

	private void DebugPrint(String out) {
	}

	private void DebugPrintln(String out) {
	}

	public Hashtable GetCache() {
		return cache;
	}

	public void SetState(int notifyNAValue) {
		_State = notifyNAValue;
	}

	public int GetState() {
		return _State;
	}

	public boolean getEndTransStatus() {
		return (_StateOfEndTrans);
	}

	/**
	 * A new table is made instead of clearing the old one, because the old one may be the value
	 * stored in cache.
	 */
	private void cleanUp() {
		// Common method to clean up all the metadata
		_currentGroupClass = null;
		groupClasses = new Hashtable();
		_currentRowNumber = null;
	}
	
	public void stop() {
	}
	
	public void start() {
	}
	
	/**
	 * Builds one instance of each helper class and discards it; any Throwable raised while doing
	 * so is printed and not thrown.
	 */
	public void init() {
		try {
			MemorySlotInfo msi = new MemorySlotInfo();
			MemoryOptionDetails mod = new MemoryOptionDetails(new Integer(0));
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * Refuses to start while a transaction is open, so a second call cannot wipe values already
	 * queued.
	 */
	public boolean BeginTrans() {
		if (isTransInProgress) {
			return false;
		}
		params = "";
		isTransInProgress = true;
		return true;
	}

	/**
	 * Outside a transaction this opens one, queues the single value and sends it at once,
	 * returning EndTrans's result; inside one it only queues and returns true. Component "C",
	 * attribute 3, key "1", value "x", type 8 queue "c=C\na=3\nk=1\nv=x\nt=8\n".
	 */
	public boolean SetDMIValue(
		String component,
		int attribute,
		String key,
		String value,
		int type) {
		if (!isTransInProgress) {
			this.BeginTrans();
			params += "c=" + component + "\n";
			params += "a=" + attribute + "\n";
			params += "k=" + key + "\n";
			params += "v=" + value + "\n";
			params += "t=" + type + "\n";
			return (this.EndTrans());
		} else {
			params += "c=" + component + "\n";
			params += "a=" + attribute + "\n";
			params += "k=" + key + "\n";
			params += "v=" + value + "\n";
			params += "t=" + type + "\n";			
			return (true);
		}
	}

	/**
	 * Success means the first response line equals "Success" ignoring case; an I/O error,
	 * InternalError, malformed URL or empty response gives false. After any of these outcomes the
	 * transaction is closed, so a failed send does not leave values queued for the next one.
	 */
	public boolean EndTrans() {
		boolean retVal = true;
		if (!isTransInProgress) {
			return false;
		}
		URL newURL;
		try {
			newURL = new URL(url.getProtocol(), url.getHost(), url.getPort(), "/$SetDMIValue");

			URLConnection conn;
			try {
				conn = newURL.openConnection();
				conn.setDoInput(true);
				conn.setDoOutput(true);
				conn.setUseCaches(false);

				// The stored credentials go only to the host they were given with.
				if (base64 != null && IsBase64Host(newURL)) {
					conn.setRequestProperty("Authorization", "Basic " + base64);
				}

				String urlencoded;
				urlencoded = UrlEncode(params);

				DataOutputStream printout = new DataOutputStream(conn.getOutputStream());
				printout.writeBytes(urlencoded);
				printout.close();

				DataInputStream input = new DataInputStream(conn.getInputStream());
				String first = input.readLine();

				if (first != null) {
					if (!first.equalsIgnoreCase("Success")) {
						retVal = false;
					}
				} else {
					retVal = false;
				}

				String lastLine;

				//just to clean up
				while ((lastLine = input.readLine()) != null) {
				}
				input.close();

			} catch (IOException e) {
				retVal = false;
			} catch (java.lang.InternalError ie) {
				ie.toString();
				retVal = false;
			}
		} catch (MalformedURLException e) {
			retVal = false;
		}

		isTransInProgress = false;
		return (retVal);
	}

	/**
	 * The send outcome goes to _StateOfEndTrans, read through getEndTransStatus, and the state
	 * becomes 10; the return value is false whatever happened.
	 */
	public boolean EndTransAndCallback(String JavaScriptCallbackFunctionName) {
		this.JavaScriptCallbackFunctionName = JavaScriptCallbackFunctionName;

		_StateOfEndTrans = EndTrans();
		this._State = 10;

		return false;
	}
	
	/**
	 * Base64 encoding by hand: every three chars become four 6-bit values, which are then mapped
	 * to the Base64 alphabet, with 64 standing for the '=' pad. Each char is treated as one byte,
	 * so input chars are expected in 0 to 255. "Man" (77, 97, 110) gives 19, 22, 5, 46, which map
	 * to "TWFu".
	 */
	private String MakeBase64String(String s) {
		char[] form = s.toCharArray();
		int length = s.length();
		// Room for the last padded group plus the 0 written after it, e.g. length 1 gives 4/3+4 =
		// 5 slots and index 4 is written.
		char ret[] = new char[4 * length / 3 + 4];
				
		int i;
		for (i=0; i<length/3; i++) {
			ret[4*i] = (char)(form[3*i]>>2);
			ret[4*i+1] = (char)(((form[3*i]&0x3)<<4) | (form[3*i+1]>>4));
			ret[4*i+2] = (char)(((form[3*i+1]&0xF)<<2) | ((form[3*i+2]&0xC0)>>6));
			ret[4*i+3] = (char)(form[3*i+2]&0x3F);
		}
		// One char left over makes two pad values, so "a" (97) gives 24, 16, 64, 64, that is
		// "YQ==".
		if (length - 3*i == 1) {
			ret[4*i] = (char)(form[3*i]>>2);
			ret[4*i+1] = (char)((form[3*i]&0x3)<<4);
			ret[4*i+2] = 64;
			ret[4*i+3] = 64;
			ret[4*i+4] = 0;
			length = 4*i+4;			
		} else if (length - 3*i == 2) {
			ret[4*i] = (char)(form[3*i]>>2);
			ret[4*i+1] = (char)(((form[3*i]&0x3)<<4) | (form[3*i+1]>>4));
			ret[4*i+2] = (char)(((form[3*i+1]&0xF)<<2));
			ret[4*i+3] = 64;
			ret[4*i+4] = 0;
			length = 4*i+4;
		} else {
			ret[4*i] = 0;
			length = 4*i;
		}
		
		// 0 to 25 become 'A' to 'Z' (+65), 26 to 51 become 'a' to 'z' (+71), 52 to 61 become '0'
		// to '9' (-4), 62 is '+', 63 is '/', and 64 is '='.
		for (i=0; i<length; i++) {
			if (ret[i] < 26) {
				ret[i] += 65;
			} else if (ret[i] < 52) {
				ret[i] += 71;
			} else if (ret[i] < 62) {
				ret[i] -= 4;
			} else if (ret[i] == 62) {
				ret[i] = '+';
			} else if (ret[i] == 63) {
				ret[i] = '/';
			} else {
				ret[i] = '=';
			}
		}
		return new String(ret, 0, length);
	}

	/**
	 * Inverse of the alphabet mapping in MakeBase64String; '=' gives 64 and any other char outside
	 * the alphabet throws IOException.
	 */
	private char ConvertBase64Char(char c) throws IOException {
		if ((c>='A') && (c<='Z')) {
			return (char)(c-65);
		} else if ((c>='a') && (c<='z')) {
			return (char)(c-97+26);
		} else if ((c>='0') && (c<='9')) {
			return (char)(c-48+52);
		} else if (c == '+') {
			return 62;
		} else if (c == '/') {
			return 63;
		} else if (c == '=') {
			return 64;
		} else {
			throw(new IOException("String not Base64 encoded"));
		}		
	}
	
	/**
	 * Turns each four chars into three. The pad value 64 has none of the bits the masks keep, so
	 * '=' adds only zero bits, and those trailing zero chars are trimmed. "YQ==" gives 24, 16, 64,
	 * 64, which yield 97, 0, 0, and trimming leaves "a".
	 */
	private String DecodeBase64String(String s) throws IOException {
		char[] form = s.toCharArray();
		int length = s.length();
		if ((length % 4) != 0) {
			throw(new IOException("String not Base64 encoded, invalid length"));
		}
		int retlength = (3*length)/4;
		char ret[] = new char[retlength];
		
		int i;
		for (i=0; i<length/4; i++) {
			char c1 = ConvertBase64Char(form[4*i]);
			char c2 = ConvertBase64Char(form[4*i+1]);
			char c3 = ConvertBase64Char(form[4*i+2]);
			char c4 = ConvertBase64Char(form[4*i+3]);
			ret[3*i] = (char)(((c1&0x3F)<<2)|((c2&0x30)>>4));
			ret[3*i+1] = (char)(((c2&0xF)<<4)|((c3&0x3C)>>2));
			ret[3*i+2] = (char)(((c3&0x3)<<6)|(c4&0x3F));
		}
		
		while ((retlength > 0) && (ret[retlength-1] == 0)) retlength--;

		return new String(ret, 0, retlength);
	}
	
	/**
	 * Encodes "user:password" and remembers the URL, so this and any later request to the same
	 * host sends the credentials until they are replaced.
	 */
	public boolean GetDataset(String url, String user, String password) {
		base64 = MakeBase64String(user + ":" + password);
		base64URL = url;
		return(GetDataset(url));
	}

	public boolean GetDataset2(String url, String user, String password) {
		return(GetDataset(url, user, password));
	}

	public boolean GetDataset(String url) {
		return (BringAndParseDataSet(url));
	}

	/**
	 * The load runs to completion before this returns; its result is dropped and false is always
	 * returned.
	 */
	public boolean GetDatasetAndCallback(
		String url,
		String JavaScriptCallbackFunctionName) {
		this.JavaScriptCallbackFunctionName = JavaScriptCallbackFunctionName;

		BringAndParseDataSet(url);
		return false;

	}

	public boolean GetDatasetAsync(String url) {
		JavaScriptCallbackFunctionName = null;

		BringAndParseDataSet(url);
		return false;
	}

	/**
	 * Drops the current data, parses each response line through Parse into a fresh groupClasses
	 * table, and caches that table under the URL's path. After a read error the lines parsed so
	 * far are still cached. An empty response returns false without caching anything, and only
	 * success resets the current row.
	 */
	private boolean BringAndParseDataSet(String fileName) {
		cleanUp();

		URL newURL;
		// Key under which the parsed data set is cached
		String cacheKey;
		try {
			newURL = new URL(fileName);
			url = newURL;
			// The cache key is the URL's path without its leading slash, lower-cased as SetDataFile
			// looks it up, e.g. path "/Data/ds.txt" gives "data/ds.txt". A query string stays part
			// of the key.
			cacheKey = newURL.getFile().substring(1).toLowerCase();
		} catch (MalformedURLException e) {
			// A bad URL fails before any connection and before anything is cached.
			return (false);
			
		} catch (NullPointerException e) {
			e.toString();
			return (false);
		}

		URLConnection conn;
		BufferedReader in = null;
		try {
			conn = newURL.openConnection();

			conn.setDoInput(
				true); // Only input is needed here.
			conn.setDoOutput(false);
			conn.setUseCaches(false);

			if (base64 != null && IsBase64Host(newURL)) {
				conn.setRequestProperty("Authorization", "Basic " + base64);
			}

			in =
				new BufferedReader(new InputStreamReader(conn.getInputStream()));

			// The first line is read apart from the rest so that an empty response can be told
			// from a short one.
			String inputLine = in.readLine();
			if (inputLine == null) {
				return false;
			}
			Parse(inputLine);
			while ((inputLine = in.readLine()) != null)
				{
					Parse(inputLine);
				
			}
		} catch (IOException e) {
			cache.put(cacheKey, groupClasses);
			return (false);
		} catch (java.lang.InternalError ie) {
			ie.toString();
			cache.put(cacheKey, groupClasses);
			return false;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}

		cache.put(cacheKey, groupClasses);
		
		// The current group stays the last bracketed section Parse met, so callers normally call
		// SetGroupClass next.
		_currentRowNumber = new Integer(1);
		return true;
	}

	/**
	 * Only host names are compared, ignoring case; protocol and port may differ. A stored URL that
	 * fails to parse sends no credentials.
	 */
	private boolean IsBase64Host(URL target) {
		try {
			return target.getHost().equalsIgnoreCase(new URL(base64URL).getHost());
		} catch (MalformedURLException e) {
			return false;
		}
	}

	/**
	 * The boolean only selects this overload for RefreshDataSet; it loads exactly as
	 * GetDataset(String) does.
	 */
	private boolean GetDataset(String file, boolean unused) {
		return (BringAndParseDataSet(file));
	}

	private char ASCIIToChar(String arg) {
		return ((char) Integer.parseInt(arg, 16));
	}

	/**
	 * Every two hex digits become one char, e.g. "414243" gives "ABC"; the input length must be
	 * even, or the last substring throws.
	 */
	public String ConvertASCIIToString(String value) {
		// Takes an ASCIIRep string and converts it into a String
		value = value.toUpperCase();
		String result = "";

		while (value.length() > 0) {
			result +=
				(char) Integer.parseInt(value.substring(0, 2), 16);
			value = value.substring(2);
		}
		return result;
	}

	/**
	 * The date must hold at least 14 digits; one of 8 to 13 makes a substring throw, which the
	 * catch turns into "". With hour 9 and minute 5, the format "%H:%M" gives "09:05".
	 */
	public String ConvertDMIDate(String date, String format) {
		// Converts a String that is in DMI date format (yyyyMMddHHmmss) into the format
		// given by the %-codes of the format string
		String strCTDate = "";
		try {
			strCTDate = format;
			// A format shorter than two chars can hold no code and comes back unchanged, as does
			// the format when the date is under 8 chars.
			if (date.length() < 8 || format.length() < 2) {
				return format;
			}

			int nYear = Integer.valueOf(date.substring(0, 4)).intValue();
			int nMonth = Integer.valueOf(date.substring(4, 6)).intValue();
			int nDay = Integer.valueOf(date.substring(6, 8)).intValue();
			int nHour = Integer.valueOf(date.substring(8, 10)).intValue();
			int nMin = Integer.valueOf(date.substring(10, 12)).intValue();
			int nSec = Integer.valueOf(date.substring(12, 14)).intValue();

			// The Date exists only to supply the weekday and month names; its constructor counts
			// years from 1900 and months from 0.
			Date ctDate = new Date(nYear - 1900, nMonth - 1, nDay, nHour, nMin, nSec);
			int nPos = 0;
			// Start with entire string format and replace %<format> character by
			// appropriate date value
			while ((nPos = strCTDate.indexOf("%", nPos)) != -1) {
				String cFmt = "";
				// Grab format character from format string
				char cFormat = strCTDate.charAt(nPos + 1);

				// An unknown code leaves cFmt empty, so the two chars "%x" are simply removed.
				switch (cFormat) {
					case 'm' :
						// Month in 2 digit format (01 - 12)
						cFmt = (nMonth >= 10 ? "" : "0") + nMonth;
						break;

					case 'd' :
						// Day of month in 2 digit format (01 - 31)
						cFmt = (nDay >= 10 ? "" : "0") + nDay;
						break;

					case 'H' :
						// Hour in 2 digit format (00 - 23)
						cFmt = (nHour >= 10 ? "" : "0") + nHour;
						break;

					case 'M' :
						// Minute in 2 digit format (00 - 59)
						cFmt = (nMin >= 10 ? "" : "0") + nMin;
						break;

					case 'Y' :
						// Year in 4 digit format (0000 - 9999)
						cFmt = String.valueOf(nYear);
						break;

					case 'a' :
						// Day of week (Sunday, Monday, ...) in short form (Sun, Mon, ...)
						cFmt = strDays[ctDate.getDay()].substring(0, 3);
						break;

					case 'A' :
						// Day of week (Sunday, Monday, ...)
						cFmt = strDays[ctDate.getDay()];
						break;

					case 'b' :
						// Month (January, February, ...) in short form (Jan, Feb, ...)
						cFmt = strMonths[ctDate.getMonth()].substring(0, 3);
						break;

					case 'B' :
						// Month (January, February, ...)
						cFmt = strMonths[ctDate.getMonth()];
						break;

					case '%' :
						cFmt = "%"; // Percent sign
						break;
				} //end of the switch

				// Now we have the correct format replacement string, add it to the strFormat string
				String strStart = strCTDate.substring(0, nPos);
				String strEnd = strCTDate.substring(nPos + 2);
				strCTDate = strStart + cFmt + strEnd;
				// Go on after the replacement, so a "%" that %% put in is not read as a code.
				nPos += cFmt.length();
			}
		} //end of try
		catch (Throwable e) {
			strCTDate = "";
			e.toString();
			return strCTDate;
		}
		return strCTDate;
	} //end of ConvertDMIDate

	/**
	 * Each ";"-separated item is an attribute ID and a value split at ':', with the char before
	 * the ID skipped, e.g. "a3:512" searches attribute 3 for "512". Each item moves the current
	 * row to its first case-insensitive match, and the call fails as soon as one item has none.
	 * Items are matched one at a time, so the row ends on the last item's match, not on a row
	 * matching all of them.
	 */
	public boolean Find(String listOfAttributes, short hint) {
		if (_currentGroupClass != null) {
			String nameValPair = null;
			String szAttributeName = null;
			String szAttributeValue = null;
			int nIndexOfColon;
			StringTokenizer strTok =
				new StringTokenizer(listOfAttributes, ";", false);

			while (strTok.hasMoreTokens()) {
				nameValPair = strTok.nextToken();
				nIndexOfColon = nameValPair.indexOf(":");
				// An item without ':' throws here; the ID must be numeric or new Integer below
				// throws.
				szAttributeName = nameValPair.substring(1, nIndexOfColon);
				szAttributeValue = nameValPair.substring(nIndexOfColon + 1);

				int lowerLimit = 1;
				// Hint 1 starts at the current row, which is itself included; any other hint
				// starts at row 1.
				if (hint == 1) {
					// search forward from the current row
					lowerLimit = this._currentRowNumber.intValue();
				}
				int currentRowNo;
				for (currentRowNo = lowerLimit;
					currentRowNo <= _currentGroupClass.getCount();
					currentRowNo++) {

					String currentRowValue =
						_currentGroupClass.getRowTypeValue(
							ATTRIBUTE,
							new Integer(szAttributeName),
							new Integer(currentRowNo));
					if (szAttributeValue.equalsIgnoreCase(currentRowValue)) {
						_currentRowNumber = new Integer(currentRowNo);
						break;
					}
				}
				// The loop passing the last row means this item matched nothing.
				if (currentRowNo > _currentGroupClass.getCount()) {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}

	public String FormatFloatToString(String Format, float x) {
		// Fills the %f conversion of Format as printf does, e.g. "Speed %6.2f GHz" with 1.5 gives
		// "Speed   1.50 GHz". A format that can't take one float gives "".
		try {
			return String.format(Format, x);
		} catch (java.util.IllegalFormatException e) {
			return "";
		}
	}

	/**
	 * 0 to 9 map to '0' to '9'; 10 to 15 count up from baseLetter. FormatNumToString passes the
	 * code char minus 23, so 'x' (120) gives 'a' (97) and 'X' (88) gives 'A' (65).
	 */
	private char HexChar(int baseLetter, int val) {
		if (val >= 10)
			return (char) (baseLetter + val - 10);
		return (char) (48 + val);
	}

	public String FormatNumToString(
		String szLeaderHolder,
		int nInputNumber) {
		// Replaces the first %d, %x or %X in "szLeaderHolder" with the
		// decimal, lower case hex or upper case hex value of "nInputNumber"
		// ex: "123.%X" is converted into "123.7F"
		//
		// special formatting rules:
		//   %##d   the digits give the minimum width of the number; the number is
		//          padded with spaces, or with zeros if the digits start with a zero (like %08d)
		//   %00d   is the default (no padding)
		// same rules apply to all the numerical formatters -- ie %08x %04X
		int nTempNumber = nInputNumber;
		// Stays "" when there is no '%' or the code is not x, X, d or D. A code letter must follow
		// the width digits, or charAt throws.
		String strResult = "";
		char cCurFormat;
		int nIndex = szLeaderHolder.indexOf("%");
		if (nIndex != -1) {
			int nOldIndex = nIndex; // save the old index
			cCurFormat = szLeaderHolder.charAt(++nIndex);
			boolean fLeadingZeros = false;
			// A leading zero is taken as the zero-fill flag and not as a width digit, so "%04X"
			// with 255 gives fill '0', width 4 and "00FF".
			if (cCurFormat == '0') {
				fLeadingZeros = true;
				cCurFormat = szLeaderHolder.charAt(++nIndex);
			}
			// build up the total number of required padding characters
			int iPadTotal = 0;
			while (cCurFormat >= '0' && cCurFormat <= '9') {
				iPadTotal = iPadTotal * 10 + (cCurFormat - '0');
				cCurFormat = szLeaderHolder.charAt(++nIndex);
			}

			switch (cCurFormat) {
				case 'x' : // Lower case hex value
				case 'X' :
					strResult = "";
					// Only positive numbers produce digits; zero or a negative number gives "0".
					while (nInputNumber > 0) {
						strResult =
							HexChar(cCurFormat - 23, nInputNumber % 16)
								+ strResult;
						nInputNumber /= 16;
					}

					if (strResult.length() == 0)
						strResult = "0";

					// pad on the left up to the requested width
					while (strResult.length() < iPadTotal) {
						if (fLeadingZeros == true)
							strResult = "0" + strResult;
						else
							strResult = " " + strResult;
					}

					// The ++ steps over the code letter, so everything after it is kept.
					strResult =
						szLeaderHolder.substring(0, nOldIndex)
							+ strResult
							+ szLeaderHolder.substring(++nIndex);
					break;
				case 'd' : // Decimal value
				case 'D' :
					strResult = String.valueOf(nTempNumber);

					// pad on the left up to the requested width
					while (strResult.length() < iPadTotal) {
						if (fLeadingZeros == true)
							strResult = "0" + strResult;
						else
							strResult = " " + strResult;
					}

					strResult =
						szLeaderHolder.substring(0, nOldIndex)
							+ strResult
							+ szLeaderHolder.substring(++nIndex);
					break;
				default :
					break;
			}
		}
		return strResult;
	}

	/**
	 * Parse stores key=value lines with upper-cased keys through setOthers; with no current group
	 * this gives "".
	 */
	public String getPropertyValue(String attributeName) {
		if (_currentGroupClass != null) {
			return (_currentGroupClass.getOthers(attributeName));
		} else {
			return ("");
		}
	}

	public int GetAttributeCount() {
		if (_currentGroupClass != null) {
			return (this._currentGroupClass.getAttributeIds().length);
		}
		return 0;
	}

	/**
	 * Index is one-based, so 1 gives the first ID.
	 */
	public int GetAttributeID(int Index) {
		if (_currentGroupClass != null) {
			return (this._currentGroupClass.getAttributeIds()[Index - 1]);
		}
		return 0;
	}

	/**
	 * The name is fetched with row 0, while row values are fetched with row numbers from 1.
	 */
	public String GetAttributeName(int attributeID) {
		if (_currentGroupClass != null) {
			return (_currentGroupClass.getRowTypeValue(ATTRIBUTE,new Integer(attributeID),zero));
		}
		return "";
	}

	/**
	 * A missing value is replaced by the "Default" group's NA text, or "Not found" when that group
	 * is absent.
	 */
	public String GetAttributeValue(int attributeID) {
		String value = "";
		if (_currentGroupClass != null) {
			value =	_currentGroupClass.getRowTypeValue(ATTRIBUTE, new Integer(attributeID),_currentRowNumber);
			if (value == null) {
				value = GetNAValue();
			}
		}

		return value;
	}

	/**
	 * Counts chars, not encoded bytes; null gives 0.
	 */
	public int GetByteCount(String strText) {
		int nByteCount = 0;

		if (strText != null)
			nByteCount = strText.length();

		return nByteCount;
	}

	public String GetDataFile() {
		return (_szDatasetFileName);
	}

	public String GetDMIValue(String component, int a, String k) {
		return "";
	}

	/**
	 * The current row's value is taken as a number and looked up as an ENUM entry of the same
	 * attribute, e.g. a value of "2" returns enum entry 2. A missing value returns null, and a
	 * non-numeric one makes new Integer throw.
	 */
	public String GetEnumValue(int attributeID) {
		String IndexOfEnumValue =
			_currentGroupClass.getRowTypeValue(
				ATTRIBUTE,
				new Integer(attributeID),
				_currentRowNumber);
		String EnumValue = IndexOfEnumValue;

		if (IndexOfEnumValue != null && _currentGroupClass != null) {
			EnumValue =
				_currentGroupClass.getRowTypeValue(
					ENUM,
					new Integer(attributeID),
					new Integer(IndexOfEnumValue));
		}
		return EnumValue;
	}

	/**
	 * Finds the current group's name by scanning the table for the same object; "" when none
	 * matches.
	 */
	public String GetGroupClass() {

		// Get the group class names as enumerations
		Enumeration GroupClassNames = groupClasses.keys();
		String currentName;

		// Look for the name of the current group class
		while (GroupClassNames.hasMoreElements()) {
			if (groupClasses.get(
				currentName = (String) GroupClassNames.nextElement())
				== _currentGroupClass) {
				return (currentName);
			}
		}
		return ("");
	}

	/**
	 * Reads the size limits and text templates from "Default", then the named slot group: finds
	 * five attribute IDs by name, builds one MemorySlotInfo per row, combines the per-slot options
	 * across slots, and keeps the distinct totals in sizesList. Returns how many totals there are,
	 * or 0 when either group is missing. Both SetGroupClass calls reset the current row to 1.
	 */
	public int GetMemoryUpgradeOptionsCount(String SystemSlotGroupName) {
		int rowCount;
		int SocketDesignationAttr = -1,
			EnabledSizeAttr = -1,
			SupportedSpeedsAttr = -1,
			DoubleSidedAttr = -1,
			CurrentMemoryTypeAttr = -1;
		int i, j, k, count = 0;
		int totalEnabled = 0;

		if (SetGroupClass("Default") != true)
			return count;

		// Get Metadata returned by the core 	
		int MaxSIMMSize = new Integer(getPropertyValue("MaxSIMMSize")).intValue(),

			MaxDIMMSize = new Integer(getPropertyValue("MaxDIMMSize")).intValue();

		MemoryMegabyte = getPropertyValue("MemoryMegabyte");

		MemoryLeavingXEmptyMemorySlotS =
			getPropertyValue("MemoryLeavingXEmptyMemorySlotS");

		MemoryLeavingXEmptyMemorySlotP =
			getPropertyValue("MemoryLeavingXEmptyMemorySlotP");

		MemoryOption = getPropertyValue("MemoryOption");

		MemorySingleSidedS = getPropertyValue("MemorySingleSidedS");
		MemorySingleSidedP = getPropertyValue("MemorySingleSidedP");
		MemoryDoubleSidedS = getPropertyValue("MemoryDoubleSidedS");
		MemoryDoubleSidedP = getPropertyValue("MemoryDoubleSidedP");

		if (SetGroupClass(SystemSlotGroupName) == true) {

			// Find the IDs of the attributes the applet is looking for.
			for (i = 1; i <= GetAttributeCount(); i++) {
				int AttributeID = GetAttributeID(i);
				String AttributeName = GetAttributeName(AttributeID);

				if (AttributeName.equalsIgnoreCase("Socket Designation"))
					SocketDesignationAttr = AttributeID;
				 else if (AttributeName.equalsIgnoreCase("Enabled Size"))
					EnabledSizeAttr = AttributeID;
				 else if (AttributeName.equalsIgnoreCase("Current Memory Type"))
					CurrentMemoryTypeAttr = AttributeID;
				 else if (AttributeName.equalsIgnoreCase("Supported speeds"))
					SupportedSpeedsAttr = AttributeID;
				 else if (AttributeName.equalsIgnoreCase("Double Sided"))
					DoubleSidedAttr = AttributeID;
			} // for

			rowCount = GetRowCount();
			msi = new MemorySlotInfo[rowCount];

			for (k = 0; k < rowCount; k++) {
				msi[k] = new MemorySlotInfo();

				GetAttributeValue(
					SocketDesignationAttr).substring(
					0,
					4);

				msi[k].CurrentMemoryType =
					GetAttributeValue(CurrentMemoryTypeAttr);

				// Types with neither "SIMM" nor "DIMM" get MaxSize 0, which leaves only option 0
				// below.
				if (msi[k].CurrentMemoryType.indexOf("SIMM") != -1)
					msi[k].MaxSize = MaxSIMMSize;
				 else if (msi[k].CurrentMemoryType.indexOf("DIMM") != -1)
					msi[k].MaxSize = MaxDIMMSize;
				 else
					msi[k].MaxSize = 0;

				msi[k].SupportedSpeeds = GetEnumValue(SupportedSpeedsAttr);

				msi[k].DoubleSided = GetEnumValue(DoubleSidedAttr);

				// get memory enabled size	
				msi[k].EnabledSize =
					new Integer(GetAttributeValue(EnabledSizeAttr)).intValue();

				msi[k].Options = new Vector();

				if (msi[k].EnabledSize != 0)
					totalEnabled += msi[k].EnabledSize;

				// An empty slot may take 0 or a size doubling from 16 up to MaxSize, e.g. MaxSize
				// 64 gives 0, 16, 32, 64; an occupied slot only keeps 0.
				if (msi[k].EnabledSize == 0) {
					msi[k].Options.addElement(new Integer(0));
					j = 16;
					while (j <= msi[k].MaxSize) {
						msi[k].Options.addElement(new Integer(j));
						j += j;
					} // while
				} else {
					msi[k].Options.addElement(new Integer(0));
				} // else

				if (NextRow() == false)
					break;
			} // for	   

			// Combinations grow slot by slot: an earlier combination is extended with a slot's
			// option only if no value already in it is larger, so each v is non-decreasing. Two
			// empty slots offering 0, 16 and 32 give [0],[16],[32], then six pairs:
			// [0,0],[0,16],[0,32],[16,16],[16,32],[32,32].
			options = new Vector();

			for (k = 0; k < rowCount; k++) {
				Vector newoptions = new Vector();
				if (options.size() == 0) { // first pass
					for (i = 0; i < msi[k].Options.size(); i++) {
						newoptions.addElement(
							new MemoryOptionDetails(
								(Integer) msi[k].Options.elementAt(i)));
					} // for each option
				} else { // second or higher pass
					for (i = 0; i < options.size(); i++) {
						for (j = 0; j < msi[k].Options.size(); j++) {
							boolean match = true;
							for (int l = 0;
								l
									< ((MemoryOptionDetails) options.elementAt(i)).v
										.size();
								l++) {
								if (((Integer) ((MemoryOptionDetails) options
									.elementAt(i))
									.v
									.elementAt(l))
									.intValue()
									> ((Integer) msi[k].Options.elementAt(j))
										.intValue()) {
									match = false;
									break;
								}
							}
							if (match == true) {
								// only add matching slots
								newoptions.addElement(
									new MemoryOptionDetails(
										(MemoryOptionDetails) options
											.elementAt(
											i),
										(Integer) msi[k].Options.elementAt(
											j)));
							} // if match
						} // for each second slot option
					} // for each old option
				} // second or higher pass
				options = newoptions;
			} // for each slot

			// Also shifts each combination's Size by totalEnabled in place; options is rebuilt
			// above on each call, so the shift happens once per combination.
			sizesList = CreateSizes(totalEnabled, options);

			count = sizesList.size();
		} // if

		return count;
	} // GetMemoryUpgradeOptionsCount()

	// Inserts totalEnabled + input into the ascending list of sizes, unless input
	// is not positive or the value is already in the list.
	protected Vector insertIntoSizes(
		int totalEnabled,
		int input,
		Vector sizes) {
		if (input > 0) {
			int value = totalEnabled + input;
			int i = 0;
			for (i = 0; i < sizes.size(); i++) {
				if (value == ((Integer) sizes.elementAt(i)).intValue()) {
					return sizes;
				}
				if (value < ((Integer) sizes.elementAt(i)).intValue()) {
					break;
				}
			}
			sizes.insertElementAt(new Integer(value), i);
			return sizes;
		} else {
			return sizes;
		}
	}

	/**
	 * Returns the sorted distinct totals and, as a side effect, adds totalEnabled to every
	 * option's Size so getUpgradeString can match them against those totals.
	 */
	protected Vector CreateSizes(int totalEnabled, Vector vec)  {
		Vector sizes = new Vector();
		for (int i = 0; i < vec.size(); i++) {
			sizes =
				insertIntoSizes(
					totalEnabled,
					((MemoryOptionDetails) vec.elementAt(i)).Size,
					sizes);
			((MemoryOptionDetails) vec.elementAt(i)).Size += totalEnabled;
		}
		return sizes;
	}

	/**
	 * Builds one text block: a header from MemoryOption and blockId, a line per slot given a
	 * positive option, merged duplicates with counts, then the empty-slot sentence. Entry j of the
	 * option's v belongs to slot msi[j], so the order must match the slot rows.
	 */
	protected String createUpgradeOptionString(
		int blockId,
		int optionId,
		Vector vec) {
		String retStr = "";
		int totalEmpty = 0;
		Vector optionStr = new Vector();
		retStr += MemoryOption + blockId + ":\n";
		for (int j = 0;
			j
				< ((MemoryOptionDetails) vec.elementAt(optionId)).v
					.size();
			j++) {
			String str = "";
			if (((Integer) ((MemoryOptionDetails) vec.elementAt(optionId))
				.v
				.elementAt(j))
				.intValue()
				> 0) {
				if (msi[j].EnabledSize > 0) {
					str += "Replace " + msi[j].EnabledSize + " with ";
				}
				str
					+= (((Integer) ((MemoryOptionDetails) vec.elementAt(optionId))
						.v
						.elementAt(j))
						.intValue()
						+ msi[j].EnabledSize)
					+ MemoryMegabyte
					+ " "
					+ msi[j].CurrentMemoryType
					+ ", "
					+ msi[j].SupportedSpeeds
					+ ", "
					+ ((msi[j].DoubleSided).equalsIgnoreCase("FALSE")
						? MemorySingleSidedS
						: MemoryDoubleSidedS);
			} else {
				// A slot given 0 counts as left empty only when nothing is installed in it now.
				if (msi[j].EnabledSize == 0) {
					totalEmpty++;
				}
			}
			// Empty strings are still added so that index j keeps matching slot j; they are
			// skipped when printing.
			optionStr.addElement(str);
		}
		// Count identical lines so that each is printed once with its count.
		Vector lineCounts = new Vector();
		for (int j = 0; j < optionStr.size(); j++) {
			lineCounts.addElement(new Integer(1));
		}
		// Counts are folded into the first copy and later copies set to 0, so lines A, B, A give
		// counts 2, 1, 0 and print "<2> A" then "<1> B".
		for (int j = 0; j < optionStr.size(); j++) {
			for (int k = j + 1; k < optionStr.size(); k++) {
				if (optionStr.elementAt(j).equals(optionStr.elementAt(k))) {
					lineCounts.setElementAt(
						new Integer(
							((Integer) lineCounts.elementAt(j)).intValue()
								+ ((Integer) lineCounts.elementAt(k)).intValue()),
						j);
					lineCounts.setElementAt(new Integer(0), k);
				}
			}
		}
		for (int j = 0; j < optionStr.size(); j++) {
			int s = ((Integer) lineCounts.elementAt(j)).intValue();
			if (s == 0) {
				continue;
			}
			String str = (String) optionStr.elementAt(j);
			if (str.equals("")) {
				continue;
			}
			retStr += "  <" + s + "> " + str + "\n";
		}
		// The singular template is used only for exactly one slot; zero uses the plural.
		if (totalEmpty == 1) {
			retStr
				+= FormatNumToString(MemoryLeavingXEmptyMemorySlotS, totalEmpty);
		} else {
			retStr
				+= FormatNumToString(MemoryLeavingXEmptyMemorySlotP, totalEmpty);
		}
		retStr += "\n\n";
		return retStr;
	}

	/**
	 * Adds one numbered block for each combination whose Size, already shifted by CreateSizes,
	 * equals the requested total; blocks count from 1.
	 */
	protected String getUpgradeString(int upgradeInt, Vector vec)  {
		String retStr = "";
		int blockId = 1;
		for (int i = 0; i < vec.size(); i++) {
			if (((MemoryOptionDetails) vec.elementAt(i)).Size == upgradeInt) {
				retStr +=
					createUpgradeOptionString(blockId, i, vec);
				blockId++;
			}
		}
		return retStr;
	}

	/**
	 * Index is one-based into sizesList; an index out of range, or calling before
	 * GetMemoryUpgradeOptionsCount, ends in the catch and gives the NA text.
	 */
	public String GetMemoryUpgradeText(int Index) {
		String retStr = "";
		try {
			retStr = getUpgradeString(((Integer) sizesList.elementAt(Index-1)).intValue(), options);			
		} catch (Throwable t) {
			t.printStackTrace();
			retStr = GetNAValue();
		}
		return retStr;
	}
	

	public int GetMemoryUpgradeValue(int Index) {
		int result = 0;
		if (sizesList != null) {
			try {
				result = ((Integer) sizesList.elementAt(Index-1)).intValue();
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Always reads the "Default" group, whatever group is current.
	 */
	public String GetNAValue() {
		GroupClass gc = (GroupClass) groupClasses.get("Default");
		if (gc != null) {
			return (gc.getNAValue());
		} else {
			return ("Not found");
		}
	}

	private void setDefaultRow() {
		_currentRowNumber = new Integer(1);
	}

	/**
	 * With no current row this sets it to 1 and returns 1.
	 */
	public int GetRow() {
		int z = 0;
		if (_currentRowNumber == null) {
			z = 1;
			_currentRowNumber = new Integer(1);
		} else {
			z =  _currentRowNumber;
		}

		return z;
	}

	public int GetRowCount() {
		if (_currentGroupClass != null) {
			return _currentGroupClass.getCount();
		}
		return 0;
	}

	public int GetSecurityLevel() {
		return 0;
	}

	public boolean RefreshDataSet() {
		// Loads the last fetched data set again, with the same credentials.
		if (url == null) {
			return false;
		}
		// The full URL, query included, is loaded again, and the stored credentials still apply to
		// its host.
		return (GetDataset(url.toString(), true));
	}

	/**
	 * Needs a current group and row; the row never moves past the group's count.
	 */
	public boolean NextRow() {
		if (_currentRowNumber.intValue() < this._currentGroupClass.getCount()) {
			_currentRowNumber = new Integer(_currentRowNumber.intValue() + 1);
			return true;
		} else {
			return false;
		}

	}

	public boolean PrevRow() {
		if (_currentRowNumber.intValue() > 1) {
			_currentRowNumber = new Integer(_currentRowNumber.intValue() - 1);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Handles one line: "[Name]" starts a group; header keys set counts, IDs and NA text; lines
	 * starting with 'A' or 'E' that contain '[' are attribute or enum rows; any other key=value
	 * line is stored with an upper-cased key. Lines before the first group are ignored, and any
	 * failure prints a trace and drops only that line.
	 */
	private void Parse(String initialOP) {
		try {
			String op = "";
			int readPos = 0;
			initialOP = initialOP.trim();
			
			int lenString = initialOP.length();

			// Lines of three chars or fewer are ignored, so "[A]" cannot start a group while
			// "[AB]" can.
			if (lenString > 3) {
				//Pick up the string and read the first character to see what's going on.
				op = initialOP.toUpperCase();

				char firstChar = op.charAt(0);

				// Reset for each line so a plain key=value line is never taken as a row.
				RowType = UNKNOWN;
				if (initialOP.indexOf("[") != -1) {
					switch (firstChar) {
						case 'A' : //Attr (Row Type)
							RowType = ATTRIBUTE;
							break;
						case 'E' : //Enums (Row Type)
							RowType = ENUM;

					}
				}

				// A line in brackets starts a new group class.
				if (firstChar == '[' && initialOP.charAt(lenString - 1) == ']') {
					// The name keeps its case, and SetGroupClass lookups are case-sensitive.
					String GroupID = initialOP.substring(1, lenString - 1);
					_currentGroupClass = new GroupClass();
					groupClasses.put(GroupID, _currentGroupClass);
					return;
				}

				if (_currentGroupClass != null) {
					// Prefixes are tested on the upper-cased copy, so "Count=" also matches;
					// values come from the original line, and each offset equals its prefix's
					// length.
					if (op.startsWith("ATTRIBUTECOUNT=")) {
						this._currentGroupClass.setAttributeCount(
							initialOP.substring(15));
						return;
					} else if (op.startsWith("ATTRIBUTEIDS=")) {
						this._currentGroupClass.setAttributeIds(
							initialOP.substring(13));
						return;
					} else if (op.startsWith("COUNT=")) {
						_currentGroupClass.setCount(initialOP.substring(6));
						return;
					} else if (op.startsWith("NA=")) {
						_currentGroupClass.setNAValue(removeQuotes(initialOP.substring(3)));
						return;
					} else if (op.startsWith("ERRORCODE=")) {
						return;
					}

					if (RowType != ENUM
						&& RowType != ATTRIBUTE) {
						// Handle all the singular key=value rows.
						int equalPos = initialOP.indexOf("=", readPos);
						String keyword = op.substring(0, equalPos);
						try {
							String rtValue = initialOP.substring(equalPos + 1);
							this._currentGroupClass.setOthers(
								keyword,
								removeQuotes(rtValue));
						} catch (StringIndexOutOfBoundsException sioobe) {
							this._currentGroupClass.setOthers(
								keyword,
								GetNAValue());
						}
						return;
					} else {
						// "A3[2]=512" gives ID "3", bracketed part "2" and value "512"; the +2
						// skips ']' and the char after it.
						int openBracket = initialOP.indexOf("[", 1);
						int closeBracket = initialOP.indexOf("]", openBracket);

						String attrId =
							initialOP.substring(1, openBracket);
						String attrType =
							initialOP.substring(
								openBracket + 1,
								closeBracket);
						String attrValue =
							initialOP.substring(closeBracket + 2);

						_currentGroupClass.setRowTypeValue(
							RowType,
							attrId,
							attrType,
							attrValue);
					}

				} // if _currentGroupClass is not null
			} // if string length
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * Strips one pair of double quotes only when both ends have one; a lone '"' stays.
	 */
	protected String removeQuotes(String value) {
		if (value.length() > 1
			&& value.charAt(0) == '\"'
			&& value.charAt(value.length() - 1) == '\"') {
			value = value.substring(1, value.length() - 1);
		}
		return value;
	}

	public String dump() {
		Enumeration GroupClassNames = groupClasses.keys();
		String currentName;
		String opString = "";
		while (GroupClassNames.hasMoreElements()) {
			currentName = (String) GroupClassNames.nextElement();
			opString += "Using groupClass:" + currentName;
			opString += ((GroupClass) groupClasses.get(currentName)).toString();
		}
		return opString;
	}

	/**
	 * Switches to a set already fetched, lower-casing the name to match the cache key, so
	 * "Data/ds.txt" finds the set loaded from path "/Data/ds.txt". The current group is left null,
	 * so SetGroupClass must follow; on a miss the previous data is already dropped.
	 */
	public boolean SetDataFile(String szPassedDatafileName) {
		cleanUp();
		_szDatasetFileName = szPassedDatafileName.toLowerCase();
		// Check whether the DataFile is already in cache
		Object DatasetCache = cache.get(_szDatasetFileName);

		if (DatasetCache != null) {
			groupClasses = (Hashtable) DatasetCache;

			_currentRowNumber = new Integer(1);
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Sends nothing and always returns false.
	 */
	public boolean SetDMIValue(
		String component,
		int attribute,
		String key,
		String value) {
		return false;
	}

	/**
	 * On a miss the current group becomes null and the row is left unchanged.
	 */
	public boolean SetGroupClass(String GroupClassName) {
		this._currentGroupClass =
			(GroupClass) groupClasses.get(GroupClassName);

		if (_currentGroupClass != null) {
			_currentRowNumber = new Integer(1);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * No range check is made, and false is returned even though the row is set.
	 */
	public boolean SetRow(int Row) {
		this._currentRowNumber = new Integer(Row);
		return false;
	}

	/**
	 * A negative index throws ArrayIndexOutOfBoundsException.
	 */
	public String GetSysColor(int Color) {
		if (Color < _sysColors.length) {
			return _sysColors[Color];
		} else {
			return ("#000000");
		}
	}

	/**
	 * Counts pieces split at single spaces, empty ones included, so "a b  c" gives 4; "" gives 0.
	 */
	public int GetDNSNameTotal(String value) {
		int dnsTotal = 0;
		int index = 0;
		if (value.length() > 0) {
			for (dnsTotal += 1; (index = value.indexOf(" ", index)) != -1; dnsTotal += 1) {
				value = value.substring(index + 1);
				index = 0;
			}
		}
		return dnsTotal;
	}

	/**
	 * Index is one-based, so "a b c" with 2 gives "b"; an index past the end or below 1 gives the
	 * last name.
	 */
	public String GetDNSName(String dnsNames, int index) {
		String dnsName = "";
		int count = 0;
		int pos = 0;
		if (dnsNames.length() > 0) {
			count += 1;
			while (((pos = dnsNames.indexOf(" ", pos)) != -1)
				&& count != index) {
				dnsNames = dnsNames.substring(pos + 1);
				pos = 0;
				count += 1;
			}
			if (pos == -1) {
				dnsName = dnsNames;
			} else {
				dnsName = dnsNames.substring(0, pos);
			}
		}
		return dnsName;
	}

	/**
	 * Returns 0 unless the lower-cased text holds the first keyword; then later tests override
	 * earlier ones, so "ii" gives 4 whatever else matched. "pro" counts only when "processor" is
	 * absent, since "processor" itself contains "pro".
	 */
	public int GetProcessorType(String desc) {
		int type = 0;
		if (desc != null && desc.length() > 0) {
			desc = desc.toLowerCase();
			int ptr = desc.indexOf("pentium");
			if (ptr != -1) {
				type = 1;
				if (desc.indexOf("pro") != -1
					&& desc.indexOf("processor") == -1) {
					type = 2;
				}
				if (desc.indexOf("mmx") != -1) {
					type = 3;
				}
				if (desc.indexOf("ii") != -1) {
					type = 4;
				}
			}
		}
		return type;
	}

	/**
	 * Prints the version string to standard output.
	 */
	public void AboutBox() {
		System.out.println(_versionString);
	}

	public boolean getEnableNAText() {
		return m_EnableNAText;
	}

	public void setEnableNAText(boolean enable) {
		m_EnableNAText = enable;
	}

	/**
	 * Letters and digits pass through and a space becomes '+'. Chars above 0xFF become '$' and
	 * four hex digits; any other char becomes '%' and two lower-case hex digits, so "c=X\n" gives
	 * "c%3dX%0a".
	 */
	private String UrlEncode(String s) {
		String ret = "";
		
		char[] form = s.toCharArray();
		int length = s.length();
		for (int i=0; i<length; i++) {
			char c = form[i];
			String hex = Integer.toHexString(c);
			int hexLen = hex.length();
			if ((c >= 'A') && (c <= 'Z')) {
				ret += c;
			} else if ((c >= 'a') && (c <= 'z')) {
				ret += c;
			} else if ((c >= '0') && (c <= '9')) {
				ret += c;
			} else if (c == ' ') {
				ret += '+';
			} else if (hexLen > 2) {
				ret += '$';
				if (hexLen == 3) ret += '0';
				ret += hex;
			} else { 
				ret += '%';
				if (hexLen == 1) ret += '0';
				ret += hex;
			}
		}
		
		return ret;
	}
}
