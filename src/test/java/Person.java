import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Plays a person's part at the game's JOptionPane dialogs, and points the wiki's URLs at this
 * machine.
 */
class Person {

    static int freePort() throws IOException {
        // Port 0 lets the system pick an unused port. The socket closes on return, which leaves
        // the port for the caller to bind.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** Sends the requests for the wiki's URLs to a local port; to one where nothing listens, the fallback world is played. */
    static void useWikiAt(int port) {
        // These properties apply to plain http URLs for the whole JVM until they are set again.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    static void offline() throws IOException {
        useWikiAt(freePort());
    }

    static Thread start(Runnable part) {
        Thread thread = new Thread(part);
        // Daemon, so a game left waiting at a dialog cannot keep the JVM from exiting.
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    /**
     * Waits until the game thread waits at a showing dialog, types input into the dialog's text
     * field, if it has one, and presses OK, or Cancel when input is null.
     *
     * @return what the dialog says
     */
    static String answer(Thread game, String input) throws Exception {
        long giveUp = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < giveUp) {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()
                        && game.getState() == Thread.State.WAITING) {
                    return press(parts(window), input);
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("No dialog was shown.");
    }

    private static String press(List<Component> parts, String input) throws Exception {
        String[] said = {null};
        // The button is found by the look and feel's own label, so it matches whatever text
        // UIManager gives.
        String button = UIManager.getString(input == null ? "OptionPane.cancelButtonText" : "OptionPane.okButtonText");
        // Swing components are touched only on the event thread. said is an array so the lambda
        // can write to it.
        SwingUtilities.invokeAndWait(() -> {
            for (Component part : parts) {
                if (part instanceof JOptionPane) said[0] = String.valueOf(((JOptionPane) part).getMessage());
                if (part instanceof JTextField && input != null) ((JTextField) part).setText(input);
            }
            // This runs after the text field is filled, since the click closes the dialog. If no
            // JOptionPane is found, null is returned.
            for (Component part : parts) {
                if (part instanceof JButton && button.equals(((JButton) part).getText())) {
                    ((JButton) part).doClick();
                    return;
                }
            }
        });
        return said[0];
    }

    private static List<Component> parts(Container container) {
        List<Component> parts = new ArrayList<Component>();
        for (Component part : container.getComponents()) {
            parts.add(part);
            // Depth-first into every nested container, since the dialog's fields and buttons sit
            // several levels down.
            if (part instanceof Container) parts.addAll(parts((Container) part));
        }
        return parts;
    }
}
