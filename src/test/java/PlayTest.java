/*
 * Runs Explorer.main on a daemon thread with the wiki unreachable, so the fallback world is
 * played. Person.answer drives its JOptionPane dialogs, returning each dialog's text before
 * pressing OK, or Cancel for null. One test plays a whole game in dialogs. The other switches to
 * console input partway through, feeds System.in, and checks the printed transcript.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;

/** Play as Explorer.main starts it, in the fallback world, answering its dialogs. */
public class PlayTest {

    @Before
    public void withoutTheWiki() throws Exception {
        Person.offline();
    }

    @Test
    public void playInTheWindow() throws Exception {
        Thread game = Person.start(() -> Explorer.main(new String[0]));
        // Each answer waits until the game thread blocks on a showing dialog. An empty input
        // simply presses OK.
        assertTrue(Person.answer(game, "").contains("=== Welcome to gRUe ==="));
        boolean framed = false;
        // The frame titled gRUe must be showing by the time the welcome dialog has been answered.
        for (Frame frame : Frame.getFrames()) framed |= frame.getTitle().equals("gRUe") && frame.isShowing();
        assertTrue(framed);
        assertTrue(Person.answer(game, "").startsWith("the celestial void:\nA sign says"));

        // The returned text is what the dialog showed before grab was typed: the action prompt.
        assertEquals("\nEnter an action >>> ", Person.answer(game, "grab"));
        assertEquals("Select an item to grab:\n  1) note\n", Person.answer(game, "1"));
        assertEquals("Pat puts note into the left pocket.", Person.answer(game, ""));
        Person.answer(game, "grab");
        // Cancel at the item list grabs nothing, and the game says so.
        Person.answer(game, null);
        assertEquals("Nothing grabbed.", Person.answer(game, ""));
        Person.answer(game, "look");
        assertTrue(Person.answer(game, "").contains(
                "the celestial void contains nothing.\nthe celestial void is connected to:\n  1) the bottomless pit"));
        Person.answer(game, "move");
        assertEquals("Select a room to move to:\n  1) the bottomless pit\n", Person.answer(game, "1"));
        assertTrue(Person.answer(game, "").startsWith("You have moved to the bottomless pit.\n\nthe bottomless pit:"));
        Person.answer(game, "inventory");
        assertEquals("left: note; right: Some lint.", Person.answer(game, ""));
        Person.answer(game, "drop-left");
        assertEquals("Pat drops note.", Person.answer(game, ""));
        Person.answer(game, "dance");
        assertEquals("I don't know how to dance.  (Try typing \"help\".)", Person.answer(game, ""));
        // Go leads to the room list as move does, and Cancel there keeps Pat in the room.
        Person.answer(game, "go");
        Person.answer(game, null);
        assertEquals("Never mind, I'll stay here.", Person.answer(game, ""));
        // QUIT in capitals ends the game, and so does bye in the console test.
        Person.answer(game, "QUIT");
        assertEquals("Bye!\n", Person.answer(game, ""));
        // The bounded join keeps a game that never ends from hanging the test.
        game.join(5000);
    }

    @Test
    public void playInTheConsole() throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        // The console input holds a non-number, an out-of-range 5 and then 1 for the note. It
        // continues with a two-word action, inventory, and gui to return to dialogs.
        System.setIn(new ByteArrayInputStream("grab\none 5 1\nlook around\ninventory\ngui\n".getBytes()));
        System.setOut(new PrintStream(console, true));
        try {
            Thread game = Person.start(() -> Explorer.main(new String[0]));
            Person.answer(game, "");
            Person.answer(game, "");
            // Typing txt at the action prompt moves input to System.in until gui is read.
            Person.answer(game, "txt");
            assertEquals("\nEnter an action >>> ", Person.answer(game, "bye"));
            assertEquals("Bye!\n", Person.answer(game, ""));
            game.join(5000);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        // Each bad token gets its own message, the list is shown again, and 1 then grabs the note.
        // The whole line look around is treated as one unknown action.
        assertEquals("\nEnter an action >>> Select an item to grab:\n\n  1) note\n\n"
                + "I don't understand \"one\"; please enter a number.\n"
                + "Please enter a number in the range [1,1], or -1 to quit.\n"
                + "Select an item to grab:\n\n  1) note\n\n"
                + "Pat puts note into the left pocket.\n"
                + "\nEnter an action >>> I don't know how to look around.  (Try typing \"help\".)\n"
                + "\nEnter an action >>> left: note; right: Some lint.\n"
                + "\nEnter an action >>> ", console.toString());
    }
}
