/*
 * Puts Pat in a vault while the wiki is unreachable and checks grabbing, both by treasure and by
 * index. The cases are the weight limit counted over both pockets, two full pockets, and indexes
 * outside the room. Each refusal leaves the room's contents as they were.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** The rules of grabbing that play rests on. */
public class ExplorerTest {

    private Explorer pat;
    private Room vault = new Room("the vault", "Gold everywhere.");

    @Before
    public void inTheVault() throws Exception {
        // Points HTTP at a port where nothing listens, so anything Explorer reads from the wiki
        // falls back.
        Person.offline();
        pat = new Explorer("Pat");
        pat.setRoom(vault);
    }

    @Test
    public void theWeightLimitCountsBothPockets() {
        Treasure bar = new Treasure("a bar", 20);
        Treasure ingot = new Treasure("an ingot", 25);
        Treasure coin = new Treasure("a coin", 6);
        vault.addItem(bar);
        vault.addItem(ingot);
        vault.addItem(coin);
        pat.grab(bar);
        pat.grab(ingot);
        // 20 + 25 = 45 was allowed but 45 + 6 = 51 is not, so the limit is at least 45 and below
        // 51. After dropLeft returns the 20-pound bar, 25 + 6 = 31 fits.
        assertEquals("a coin is too heavy, with what's in your pockets.", pat.grab(coin));
        pat.dropLeft();
        // The pocket just emptied is filled, and the dropped bar is back in the vault.
        assertEquals("Pat puts a coin into the left pocket.", pat.grab(coin));
        assertEquals("left: a coin; right: an ingot.", pat.inventory());
        assertTrue(vault.getContents().contains(bar) && !vault.getContents().contains(coin));
    }

    @Test
    public void bothPocketsFull() {
        Treasure third = new Treasure("a third pebble", 1);
        vault.addItem(new Treasure("a pebble", 1));
        vault.addItem(new Treasure("another pebble", 1));
        vault.addItem(third);
        // Index 0 is always the room's first item, so the second call takes another pebble once
        // the first has left the room.
        pat.grab(0);
        assertEquals("Pat puts another pebble into the right pocket.", pat.grab(0));
        // The refusal names the item, whether it is asked for by index or by object.
        assertEquals("Both pockets are full.  Try dropping something first, a third pebble.", pat.grab(0));
        assertEquals("Both pockets are full.  Try dropping something first, a third pebble.", pat.grab(third));
        assertEquals(1, vault.getContents().size());
    }

    @Test
    public void anIndexOutsideTheRoomGrabsNothing() {
        vault.addItem(new Treasure("a coin", 1));
        assertEquals("I don't know what (item) you're talking about.", pat.grab(-1));
        // Index 1 equals the room's size, so like -1 it is out of range.
        assertEquals("I don't know what (item) you're talking about.", pat.grab(1));
        assertEquals(1, vault.getContents().size());
        // Empty pockets read as Some lint.
        assertEquals("left: Some lint; right: Some lint.", pat.inventory());
    }
}
