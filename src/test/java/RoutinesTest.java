/*
 * Runs each class's own test routine and checks parts of what it shows. The console routines read
 * a replaced System.in and print to a captured System.out. The SimpleGuiIO and GuiIO routines run
 * on a daemon thread whose dialogs Person.answer works through.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.Test;

/** The classes' own test routines. */
public class RoutinesTest {

    @Test
    public void theConsoleRoutines() throws Exception {
        // Any wiki request from the routines goes to a port with nothing listening.
        Person.offline();
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The three tokens answer TextIO.testIO's selections in order: 1 picks nameA, -1 selects
        // nothing and 3 picks nameC, as the last three checks expect.
        System.setIn(new ByteArrayInputStream("1 -1 3\n".getBytes()));
        System.setOut(new PrintStream(printed, true));
        try {
            Treasure.testTreasure();
            Room.testRoom();
            Explorer.testExplorer();
            TextIO.testIO();
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        String said = printed.toString();
        assertTrue(said.contains("The lintness of lint, dirt, t1: true, false, false.\n"));
        assertTrue(said.contains("The Abyss within contains nothing.\nThe Abyss within is connected to nothing.\n"));
        assertTrue(said.contains("[Dora: left: note; right: Some lint.]\n"));
        assertTrue(said.contains("You have moved to the sun.\n"));
        assertTrue(said.contains("You selected nameA\n"));
        assertTrue(said.contains("You selected nothing\n"));
        assertTrue(said.contains("You selected nameC\n"));
    }

    @Test
    public void theDialogRoutines() throws Exception {
        // Both dialog classes must show the same dialog sequence and give the same results.
        for (Runnable routine : new Runnable[] {SimpleGuiIO::testIO, GuiIO::testIO}) {
            Thread dialogs = Person.start(routine);
            assertEquals("This is a message.", Person.answer(dialogs, ""));
            Person.answer(dialogs, "");
            assertEquals("Select get a treasure:\n  1) nameA\n", Person.answer(dialogs, "1"));
            assertEquals("You selected nameA", Person.answer(dialogs, ""));
            // Cancel at the second selection gives the same result as -1 at the console.
            Person.answer(dialogs, null);
            assertEquals("You selected nothing", Person.answer(dialogs, ""));
            assertEquals("Select get one last treasure:\n  1) nameA\n  2) nameB\n  3) nameC\n", Person.answer(dialogs, "3"));
            assertEquals("You selected nameC", Person.answer(dialogs, ""));
            // The bounded join keeps a routine that is still waiting on a dialog from hanging the
            // test.
            dialogs.join(5000);
        }
    }
}
