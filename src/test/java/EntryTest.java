/*
 * Builds worlds with Entry.buildWorld from files in a temporary folder and checks their rooms,
 * treasures and passages. Each test also captures System.err into a buffer, so that it can assert
 * on the problems Entry reports while building, or on the absence of any.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Reading a world from a local file, and what Entry reports on System.err. */
public class EntryTest {

    /**
     * JUnit gives each test a new folder and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Saved when the instance is made, before catchReports replaces the stream, so restoreErr can
     * put back the real stream after each test.
     */
    private PrintStream err = System.err;
    private ByteArrayOutputStream reports = new ByteArrayOutputStream();

    @Before
    public void catchReports() {
        // Autoflush makes every println land in the buffer before the test reads it.
        System.setErr(new PrintStream(reports, true));
    }

    @After
    public void restoreErr() {
        System.setErr(err);
    }

    /**
     * Puts the entries between the BEGIN and END GRUE DATA markers, after a paragraph of other
     * text, and returns the path to pass to buildWorld as its source.
     */
    private String world(String entries) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), ("<p>Some text first.</p>\n<p>BEGIN GRUE DATA<br />\n"
                + entries + "\nEND GRUE DATA</p>\n").getBytes());
        return file.getPath();
    }

    @Test
    public void aWorldFromALocalFile() throws Exception {
        // These entries end lines with <br /> and are separated by </p><p>. Another test writes
        // entries with plain newlines, and both build rooms.
        Room hall = Entry.buildWorld(world("; the world<br />\n"
                + "Treasure<br />\n id = gem<br />\n name = a gem<br />\n description = It glows.<br />\n weight = 3<br />\n</p><p>\n"
                + "Room<br />\n id = hall<br />\n name = the hall<br />\n description = Long.<br />\n treasures = gem<br />\n</p><p>\n"
                + "Room<br />\n id = attic<br />\n name = the attic<br />\n description = Dusty.<br />\n</p><p>\n"
                + "Room<br />\n id = cave<br />\n name = the cave<br />\n description = Dark.<br />\n</p><p>\n"
                + "Connection<br />\n from = hall<br />\n to = attic<br />\n</p><p>\n"
                + "Biconnection<br />\n from = hall<br />\n to = cave"), "hall");
        assertEquals("the hall", hall.getName());
        // A weight given as 3 is shown as 3.0 lbs.
        assertEquals("[a gem -- It glows. (3.0 lbs.)]", hall.getContents().toString());
        assertEquals("  1) the attic\n  2) the cave\n", Room.roomListToString(hall.getPassages()));
        // A Connection only adds a passage from the hall, so the attic has none back. The
        // Biconnection also gives the cave a passage to the hall, as the next check shows.
        assertEquals("[]", hall.getPassages().get(0).getPassages().toString());
        assertEquals("  1) the hall\n", Room.roomListToString(hall.getPassages().get(1).getPassages()));
        // An empty buffer shows that this well-formed world caused no reports.
        assertEquals("", reports.toString());
    }

    @Test
    public void anUnreadableFileGivesTheFallbackWorld() {
        // A file that cannot be read gives the fallback world. Its void holds a note whose
        // description carries the exception's message, including the file name.
        Room nexus = Entry.buildWorld(new File(folder.getRoot(), "missing").getPath(), "nexus");
        assertEquals("the celestial void", nexus.getName());
        Treasure note = nexus.getContents().get(0);
        assertTrue(note.getDescription().startsWith("The exact error message is \"java.io.FileNotFoundException"));
        assertTrue(note.getDescription().contains("missing"));
        assertEquals("  1) the bottomless pit\n", Room.roomListToString(nexus.getPassages()));
    }

    @Test
    public void anUnknownStartThrows() throws Exception {
        try {
            // The world builds, but the start ID attic names no room, so buildWorld throws with
            // this message.
            Entry.buildWorld(world("Room\n id = hall\n name = the hall\n description = Long."), "attic");
            fail();
        } catch (RuntimeException e) {
            assertEquals("World created, but no room has ID attic.", e.getMessage());
        }
    }

    @Test
    public void problemsAreReportedAndTheWorldStillBuilt() throws Exception {
        // A misspelled attribute and connections to or from the unknown ID nowhere are each
        // reported, and building goes on. Neither connection is made, so the hall ends up with no
        // passages.
        Room hall = Entry.buildWorld(world("Room\n id = hall\n name = the hall\n description = Long.\n treasure = gem\n\n"
                + "Connection\n from = hall\n to = nowhere\n\n"
                + "Connection\n from = nowhere\n to = hall"), "hall");
        assertEquals("the hall", hall.getName());
        assertTrue(hall.getPassages().isEmpty());
        String said = reports.toString();
        assertTrue(said.contains("* Rooms should have an attribute \"treasures\", not \"treasure\"."));
        assertTrue(said.contains("No destination room found with id nowhere"));
        assertTrue(said.contains("No starting room found with id nowhere"));
    }

    @Test
    public void mainPrintsItsSamplesWithTheirReports() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            // With no arguments, main prints its sample entry lists to System.out and reports
            // their problems on System.err.
            Entry.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // The unknown type roooom is still printed, once with its id and once with no attributes
        // at all. In the fourth sample, description is printed before id.
        assertEquals("[room\nid = hi\n]\n[roooom\nid = hi\n]\n[roooom\n]\n"
                + "[room\ndescription = this is a descr\nid = a grand day\n]\n"
                + "[room\nid = hi\n, room\ndescription = this is a descr\nid = a grand day\n]\n",
                printed.toString());
        String said = reports.toString();
        assertTrue(said.contains("* Unknown type \"roooom\"; it must be one of [room, treasure, connection, biconnection].\n"
                + "* No attributes at all.\n"));
        assertTrue(said.contains("* The \"id\" attribute should be one word.\n"));
    }
}
