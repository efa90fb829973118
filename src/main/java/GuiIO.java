import java.awt.Frame;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * An IO class that uses JOptionPane's graphics tools.
 *
 */
public class GuiIO implements IO {
	
	private Frame f;
	
	/**
	 * Establishes and shows a main "game" frame titled "gRUe".
	 */
	GuiIO(){
		this("gRUe");
	}
	
	GuiIO(String title){
		f = new JFrame(title);
		// The frame is only a visible window; dialogs use a null parent and are not attached to
		// it.
		f.setVisible(true);
	}
	
	public void display(String msg){
		JOptionPane.showMessageDialog(null, msg);
	}
	
	/**
	 * @param ds a set of Describable objects
	 * @return a multi-line String with a numbered list, one entry on each line,
	 * in which the Describable names are in the order of ds.get().getName()
	 */
	private static String describablesToString(ArrayList<? extends Describable> ds){
		String stringSoFar = "";
		for(int i = 0; i < ds.size(); i++){
			stringSoFar += "  " + (i+1) + ") " 
				+ ds.get(i).getName() + "\n";
		}
		return stringSoFar;

	}

    public int select(String instruction, ArrayList<? extends Describable> items){
    	String answer = JOptionPane.showInputDialog("Select " + instruction + ":\n"
    			+ describablesToString(items));
    	int numberChoice;
    	try{
    		// The list is numbered from 1, so typing "1" selects index 0.
    		numberChoice = Integer.parseInt(answer) - 1;  
    		                 //the subtraction is to account for 
    		                 //conversion to array indexing 
    	}catch(NumberFormatException e){
    		numberChoice = NO_SELECTION;
    		   //a non-number or a null (cancelled) answer
    	} 	
    	
    	// Out-of-range numbers, including 0 and negatives, give NO_SELECTION.
    	if( 0 <= numberChoice && numberChoice < items.size()){
    		return numberChoice;
    	} else {
			return IO.NO_SELECTION;
    	}
    }
    
    /**
     * A shared way to get information from the user.  If a null value was returned
     * (which would happend if the user pressed the Cancel button),
     * coerces that to be the empty 
     * string.
     *  
     * @param msg (See IO.prompt).
     */
    public String prompt(String msg){
    	String answer = JOptionPane.showInputDialog(msg);
    	// Cancel yields "" so callers can call toLowerCase without a null check.
    	return answer == null ? "" : answer;
    }

    
    //**********  testing
    
    public static void testIO(){
		IO io = new SimpleGuiIO();
		io.display("This is a message.");
		io.display("This is another message.");
		
		ArrayList<Describable> ts = new ArrayList<Describable>();
		ts.add(new Treasure("nameA","descrA",4));
		int selection = io.select("get a treasure", ts);
		io.display("You selected " 
				+ (selection==NO_SELECTION ? "nothing" : ts.get(selection).getName()));
		ts.add(new Treasure("nameB","descrB",4));
		selection = io.select("get another treasure", ts);
		io.display("You selected " 
				+ (selection==NO_SELECTION ? "nothing" : ts.get(selection).getName()));
	
		ts.add(new Treasure("nameC","descrC",4));
		selection = io.select("get one last treasure", ts);
		io.display("You selected " 
				+ (selection==NO_SELECTION ? "nothing" : ts.get(selection).getName()));
	
	}


}
