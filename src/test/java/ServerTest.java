/*
 * Tests each Download menu item against a local HTTP server on a loopback port. serve() starts
 * CategoryServer over the stubs/server folder and enters its URL through Server Settings. open()
 * then picks a Download item, finds the frame it shows and compares its file list, and take()
 * selects one file and presses OK. The field server is shared with stopServer, which runs after
 * each test so that a server a test started does not outlive it. The last test points the program
 * at a port with nothing listening and checks that each frame still opens and that the program
 * keeps working.
 */
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Component;
import java.awt.Frame;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * Downloads from the category server: the stand-in serves stubs/server, its address is typed
 * in Server Settings, and each Download item lists the files, takes the one picked and shows it.
 */
public class ServerTest extends GuiTest {
    /**
     * ITEMS and TYPES are parallel: index i pairs a menu item with the Frame class it opens, and
     * the loops in the last two tests rely on that pairing.
     */
    private static final String[] ITEMS = {"Download Category", "Download Category Graph", "Download Functor"};
    private static final List<Class<? extends Frame>> TYPES = Arrays.asList(LoadCATFrame.class, LoadCGLFrame.class, LoadFUNFrame.class);
    /**
     * Set by serve() or by the listing test; tests that never start a server leave it null, which
     * stopServer checks.
     */
    private HttpServer server;

    @After
    public void stopServer() {
        // A delay of 0 stops at once, without waiting for open exchanges to finish.
        if (server != null)
            server.stop(0);
    }

    /** Starts the stand-in on a free port and sets its address as a user would. */
    private void serve() throws Exception {
        // Port 0 lets the system pick a free port, which the next line reads back from
        // getAddress().
        server = CategoryServer.start(0, "stubs/server");
        // The trailing slash matters: the frames append "cat/", "cgl/" or "fun/" to this address,
        // as the unreachable-server test expects.
        setAddress("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    private void setAddress(String address) {
        menu("Server Settings");
        SettingsServer settings = shown(SettingsServer.class);
        settings.serverField.setText(address);
        press(settings.okButton);
        assertFalse(settings.isShowing());
        // Checks that the text reached the program's settings unchanged, not only that the dialog
        // closed.
        assertEquals(address, w.cons.server);
    }

    /** The frame's file list, as the user sees it. */
    private static java.awt.List list(Frame frame) {
        // Searches only the frame's direct children and returns the first list found.
        for (Component c : frame.getComponents())
            if (c instanceof java.awt.List)
                return (java.awt.List) c;
        throw new AssertionError("no list");
    }

    private static Button button(Frame frame, String label) {
        // Labels must match exactly, including case, so callers pass "OK" and "cancel" as the
        // frames spell them.
        for (Component c : frame.getComponents())
            if (c instanceof Button && ((Button) c).getLabel().equals(label))
                return (Button) c;
        throw new AssertionError("no button " + label);
    }

    /** Opens a Download item and checks the files it lists. */
    private Frame open(String item, Class<? extends Frame> type, String... listed) {
        menu(item);
        Frame frame = shown(type);
        // Order counts: the files must appear in the given order, e.g. arrow.cat before
        // triangle.cat, which the server's sorted listing gives.
        assertEquals(Arrays.asList(listed), Arrays.asList(list(frame).getItems()));
        return frame;
    }

    /** Picks a file in the frame's list and presses OK. */
    private void take(Frame frame, String file) {
        list(frame).select(Arrays.asList(list(frame).getItems()).indexOf(file));
        press(button(frame, "OK"));
        // The frame closes only when the picked file was loaded.
        assertFalse(frame.isShowing());
    }

    @Test
    public void downloadedCategoryIsListedAndShown() throws Exception {
        serve();
        Frame frame = open("Download Category", LoadCATFrame.class, "arrow.cat", "triangle.cat");
        // OK with nothing selected gives a message and leaves the frame open for another try.
        press(button(frame, "OK"));
        assertEquals("No file selected", messages.remove(0));
        assertTrue(frame.isShowing());
        take(frame, "triangle.cat");
        assertEquals("Triangle", w.cat.name);
        assertEquals("Triangle", w.categoryChoice.getSelectedItem());
        assertSame(w.cat, w.List.getNode("Triangle"));
        assertTrue(w.displayPanel.isVisible());
        assertEquals("a commuting triangle", w.commentArea.getText());
        assertEquals("A, B, C.\n", w.objectArea.getText());
        assertEquals("f:A->B, g:B->C, h:A->C.\n", w.arrowArea.getText());
        assertEquals("g*f = h.\n", w.relationArea.getText());
        assertEquals(3, CategoryTest.count(w.graph_));
        assertTrue(messages.isEmpty());
    }

    @Test
    public void downloadedGraphKeepsItsLayout() throws Exception {
        serve();
        take(open("Download Category Graph", LoadCGLFrame.class, "triangle.cgl"), "triangle.cgl");
        assertEquals("Triangle", w.categoryChoice.getSelectedItem());
        assertEquals("f:A->B, g:B->C, h:A->C.\n", w.arrowArea.getText());
        // A keeps the position stored in the .cgl file, (165, 60), rather than getting a fresh
        // layout; 1e-9 is the tolerance for comparing doubles.
        Node a = MainWindow.findNode(w.graph_, "A");
        assertEquals(165.0, a.x, 1e-9);
        assertEquals(60.0, a.y, 1e-9);
        assertNotNull(MainWindow.findEdge(w.graph_, "h"));
        assertTrue(messages.isEmpty());
    }

    @Test
    public void downloadedFunctorIsListedAndShown() throws Exception {
        serve();
        take(open("Download Functor", LoadFUNFrame.class, "inclusion.fun"), "inclusion.fun");
        assertEquals("I", w.functorChoice.getSelectedItem());
        // assertSame shows that the functor on display is the very one stored under the name I.
        assertSame(w.fnode.f, w.findFunctor("I").f);
        assertEquals("Arrow", w.fnode.A.name);
        assertEquals("Triangle", w.fnode.B.name);
        assertTrue(w.functorDisplayPanel.isVisible());
        assertEquals("I(X) = A\nI(Y) = B\n", w.functorObjectArea.getText());
        assertEquals("I(a) = f\n", w.functorArrowArea.getText());
        // Loading the functor brings its two categories, Arrow and Triangle, into the category
        // choice.
        assertEquals(2, w.categoryChoice.getItemCount());
        assertEquals(3, CategoryTest.count(w.functorToGraph));
        assertTrue(messages.isEmpty());
    }

    /** A listing page with a lone H, an HR token with no quote and a long name. */
    @Test
    public void listingsSkipTokensThatAreNotLinksAndKeepLongNames() throws Exception {
        // This name is 58 characters long.
        String name = "a_category_file_with_a_name_of_more_than_fifty_letters.cat";
        // H and HRule sit as blank-separated tokens on the same line as a link; the frames must
        // list only the two HREF names.
        byte[] page = ("<PRE>\nH <A HREF=\"arrow.cat\">arrow.cat</A> HRule\n<A HREF=\"" + name + "\">" + name
                + "</A>\n</PRE>\n").getBytes("UTF-8");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every path under "/" gets this same page, so all three frames see the same listing.
        server.createContext("/", exchange -> CategoryServer.send(exchange, 200, "text/html", page));
        server.start();
        setAddress("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        for (int i = 0; i < 3; i++)
            open(ITEMS[i], TYPES.get(i), "arrow.cat", name).dispose();
        assertTrue(messages.isEmpty());
    }

    @Test
    public void unreachableServerGivesTheFramesErrorsAndTheProgramGoesOn() throws Exception {
        // Binding port 0 and then closing the socket yields a port with no listener, so connecting
        // to it is refused unless something else takes it first.
        ServerSocket socket = new ServerSocket(0);
        String address = "http://127.0.0.1:" + socket.getLocalPort() + "/";
        socket.close();
        setAddress(address);
        String[] dirs = {"cat/", "cgl/", "fun/"};
        for (int i = 0; i < 3; i++) {
            menu(ITEMS[i]);
            String url = address + dirs[i];
            // Exactly one message, and it names the full directory URL, not only the server
            // address.
            assertEquals(Arrays.asList("Unable to connect to " + url), messages);
            messages.clear();
            Frame frame = shown(TYPES.get(i));
            assertEquals(0, list(frame).getItemCount());
            press(button(frame, "cancel"));
            assertFalse(frame.isShowing());
        }
        assertTrue(w.isShowing());
        typeCategory("After", new String[] {"P"}, new String[0], new String[0]);
        assertEquals("After", w.categoryChoice.getSelectedItem());
        assertTrue(messages.isEmpty());
    }
}
