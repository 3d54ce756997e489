/*
 * Records a memory option as a list of sizes and their total; the second constructor clones the
 * earlier option's vector, so extending an option leaves the earlier one unchanged.
 */
package com.ibm.sysmgt.guis.datasetcontrol;

import java.util.Vector;

class MemoryOptionDetails {
  public Vector v;
  public int Size;

  public MemoryOptionDetails(Integer si) {
    this(null,si);
  }

  public MemoryOptionDetails(MemoryOptionDetails mod, Integer si) {
    if(mod == null) {
      Size = si.intValue();
      v = new Vector();
    } else {
      Size = mod.Size + si.intValue();
      v = (Vector)mod.v.clone();
    }
    v.addElement(si);
  }

  public String toString() {
    return v.toString() + ", Total=" + Size;
  }
}
