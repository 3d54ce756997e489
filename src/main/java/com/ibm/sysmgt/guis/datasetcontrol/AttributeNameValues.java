/*
 * Stores one row's attribute values keyed by numeric attribute id, with id 0 kept apart as the
 * row's name. setValue and both getValue overloads parse string ids to Integer, so a non-numeric
 * id throws NumberFormatException.
 */
package com.ibm.sysmgt.guis.datasetcontrol;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * <p>
 * Holds attribute names/values of a returned dataset.
 * </p>
 */
class AttributeNameValues {
  static Integer zero = new Integer(0);
  String name;
  Hashtable values = new Hashtable();

  public void setValue(String attri, String val) {
    Integer ai = new Integer(attri);
    if(zero.equals(ai)) {
      name = val;
    } else {
      values.put(ai,val);
    }
  }

  public String getValue(Integer ai) {
    if(zero.equals(ai)) {
      return name;
    }
    return (String)values.get(ai);
  }

  public String getValue(String attri) {
    return getValue(new Integer(attri));
  }

  public String toString() {
    String str = "   A[0]=" + name + "\n";
    // After A[0], the other ids are listed in Hashtable enumeration order, which is not sorted.
    for(Enumeration e = values.keys(); e.hasMoreElements();) {
      Integer ai = (Integer)e.nextElement();
      str += "   A[" + ai + "]=" + values.get(ai) + "\n";
    }

    return str;
  }
}
