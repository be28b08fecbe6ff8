/*
 * Exercises the graph view of the window GuiTest opens: a dragged node keeps its place through a
 * .cgl save and reopen, a .cgl with an empty gml section is still laid out, GML reads back
 * unchanged while malformed GML is reported, and graphical settings change scale, offset, controls
 * and font. The static helpers turn graph coordinates into mouse events, fire checkbox item events
 * and find showing dialogs and nested components.
 */
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.TextArea;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

/** The graph view, its GML and .cgl files, and the graphical settings. */
public class GraphTest extends GuiTest {
    @Test
    public void draggedNodeIsSavedInCglAndOpensWhereItWasLeft() {
        typeSample("Tri");
        String path = new File("target/tri.cgl").getAbsolutePath();
        w.saveCategory(path);
        menu("Remove Category");
        w.openFile(path);
        // If the reopened graph lacks exactly three nodes, a stays null and the next line fails
        // with a NullPointerException rather than a label mismatch.
        Node a = CategoryTest.count(w.graph_) == 3 ? w.graph_.firstNode() : null;
        assertEquals("A", a.getLabel());
        double x = a.x, y = a.y;
        // The asserts expect this 40 by 25 pixel drag to move the node by 40 and 25 graph units,
        // within 0.01.
        drag(w.graphCanvas_, x, y, 40, 25);
        assertEquals(x + 40, a.x, 0.01);
        assertEquals(y + 25, a.y, 0.01);
        // The second save and reopen checks that the moved position is read back from the file,
        // together with the four arrows and the relations.
        w.saveCategory(path);
        menu("Remove Category");
        w.openFile(path);
        Node again = w.graph_.firstNode();
        assertEquals("A", again.getLabel());
        assertEquals(x + 40, again.x, 0.01);
        assertEquals(y + 25, again.y, 0.01);
        assertEquals(4, w.cat.numarr);
        assertEquals("g*f = h, k = 1.\n", w.relationArea.getText());
    }

    @Test
    public void cglWithEmptyGmlIsLaidOut() throws Exception {
        File f = new File("target/empty.cgl");
        FileWriter out = new FileWriter(f);
        // The gml section is empty, so the layout must be made on open: the test expects two
        // nodes, for X and Y, and an edge labelled u in the new GML.
        out.write("category\nE\nobjects\nX, Y.\narrows\nu:X->Y.\nrelations\n.\ngml\n");
        out.close();
        w.openFile(f.getPath());
        assertEquals("E", w.cat.name);
        assertEquals(2, CategoryTest.count(w.graph_));
        assertTrue(w.cat.gml.contains("label \"u\""));
    }

    @Test
    public void gmlReadsBackTheSameGraphAndBadGmlIsReported() {
        typeSample("Tri");
        String gml = w.graph_.toGML();
        // Dropping the spaces around brackets checks that the reader does not rely on whitespace;
        // writing the result must give the original GML again.
        w.displayCategory(gml.replace(" [", "[").replace("] ", "]"));
        assertEquals(gml, w.graph_.toGML());
        menu("View GML");
        TextArea shown = (TextArea) first(shownDialog(), TextArea.class);
        assertEquals(gml, shown.getText());

        // Three malformed inputs: a graph bracket never closed, an edge to node 7, which does not
        // exist, and a non-numeric x coordinate.
        w.displayCategory("graph [ node [ id 0 label \"A\" ]");
        w.displayCategory("graph [ edge [ source 0 target 7 label \"f\" ] ]");
        w.displayCategory("graph [ node [ id 0 label \"A\" graphics [ x north y 1 ] ] ]");
        // The watcher records each MessageDialog, so three messages means one per bad input and
        // none from the valid GML above.
        assertEquals(3, messages.size());
        for (String m : messages)
            assertTrue(m, m.startsWith("Bad GML: "));
    }

    @Test
    public void graphicalSettingsScaleCentreControlsAndFont() {
        typeSample("Tri");
        menu("Graphical Settings");
        SettingsGraphical s = shown(SettingsGraphical.class);
        double width = w.graphCanvas_.contentsSize().width;
        // Increase gives 2.0 and two decreases then give 0.5, so each step doubles or halves the
        // scale.
        tick(s.scaleIncrease);
        assertEquals(2.0, w.scale_, 0);
        assertEquals("Scale: 2.0", w.scaleLabel_.getText());
        assertTrue(w.graphCanvas_.contentsSize().width > 1.5 * width);
        tick(s.scaleDecrease);
        tick(s.scaleDecrease);
        assertEquals(0.5, w.scale_, 0);
        s.scaleField.setText("3");
        tick(s.scaleOther);
        assertEquals(3.0, w.scale_, 0);
        s.scaleField.setText("2.5");
        tick(s.scaleOther);
        assertEquals("Scale value must be an integer", messages.remove(0));
        assertEquals(3.0, w.scale_, 0);
        tick(s.scaleOne);
        assertEquals("Scale: 1.0", w.scaleLabel_.getText());

        tick(s.scaleIncrease);
        tick(s.centerOffset);
        DDimension port = w.viewingPanel_.getPortSize(), content = w.viewingPanel_.getContentSize();
        // At scale 2, centring puts the offset at half the overflow: content 800 wide in a 400
        // wide port gives x = 200, within one pixel.
        assertEquals((content.width - port.width) / 2, w.graphCanvas_.getOffset().x, 1);
        assertEquals((content.height - port.height) / 2, w.graphCanvas_.getOffset().y, 1);

        // tick reports the present state, so setState decides whether the controls are hidden or
        // shown; the menu item must follow.
        s.showControls.setState(false);
        tick(s.showControls);
        assertFalse(w.t.isVisible());
        assertFalse(w.showControlsMenuItem.getState());
        s.showControls.setState(true);
        tick(s.showControls);
        assertTrue(w.t.isVisible());
        assertTrue(w.showControlsMenuItem.getState());

        tick(s.setFont);
        Dialog fonts = w.fontPropDialog_;
        assertTrue(fonts.isShowing());
        // The size Choice is found by position inside the font dialog, so a change to that
        // dialog's layout breaks this lookup.
        Choice size = (Choice) ((Container) fonts.getComponent(0)).getComponent(5);
        size.select("20");
        press((Button) first(fonts, Button.class));
        assertEquals(new Font("Dialog", Font.PLAIN, 20), w.graphCanvas_.getLabelFont());
    }

    /** Presses the mouse on graph point (x, y) and drags it by (dx, dy) pixels. */
    static void drag(GraphCanvas canvas, double x, double y, int dx, int dy) {
        // The graph point goes through the canvas view transform and is rounded to whole pixels,
        // the space MouseEvent positions use.
        DPoint3 p = new DPoint3(x, y, 0);
        p.transform(canvas.viewTransform_);
        int px = (int) Math.round(p.x), py = (int) Math.round(p.y);
        long now = System.currentTimeMillis();
        // Press, drag and release share one timestamp; the release carries no button mask because
        // the button is up by then.
        canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, now, MouseEvent.BUTTON1_DOWN_MASK, px, py, 1, false, MouseEvent.BUTTON1));
        canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_DRAGGED, now, MouseEvent.BUTTON1_DOWN_MASK, px + dx, py + dy, 0, false));
        canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, now, 0, px + dx, py + dy, 1, false, MouseEvent.BUTTON1));
    }

    static void tick(Checkbox box) {
        // The event carries the checkbox's present state without changing it, so callers set the
        // state first when the direction matters.
        box.dispatchEvent(new ItemEvent(box, ItemEvent.ITEM_STATE_CHANGED, box, box.getState() ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
    }

    static Dialog shownDialog() {
        for (Window win : Window.getWindows())
            if (win instanceof Dialog && win.isShowing())
                return (Dialog) win;
        throw new AssertionError("no dialog is showing");
    }

    static Component first(Container c, Class<?> type) {
        // Depth-first in component order; null when no descendant matches.
        for (Component child : c.getComponents()) {
            if (type.isInstance(child))
                return child;
            if (child instanceof Container && first((Container) child, type) != null)
                return first((Container) child, type);
        }
        return null;
    }
}
