import java.util.ArrayList;
import java.util.Scanner;

/**
 * Console implementation of IO that reads System.in through one Scanner shared by select and
 * prompt.
 */
public class TextIO implements IO
{
    
    private Scanner in;
    
    public TextIO ()
    {
        // One Scanner per TextIO; a second Scanner on System.in could buffer input this one never
        // sees.
        this.in = new Scanner(System.in); // New Scanner obj 'in' (field/instance variable) is created.
    }
    
    public void display (String msg)
    {
        System.out.println(msg);
    }
   
    
    // return a String which lists of all Describable objects in an ArrayList
    private static String describablesToString (ArrayList<? extends Describable> ds)
    {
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
    // return -1 if no Describable is
    // chosen
    //
    // returns the selected array index, from 0 to items.size()-1
    public int select (String instruction, ArrayList<? extends Describable> items)
    {
    	int answer = -99;	// User's response (number). Set arbitrarily.*    	
    	boolean answerOkay = false;
    	
    	// *Initialization done here to hush the compiler's warning that
    	// the local var 'answer' may have not been initialized before we
    	// try to use it in the conditional statement below.

    	
    	while (!answerOkay)	// PRE: 'answerOkay' has initial boolean value of 'false'.
    	{
    		System.out.println("Select " + instruction + ":\n");
    		System.out.println(describablesToString(items));
    		
    		// NOTE: '.hasNextInt()' may have false results depending on the
    		// user's locale. Use Scanner.useLocale(java.util.Locale) to fix
    		// the issue.
    		
    		// Make sure the user input from the console is actually an integer:
    		while (!in.hasNextInt())	// While 'in' does NOT have a next integer...
    		{
    			System.out.println("I don't understand \"" +
    					in.next() + "\"; " + "please enter a number.");
    		}
    		// Assign the valid integer answer input in the console to var 'answer':
    		answer = in.nextInt();
    		
    		// Convert range from [1,items.size()] to [0,items.size()-1]:
    		if (answer != NO_SELECTION){
    			answer--;
    		}

    		
    		// Check if answer is within the designated bounds or equals to
    		// -1 to indicate "no selection":
    		answerOkay = 0 <= answer && answer < items.size() || answer == NO_SELECTION;

    		
    		if (!answerOkay)
    		{
    			System.out.println(
    			  "Please enter a number in the range [1," +
    			  items.size() + "], or " + NO_SELECTION +
    			  " to quit.");
    			// Repeat while-loop iteration if answer is out of bounds or invalid.
    		}
    	}    	
    	// Always either -1 or a valid index into items.
    	return answer;    	
    }
    
    
    // prompt the client for a String
    // returns the client's response
    public String prompt (String msg)
    {
        System.out.print(msg);
        // The whole reply line is returned; the line end that select's nextInt leaves and any
        // blank lines before the reply are skipped first.
        return in.skip("\\s*").nextLine();
    }
    
   
    
    public static void testIO ()
    {
    	// see test methods in TextIO and SimpleGuiIO

        // variable must be of type IO!!
        IO io = new TextIO();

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
        io.display("You selected " +
            (selection == NO_SELECTION ?
            "nothing" : ts.get(selection).getName()));
        
        ts.add(new Treasure("nameB","descrB",4.0)); // ts.size() -> 2
        selection = io.select("get another treasure",ts);
        io.display("You selected " +
            (selection == NO_SELECTION ?
        	"nothing" : ts.get(selection).getName()));

        ts.add(new Treasure("nameC","descrC",4.0)); // ts.size() -> 3
        selection = io.select("get one last treasure",ts);
        io.display("You selected " + 
            (selection == NO_SELECTION ?
        	"nothing" : ts.get(selection).getName()));
             
    }
}
// class TextIO
