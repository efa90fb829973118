import java.util.ArrayList;

public interface IO {

    /**
	 * An IO.select value indicating that no selection has 
	 * been made, and no element of the selected array is chosen.
	 */
	 public final int NO_SELECTION = -1;

	/**
     * @param msg
     */
    void display(String msg);
    
    /**
     * Prompts the user to select an (item) from items, which are distinguished 
     * by their name in the interface, to the user.  Indices start at 0.
     *  
     * If the return value is NO_SELECTION, the caller accepts that no selection has been
     * made.
     *  
     * <em>instruction</em> is intended to give a description 
     * (including the verb) of the intended action,  to make a prompt like 
     * "Please " + <em>instruction</em> + ": " 
     *
     * @param instruction the  text describing what is to be done with an (item)
     * @param items
     * @return the index of the selection in items, -1 otherwise
     */
    int select(String instruction, ArrayList<? extends Describable> items);
    
    /**
     * A shared way to get information from the user.
     * @param msg
     * @return the user's input, not including the line ending, or
     * the empty string when no input is available
     */
    String prompt(String msg);
    
}
