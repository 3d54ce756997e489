/*
 * Drives DataSetControl without a network, loading data sets from file: URLs. These are either the
 * sample in stubs/data or small files that write puts into a per-test temporary folder. Before
 * each test a new control is created and init-ed, so no selection or row carries over between
 * tests. The tests cover group and row navigation, Find, string and number formatting, page
 * helpers, memory upgrade options, parsing rules, sharing between controls, refresh and AboutBox.
 */
package com.ibm.sysmgt.guis.datasetcontrol;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Drives the control as a page's script does, on data sets loaded from file: URLs. */
class DataSetControlTest {
  /**
   * The path resolves against the working directory, so the tests must run from the project root,
   * where stubs/data exists.
   */
  static final String SAMPLE = new File("stubs/data/system.txt").toURI().toString();

  @TempDir Path dir;
  DataSetControl control;

  @BeforeEach
  void init() {
    control = new DataSetControl();
    control.init();
  }

  /** Writes a data set to a temporary file and returns its URL. */
  String write(String name, String... lines) throws IOException {
    Path file = dir.resolve(name);
    Files.createDirectories(file.getParent());
    // Lines are joined with \n and no trailing newline, one byte per char. createDirectories lets
    // the name contain subfolders such as Data/Sample.txt.
    Files.write(file, String.join("\n", lines).getBytes("ISO-8859-1"));
    return file.toUri().toString();
  }

  @Test
  void loadsADataSetAndSelectsItsGroups() {
    assertTrue(control.GetDataset(SAMPLE));
    // A freshly loaded set already has a group selected without any SetGroupClass call; for the
    // sample that group is Network.
    assertEquals("Network", control.GetGroupClass());
    assertTrue(control.SetGroupClass("Memory Slots"));
    assertEquals("Memory Slots", control.GetGroupClass());
    assertEquals(5, control.GetAttributeCount());
    assertEquals(4, control.GetAttributeID(4));
    assertEquals("Supported speeds", control.GetAttributeName(4));
    assertFalse(control.SetGroupClass("No Such Group"));
    // A failed SetGroupClass leaves no group selected rather than keeping the previous one.
    assertEquals("", control.GetGroupClass());
  }

  @Test
  void walksRowsAndReadsValues() {
    control.GetDataset(SAMPLE);
    control.SetGroupClass("Memory Slots");
    assertEquals(3, control.GetRowCount());
    // Rows count from 1 and the current row starts at 1, so PrevRow fails. Two NextRow calls reach
    // row 3, and a third fails and stays on row 3.
    assertFalse(control.PrevRow());
    assertTrue(control.NextRow());
    assertTrue(control.NextRow());
    assertFalse(control.NextRow());
    assertEquals(3, control.GetRow());
    assertEquals("DIMM 3", control.GetAttributeValue(1));
    assertEquals("70ns", control.GetEnumValue(4));
    control.SetRow(2);
    assertEquals(2, control.GetRow());
    assertEquals("TRUE", control.GetEnumValue(5));

    control.SetGroupClass("Network");
    control.SetRow(2);
    assertEquals("eth1", control.GetAttributeValue(1));
    // The sample's blank value for eth1 reads back as the same text that GetNAValue returns.
    assertEquals("N/A", control.GetAttributeValue(2));
    assertEquals("N/A", control.GetNAValue());
    assertEquals("Network adapters", control.getPropertyValue("Caption"));
    assertEquals("Example", control.getPropertyValue("vendor"));
  }

  @Test
  void findsRows() {
    control.GetDataset(SAMPLE);
    control.SetGroupClass("Network");
    // The pattern is attribute 1 followed by the value; ETH1 matches eth1, so case is ignored.
    // Hint 0 searches from the first row.
    assertTrue(control.Find("A1:ETH1", (short) 0));
    assertEquals(2, control.GetRow());
    // hint 1 searches from the current row on, so the row before it is not found
    assertFalse(control.Find("A1:eth0", (short) 1));
    assertTrue(control.Find("A1:eth0", (short) 0));
    assertEquals(1, control.GetRow());
    // The current row is now 1, and hint 1 finds a match on that same row, so the search includes
    // the current row.
    assertTrue(control.Find("A1:eth0", (short) 1));
    assertFalse(control.Find("A1:eth9", (short) 0));
  }

  @Test
  void convertsValues() {
    // Each pair of hex digits is one character: 41, 42 and 63 give A, B and c.
    assertEquals("ABc", control.ConvertASCIIToString("414263"));
    // The 14 digits split as year, month, day, hour, minute and second. %a and %b give short
    // names, %A and %B full names, %m the month number and %% a literal percent sign; the seconds
    // are not used by this pattern.
    assertEquals("Thu 17 Dec 2026 09:30, Thursday December 12 %",
        control.ConvertDMIDate("20261217093005", "%a %d %b %Y %H:%M, %A %B %m %%"));
    assertEquals("42 MB", control.FormatNumToString("%d MB", 42));
    // Printf-style width and flags apply: %04x zero-pads lowercase hex to 4 digits, and %5X
    // right-aligns uppercase hex in 5 columns.
    assertEquals("0x00ff", control.FormatNumToString("0x%04x", 255));
    assertEquals("[   FF]", control.FormatNumToString("[%5X]", 255));
    // An unknown conversion yields an empty string instead of an exception.
    assertEquals("", control.FormatNumToString("%q", 1));
    assertEquals(3, control.GetByteCount("abc"));
    assertEquals(0, control.GetByteCount(null));
  }

  @Test
  void formatsFloats() {
    assertEquals("Speed   1.50 GHz", control.FormatFloatToString("Speed %6.2f GHz", 1.5f));
    assertEquals("1.5   |", control.FormatFloatToString("%-6.1f|", 1.5f));
    // A conversion that does not fit a float yields an empty string.
    assertEquals("", control.FormatFloatToString("%d", 1.5f));
  }

  @Test
  void helpsThePage() {
    assertEquals("#808000", control.GetSysColor(1));
    // An index outside the known colours falls back to black.
    assertEquals("#000000", control.GetSysColor(99));
    assertEquals(3, control.GetDNSNameTotal("a b c"));
    assertEquals(0, control.GetDNSNameTotal(""));
    assertEquals("b", control.GetDNSName("a b c", 2));
    // Names are split on spaces, and an index beyond the count of 3 returns the last name.
    assertEquals("c", control.GetDNSName("a b c", 7));
    assertEquals(2, control.GetProcessorType("Pentium Pro"));
    assertEquals(4, control.GetProcessorType("Pentium II MMX"));
    // A processor name that is not recognised gives 0.
    assertEquals(0, control.GetProcessorType("Celeron"));
  }

  @Test
  void listsMemoryUpgradeOptions() {
    control.GetDataset(SAMPLE);
    assertEquals(4, control.GetMemoryUpgradeOptionsCount("Memory Slots"));
    int[] values = {80, 96, 112, 128};
    for (int i = 1; i <= 4; i++) {
      assertEquals(values[i - 1], control.GetMemoryUpgradeValue(i));
    }
    // Option counts and values are indexed from 1. GetMemoryUpgradeText(n) lists n numbered
    // options, and the closing line says slot for 1 and slots otherwise.
    assertEquals("Option 1:\n  <1> 16MB DIMM, 70ns, single sided\nLeaving 1 empty memory slot\n\n",
        control.GetMemoryUpgradeText(1));
    assertEquals("Option 1:\n  <1> 32MB DIMM, 70ns, single sided\nLeaving 1 empty memory slot\n\n"
        + "Option 2:\n  <1> 16MB DIMM, 60ns, double sided\n  <1> 16MB DIMM, 70ns, single sided\n"
        + "Leaving 0 empty memory slots\n\n", control.GetMemoryUpgradeText(2));
    assertEquals(0, control.GetMemoryUpgradeValue(5));
  }

  @Test
  void noDefaultGroupGivesNoMemoryUpgradeOptions() throws IOException {
    control.GetDataset(write("slots.txt", "[Memory Slots]", "Count=0"));
    assertEquals(0, control.GetMemoryUpgradeOptionsCount("Memory Slots"));
  }

  @Test
  void parseDropsMalformedLinesAndLinesBeforeTheFirstHeader() throws IOException {
    // Dropped lines include the one before the first header, the one with no equals sign and the
    // unclosed A1[0. The quotes around Caption are stripped. A1[0] is the attribute's name and
    // A1[1] its value in row 1.
    assertTrue(control.GetDataset(write("parse.txt", "Stray=1", "[Grp]", "NoEqualsSign", "A1[0",
        "Caption=\"quoted\"", "AttributeIDs=1", "Count=1", "A1[0]=Name", "A1[1]=value")));
    assertTrue(control.SetGroupClass("Grp"));
    assertNull(control.getPropertyValue("Stray"));
    assertEquals("quoted", control.getPropertyValue("Caption"));
    assertEquals(1, control.GetAttributeCount());
    assertEquals("value", control.GetAttributeValue(1));
  }

  @Test
  void failedLoadReturnsFalse() {
    assertFalse(control.GetDataset(dir.resolve("missing.txt").toUri().toString()));
    // Both a missing file and a malformed URL make the load return false rather than throw.
    assertFalse(control.GetDataset("not a url"));
  }

  @Test
  void dumpShowsEachAttributesNameAndValues() {
    control.GetDataset(SAMPLE);
    String dump = control.dump();
    assertTrue(dump.contains("A[0]=Socket Designation"), dump);
    assertTrue(dump.contains("A[3]=DIMM 3"), dump);
  }

  @Test
  void secondControlFindsTheDataSetInTheCache() throws IOException {
    String url = write("Data/Sample.txt", new String(Files.readAllBytes(Paths.get("stubs/data/system.txt")), "ISO-8859-1"));
    assertTrue(control.GetDataset(url));
    DataSetControl second = new DataSetControl();
    second.init();
    // The second control never calls GetDataset; it names the file by its URL path with the
    // leading slash removed.
    assertTrue(second.SetDataFile(new java.net.URL(url).getFile().substring(1)));
    assertTrue(second.SetGroupClass("Memory Slots"));
    assertEquals("Socket Designation", second.GetAttributeName(1));
  }

  @Test
  void refreshLoadsTheLastDataSetAgain() throws IOException {
    // With no earlier load there is nothing to refresh, so the call returns false.
    assertFalse(control.RefreshDataSet());
    String url = write("refresh.txt", "[Before]");
    control.GetDataset(url);
    write("refresh.txt", "[After]");
    // The file was rewritten after the load, and the refresh reads the new content, which removes
    // the old group.
    assertTrue(control.RefreshDataSet());
    assertTrue(control.SetGroupClass("After"));
    assertFalse(control.SetGroupClass("Before"));
  }

  @Test
  void aboutBoxPrintsTheVersion() {
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true));
    try {
      control.AboutBox();
    } finally {
      // System.out is restored in finally, so a throwing AboutBox cannot leave it pointing at the
      // buffer.
      System.setOut(out);
    }
    assertEquals("AAK DataSetControl Version 0.10", printed.toString().trim());
  }
}
