import java.util.ArrayList;

/**
 * A named item with a description, a weight and an image URL. Name, description and weight cannot
 * change after construction.
 */
public class Treasure implements Describable
{
    private final String name;
    private final String description;
    private final double weight;
    private String imageURL; // optional
    
    private static final String DEFAULT_IMAGE_URL =
        "http://wiki.example/f/Question_mark.svg.png";
    private static final String LINT_NAME = "Some lint";
    
    // constructors
    //
    // A Treasure is created either (1) with the name and description
    // or (2) with the name only

    // general constructor
    public Treasure (String _name, String _description, double _weight)
    {
        // Passing "" selects DEFAULT_IMAGE_URL in the four-argument constructor.
        this(_name, _description, _weight, "");
    }
    
    public Treasure (String _name, String _description, double _weight, String _imageURL)
    {
        name = _name;
        description = _description;
        weight = _weight;
        // an empty URL means the default image is used
        imageURL = _imageURL.equals("") ? DEFAULT_IMAGE_URL : _imageURL;
    }
    
    // constructs a Treasure whose description is its name
    public Treasure (String name,double weight)
    {
        // The name is used twice, so toString prints "name -- name (w lbs.)".
        this(name,name,weight);
    }
     
    // return a String that describes some treasures
    public static String treasureListToString (ArrayList<Treasure> ts)
    {
        String listing = "";
        for (int i=0; i<ts.size(); i++)
        {
            // Unlike describablesToString, this uses the full toString, for example "  1) a
            // flashlight -- a flashlight (1.0 lbs.)".
            listing += "  " + (i+1) + ") " + ts.get(i).toString() + "\n";
        }
        return listing;
    }
   
    
    // access methods
    public String getDescription() { return description; }
    public double getWeight() { return weight; }
    public String getName() { return name; }
    
    // a String representation of this Treasure
    // EXAMPLE
    //   blah -- blah, blah, blah (10.0 lbs.)
    @Override
    public String toString ()
    {
        // Example: Treasure("a rainbow","An arc of colors: ROYGBIV.",0.0) prints "a rainbow -- An
        // arc of colors: ROYGBIV. (0.0 lbs.)".
        return getName() + " -- " + getDescription() +
            " (" + getWeight() + " lbs.)";
    }
    
    
    // return the least valuable treasure there is
    public static Treasure createLint ()
    {
        // Uses the name-only constructor, so the description is also LINT_NAME and the weight is
        // 0.0.
        return new Treasure(LINT_NAME,0.0);
    }
    
    
    public static Treasure createDirt ()
    {
        return new Treasure("some dirt",
            "As dry as dust, and as old as... itself.",0.0);
    }
    
    
    // test methods
    
    public static void testTreasure ()
    {
        System.out.println ("\n==== testTreasure ====");

        Treasure t1 = new Treasure(
            "a rainbow","An arc of colors: ROYGBIV.",0.0);
        Treasure t2 = new Treasure("a flashlight",1.0);
        // A negative weight is accepted, because the constructor does no range check.
        Treasure t3 = new Treasure(
            "a helium baloon","It says \"happy birthday sam\" on the side.",
            -1.0);

        // check toString()
        System.out.println(t1);
        System.out.println(t2);
        System.out.println(t3);
        
        // check createLint(), createDirt(), isLint()
        System.out.println("Some lint: " + createLint());
        System.out.println("Some dirt: " + createDirt());
        System.out.println("The lintness of lint, dirt, t1: " +
            createLint().isLint() + ", " +
            createDirt().isLint() + ", " + t1.isLint() + ".");
    }
    
    // true if this Treasure is lint

    public boolean isLint ()
    {
        // Matches on the name alone, so any Treasure named "Some lint" counts as lint.
        return getName().equals(LINT_NAME);
    }
}
// class Treasure
