/*
 * Holds one memory slot's settings in public fields that callers set directly.
 */
package com.ibm.sysmgt.guis.datasetcontrol;

import java.util.Vector;

class MemorySlotInfo {
  public int MaxSize;
  public String CurrentMemoryType;
  public String SupportedSpeeds;
  public String DoubleSided;
  public int EnabledSize;
  public Vector Options;

  public String toString() {
    // Options must be set before this is called, or it throws NullPointerException.
    return "MaxSize=" + MaxSize + ", CurrentMemoryType=" + CurrentMemoryType + ", SupportedSpeeds=" + SupportedSpeeds + ", DoubleSided=" + DoubleSided + ", EnabledSize=" + EnabledSize + ", Options=" + Options.toString();
  }
}
