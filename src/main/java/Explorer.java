import java.util.ArrayList;

/** An intrepid explorer, well-equipped for the journey, encumbered by what
 * he has in his pockets.  Mvc:  Model.
 *
 */
public class Explorer implements Describable{
    
    private String name;
    /**
     * A lint treasure marks an empty pocket; isLint is what grab checks.
     */
    private Treasure leftPocket = Treasure.createLint();
    private Treasure rightPocket = Treasure.createLint();
    private Room currentRoom;

    /**
     * The total pocket weight above which the explorer can't grab
     * any more treasures.
     */
    private double weightLimit = 50;

    
    public Explorer(String _name){
        name = _name;
        // Every Explorer builds its own world from the network, so two explorers never share
        // rooms.
        currentRoom = Entry.buildWorld("http://course-wiki.example/grue-data-2007spring", "nexus");
    }
    
    @Override
    public String toString(){
        return "[" + getName() + ": " + inventory() + "]";
    }
    
    public String getName(){
        return name;
    }
    
    /**
     * @return a fixed description of the explorer.
     */
    public String getDescription(){
        return "An intrepid explorer.";
    }
    
    
    public Treasure getLeftPocket(){
        return leftPocket;
    }
    public void setLeftPocket(Treasure justFound){
        leftPocket = justFound;
    }
    
    public Treasure getRightPocket(){
        return rightPocket;
    }
    public void setRightPocket(Treasure justFound){
        rightPocket = justFound;
    }
    
    /**
     * @return a string describing the explorer's current inventory.
     */
    public String inventory(){
        return "left: " + getLeftPocket().getName() + "; right: " +
        getRightPocket().getName() + ".";
    }
    
    //******** actions
    
    public Room getRoom(){
        return currentRoom;
    }
    
    public void setRoom(Room newRoom){
        currentRoom = newRoom;
    }
    
    /**
     * @return successful message, like "V drops Lint."
     */
    public String dropLeft(){
        Treasure droppedItem = getLeftPocket();
        setLeftPocket(Treasure.createLint());
        // The pocket is refilled with new lint, and whatever was held, lint included, is added to
        // the room.
        getRoom().addItem(droppedItem);
        return getName() + " drops " + droppedItem.getName() + ".";
    }
    
    /**
     * @return successful message, like "V drops Lint."
     */
    public String dropRight(){
        Treasure droppedItem = getRightPocket();
        setRightPocket(Treasure.createLint());
        getRoom().addItem(droppedItem);
        return getName() + " drops " + droppedItem.getName() + ".";
    }
    
    /**
     * A message suitable for a successful grab.
     * <p>
     * Requires that the pocket is implicitly a valid pocket;
     * makes minimal checks
     * 
     * @param t
     * @param pocketName
     * @return a message indicating that t has put into the given pocket
     */
    private String successfulGrabMsg(Treasure t, String pocketName){
        return getName() + " puts " +  t.getName() 
        + " into the " + pocketName + " pocket.";
    }
 
    /**
     * Moves the item given the current room's itemIndex to
     * the explorer's left or right hand.  (Preference goes to the left hand.) 
     * 
     * @param itemIndex an index in the current room's item array
     * @return a grab-related message, but not necessarily an expression of success
     */
    public String grab(int itemIndex){
        // Indices outside the room's contents give a message instead of throwing.
        if(0 <= itemIndex && itemIndex < getRoom().getContents().size()){
            Treasure t = getRoom().getContents().get(itemIndex); 
            // The limit counts both pockets even when one will be replaced; with 50 and pockets 20
            // and 25, a 6-weight item is refused.
            if( getLeftPocket().getWeight() + getRightPocket().getWeight() + t.getWeight() > weightLimit){
                return t.getName() + " is too heavy, with what's in your pockets.";
            } else{
                // The left pocket is filled first; both full means nothing moves even if the item
                // is light.
                if(getLeftPocket().isLint()){   
                        setLeftPocket(t);
                        // The item leaves the room only after it is in a pocket.
                        getRoom().getContents().remove(itemIndex);
                        return successfulGrabMsg(t, "left");
                } else if(getRightPocket().isLint()){
                        setRightPocket(t); 
                        getRoom().getContents().remove(itemIndex);
                        return successfulGrabMsg(t, "right");
                } else{
                    return "Both pockets are full.  Try dropping something first, " +
                    t.getName() +".";
                }
            }
        } else {
            return "I don't know what (item) you're talking about.";
        }
    }
    
    /**
     * Just a letter-of-the-law variant that actually does the grabbing.
     * Very simple.
     * @param t
     * @return a string regarding the success 
     */
    public String grab(Treasure t){
        if( getLeftPocket().getWeight() + getRightPocket().getWeight() 
                + t.getWeight() > weightLimit){
            return t.getName() + " is too heavy, with what's in your pockets.";
        } else{
            if(getLeftPocket().isLint()){   
                    setLeftPocket(t);
                    // Removal uses equality, so t need not be in the current room; this variant
                    // skips the index check.
                    getRoom().getContents().remove(t);
                    return successfulGrabMsg(t, "left");
            } else if(getRightPocket().isLint()){
                    setRightPocket(t); 
                    getRoom().getContents().remove(t);
                    return successfulGrabMsg(t, "right");
            } else{
                return "Both pockets are full.  Try dropping something first, " +
                t.getName() +".";
            }
        }
    }

    
    /**
     * @return String describing the local area -- see Room.toString
     */
    public String look(){
        return getRoom().toString();
    }

    

 
    /** Sets the current room to 
     * the selected room.
     * 
     * @param destination the room to move to
     * @return a move-related message
     */
    public String moveTo(Room destination){
        setRoom(destination);
        return "You have moved to " + destination.getName() + ".\n\n"  
                    + look();
    }
    
    // ********** testing
    
    public static void testExplorer(){
        System.out.println("\n==== test Explorer ====");
        // Building two explorers reads the world data twice.
        Explorer e1 = new Explorer("Dr. Livingston");
        Explorer e2 = new Explorer("Dora");
        System.out.println(e1);
        System.out.println(e2);

        System.out.println(e2.look());
        System.out.println(e2.dropLeft());
        System.out.println(e2.dropRight());
        
        System.out.println(e2);
        
        System.out.println(e2.grab(-1));
        System.out.println(e2.grab(999));
        System.out.println(e2.grab(0));
        System.out.println(e2);

        System.out.println(e2.dropLeft());
        System.out.println(e2.dropRight());
        // After two drops the room holds the lint items too, so index 2 refers to a different item
        // than at the start.
        System.out.println(e2.grab(2));
        System.out.println(e2);
        
        System.out.println(e2.grab(1));
        System.out.println(e2.grab(0));
        System.out.println(e2.grab(0));
        System.out.println(e2);

        System.out.println(e2.dropRight());
        System.out.println(e2);
        System.out.println(e2.grab(0));
        System.out.println(e2);

        System.out.println(e2.moveTo(new Room("the sun", 
                        "dang it's hot")));

    }
 
    //**** playing with the IO
    
    public static void main(String[] args) {
        Explorer d = new Explorer("Pat");
        d.explore();
    }

    
    /**
     * Runs the game loop: starts with a look, then reads and performs
     * actions until an exit command is entered.
     */
    public void explore(){
        IO io = new GuiIO();
        // Begins with "look" so the first loop pass shows the starting room before any prompt.
        String action = "look";            
        
        ArrayList<String> exitCommands = new ArrayList<String>();
        exitCommands.add("exit"); exitCommands.add("quit");
        exitCommands.add("bye"); exitCommands.add("ciao");
        exitCommands.add("sayonara");

        io.display("\n" +
        " === Welcome to gRUe ===\n");
      
        // Exit words are compared after lower-casing, so "QUIT" also ends the loop.
        while(!exitCommands.contains(action)){
            if(action.equals("help")){
                io.display("The valid actions are:\n" +
                "help, quit, look, move, inventory, grab, drop-left, drop-right, " +
                "gui, txt");                
            } else if (action.equals("txt")){
                // Switching creates a new IO; the previous GuiIO frame stays open.
                io = new TextIO();
            } else if (action.equals("gui")){
                io = new GuiIO();
            } else if(action.equals("look")){
                io.display(look());
            } else if(action.equals("inventory")){
                io.display(inventory());
            } else if(action.equals("grab")){
                ArrayList<Treasure> ts = getRoom().getContents();
                // The index refers to ts, the room's own list, so it stays valid until grab
                // removes the item.
                int treasureIndex = io.select("an item to grab", ts);
                if(treasureIndex == IO.NO_SELECTION) { 
                    io.display("Nothing grabbed.");
                } else{
                    io.display(this.grab(ts.get(treasureIndex)));
                }
            } else if(action.equals("move")){
                ArrayList<Room> rs = getRoom().getPassages();
                int roomIndex = io.select("a room to move to", 
                        rs);
                if(roomIndex == IO.NO_SELECTION) { 
                    io.display("Moved nowhere.");
                } else{
                    io.display(moveTo( rs.get(roomIndex) ) );
                }
            } else if(action.equals("drop-left")){
                io.display(dropLeft());
            } else if(action.equals("drop-right")){
                io.display(dropRight());
            } else if(action.equals("go")){
                ArrayList<Room> rs = getRoom().getPassages();
                int roomIndex = io.select("a room to go to",
                        rs);
                if(roomIndex == IO.NO_SELECTION) { 
                    io.display("Never mind, I'll stay here.");
                } else{
                    io.display(moveTo( rs.get(roomIndex) ));
                }
            } else {
                io.display("I don't know how to " 
                        + action +
                        ".  (Try typing \"help\".)");
            }
            action = io.prompt("\nEnter " +
            "an action >>> ").toLowerCase();
        }
        io.display("Bye!\n");
    }

}
