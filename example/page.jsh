// Plays the browser and the page: creates the control and makes the calls a page's script makes.
import com.ibm.sysmgt.guis.datasetcontrol.DataSetControl;

String base = System.getProperty("agent", "http://localhost:8080");
DataSetControl control = new DataSetControl();
control.init();
control.start();
System.out.println("GetDataset: " + control.GetDataset(base + "/system.txt"));

control.SetGroupClass("Memory Slots");
String names = "";
for (int i = 1; i <= control.GetAttributeCount(); i++) names += control.GetAttributeName(control.GetAttributeID(i)) + " | ";
System.out.println(names);
do {
    String values = "";
    for (int i = 1; i <= control.GetAttributeCount(); i++) values += control.GetAttributeValue(control.GetAttributeID(i)) + " | ";
    System.out.println(values);
} while (control.NextRow());

int count = control.GetMemoryUpgradeOptionsCount("Memory Slots");
for (int i = 1; i <= count; i++) System.out.print("Upgrade to " + control.GetMemoryUpgradeValue(i) + " MB\n" + control.GetMemoryUpgradeText(i));

System.out.println("SetDMIValue: " + control.SetDMIValue("1", 1, "2", "eth1 spare", control.MIF_STRING));
control.stop();
/exit
