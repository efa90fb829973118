/*
 * Models a named, described place holding a changeable list of treasures and a list of one-way
 * passages to other rooms. connectTo adds one passage, and biconnectTo adds passages both ways.
 * toString shows the name, the description, the contents and the numbered passages. A shared
 * START_ROOM is built once with one marker, and the static block then adds two more items.
 */
import java.util.ArrayList;

public class Room implements Describable {
	
	private String name;
	private String description;
	/**
	 * getContents hands out this list itself, so Explorer's grab and drop methods change the
	 * room's contents directly.
	 */
	private ArrayList<Treasure> contents = new ArrayList<Treasure>();
	private ArrayList<Room> passages = new ArrayList<Room>();
	
	public final static Room START_ROOM = 
	        new Room("Davis 233", "You are in a classroom filled with " +
	        		"lifeless zombies.\nAt the front is a tall babbling beast, " +
	        		"drawing madly on the whiteboard.",
	        		new Treasure("a whiteboard marker", "It writes in teal!", 0.1)
	        		);
	static {
	    // Runs after START_ROOM is built, so it ends up with three treasures: teal marker, orange
	    // marker, podium.
	    START_ROOM.addItem(new Treasure("a whiteboard marker", "Zesty orange!", 0.1));
	    START_ROOM.addItem(new Treasure("a podium", "Full of A/V equipment", 500));
	}
	
	public Room(String _name, String _description, Treasure _content){
		this(_name, _description);
		contents.add(_content);
	}
	
	public Room(String _name, String _description){
		name = _name;
		description = _description;
	}
	
	public String getName(){
		return name;
	}
	
	public String getDescription(){
		return description;
	}
	
	public ArrayList<Treasure> getContents(){
		return contents;
	}
	
	public void addItem(Treasure _item){
		getContents().add(_item);
	}
	
	@Override
	public String toString(){
		// Each listing falls back to " nothing." when its list is empty; otherwise it shows a
		// colon and numbered lines.
		return 
		getName() + ":\n" + 
		getDescription() + "\n" +
		getName() + " contains" + ( getContents().isEmpty() ? 
				" nothing.\n" :
				":\n" + Treasure.treasureListToString(getContents()) + "\n") +
		getName() + " is connected to" + ( getPassages().isEmpty() ?
				" nothing." :	
				":\n" + roomListToString(getPassages()) + "\n");
	}
	
    /**
     * @param rs
     * @return a multi-line String with a numbered list, one entry on each line,
     * in which the Room names are in the order of rs.get().getName()

     */
	public static String roomListToString(ArrayList<Room> rs){
		String listing = "";
		for(int i = 0; i < rs.size(); i++){
				// Numbering starts at 1, e.g. two rooms give "  1) A" and "  2) B".
				listing += "  " + (i+1) + ") " 
				+ rs.get(i).getName() + "\n";
		}
		return listing;
	}


	//**************** test
	
	static void testRoom(){

		Treasure t1 = new Treasure("a rainbow", "An arc of colors: ROYGBIV.", 
				0);
		Treasure t2 = new Treasure("a flashlight", 1);
		Treasure t3 = new Treasure("a helium baloon", 
				"It says \"happy birthday robin\" on the side.", -1);
		
		Room r1 = new Room("Davis 225 lab", "The room is dark, the only light " +
		        "coming from in eerie screen saver.", t1);
		Room r2 = new Room("Mt. Everest (West ascent)", "The sun shines bright " +
		        "on the glacier above you.", t2);
		Room r3 = new Room("The Abyss within", "Dark..cold..empty.");

		System.out.println(r1.toString());
		System.out.println(r2.toString());
		System.out.println(r3.toString());
	}

    
    ArrayList<Room> getPassages(){
        return passages;
    }
    
    void connectTo(Room target){
        // Duplicates are not checked, and a room may connect to itself, as the fallback data's pit
        // does.
        passages.add(target);
    }

    void biconnectTo(Room target){
        this.connectTo(target);
        // With target == this, the room is added to its own passages twice.
        target.connectTo(this);
    }
    

}
