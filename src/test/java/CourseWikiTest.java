/*
 * Starts the HTTP server from stubs/CourseWiki.java in a child JVM on a free port and routes the
 * game's wiki requests to it through the proxy properties that Person.useWikiAt sets. It then
 * checks the room, treasures and passages that Explorer and Entry build from the page the server
 * sends back.
 */
import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.junit.Test;

/** The world read over HTTP from the course wiki's stand-in in stubs/. */
public class CourseWikiTest {

    @Test
    public void theWorldFromTheWiki() throws Exception {
        int port = Person.freePort();
        // The server runs from its source file on the java launcher of the JDK running the tests.
        // Its error stream is merged so that one stream carries all its output.
        Process wiki = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "stubs/CourseWiki.java", String.valueOf(port), "stubs/course-wiki").redirectErrorStream(true).start();
        try {
            // Blocks until the server prints its startup line, which it does only after
            // server.start(), so the requests that follow cannot come before it listens.
            new BufferedReader(new InputStreamReader(wiki.getInputStream())).readLine();
            Person.useWikiAt(port);
            Room nexus = new Explorer("Pat").getRoom();
            assertEquals("the nexus", nexus.getName());
            assertEquals("  1) a brass lamp -- It still holds a little oil. (5.0 lbs.)\n"
                    + "  2) an anvil -- Heavier than it looks, and it looks heavy. (48.0 lbs.)\n",
                    Treasure.treasureListToString(nexus.getContents()));
            assertEquals("  1) the library\n  2) the damp cellar\n  3) the moonlit garden\n",
                    Room.roomListToString(nexus.getPassages()));
            assertEquals("the hall", Entry.buildWorld("nexus").getName());
        } finally {
            // Destroyed in finally so the child JVM does not outlive a failed assertion.
            wiki.destroy();
        }
    }
}
