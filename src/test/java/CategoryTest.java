/*
 * Drives the main window through typed input, menus, choices and files to check categories. The
 * tests cover what is listed and shown after typing a category, how relations are stored, which
 * typing errors are reported, switching between categories, and .cat save and open, including
 * blank lines, a failed write, a name clash and an unknown file type. Each test inspects the text
 * areas, the category choice, the category's arrays and the queued messages. Every expected
 * message is removed from the queue as it is checked, so a final isEmpty check proves no other
 * message appeared.
 */
import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

/** Categories as text: typing one, picking one, opening and saving .cat. */
public class CategoryTest extends GuiTest {
    @Test
    public void typedCategoryIsListedAndShown() {
        // As the asserted texts show, "Tri" has objects A, B, C, arrows f, g, h, k, and relations
        // g*f = h and k = 1.
        typeSample("Tri");
        assertEquals("Tri", w.categoryChoice.getSelectedItem());
        assertSame(w.cat, w.List.getNode("Tri"));
        assertTrue(w.displayPanel.isVisible());
        assertEquals("A, B, C.\n", w.objectArea.getText());
        assertEquals("f:A->B, g:B->C, h:A->C, k:C->C.\n", w.arrowArea.getText());
        assertEquals("g*f = h, k = 1.\n", w.relationArea.getText());
        // The drawn graph has one node per object, so three nodes here.
        assertEquals(3, count(w.graph_));
        assertTrue(w.cat.gml.contains("label \"k\""));
        assertTrue(messages.isEmpty());
    }

    @Test
    public void relationsKeepTheGreaterSideLeftAndIdentityRight() {
        typeCategory("R", new String[] {"A", "B"}, new String[] {"f:A->B", "g:B->A", "h:A->B"},
                new String[] {"f = h", "1 = g*f"});
        Category c = w.cat;
        assertEquals(2, c.num_rel);
        // f and h have one arrow each; the later index is the greater
        assertArrayEquals(new int[] {2, -1}, head(c.rel_set[0].lhs, 2));
        assertArrayEquals(new int[] {0, -1}, head(c.rel_set[0].rhs, 2));
        // The second relation is typed as "1 = g*f" but stored flipped. Its two-arrow side goes on
        // the left as g (index 1) then f (index 0), and the identity goes on the right as id_code.
        assertArrayEquals(new int[] {1, 0, -1}, head(c.rel_set[1].lhs, 3));
        assertArrayEquals(new int[] {w.cons.id_code, -1}, head(c.rel_set[1].rhs, 2));
    }

    @Test
    public void typingErrorsAreReportedAndNothingBadIsAdded() {
        typeSample("Used");
        menu("New Category");
        // Choosing New Category again abandons "Dropped" and makes the name field editable again.
        enter(w.categoryNameField, "Dropped");
        menu("New Category");
        assertTrue(w.categoryNameField.isEditable());
        enter(w.categoryNameField, "Used");
        assertEquals("Category name Used is already in use", messages.remove(0));
        enter(w.categoryNameField, "Fresh");
        enter(w.catInputField, "A");
        enter(w.catInputField, "A");
        assertEquals("Multiple declaration of object A", messages.remove(0));
        enter(w.catInputField, "B");
        // Arrows are then entered in three steps: name, domain, codomain.
        press(w.catDoneButton);
        enter(w.catInputField, "f");
        // The unknown domain X is rejected, and the next entry, A, is taken as the domain.
        enter(w.catInputField, "X");
        assertEquals("Invalid Domain Declaration. Domain X Not Found", messages.remove(0));
        enter(w.catInputField, "A");
        enter(w.catInputField, "Y");
        assertEquals("Invalid CoDomain Declaration. CoDomain Y Not Found", messages.remove(0));
        enter(w.catInputField, "B");
        enter(w.catInputField, "f");
        assertEquals("Multiple declaration of arrow f", messages.remove(0));
        enter(w.catInputField, "g");
        enter(w.catInputField, "B");
        enter(w.catInputField, "A");
        press(w.catDoneButton);
        // Relations are entered as a left side followed by a right side. Here the unknown arrow z
        // is rejected.
        enter(w.catInputField, "f*z");
        enter(w.catInputField, "1");
        assertEquals("f*z is not an arrow of Fresh", messages.remove(0));
        // f goes from A to B, so f*f needs f's codomain B to equal its domain A, which it does
        // not.
        enter(w.catInputField, "f*f");
        enter(w.catInputField, "f");
        assertEquals("Invalid Composition. Domain of f does not equal Codomain of f", messages.remove(0));
        press(w.catDoneButton);
        Category c = w.List.getNode("Fresh");
        // Only the valid entries survive: two objects, the arrows f and g, and no relations, so
        // the relation text is just ".".
        assertEquals(2, c.numobj);
        assertEquals(2, c.numarr);
        assertEquals(0, c.num_rel);
        assertEquals(".\n", w.relationArea.getText());
    }

    @Test
    public void pickingACategoryShowsIt() {
        // Opening a .fun file loads its categories, and Display Category shows the current one.
        w.openFile("stubs/server/fun/inclusion.fun");
        menu("Display Category");
        assertEquals(w.categoryChoice.getSelectedItem(), w.cat.name);
        assertEquals("X, Y.\n", w.objectArea.getText());
        typeSample("One");
        typeCategory("Two", new String[] {"X"}, new String[0], new String[0]);
        assertEquals("X.\n", w.objectArea.getText());
        // Picking One in the choice makes it current again, refilling the text areas and redrawing
        // three nodes.
        pick(w.categoryChoice, "One");
        assertEquals("One", w.cat.name);
        assertEquals("A, B, C.\n", w.objectArea.getText());
        assertEquals(3, count(w.graph_));
    }

    @Test
    public void savedCategoryOpensAgainTheSame() {
        typeSample("Tri");
        w.commentArea.setText("a triangle\n");
        w.cat.comment = "a triangle";
        String path = new File("target/tri.cat").getAbsolutePath();
        w.saveCategory(path);
        // Removing the only category leaves the choice with no selection, so the reload below must
        // rebuild everything from the file.
        menu("Remove Category");
        assertNull(w.categoryChoice.getSelectedItem());
        w.openFile(path);
        Category c = w.cat;
        assertEquals("Tri", c.name);
        assertEquals("Tri", w.categoryChoice.getSelectedItem());
        assertEquals("a triangle", c.comment);
        assertEquals(3, c.numobj);
        assertEquals(4, c.numarr);
        // Arrow k has index 3 and goes from C to C (object 2 at both ends). h has index 2 and goes
        // from A to C (objects 0 and 2).
        assertEquals("k", c.arrow[3]);
        assertEquals(2, c.arr[3][0]);
        assertEquals(2, c.arr[3][1]);
        assertEquals(0, c.arr[2][0]);
        assertEquals(2, c.arr[2][1]);
        assertEquals(2, c.num_rel);
        assertEquals("g*f = h, k = 1.\n", w.relationArea.getText());
        assertArrayEquals(new int[] {w.cons.id_code, -1}, head(c.rel_set[1].rhs, 2));
        // The opened path becomes the first recent file.
        assertEquals(path, w.recentFiles.recent[0]);
    }

    @Test
    public void blankLinesInAFileAreSkipped() throws Exception {
        File f = new File("target/blank.cat");
        java.io.FileWriter out = new java.io.FileWriter(f);
        // The file has blank lines between sections and between list items.
        out.write("category\nGap\n\nobjects\nA,\n\nB.\n\narrows\nf:A->B.\n\nrelations\n.\n\n");
        out.close();
        w.openFile(f.getPath());
        assertEquals("Gap", w.categoryChoice.getSelectedItem());
        assertEquals("A, B.\n", w.objectArea.getText());
        assertEquals("f:A->B.\n", w.arrowArea.getText());
        assertTrue(messages.isEmpty());
    }

    /** /dev/full takes the file but no byte of it, as a full disk does. */
    @Test
    public void failedWriteIsReported() {
        typeSample("Tri");
        w.saveCategory("/dev/full");
        // The failed write is reported as a message rather than as an exception.
        assertEquals("Unable to save file /dev/full", messages.remove(0));
    }

    @Test
    public void openingANameInUseAsksForAnother() {
        typeSample("Tri");
        String path = new File("target/tri2.cat").getAbsolutePath();
        w.saveCategory(path);
        // Supplies the answer to the prompt for a new name, because Tri is already taken.
        dialog1Answer = "Tri2";
        w.openFile(path);
        assertEquals("Tri2", w.cat.name);
        // Both Tri and the renamed copy are listed, and the copy keeps all four arrows.
        assertEquals(2, w.categoryChoice.getItemCount());
        assertEquals(4, w.cat.numarr);
    }

    @Test
    public void unknownFileTypeIsAnError() throws Exception {
        File f = new File("target/x.txt");
        new java.io.FileWriter(f).close();
        w.openFile(f.getPath());
        // An empty .txt file is refused by its extension, and the message quotes the path as
        // given.
        assertEquals("Unknown file type: target/x.txt", messages.remove(0));
    }

    static int[] head(int[] path, int n) {
        // The copy keeps the -1 terminator and ignores anything after it. If n exceeds the array
        // length, copyOf pads with zeros.
        return java.util.Arrays.copyOf(path, n);
    }

    static int count(Graph g) {
        int n = 0;
        // Walks the nodes until nextNode returns null.
        for (Node node = g.firstNode(); node != null; node = g.nextNode(node))
            n++;
        return n;
    }
}
