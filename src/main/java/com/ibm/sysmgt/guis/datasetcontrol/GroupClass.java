package com.ibm.sysmgt.guis.datasetcontrol;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * <p>
 * Holds part of a returned dataset.
 * </p>
 */
class GroupClass {
  boolean verbose = false;

  Integer attributeCount;
  Integer[] attributeIDs;
  Integer count;
  Hashtable attributes = new Hashtable();
  Hashtable enums = new Hashtable();
  private String _naValue = "";
  final int UNKNOWN = -1;
  final int ATTRIBUTE = 0;
  final int ENUM = 1;
  Hashtable others = new Hashtable();

  private void DebugPrint(String msg) {
  }

  private void DebugPrintln(String msg) {
  }

  public void setOthers(String index, String val) {
    // remove leading & trailing quotes
    if(val.length() > 1 && val.indexOf("\"") == 0) {
      // When a value of two or more characters starts with a quote, its first and last characters
      // are dropped, e.g. "\"abc\"" becomes abc.
      val = val.substring(1,val.length() - 1);
    }

    others.put(index,val);
  }

  public String getOthers(String index) {
    // The key is upper-cased here but stored as given by setOthers, so only keys stored in upper
    // case are found.
    Object obj = others.get(index.toUpperCase());
    if(obj == null)
      return null;
    else
      return (String)obj;
  }

  public void setNAValue(String naValue) {
    _naValue = naValue;
  }

  public String getNAValue() {
    return _naValue;
  }

  public void setAttributeCount(int ac) {
    attributeCount = new Integer(ac);
  }

  public void setAttributeCount(String ac) {
    try {
      Integer taC = new Integer(ac);
      // only the first valid value is kept
      if(attributeCount == null) {
        attributeCount = taC;
      }
    } catch(NumberFormatException nfe) {
      ;// ignore
    }
  }

  public void setAttributeIds(String iList) {
    StringTokenizer st = new StringTokenizer(iList,", ") ;

    if(attributeCount != null) {
      // create it
      attributeIDs = new Integer[attributeCount.intValue()];
      // The array holds exactly attributeCount slots. Tokens are split on commas and spaces, and
      // an unparsable ID leaves a null entry.
      int i = 0;
      while (st.hasMoreTokens()) {
        String aid = st.nextToken();
        Integer ai = null;
        try {
          ai = new Integer(aid);
        } catch(NumberFormatException nfe) {
          ;// ignore
        }
        attributeIDs[i++] = ai;
      }
    } else {
      // count tokens and set the number of attributes
      int i = 0;
      while (st.hasMoreTokens()) {
        i++;
        st.nextToken();
      }
      // Setting the count first means the recursive call below takes the branch above and recurses
      // only once, e.g. "3, 7, 9" gives a count of 3.
      setAttributeCount(i);
      // make the array
      setAttributeIds(iList);
    }
  }

  public Integer[] getAttributeIds() {
    return attributeIDs;
  }

  public void setCount(String c) {
    count = new Integer(c);
  }

  public int getCount() {
    if(count==null) {
      return(0);
    } else {
      return count.intValue();
    }
  }

  private Hashtable getRowObject(int rowtype) {
    Hashtable row = null;
    switch(rowtype) {
      // ATTRIBUTE selects attributes and ENUM selects enums. Any other type returns null, so
      // callers would hit a NullPointerException.
      case ATTRIBUTE:
        row = attributes;
        break;
      case ENUM:
        row = enums;
        break;
      default:
        row = null;
    }
    return row;
  }

  public void setRowTypeValue(int rowType, String keyValue, String attributeKey, String attributeValue) {
    // Find row by key and set value
    Integer key = new Integer(keyValue);
    Hashtable row = getRowObject(rowType);
    AttributeNameValues anv = (AttributeNameValues)row.get(key);
    if(anv == null) anv = new AttributeNameValues();
    anv.setValue(attributeKey,attributeValue);
    row.put(key,anv);
  }

  public String getRowTypeValue(int rowType, Integer ai, Integer key) {
    String ret = null;
    // ai picks the row and key picks the attribute within it. A key of 0 returns the row's name.
    AttributeNameValues anv = (AttributeNameValues)getRowObject(rowType).get(ai);
    if(anv!=null) {
      ret = anv.getValue(key);
    }
    return(ret);
  }

  public String toString() {
    String ret = "";
    for(Enumeration e = attributes.keys(); e.hasMoreElements();) {
      Integer ai = (Integer)e.nextElement();
      ret += "AttributeNumber:" + ai + "\n" + attributes.get(ai);
    }
    return ret;
  }
}
