/*
 * Starts a Selenium Grid hub and an HtmlUnit node whose proxy is TestCounterWebDriverProxy, then
 * runs one session (create, read title, quit) with standard output captured. Both tests only parse
 * that captured text, so they rely on the class setup having finished.
 */
package org.openqa.demo;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;

import org.junit.BeforeClass;
import org.junit.Test;
import org.openqa.grid.selenium.GridLauncherV3;
import org.openqa.selenium.remote.DesiredCapabilities;
import org.openqa.selenium.remote.RemoteWebDriver;

public class TestCounterWebDriverProxyTest {

    private static final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private static String session;

    @BeforeClass
    public static void runSessionThroughHub() throws Exception {
        GridLauncherV3.main(new String[] {"-role", "hub", "-port", "4455",
            "-throwOnCapabilityNotPresent", "false", "-newSessionWaitTimeout", "30000"});
        GridLauncherV3.main(new String[] {"-role", "node", "-host", "localhost", "-port", "5566",
            "-hub", "http://localhost:4455", "-browser", "browserName=htmlunit",
            "-proxy", "org.openqa.demo.TestCounterWebDriverProxy"});
        // Output is redirected only after both launches, so only text printed from here on lands
        // in out.
        System.setOut(new PrintStream(out, true));
        RemoteWebDriver driver = new RemoteWebDriver(new URL("http://localhost:4455/wd/hub"), DesiredCapabilities.htmlUnit());
        session = driver.getSessionId().toString();
        driver.getTitle();
        driver.quit();
        // Polls up to 100 times at 100 ms (about ten seconds), since the session-end marker can
        // appear after quit returns.
        for (int i = 0; i < 100 && !out.toString().contains("After Session"); i++) {
            Thread.sleep(100);
        }
    }

    @Test
    public void sessionBlocksSurroundTheCommands() {
        String printed = out.toString();
        // Text before the first command block must hold the session-start banner.
        assertTrue(printed.split("Before Command")[0].contains("------- Before Session --------\n"));
        assertTrue(printed.substring(printed.lastIndexOf("After Command")).contains("After Session --------\next. key " + session));
    }

    @Test
    public void commandBlocksHoldRequestThenResponse() {
        for (String block : new String[] {"Before", "After"}) {
            for (String request : new String[] {"GET /session/" + session + "/title", "DELETE /session/" + session}) {
                // (?s) lets .* span newlines. Each block needs a bracketed field, the request
                // line, two 18-dash lines, then a non-space character.
                assertTrue(out.toString().matches("(?s).*" + block + " Command --------\n\\[[^]]+\\] "
                    + request + " *\n-{18}\n-{18}\n\\S.*"));
            }
        }
    }
}
