import java.util.ArrayList;

import javax.swing.JOptionPane;

/**
 * Swing implementation of IO: every message, list and prompt goes through a modal JOptionPane
 * dialog, so each call blocks until the user closes it.
 */
public class SimpleGuiIO implements IO
{
    public static int NO_SELECTION = -1;

    // display a message on the screen
    public void display (String msg)
    {
        JOptionPane.showMessageDialog(null,msg);
    }

 
    // return a String which lists of all Describable objects in an ArrayList
    private static String describablesToString (ArrayList<? extends Describable> ds)
    {
        // Numbers are 1-based for the user, so two items list as "  1) ..." and "  2) ...".
        String stringSoFar = "";
        // label each element with its position in the ArrayList:
        for (int i=0; i<ds.size(); i++)
        {
            stringSoFar +=
                "  " + (i+1) + ") " + ds.get(i).getName() + "\n";
        }
        return stringSoFar;
    }

    // display a list of Describable objects and allow the client to
    // choose one of them; return the index of the selection
    //
    // return NO_SELECTION (-1) if no Describable is
    // chosen
    //
    // returns the selected array index, from 0 to items.size()-1
    public int select (String instruction, ArrayList<? extends Describable> items)
    {
        String answer;         // User's choice as a String.
        int numberChoice;      // User's choice as a number.
        
        String itemsString = describablesToString(items);
        answer = JOptionPane.showInputDialog("Select " + instruction + ":\n" + itemsString);
        // numberChoice is assigned here:
        try {
            // Typing 1 gives index 0; typing 0 gives -1, which the range check below turns into
            // NO_SELECTION.
            numberChoice = Integer.parseInt(answer) - 1;
            // convert from range 1 to items.size() to range 0 to items.size()-1.
        }
        catch (NumberFormatException e) {
            numberChoice = NO_SELECTION;
            // Client response was invalid.
        }
        // A cancelled dialog gives null, which parseInt rejects with NumberFormatException, so
        // cancel, non-numbers and out-of-range numbers all end up as NO_SELECTION.
        if (0 <= numberChoice && numberChoice < items.size())
            return numberChoice;
        else
            return NO_SELECTION;
    } // end select
    

    // prompt the client for a String
    // returns the client's response, or "" if the dialog was cancelled
    public String prompt (String msg)
    {
        String answer = JOptionPane.showInputDialog(msg);
        // Mapping null to "" lets callers treat cancel the same as an empty answer without a null
        // check.
        return answer == null ? "" : answer;
    } // end prompt

    
    public static void testIO ()
    {
        // see test methods in TextIO and SimpleGuiIO

        // variable must be of type IO!!
        IO io = new SimpleGuiIO();

        // test messages
        io.display("This is a message.");
        io.display("This is another message.");

        // test selections
        int selection;
        ArrayList<Describable> ts = new ArrayList<Describable>();

        // series of selects where each adds one item to the selection
        // list; add treasures with constructor Treasure(String,String,double)
        ts.add(new Treasure("nameA","descrA",4.0)); // ts.size() -> 1
        selection = io.select("get a treasure",ts);
        // NO_SELECTION must be checked before get, since get(-1) throws IndexOutOfBoundsException.
        io.display("You selected " +
            (selection == SimpleGuiIO.NO_SELECTION ?
            "nothing" : ts.get(selection).getName()));

        ts.add(new Treasure("nameB","descrB",4.0)); // ts.size() -> 2
        selection = io.select("get another treasure",ts);
        io.display("You selected " +
            (selection == SimpleGuiIO.NO_SELECTION ?
            "nothing" : ts.get(selection).getName()));

        ts.add(new Treasure("nameC","descrC",4.0)); // ts.size() -> 3
        selection = io.select("get one last treasure",ts);
        io.display("You selected " + 
            (selection == SimpleGuiIO.NO_SELECTION ?
            "nothing" : ts.get(selection).getName()));
    }
    
}
