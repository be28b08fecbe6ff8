/*
 * Checks functors between typed categories through the main window. The tests cover entering one
 * image per object and then per arrow, the errors for bad images, the two-canvas display with
 * stepped and automatic animation, the graphical and animation settings dialogs, saving to .fun
 * and .fgl and opening again, and removing functors. Helpers type categories and functors, read
 * the functor list, choices and map texts, reduce a category to one comparable string, and fire
 * mouse and item events directly at components. Private highlight state of a canvas is read
 * through reflection.
 */
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;

/**
 * Functors: typing one and its errors, display and animation with their settings,
 * .fun/.fgl round trips, removing one.
 */
public class FunctorTest extends GuiTest {
    /** Two: X, Y; e:X->X, u:X->Y. Path: P, Q, R; p:P->Q, q:Q->R; no relations. */
    private void typeTwoAndPath() {
        typeCategory("Two", new String[] {"X", "Y"}, new String[] {"e:X->X", "u:X->Y"}, new String[0]);
        typeCategory("Path", new String[] {"P", "Q", "R"}, new String[] {"p:P->Q", "q:Q->R"}, new String[0]);
    }

    private void typeFunctor(String name, String a, String b, String... images) {
        // Picks the source category, then the target category, then the name. Images follow in the
        // given order: objects first in declaration order, then arrows. The functor exists only
        // after the last valid image.
        menu("New Functor");
        pick(w.functorFromChoice, a);
        pick(w.functorToChoice, b);
        enter(w.functorNameField, name);
        for (String image : images)
            enter(w.functorInputField, image);
    }

    /** X |-> P, Y |-> R, e |-> 1, u |-> q*p. */
    private void typeF(String name) {
        typeFunctor(name, "Two", "Path", "P", "R", "1", "q*p");
    }

    private String functors() {
        String s = "";
        // Walks the linked list from its head. Names are joined by spaces and trimmed, so an empty
        // list gives "".
        for (functor_node n = w.f_list.head; n != null; n = n.next)
            s += n.f.name + " ";
        return s.trim();
    }

    private static String items(Choice c) {
        String s = "";
        for (int i = 0; i < c.getItemCount(); i++)
            s += c.getItem(i) + " ";
        return s.trim();
    }

    private String maps() {
        // Both text areas are joined so that a single string holds every image.
        return w.functorObjectArea.getText() + w.functorArrowArea.getText();
    }

    /** A category as text: name, comment, objects, arrows with domain and codomain, relations. */
    private String describe(Category c) {
        // Two categories give equal strings only when their names, comments, objects in order,
        // arrow ends and relations all match.
        String s = c.name + " #" + c.comment + ":";
        for (int i = 0; i < c.numobj; i++)
            s += " " + c.obj[i];
        for (int i = 0; i < c.numarr; i++)
            s += " " + c.arrow[i] + ":" + c.obj[c.arr[i][0]] + "->" + c.obj[c.arr[i][1]];
        for (int i = 0; i < c.num_rel; i++)
            s += " " + w.path_to_string(c.rel_set[i].lhs, c) + "=" + w.path_to_string(c.rel_set[i].rhs, c);
        return s;
    }

    private Button control(String label) {
        // A button is found by its label. A missing label fails the test with that label in the
        // message.
        for (Component c : w.funcDisplayControls.getComponents())
            if (c instanceof Button && ((Button) c).getLabel().equals(label))
                return (Button) c;
        throw new AssertionError("no button " + label);
    }

    private static void click(Checkbox box) {
        // setState alone fires no item event in AWT, so a SELECTED event is dispatched to run the
        // checkbox's listeners.
        box.setState(true);
        box.dispatchEvent(new ItemEvent(box, ItemEvent.ITEM_STATE_CHANGED, box.getLabel(), ItemEvent.SELECTED));
    }

    /** The canvas's highlighted items and their colour are private fields. */
    private static void assertLit(GraphCanvas c, Color color, Object... items) throws Exception {
        Field f = GraphCanvas.class.getDeclaredField("highlight_");
        f.setAccessible(true);
        // The highlighted items must match in order as well as in content.
        assertEquals(Arrays.asList(items), f.get(c));
        f = GraphCanvas.class.getDeclaredField("highlightColor_");
        f.setAccessible(true);
        assertEquals(color, f.get(c));
    }

    private void drag(GraphCanvas c, Node n, int dx, int dy) {
        // The press lands at the node's graph position, which assumes the canvas shows graph
        // coordinates unscaled and unscrolled.
        int x = (int) n.x, y = (int) n.y;
        long t = System.currentTimeMillis();
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, t, 0, x, y, 1, false, MouseEvent.BUTTON1));
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_DRAGGED, t + 1, 0, x + dx, y + dy, 0, false, MouseEvent.BUTTON1));
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, t + 2, 0, x + dx, y + dy, 1, false, MouseEvent.BUTTON1));
    }

    // ------------------------------------------------------------------ typing

    @Test
    public void typedFunctorIsListedSelectedAndShown() {
        typeTwoAndPath();
        typeF("F");
        assertEquals("F", functors());
        assertEquals("F", w.functorChoice.getSelectedItem());
        assertTrue(w.functorDisplayPanel.isVisible());
        assertEquals("F(X) = P\nF(Y) = R\n", w.functorObjectArea.getText());
        assertEquals("F(e) = 1\nF(u) = q*p\n", w.functorArrowArea.getText());
        // u maps to q*p, stored as the arrow indices q = 1 and p = 0 ending in -1. e maps to the
        // identity, stored as an empty path, so its first entry is -1.
        assertArrayEquals(new int[] {1, 0, -1}, Arrays.copyOf(w.fnode.f.arr[1], 3));
        assertEquals(-1, w.fnode.f.arr[0][0]);
        assertTrue(messages.isEmpty());
    }

    @Test
    public void typingErrorsAreReportedAndTheImageIsAskedAgain() {
        typeTwoAndPath();
        // Z is rejected for X. Then P is taken for X and R for Y.
        typeFunctor("G", "Two", "Path", "Z", "P", "R");
        assertEquals("Z is not an object of Category Path", messages.remove(0));
        // e goes from X to X, so its image must go from P to P. p ends at Q.
        enter(w.functorInputField, "p");
        assertEquals("Codomain of p is not the image of X, the codomain of e", messages.remove(0));
        enter(w.functorInputField, "1");
        // u goes from X to Y, so its image must go from P to R. q starts at Q.
        enter(w.functorInputField, "q");
        assertEquals("Domain of q is not the image of X, the domain of u", messages.remove(0));
        enter(w.functorInputField, "p*q");
        assertEquals("Invalid Composition. Domain of p does not equal Codomain of q", messages.remove(0));
        enter(w.functorInputField, "q*z");
        assertEquals("q*z is not an arrow of Path", messages.remove(0));
        // The identity is accepted only as an arrow from an object to itself, so it cannot serve
        // for P to R.
        enter(w.functorInputField, "1");
        assertEquals("1 is not an arrow from P to R", messages.remove(0));
        assertEquals("", functors());
        enter(w.functorInputField, "q*p");
        assertEquals("G", functors());
        assertEquals("G(X) = P\nG(Y) = R\nG(e) = 1\nG(u) = q*p\n", maps());
        assertTrue(messages.isEmpty());
    }

    // ------------------------------------------------------------------ display and animation

    @Test
    public void forwardAndBackHighlightEachMapInBothCanvases() throws Exception {
        typeTwoAndPath();
        typeF("F");
        w.cons.AColor = Color.blue;
        w.cons.BColor = Color.green;
        Graph a = w.functorFromGraph, b = w.functorToGraph;
        // Steps run X, Y, e, u. From the start, Forward shows X, and Back from X wraps round to u.
        // Back once more gives e, and two Forwards return to u and wrap round to X.
        press(control("Forward >>"));
        assertLit(w.functorFromCanvas, Color.blue, MainWindow.findNode(a, "X"));
        assertLit(w.functorToCanvas, Color.green, MainWindow.findNode(b, "P"));
        press(control("<< Back"));
        assertEquals("F(u) = q*p", w.animationLabel.getText());
        assertLit(w.functorFromCanvas, Color.blue, MainWindow.findEdge(a, "u"));
        // A composite image lights each of its arrows, q before p, in the target colour, while the
        // source item uses the source colour.
        assertLit(w.functorToCanvas, Color.green, MainWindow.findEdge(b, "q"), MainWindow.findEdge(b, "p"));
        press(control("<< Back"));
        assertEquals("F(e) = 1", w.animationLabel.getText());
        assertLit(w.functorFromCanvas, Color.blue, MainWindow.findEdge(a, "e"));
        assertLit(w.functorToCanvas, Color.green, MainWindow.findNode(b, "P"));
        press(control("Forward >>"));
        press(control("Forward >>"));
        assertEquals("F(X) = P", w.animationLabel.getText());

        // A 30 ms delay makes auto steps quick. Display Functor resets the step to -1, and the
        // loop waits up to five seconds for step 1.
        w.cons.animation_delay = 30;
        menu("Display Functor");
        assertEquals(-1, w.animationStep);
        press(control("Auto"));
        for (long end = System.currentTimeMillis() + 5000; w.animationStep < 1 && System.currentTimeMillis() < end;)
            Thread.sleep(10);
        press(control("Stop"));
        assertNull(w.animator);
        assertTrue("auto stepped to " + w.animationStep, w.animationStep >= 1);
    }

    @Test
    public void functorGraphicalSettingsChangeLayoutAndScaleOfB() {
        typeTwoAndPath();
        typeF("F");
        menu("Graphical Functor Settings");
        SettingsFuncGraphical s = shown(SettingsFuncGraphical.class);
        GridBagLayout grid = (GridBagLayout) w.createFunctorDisplay.getLayout();
        // The horizontal layout moves the target panel to row 1, and the vertical layout moves it
        // to column 1. The 'a' and b-only layouts each hide one panel.
        click(s.horizLayout);
        assertEquals('h', w.displayType);
        assertEquals(1, grid.getConstraints(w.funcPanel2).gridy);
        assertTrue(w.funcPanel1.isVisible() && w.funcPanel2.isVisible());
        click(s.aOnlyLayout);
        assertEquals('a', w.displayType);
        assertTrue(w.funcPanel1.isVisible());
        assertFalse(w.funcPanel2.isVisible());
        click(s.bOnlyLayout);
        assertFalse(w.funcPanel1.isVisible());
        assertTrue(w.funcPanel2.isVisible());
        click(s.vertLayout);
        assertEquals('v', w.displayType);
        assertEquals(1, grid.getConstraints(w.funcPanel2).gridx);
        assertTrue(w.funcPanel1.isVisible() && w.funcPanel2.isVisible());
        // Scaling up B doubles only the target scale, from 1 to 2.
        click(s.scaleIncreaseB);
        assertEquals(2.0, w.functorToScale, 0);
        assertEquals(1.0, w.functorFromScale, 0);
        assertEquals(1.0, w.scale_, 0);
    }

    @Test
    public void animationSettingsSetColoursAndDelay() {
        menu("Animation Settings");
        SettingsAnimation s = shown(SettingsAnimation.class);
        // The field shows seconds: 2 matches the 2000 ms delay, and 3 becomes 3000.
        assertEquals("2", s.animationText.getText());
        s.AChoice.select("Blue");
        s.BChoice.select("Yellow");
        s.animationText.setText("1.5");
        press(s.okButton);
        // A non-integer is rejected, leaving the delay unchanged and the dialog open.
        assertEquals("Animation speed must be an integer", messages.remove(0));
        assertEquals(2000, w.cons.animation_delay);
        assertTrue(s.isShowing());
        s.animationText.setText("3");
        press(s.okButton);
        assertEquals(Color.blue, w.cons.AColor);
        assertEquals(Color.yellow, w.cons.BColor);
        assertEquals(3000, w.cons.animation_delay);
        assertFalse(s.isShowing());
    }

    // ------------------------------------------------------------------ .fun/.fgl round trips

    /**
     * Saves the displayed functor, removes it and both categories, opens the file again and checks
     * the same maps and the same two categories come back.
     */
    private void saveAndOpen(String name) {
        String path = new File("target/" + name).getAbsolutePath();
        String before = maps(), a = describe(w.fnode.A), b = describe(w.fnode.B);
        w.saveFunctor(path);
        menu("Remove Functor");
        menu("Remove Category");
        menu("Remove Category");
        assertEquals("", functors() + items(w.categoryChoice));
        w.openFile(path);
        assertEquals("F", w.functorChoice.getSelectedItem());
        assertEquals("F", functors());
        assertEquals("Two Path", items(w.categoryChoice));
        assertEquals(before, maps());
        assertEquals(a, describe(w.fnode.A));
        assertEquals(b, describe(w.fnode.B));
        assertTrue(messages.isEmpty());
    }

    @Test
    public void savedFunFileOpensAgainTheSame() {
        typeTwoAndPath();
        typeF("F");
        // A comment is set so that it has to survive the .fun round trip.
        w.fnode.A.comment = "two objects";
        saveAndOpen("two.fun");
    }

    @Test
    public void savedFglFileKeepsMovedNodes() {
        typeTwoAndPath();
        typeF("F");
        Node y = MainWindow.findNode(w.functorFromGraph, "Y");
        double x0 = y.x, y0 = y.y;
        // Y is moved by (40, -30). The reopened .fgl must give the same GML for both graphs and
        // keep Y's new height, to within half a unit.
        drag(w.functorFromCanvas, y, 40, -30);
        assertEquals(x0 + 40, y.x, 0.5);
        String gmlA = w.functorFromGraph.toGML(), gmlB = w.functorToGraph.toGML();
        saveAndOpen("two.fgl");
        assertEquals(gmlA, w.functorFromGraph.toGML());
        assertEquals(gmlB, w.functorToGraph.toGML());
        assertEquals(y0 - 30, MainWindow.findNode(w.functorFromGraph, "Y").y, 0.5);
    }

    /** An image that the relations of B reduce to an identity and an arrow is stored as the arrow. */
    @Test
    public void openedFunctorImageDropsIdentitiesLeftByRelations() throws Exception {
        File f = new File("target/tri.fun");
        FileWriter out = new FileWriter(f);
        // K sends a to k*g in Tri. Since k = 1, the image reduces to g, stored as index 1 followed
        // by -1.
        out.write("category\nArr\nobjects\nS, T.\narrows\na:S->T.\nrelations\n.\n\n"
                + "category\nTri\nobjects\nA, B, C.\narrows\nf:A->B, g:B->C, h:A->C, k:C->C.\n"
                + "relations\ng*f = h, k = 1.\n\nfunctor\n K\nobjects\nS |--> B, T |--> C.\n"
                + "arrows\na |--> k*g.\n");
        out.close();
        w.openFile(f.getPath());
        assertEquals("K(a) = g\n", w.functorArrowArea.getText());
        assertArrayEquals(new int[] {1, -1}, Arrays.copyOf(w.fnode.f.arr[0], 2));
        assertTrue(messages.isEmpty());
    }

    // ------------------------------------------------------------------ removing

    @Test
    public void removedFunctorIsGoneAndALaterOneIsKept() {
        typeTwoAndPath();
        typeF("F");
        typeF("G");
        // Removing a functor removes the current one, G, and leaves F shown.
        menu("Remove Functor");
        assertEquals("F", functors());
        assertEquals("F", items(w.functorChoice));
        assertEquals("F(X) = P\nF(Y) = R\nF(e) = 1\nF(u) = q*p\n", maps());
        // A functor typed after a removal is appended after F.
        typeF("H");
        assertEquals("F H", functors());
        assertEquals("F H", items(w.functorChoice));
        menu("Remove Functor");
        menu("Remove Functor");
        assertEquals("", functors() + items(w.functorChoice));
        assertEquals("", maps());
        assertTrue(messages.isEmpty());
        // With no functor left, the request is refused with a message.
        menu("Remove Functor");
        assertEquals("There is no functor to remove", messages.remove(0));
    }
}
