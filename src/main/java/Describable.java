/**
 * Describable objects are used as an interface to support IO.select in
 * classes like SimpleGuiIO.
 *
 */
public abstract interface Describable {
	/**
	 * @return the name of an object.  In the case of a room, it will be a string
	 * like "The icy tundra", for example. 
	 */
	public String getName();
	
	/**
	 * @return A description of an object.  For example, on rooms, this would
	 * be something like "You are surrounded by ice on every side." 
	 */
	public String getDescription();

}
