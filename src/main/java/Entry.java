import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Stack;
import java.util.regex.Pattern;

/**
 * The entries in a special text game data file.
 */
public class Entry {
	/** 
	 * The default data source, given as a URL.
	 * */
	public final static String DEFAULT_DATABASE_FILENAME = 
		"http://course-wiki.example/grue-data-2007fall";
	
	/**
	 * Only the marker's presence in a line counts, so surrounding wiki markup on the same line is
	 * tolerated.
	 */
	private final static String BEGIN_GRUE_DATA_MARKER = "BEGIN GRUE DATA";
	private final static String END_GRUE_DATA_MARKER = "END GRUE DATA";
	
	/**
	 * Valid entry types.
	 */
	public final static List<String> VALID_ENTRY_TYPES 
		= Arrays.asList("room", "treasure", "connection", "biconnection");

	/**
	 * Lower-cased and trimmed in the constructor, so type checks compare against lower-case names
	 * like "room".
	 */
	private String type;
	/**
	 * Keys are lower-cased and trimmed; a repeated key in one entry keeps the last value read.
	 */
	private Map<String, String> attrs = new HashMap<String, String>();

	private final static String COMMENT_START = ";";
	private final static String DELIMITER = "=";
	
	// Useful Regular Expressions: 
	private final static String COMMENT_LINE = "(" + COMMENT_START + ".*\n)";
	/**
	 * These patterns are built but not referenced by the parsing code, which checks the comment
	 * prefix with startsWith.
	 */
	private final static String COMMENT_LINES = COMMENT_LINE + "*";
	private final static String COMMENT_AND_BLANK_LINES = "((" + COMMENT_START + ".*\n)|\n)*";
	
	//********** general purpose methods

	/** Returns the entries in some specified URL or local file.  (Returns an empty
	 * list if there are no valid entries in the referenced data.)
	 *  If the data is coming from an online source, 
	 * that source must contain the marker "BEGIN GRUE DATA" 
	 * before the relevant entries appear.
	 * 
	 * @param filenameOrURL  - a local filename (to use a local file) 
	 * or a valid URL (to use online data)
	 * @return the entries in a file
	 */
	public static List<Entry> getEntries(String filenameOrURL){
		Scanner theInput;
		try{
			// Only the "http:" prefix selects a URL; anything else, including other schemes, is
			// treated as a local path.
			if(filenameOrURL.startsWith("http:")){
				theInput = new Scanner((new URL(filenameOrURL)).openStream());
			} else{
				theInput = new Scanner(new File(filenameOrURL));
			}
			
		} catch(Exception err){
			System.err.println(err.toString());
			theInput = new Scanner(fallbackGrueData(err.toString()));
		}

		// skip everything up to and including the BEGIN GRUE DATA line
		boolean foundFirstLine = false;
		// For a local file without the begin marker this consumes every line and the result is an
		// empty list.
		while(!foundFirstLine && theInput.hasNext()){
			foundFirstLine = theInput.nextLine().contains(BEGIN_GRUE_DATA_MARKER);
		}

		List<Entry> entries = getEntries(theInput);
		theInput.close();
		return entries;
	}

	/**
	 * Returns the entries in the default data file.  (See DEFAULT_DATABASE_FILENAME.)
	 *
	 */
	public static List<Entry> getEntries(){
		return getEntries(DEFAULT_DATABASE_FILENAME);
	}

	/**
	 * @param in - a Scanner following any BEGIN GRUE DATA and with at most
	 * one END GRUE DATA.
	 * The in need have only valid Entries, but perhaps comments between Entries. 
	 *  
	 * @return a list of Entry
	 */
	private static List<Entry> getEntries(Scanner in) {
		// The flag and the buffer are static, so a previous read that hit the end marker would
		// otherwise stop this one at once; parsing two sources concurrently is not supported.
		seenEndOfData = false;
		Entry.skipComments(in, true);
		List<Entry> entries = new LinkedList<Entry>();
		while(hasNextGrueDatum(in)){
			entries.add(new Entry(in));
			// Blank lines and comments between entries are dropped so the next constructor starts
			// at a type line.
			Entry.skipComments(in, true);
		}
		return entries;
	}
	
	/**
	 * Syntax errors are reported on System.err. 
	 * 
	 * @return true if the Entry is syntactically valid; false otherwise 
	 */
	private boolean validateSyntax(){
		// Errors accumulate so one report lists every problem; an invalid entry is still returned
		// and used by callers.
		String errMsg = "";
		
		if(!VALID_ENTRY_TYPES.contains(type)){
			errMsg = errMsg 
			+ "* Unknown type \"" + getType() + "\"; " 
			+ "it must be one of "+ VALID_ENTRY_TYPES.toString() +".\n";
		}
				
		if(attrs.isEmpty()){
			errMsg = errMsg + "* No attributes at all.\n";
		} else if(!containsKey("id") && 
				(getType().equals("room") || 
				getType().equals("treasure"))){
			errMsg = errMsg + "* No \"id\" attribute.\n";
		}
		
		// "a grand day" splits into three words and fails this check, while the entry is kept.
		if(containsKey("id") && get("id").split(" ").length != 1){
			errMsg = errMsg + "* The \"id\" attribute should be one word.\n";
		}
		if(getType().equals("room") && containsKey("treasure")){
			errMsg = errMsg + "* Rooms should have an attribute \"treasures\", not \"treasure\".\n";
		}
	
		if(!errMsg.equals("")){
			System.err.println("Syntax error in an Entry:\n" + errMsg
					+"The offending Entry:\n" + toString());
		}
		return errMsg.equals("");
	
	}
	
	/** Constructor for an Entry.  In addition to reading the type and the
	 * key-value pairs, syntax is validated. 
	 * 
	 * Presumes that the in contains zero or more comments and an arbitrary number
	 * of  key-value pairs.  The first non-blank line should be the type, 
	 * all the rest should be key-value pairs separated by the delimiter.
	 * 
	 */
	Entry(Scanner in){
		// Entry reads shared static state (buffer, seenEndOfData), so entries must be built one at
		// a time from a single Scanner.
		boolean debug = false;
		skipComments(in, true); 
		// Relies on skipComments having pushed the first data line back onto the buffer.
		this.type = myNextLine(in).trim().toLowerCase();

		//get all the key-value pairs
		boolean moreLinesToRead= true;
		// Stops at the end marker, at end of input, or at the first blank line.
		while( hasNextGrueDatum(in) && moreLinesToRead){
			moreLinesToRead = addKeyValuePair(in);
		}
		
		validateSyntax();
		
		if(debug) System.err.println("Created the entry:\n " + toString());

	}
	
	/**
	 * Looks at the next line in the file to see if there is a properly
	 * formated key-value pair, adds it if it so, and ignores otherwise.
	 * Assumes comments will contain the start string (;) and that
	 * the delimiters (=) will not be part of the Entry attribute keys. 
	 * 
	 * @return true iff the file may contain another valid key-value pair
	 * for this Entry; false once the data ends or a blank line is read.
	 */
	private boolean addKeyValuePair(Scanner in){
		skipComments(in, false);
		if( !hasNextGrueDatum(in) ){
			return false;
		} else {
			// A line containing "</p>" also queues a blank line, which ends the entry on the next
			// call.
			String currLine= myNextLine(in);
			if(currLine.equals("")){
				//a blank line ends the Entry
				return false;
			}
			
			//add data pair
			
			String[] keyAndVal = currLine.split(DELIMITER, 2);
			          //split only at the first delimiter
			if(keyAndVal.length==2){			          
				attrs.put(keyAndVal[0].trim().toLowerCase(), 
						keyAndVal[1].trim());
			} else {
				System.err.println("Entry(): malformed line in file; ignoring " +
				"the line: " + currLine);
			}
			return true;
		}
	}
	
	/**
	 * @return the Entry's type
	 */
	public String getType(){
		return type;
	}
	
	/**
	 * @param toFind
	 * @return the corresponding value, if the key is found
	 */
	public String get(String toFind){
		// Missing keys throw rather than return null, so required attributes fail loudly at build
		// time.
		if(attrs.containsKey(toFind)){
			return attrs.get(toFind);
		}
		throw new RuntimeException("get: The key \"" + toFind + "\" is not in the Entry:\n" 
				+ toString());
	}
	
	/**
	 * @param keyFind
	 * @param defaultReturn
	 * @return the corresponding value, or the default value if not found
	 */
	public String getWithDefault(String keyFind, String defaultReturn){
		if(attrs.containsKey(keyFind)){
			return attrs.get(keyFind);
		}
		return defaultReturn;
	}

	/**
	 * @param toFind
	 * @return true iff the key exists
	 */
	boolean containsKey(String toFind){
		return attrs.containsKey(toFind);
	}
	
	/**
	 * @return a multi-line String that contains the Entry type and key-value pairs,
	 * one to a line.
	 */
	@Override
	public String toString(){
		String attrLines = "";
		for(String k: attrs.keySet()){
			attrLines += k + " " + DELIMITER + " "+ attrs.get(k) + "\n";
		}
		
		return getType() + "\n" + attrLines;

	}
	
	//********** testing
	
	public static void main(String[] args) {
		// e2 and e3 exercise the unknown-type message; e3 also has no attributes; e4 has a
		// multi-word id.
		String e1 = "Room\n" +
				"id=hi";
		String e2 = "Roooom\n" +
				"id=hi";
		String e3 = "Roooom\n"; 

		String e4 = "Room\n" +
				" id = a grand day \n" +
				" description =this is a descr   ";
		
		System.out.println(getEntries(new Scanner(e1)).toString());
		System.out.println(getEntries(new Scanner(e2)).toString());
		System.out.println(getEntries(new Scanner(e3)).toString());
		System.out.println(getEntries(new Scanner(e4)).toString());

		// Two entries separated by blank lines check that skipComments resynchronises between
		// entries.
		System.out.println(getEntries(new Scanner(e1+"\n\n"+e4)).toString());

	}
	
	//************* building a world from the entries

	/**
	 * Builds the data structure representing a world of rooms and treasures
	 * (not including the explorer) from the default data.
	 * <p>
	 * Note that it is inappropriate 
	 * to make buildWorld a method of Room, since a Room should be able to reject 
	 * a connection, but this sort of stuff is inappropriate for buildWorld.
	 *  
	 * @param startingPointID
	 * @return the room whose id is startingPointID
	 */
	public static Room buildWorld(String startingPointID){
		return buildWorld(DEFAULT_DATABASE_FILENAME, startingPointID);
	}

	
	/**
     * Builds the data structure representing a world of rooms and treasures
     * (not including the explorer, obviously).
     * <p>
     * Note that it is inappropriate 
     * to make buildWorld a method of Room, since a Room should be able to reject 
     * a connection, but this sort of stuff is inappropriate for buildWorld.
     *  
     * @param filenameOrURL (see Entry.getEntries for details on options here)
     * @param startingPointID
     * @return the room whose id is startingPointID
     */
    public static Room buildWorld(String filenameOrURL, String startingPointID){
        final Map<String,Treasure> worldTreasures = new HashMap<String,Treasure> ();
        final Map<String,Room> worldRooms = new HashMap<String,Room>();
        
        // Three passes over the same list: treasures first, then rooms that reference them, then
        // connections that reference rooms, so file order of entries does not matter.
        List<Entry> allThings = getEntries(filenameOrURL);
        for(Entry e: allThings){
            if(e.getType().equals("treasure")){
                // A later treasure with the same id replaces the earlier one.
                worldTreasures.put(e.get("id"),  e.createTreasure() );
            }
        }
        
        //assumption: any room contains only treasures mentioned in the treasure section,
        //which is to say, they can be found in the repository that has been built
        for(Entry e: allThings){
            if(e.getType().equals("room")){
                // Room entries lacking "name" or "description" throw from get and abort the whole
                // build.
                worldRooms.put(e.get("id"), e.createRoom(worldTreasures));
            }
        }

        List<String> connectionTypes = new 
        ArrayList<String>(Arrays.asList(
                new String[]{"connection", "biconnection"}));
        for(Entry e: allThings){
            if(connectionTypes.contains(e.getType())){
                e.createConnection(worldRooms);  
            }
        }
        
        // The start id must match a room id in the data; the fallback data only provides "nexus"
        // and "pit".
        if(worldRooms.containsKey(startingPointID)){
            return worldRooms.get(startingPointID); 
        }
        throw new RuntimeException("World created, but no room has ID " 
                + startingPointID + ".");
    }

	/**
	 * @return a treasure with the values of this Entry;
	 * only the image URL may be missing (it defaults to "").
	 * @see Treasure constructors
	
	 */
	public Treasure createTreasure(){
		// Requires name, description and weight; a non-numeric weight throws
		// NumberFormatException.
		boolean debug = false;
		Treasure t = new Treasure(get("name"),
				  get("description"),
				 Double.valueOf(get("weight")).doubleValue(),
				 getWithDefault("image-url", ""));
		
		if(debug) System.out.println("Created treasure "+ t.toString());
		return t;
	}

	/**
	 * @param treasureRepository a lookup table of (String, Treasure) key-value pairs
	 * @return a Room with the values of this Entry,
	 * using treasures found in the Treasure Repository
	 * @see Room constructor and its defaults
	
	 */
	public Room createRoom(Map<String,Treasure> treasureRepository){
		boolean debug = false;
		Room r = new Room(get("name"),
				get("description"));
		if(containsKey("treasures")){
			// Ids are split on single spaces; an id not in the repository adds a null item to the
			// room.
			for(String t: Arrays.asList(get("treasures").split(" "))){
				r.addItem(treasureRepository.get(t));
			}
		} 
		
		if(debug) System.out.println("Created room "+ r.toString());
		return r;
	}

	/**
	 * Connects two rooms, as specified by this Entry.
	 * Messages go to stderr about any rooms not found.
	 *  
	 * @param roomRepository a lookup table of (String, Room) key-value pairs
	 */
	public void createConnection(Map<String,Room> roomRepository){

	    boolean debug = false;

		// Both lookups happen before the null checks, so a missing "from" or "to" key throws
		// instead of printing a message.
		Room r1 = roomRepository.get(get("from"));
		Room r2 = roomRepository.get(get("to"));
		
		if(r1 == null){
			System.err.println("No starting room found with id "+get("from")
					+" when trying to connect:\n"+toString());
			return;
		}

		if(r2 == null){
			System.err.println("No destination room found with id "+get("to")
					+" when trying to connect:\n"+this.toString());
			return;
		}

		if(getType().equals("connection")){
			r1.connectTo(r2);
		} else if(getType().equals("biconnection")){
				// Adds passages in both directions; a self-connection, as in the fallback "pit",
				// adds the room to its own list.
				r1.biconnectTo(r2);
		} else{
			throw new RuntimeException("Uh-oh, confusing problem in Entry.createConection.");
		}
		
		if(debug) System.out.println("Connected " + r1.getName() + " and " + r2.getName() + ".");
	}

	//**************** line reading supporting hasNextGrueDatum

	/**
	 * A buffer of the next lines.  Particularly useful for dropping lines that
	 * actually contain </p> markers which just confuse the data reading.
	 */
	private static Stack<String> buffer = new Stack<String>();

	/**
	 * Just like with Scanner, a call to this function may advance 
	 * the Scanner in.  Uses the END GRUE DATA marker
	 * 
	 * @param s
	 * @return true iff there is more data before the END GRUE DATA marker
	 * 
	 */
	private static boolean hasNextGrueDatum(Scanner s){
		// A buffered line is returned without checking for the end marker.
		if(!buffer.empty()) return true;  //note we don't check for markers in a buffered line
		if(!s.hasNext()) return false;
		if(seenEndOfData) return false;
		// findInLine searches only the current line; when the marker is found the Scanner advances
		// past it and the result is remembered in seenEndOfData.
		if(s.findInLine(END_GRUE_DATA_MARKER_PATTERN)==null) return true;
		seenEndOfData = true;
		return false;
	}

	private static final Pattern END_GRUE_DATA_MARKER_PATTERN = 
		Pattern.compile(END_GRUE_DATA_MARKER);

	/**
	 * Just like with Scanner.nextLine, a call to this function will 
	 * advance the Scanner in. 
	 * Removes any of the removableSuffixes from the end of the line, and
	 * queues a blank line after a line containing "</p>".
	 * 
	 * @param s the underlying scanner
	 * @return the next line up to the newline, without the suffixes in
	 * removableSuffixes  
	 */
	private static String myNextLine(Scanner s){
		// Buffered lines come back before any fresh Scanner read, last pushed first.
		if(!buffer.empty()) return buffer.pop();
		
		String answer = s.nextLine();
		if(answer.contains("</p>")){
			// The "</p>" line is returned first and the queued blank line follows, so paragraph
			// ends act as entry separators.
			buffer.push("");
		}
		
		// Suffixes are tried in order and each at most once, so "x<br /></p><p>" loses only
		// "</p><p>".
		for(String suffix: removableSuffixes){
			if(answer.endsWith(suffix)){
				answer = answer.substring(0, answer.length() - suffix.length());
			}
		}
		return answer;
	}

	/**
	 * Character sequences that are used in the wiki for formatting reasons 
	 * but do not make sense
	 * for Treasure names or other values; 
	 * They are stripped of Scanner line reads, using Entry.myNextLine
	 */
	private static final String[] removableSuffixes = {"<br />", "</p><p>"};

	/** true iff a "</p>" paragraph end was just seen. */	 
	 private static boolean justSawParaEnd = false;
	
	/**
	 * Advances the scanner beyond any comments and possible blank lines
	 * 
	 * 
	 * @param s
	 * @param skipBlankLines whether skipping blank lines is a good idea 
	 */
	private static void skipComments(Scanner s, boolean skipBlankLines){
		
		// The placeholder is never pushed, since the push below happens only when the loop stopped
		// on a line that it read.
		String n = "dummy Value to appease compiler";
		boolean skipping = true;

		while(skipping && hasNextGrueDatum(s)){
			n = myNextLine(s);
			// Comment lines are always skipped; blank lines only when skipBlankLines is true,
			// which lets addKeyValuePair see the blank that ends an entry.
			skipping = n.equals("") && skipBlankLines ||
			    n.startsWith(COMMENT_START);
		}
		
		// put back the first line that wasn't skipped
		if(!skipping) buffer.push(n);
	}
	
	/**
	 * For times when all goes horribly wrong.
	 * 
	 * @param errMsg to display in the description of a treasure
	 * (so users know what went wrong)
	 * @return some data to feed to the Entry constructors
	 */
	public static String fallbackGrueData(String errMsg){
		// Starts with the begin marker because getEntries(String) scans for it before parsing this
		// text.
		return "BEGIN GRUE DATA\n" +
				"Treasure\n" +
				" id = note   \n"+
				" name=note              \n" +
				" weight = 0.0 \n" +
				" description = The exact error message is \"" + errMsg.replaceAll("\n","; ") + "\"\n"+
				"</p><p>\n"+
				"Room    \n" +
				" id = nexus  \n"+
				" name=the celestial void\n" +
				" description = A sign says \"Sorry, the wiki is out of order; " +
				"come again later\"\n" +
				" treasures=note\n"+
				"</p><p>\n"+
				"Treasure\n" +
				" id = feather\n" +
				" name=a feather         \n" +
				" description = It seems to fall quickly, for a feather.\n"+
				" weight = 44.0\n" +
				"</p><p>\n"+
				"Room    \n" +
				" id = pit\n" +
				"     name=the bottomless pit\n" +
				 " description = You are falling, falling, falling," +
				 		" falling, falling.  You are bored.\n" +
				 " treasures=feather\n"+
				"</p><p>\n"+
			    "Connection\n" +
			    " from = nexus\n" +
			    " to = pit\n"+
			    "</p><p>\n"+
				"Connection\n" +
				" from = pit\n" +
				" to = pit\n"+
			    "</p><p>\n"+
				"END GRUE DATA";
	}
	
	/**
	 * Just a flag for initializing the status of getEntries(Scanner), and
	 * used only by that method and hasNextGrueDatum.
	 */
	static boolean seenEndOfData;
}
