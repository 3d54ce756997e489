/*
 * Tests DataSetControl's network calls against the Agent HTTP server from stubs, which serves
 * stubs/data on a free loopback port. Each test first calls start, which brings up the server and
 * inits the control, then returns the URL of system.txt. After each test, stop shuts the server
 * down, so every test must call start. Data set loads use HTTP GET, optionally with Basic
 * credentials, and transaction values are posted to /$SetDMIValue. That endpoint answers Success
 * only when the body holds a complete c, a, k, v, t record.
 */
package com.ibm.sysmgt.guis.datasetcontrol;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import stubs.Agent;

/** The jobs that talk to the agent, against the stand-in in stubs/ on a free loopback port. */
class AgentJobsTest {
  HttpServer agent;
  DataSetControl control = new DataSetControl();

  /**
   * Port 0 makes the server pick a free port, and the URL uses the port it actually bound. A null
   * userPassword makes the server accept requests without an Authorization header.
   */
  String start(String userPassword) throws IOException {
    agent = Agent.start(0, new File("stubs/data"), userPassword);
    control.init();
    return "http://localhost:" + agent.getAddress().getPort() + "/system.txt";
  }

  @AfterEach
  void stop() {
    agent.stop(0);
  }

  @Test
  void loadsOverHttpWithCredentials() throws IOException {
    String url = start("admin:secret");
    assertTrue(control.GetDataset(url, "admin", "secret"));
    assertTrue(control.SetGroupClass("Memory Slots"));
    // A fresh control with the wrong password gets a 401 from the agent, so the load returns
    // false.
    assertFalse(new DataSetControl().GetDataset(url, "admin", "wrong"));

    // the credentials go to their own host only
    HttpServer other = Agent.start(0, new File("stubs/data"), "admin:secret");
    try {
      assertFalse(control.GetDataset("http://127.0.0.1:" + other.getAddress().getPort() + "/system.txt"));
      // Here the control is called without credentials, yet the load succeeds because the ones
      // given earlier for this host are reused.
      assertTrue(control.GetDataset(url));
    } finally {
      other.stop(0);
    }
  }

  @Test
  void setsDMIValues() throws IOException {
    assertTrue(control.GetDataset(start(null)));
    assertTrue(control.SetDMIValue("1", 1, "2", "eth1 spare", control.MIF_STRING));

    assertTrue(control.BeginTrans());
    assertTrue(control.SetDMIValue("1", 1, "1", "eth0", control.MIF_STRING));
    // The euro sign is above 0xFF, so it reaches the agent in the $xxxx form that the agent's
    // decode turns back into one wide char.
    assertTrue(control.SetDMIValue("1", 2, "1", "h\u20ac", control.MIF_STRING));
    // A transaction is already open, so a nested BeginTrans fails.
    assertFalse(control.BeginTrans());
    assertTrue(control.EndTrans());

    // the agent answers Failure to a transaction that holds no value
    assertTrue(control.BeginTrans());
    assertFalse(control.EndTrans());

    assertTrue(control.BeginTrans());
    control.SetDMIValue("1", 1, "1", "eth0", control.MIF_STRING);
    agent.stop(0);
    // With the agent stopped the post fails, yet the next BeginTrans succeeds, so a failed commit
    // still closes the transaction.
    assertFalse(control.EndTrans());
    assertTrue(control.BeginTrans());
  }

  @Test
  void endTransAndCallbackCommits() throws IOException {
    control.GetDataset(start(null));
    control.BeginTrans();
    control.SetDMIValue("1", 1, "2", "eth1", control.MIF_STRING);
    // The return value is false even though the commit succeeded, so the outcome has to be read
    // from getEndTransStatus.
    assertFalse(control.EndTransAndCallback("done"));
    assertTrue(control.getEndTransStatus());
    assertEquals(10, control.GetState());
    assertTrue(control.BeginTrans());
  }
}
