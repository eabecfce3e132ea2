/*
 * JUnit tests that start the page through AppletHost, capture standard output to read status lines
 * and shown documents, and drive the menu with AWT events aimed at item rectangles. Helpers render
 * frames to images and count pixels of one colour. Layout, alignment, roll-over, pressed state and
 * look changes are all checked by pixel.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Event;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Starts the shipped page in the stand-in host and uses the menu as its user and the page's scripts do.
class h4tk100Test
{
    // Item file order: 0 Home, 1-4 its sub-items (3 a separator), 5 Products, 6-7, 8 Downloads, 9 Support, 10-11, 12 About
    static final int[] TOP = {0, 5, 8, 9, 12};
    static final File PAGE = new File("target/classes/h4tk100.html");
    /**
     * The three default text colours: normal, rolled over and pressed.
     */
    static final int TEXT = 0x215DC6, ROLL_TEXT = 0x428EFF, PRESSED_TEXT = 0x0A246A;

    final PrintStream stdout = System.out;
    final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    AppletHost host;
    h4tk100 menu;

    /**
     * AppletHost prints status and showDocument lines to System.out, so output is redirected into
     * printed.
     */
    @BeforeEach void capture() { System.setOut(new PrintStream(printed, true)); }

    @AfterEach void close()
    {
        System.setOut(stdout);
        if (host != null) { menu.stop(); host.frame.dispose(); }
    }

    h4tk100 start(File page, String... params) throws Exception
    {
        host = new AppletHost(page);
        for (int k = 0; k < params.length; k += 2) host.params.put(params[k], params[k + 1]);
        menu = (h4tk100) host.applet;
        host.start();
        return menu;
    }

    h4tk100 loaded(String... params) throws Exception
    {
        start(PAGE, params);
        // W turns true only after a successful load, so waiting on it means the item file has been
        // read.
        waitFor(() -> menu.W);
        return menu;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException
    {
        // Polls every 50 ms, at most 200 times (about ten seconds), then asserts.
        for (int k = 0; k < 200 && !done.getAsBoolean(); k++) Thread.sleep(50);
        assertTrue(done.getAsBoolean());
    }

    void send(int id, int x, int y, int modifiers) { menu.handleEvent(new Event(menu, 0, id, x, y, 0, modifiers)); }
    /**
     * Aims at the centre of the rectangle at that visible position, so indices are visible
     * positions, not item numbers.
     */
    void at(int id, int item) { Rectangle r = menu.M[item]; send(id, r.x + r.width / 2, r.y + r.height / 2, 0); }
    void click(int item) { at(Event.MOUSE_DOWN, item); at(Event.MOUSE_UP, item); }

    String[] lines() { return printed.toString().split("\n"); }
    String last() { String[] l = lines(); return l[l.length - 1]; }
    long documents() { return printed.toString().lines().filter(l -> l.startsWith("showDocument")).count(); }

    static BufferedImage image(Image img)
    {
        BufferedImage b = new BufferedImage(img.getWidth(null), img.getHeight(null), BufferedImage.TYPE_INT_RGB);
        b.getGraphics().drawImage(img, 0, 0, null);
        return b;
    }

    // What the applet shows now
    BufferedImage shown()
    {
        // Paints the current state, the base frame plus any highlight, into an image the applet's
        // size.
        BufferedImage b = new BufferedImage(menu.i, menu.Y, BufferedImage.TYPE_INT_RGB);
        menu.paint(b.getGraphics());
        return b;
    }

    static int count(BufferedImage b, Rectangle r, int rgb)
    {
        int n = 0;
        for (int y = r.y; y < r.y + r.height; y++)
            for (int x = r.x; x < r.x + r.width; x++)
                if ((b.getRGB(x, y) & 0xFFFFFF) == rgb) n++;
        return n;
    }

    @Test void showsTheTopItemsStackedAsTilesWithTextAndArrows() throws Exception
    {
        loaded();
        assertArrayEquals(TOP, menu.Q);
        BufferedImage f = image(menu.L[0]);
        for (int k = 0; k < menu.N; k++)
        {
            Rectangle r = menu.M[k];
            // Each rectangle starts where the previous one ends and spans the full width.
            assertEquals(k == 0 ? 0 : menu.M[k - 1].y + menu.M[k - 1].height, r.y);
            assertEquals(menu.i, r.width);
            // The third default colour appears at each tile's top edge.
            assertEquals(0xC6D3F7, f.getRGB(r.width / 2, r.y) & 0xFFFFFF, "tile edge");
            assertTrue(count(f, new Rectangle(25, r.y, 25, r.height), TEXT) > 10, "text, left aligned");
            // Arrows sit at positions 0, 1 and 3 (Home, Products and Support), the items followed
            // by sub-items; Downloads and About have none.
            assertEquals(k == 0 || k == 1 || k == 3, count(f, new Rectangle(r.width - 20, r.y, 20, r.height), TEXT) > 0, "arrow");
        }
    }

    @Test void aMissingItemFileShowsAnErrorOnTheStatusLine(@TempDir File dir) throws Exception
    {
        File page = new File(dir, PAGE.getName());
        // Only the page is copied, not the item file beside it, so loading fails.
        Files.copy(PAGE.toPath(), page.toPath());
        start(page);
        waitFor(() -> printed.toString().contains("status: Error 0"));
        assertFalse(menu.W);
    }

    @Test void rollOverLightsTheItemAndShowsItsStatusUntilThePointerLeaves() throws Exception
    {
        // With openonroll unset, rolling over only lights the item and shows its status.
        loaded("openonroll", null);
        at(Event.MOUSE_MOVE, 1);
        assertEquals("status: Everything we make", last());
        assertEquals(5, menu.N, "opens only on click");
        assertTrue(count(shown(), menu.M[1], ROLL_TEXT) > 20);
        at(Event.MOUSE_MOVE, 2);
        // Moving on clears the old status first, so the second-to-last line is empty.
        assertEquals("status: ", lines()[lines().length - 2]);
        assertEquals("status: Files to download", last());
        assertEquals(0, count(shown(), menu.M[1], ROLL_TEXT));
        send(Event.MOUSE_EXIT, -1, -1, 0);
        assertEquals("status: ", last());
        assertEquals(0, count(shown(), new Rectangle(0, 0, menu.i, menu.Y), ROLL_TEXT));
    }

    @Test void aClickSlipsTheSubItemsDownAndBackAndClosesTheOtherItem() throws Exception
    {
        loaded();
        int downloads = menu.M[2].y;
        at(Event.MOUSE_DOWN, 4);
        assertTrue(count(shown(), menu.M[4], PRESSED_TEXT) > 20, "drawn pressed");
        at(Event.MOUSE_UP, 4);
        click(1);
        assertArrayEquals(new int[] {0, 5, 6, 7, 8, 9, 12}, menu.Q);
        // Products' two sub-items push Downloads, now at position 4, down by their two heights.
        assertEquals(downloads + menu.M[2].height + menu.M[3].height, menu.M[4].y);
        click(1);
        assertArrayEquals(TOP, menu.Q);
        click(1);
        click(0);
        // Opening Home closes Products, so only Home's sub-items are inserted.
        assertArrayEquals(new int[] {0, 1, 2, 3, 4, 5, 8, 9, 12}, menu.Q);
    }

    @Test void openOnRollOpensAnItemWhenThePointerRollsOverIt() throws Exception
    {
        loaded("openonroll", "true");
        at(Event.MOUSE_MOVE, 1);
        assertArrayEquals(new int[] {0, 5, 6, 7, 8, 9, 12}, menu.Q);
    }

    @Test void aPressHandsTheLinkToTheHostInItsTarget() throws Exception
    {
        loaded();
        // Links resolve against the page's folder, which is the host's document base.
        String base = PAGE.getAbsoluteFile().getParentFile().toURI().toString();
        click(2);
        assertEquals("showDocument: " + base + "downloads.html _blank", last());
        click(4);
        assertEquals("showDocument: " + base + "about.html", last());
        click(1);
        assertEquals(2, documents(), "Products has no link");
    }

    @Test void aPressWithAModifierShowsTheProduct() throws Exception
    {
        loaded();
        Rectangle r = menu.M[1];
        send(Event.MOUSE_DOWN, r.x + 20, r.y + 5, Event.SHIFT_MASK);
        // A Shift press shows the product name instead of opening the item.
        assertEquals("status: XP-3000 Slip-down", last());
        assertEquals(5, menu.N);
    }

    @Test void anIconIsDrawnBesideTheTextInEachState() throws Exception
    {
        loaded();
        Rectangle r = menu.M[0];
        for (Image frame : menu.L)
            assertEquals(TEXT, image(frame).getRGB(r.x + 16, r.y + (r.height - 16) / 2 + 6) & 0xFFFFFF);
    }

    @Test void separatorsTheSpaceBelowAndALoadingMenuSelectNothing() throws Exception
    {
        host = new AppletHost(PAGE);
        menu = (h4tk100) host.applet;
        // Before init and start the menu is not loaded, so a press prints nothing.
        send(Event.MOUSE_DOWN, 10, 10, 0);
        assertEquals("", printed.toString(), "not loaded yet");
        menu = null;
        host = null;
        loaded();
        click(0);
        at(Event.MOUSE_MOVE, 3);
        // After Home opens, position 3 is the separator, and rolling onto it selects nothing.
        assertEquals(-1, menu.O, "separator");
        click(3);
        // A press in the empty space below the last item changes nothing. The single document
        // comes from clicking Home.
        send(Event.MOUSE_DOWN, 10, menu.Y - 2, 0);
        send(Event.MOUSE_UP, 10, menu.Y - 2, 0);
        assertEquals(9, menu.N);
        assertEquals(1, documents());
    }

    @Test void scriptsChangeTheLookAndRefreshKeepsAnOpenItemOpen() throws Exception
    {
        loaded();
        int height = menu.M[2].height;
        click(1);
        menu.setColour("#FFFFFF,#FFFFFF,#FF0000,#FFFFFF,#00FF00,#FFFFFF,#0000FF");
        menu.setTextColour("#000000,#111111,#222222");
        menu.setTextFont("Dialog,1,16");
        menu.setAlignment("right");
        menu.refresh();
        assertEquals(7, menu.N);
        Rectangle r = menu.M[4];
        // The 16-point font makes the rows taller.
        assertTrue(r.height > height);
        BufferedImage f = image(menu.L[0]);
        // Red, the third colour of the new list, now sits at the tile's top edge.
        assertEquals(0xFF0000, f.getRGB(r.width / 2, r.y) & 0xFFFFFF);
        // Black, the new first text colour, is absent from the left third and present in the right
        // half, so the text is right aligned.
        assertEquals(0, count(f, new Rectangle(0, r.y, r.width / 3, r.height), 0));
        assertTrue(count(f, new Rectangle(r.width / 2, r.y, r.width / 2, r.height), 0) > 20);
    }

    @Test void setTextReplacesLabelStatusLinkAndTarget() throws Exception
    {
        loaded();
        click(1);
        menu.setText("A label long enough to wrap onto a second line", 8, 0);
        menu.setText("New status", 8, 1);
        menu.setText("new.html", 8, 2);
        menu.setText("_top", 8, 3);
        assertEquals(5, menu.N, "an open item closes first");
        menu.refresh();
        // The long label wraps to two lines, so the Downloads row at position 2 is taller than its
        // neighbour.
        assertTrue(menu.M[2].height > menu.M[1].height);
        at(Event.MOUSE_MOVE, 2);
        assertEquals("status: New status", last());
        click(2);
        assertTrue(last().endsWith("new.html _top"));
    }
}
