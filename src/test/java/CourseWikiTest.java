import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The world read over HTTP from the course wiki's stand-in in stubs/. */
public class CourseWikiTest {

    @Test
    public void theWorldFromTheWiki() throws Exception {
        int port = Person.freePort();
        Process wiki = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "stubs/CourseWiki.java", String.valueOf(port), "stubs/course-wiki").redirectErrorStream(true).start();
        try {
            new BufferedReader(new InputStreamReader(wiki.getInputStream())).readLine();
            Person.useWikiAt(port);
            Room nexus = new Explorer("Pat").getRoom();
            assertEquals("the nexus", nexus.getName());
            List<String> treasures = new ArrayList<String>();
            for (Treasure t : nexus.getContents()) treasures.add(t.getName());
            assertEquals("[a brass lamp, an anvil]", treasures.toString());
            assertEquals("  1) the library\n  2) the damp cellar\n  3) the moonlit garden\n",
                    Room.roomListToString(nexus.getPassages()));
            assertEquals("the hall", Entry.buildWorld("nexus").getName());
        } finally {
            wiki.destroy();
        }
    }
}
