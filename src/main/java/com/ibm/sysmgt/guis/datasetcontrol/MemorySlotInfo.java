package com.ibm.sysmgt.guis.datasetcontrol;

import java.util.Vector;

/**
 * Holds one memory slot's details. Its fields are set directly by callers.
 */
class MemorySlotInfo {
  public int MaxSize;
  public String CurrentMemoryType;
  public String SupportedSpeeds;
  public String DoubleSided;
  public int EnabledSize;
  public Vector Options;

  public String toString() {
    // Options must be set before this is called.
    return new StringBuffer("MaxSize=").append(MaxSize).append(", CurrentMemoryType=").append(CurrentMemoryType).append(", SupportedSpeeds=").append(SupportedSpeeds).append(", DoubleSided=").append(DoubleSided).append(", EnabledSize=").append(EnabledSize).append(", Options=").append(Options.toString()).toString();
  }
}
