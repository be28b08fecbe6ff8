/*
 * Drives each Category-menu tool through its menu item and the window that item opens, then checks
 * the main window w, the current category w.cat and the messages list. Most tests first type a
 * category, because each tool acts on the category currently selected and the one just typed
 * becomes current. The asserts show what typeSample builds: objects A, B, C, arrows f, g, h, k and
 * relations g*f = h and k = 1. Several tests type more than one category, so later steps see the
 * one typed or picked last.
 */
import static org.junit.Assert.*;

import java.awt.Event;

import org.junit.Test;

/** The Category menu's tools, each through its menu item and its own window's controls. */
public class ToolsTest extends GuiTest {
    /** Objects X, Y and f:X->Y. */
    private void typeXY(String name) {
        // With a single non-identity arrow, X is initial and Y is terminal, as the initial and
        // terminal tests expect.
        typeCategory(name, new String[] {"X", "Y"}, new String[] {"f:X->Y"}, new String[0]);
    }

    /** Five objects V, W, X, Y, Z in a row, each isomorphic to the next: every one is initial and terminal. */
    private void typeChain() {
        // The far ends are checked alone, Z for initial and V for terminal, so any path to or from
        // them has to run through every other object.
        typeCategory("Chain", new String[] {"V", "W", "X", "Y", "Z"},
                new String[] {"d:V->W", "n:W->V", "e:W->X", "o:X->W", "f:X->Y", "p:Y->X", "g:Y->Z", "q:Z->Y"},
                new String[] {"n*d = 1", "d*n = 1", "o*e = 1", "e*o = 1", "p*f = 1", "f*p = 1", "g*q = 1", "q*g = 1"});
    }

    /** Types text in Add Data's field and presses Enter: the key press climbs from the field to the frame. */
    private static void enterData(AddDataFrame f, String text) {
        f.dataInputField.setText(text);
        // The Event's target is the field; Event.ENTER is the key code the handler looks for.
        Event enter = new Event(f.dataInputField, Event.KEY_PRESS, null);
        enter.key = Event.ENTER;
        f.dataInputField.postEvent(enter);
    }

    @Test
    public void addDataExtendsTheCurrentCategory() {
        typeSample("Tri");
        menu("Add Data");
        AddDataFrame f = shown(AddDataFrame.class);
        assertEquals("Tri", f.categoryField.getText());
        // The sample already has A, so entering it again is refused with a message.
        enterData(f, "A");
        assertEquals("Multiple declaration of object A", messages.remove(0));
        enterData(f, "D");
        // Done ends the objects phase, and the button's label changes for the arrows phase.
        press(f.doneButton);
        assertEquals("Arrows Complete", f.doneButton.getLabel());
        // An arrow is entered as three lines: name, then source, then target.
        for (String s : new String[] {"m", "C", "D"})
            enterData(f, s);
        press(f.doneButton);
        // A relation is entered as its left side, then its right side; the third Done closes the
        // window.
        enterData(f, "m*k");
        enterData(f, "m");
        press(f.doneButton);
        assertFalse(f.isShowing());
        assertTrue(messages.isEmpty());
        assertEquals("Object: D\n Arrow: m:C->D\nRelation: m*k = m\n", f.statusArea.getText());
        assertSame(w.cat, w.List.getNode("Tri"));
        assertEquals("A, B, C, D.\n", w.objectArea.getText());
        assertEquals("f:A->B, g:B->C, h:A->C, k:C->C, m:C->D.\n", w.arrowArea.getText());
        assertEquals("g*f = h, k = 1, m*k = m.\n", w.relationArea.getText());
        assertEquals(4, CategoryTest.count(w.graph_));
    }

    @Test
    public void changeNameRenamesTheSelectedCategory() {
        typeSample("Tri");
        menu("Change Name");
        ChangeNameFrame f = shown(ChangeNameFrame.class);
        // The field shows the current name; pressing OK with the new name empty gives a message,
        // keeps the frame open and leaves the name as it was.
        assertEquals("Tri", f.currNameField.getText());
        press(f.okButton);
        assertEquals("New category name must be filled in before it can replace existing category name",
                messages.remove(0));
        assertTrue(f.isShowing());
        assertEquals("Tri", w.cat.name);
        f.newNameField.setText("Triangle");
        press(f.okButton);
        assertFalse(f.isShowing());
        assertEquals("Triangle", w.categoryChoice.getSelectedItem());
        // Still one item: the category is renamed, not copied. Looking up the old name now gives
        // an entry named no_category.
        assertEquals(1, w.categoryChoice.getItemCount());
        assertSame(w.cat, w.List.getNode("Triangle"));
        assertEquals("no_category", w.List.getNode("Tri").name);
    }

    @Test
    public void removeCategoryTakesTheSelectedOneOff() {
        menu("Remove Category");
        // With no categories typed yet, the tool only shows a message.
        assertEquals("There is no category to remove", messages.remove(0));
        typeSample("One");
        typeXY("Two");
        // Two, the category typed last and so selected, is removed and One becomes current.
        menu("Remove Category");
        assertEquals(1, w.categoryChoice.getItemCount());
        assertEquals("One", w.categoryChoice.getSelectedItem());
        assertEquals("no_category", w.List.getNode("Two").name);
        assertSame(w.cat, w.List.getNode("One"));
        assertEquals("A, B, C.\n", w.objectArea.getText());
        // the removed one was the list's tail: a category typed next is still listed
        typeXY("Three");
        assertEquals("Three", w.List.getNode("Three").name);
        assertTrue(messages.isEmpty());
    }

    @Test
    public void makeDualReversesArrowsAndRelations() {
        typeSample("Tri");
        menu("Make Dual");
        DualCategoryFrame f = shown(DualCategoryFrame.class);
        assertEquals("Tri", f.categoryField.getText());
        press(f.okButton);
        // An empty dual name gives a message and adds no category, so the count stays at 1.
        assertEquals("Dual category name must be filled in before dual category can be created", messages.remove(0));
        assertEquals(1, w.categoryChoice.getItemCount());
        f.nameField.setText("TriOp");
        press(f.okButton);
        assertFalse(f.isShowing());
        assertEquals("TriOp", w.categoryChoice.getSelectedItem());
        assertSame(w.cat, w.List.getNode("TriOp"));
        assertEquals("A, B, C.\n", w.objectArea.getText());
        // Each arrow's source and target swap, so f:A->B becomes f:B->A, while k:C->C is
        // unchanged.
        assertEquals("f:B->A, g:C->B, h:C->A, k:C->C.\n", w.arrowArea.getText());
        assertEquals(1, w.List.getNode("Tri").arr[0][1]); // Tri keeps f:A->B
        // g*f = h reads f*g = h; k = 1 stays k = 1 (the identity is never a left side)
        assertEquals("f*g = h, k = 1.\n", w.relationArea.getText());
        // The right side of the second relation, k = 1, has id_code and -1 as its first two
        // entries.
        assertArrayEquals(new int[] {w.cons.id_code, -1}, CategoryTest.head(w.cat.rel_set[1].rhs, 2));
    }

    @Test
    public void makeConfluentAddsTheRelationOfAnOverlap() {
        typeSample("Tri");
        menu("Make Confluent");
        MakeConfluentFrame plain = shown(MakeConfluentFrame.class);
        // The sample gains nothing: the frame reports that no relation was added, and num_rel
        // stays at 2.
        assertTrue(plain.textArea1.getText().startsWith("No relations added to category"));
        assertEquals(2, w.cat.num_rel);
        press(plain.okButton);
        // g*f = u and h*g = v overlap in h*g*f, which rewrites to h*u and to v*f
        typeCategory("Conf", new String[] {"A", "B", "C", "D"},
                new String[] {"f:A->B", "g:B->C", "h:C->D", "u:A->C", "v:B->D"},
                new String[] {"g*f = u", "h*g = v"});
        menu("Make Confluent");
        MakeConfluentFrame cancelled = shown(MakeConfluentFrame.class);
        press(cancelled.cancelButton);
        assertFalse(cancelled.isShowing());
        // Cancel closes the frame, and the category still has its two relations.
        assertEquals(2, w.cat.num_rel);
        menu("Make Confluent");
        MakeConfluentFrame f = shown(MakeConfluentFrame.class);
        assertEquals("Conf", f.categoryField.getText());
        // num_rel is already 3 while the frame is showing, before OK is pressed.
        assertEquals(3, w.cat.num_rel);
        press(f.okButton);
        assertFalse(f.isShowing());
        assertEquals("g*f = u, h*g = v, v*f = h*u.\n", w.relationArea.getText());
        // NUL characters in the log text are removed before matching.
        String log = f.textArea1.getText().replace("\0", "");
        assertTrue(log, log.contains("The relation v*f = h*u has been added to the set of relations."));
        assertTrue(log.endsWith("The set of reductions is now confluent..."));
    }

    /** a*b*a overlaps itself in one arrow only; with b*a = 1, e*b*a*b*a reduces to e*1*1. */
    @Test
    public void makeConfluentTriesEveryOverlapAndDropsIdentities() {
        typeCategory("Self", new String[] {"X", "Y"}, new String[] {"a:X->Y", "b:Y->X", "c:X->Y"},
                new String[] {"a*b*a = c"});
        menu("Make Confluent");
        press(shown(MakeConfluentFrame.class).okButton);
        // a*b*a*b*a reduces by the first a*b*a to c*b*a and by the last one to a*b*c, and that
        // pair becomes the new relation.
        assertEquals("a*b*a = c, c*b*a = a*b*c.\n", w.relationArea.getText());
        typeCategory("Ids", new String[] {"X", "Y"}, new String[] {"a:X->Y", "b:Y->X", "e:X->X"},
                new String[] {"b*a = 1", "e*b*a*b*a = e"});
        menu("Make Confluent");
        MakeConfluentFrame f = shown(MakeConfluentFrame.class);
        assertTrue(f.textArea1.getText(), f.textArea1.getText().startsWith("No relations added to category"));
        // Both reductions lead to the same result, so the relation count stays at 2.
        assertEquals(2, w.cat.num_rel);
    }

    @Test
    public void equalityOfCompositesReducesByTheRelations() {
        // Free has the sample's arrows but no relations, so g*f and h stay distinct there.
        typeCategory("Free", new String[] {"A", "B", "C"}, new String[] {"f:A->B", "g:B->C", "h:A->C"},
                new String[0]);
        typeSample("Tri");
        menu("Equality of Composites");
        EqualityComposites f = shown(EqualityComposites.class);
        assertEquals("Tri", f.categoryName.getText());
        f.path1Field.setText("g*f");
        f.path2Field.setText("h");
        press(f.equalityButton);
        assertEquals("g*f and h are equal.\n", f.resultArea.getText());
        f.path1Field.setText("f*g");
        f.path2Field.setText("h");
        press(f.equalityButton);
        // In f*g, g runs B->C and f starts at A, so A is not C and the composite is rejected.
        assertEquals("Invalid Composition. Domain of f does not equal Codomain of g", messages.remove(0));
        f.path1Field.setText("h");
        f.path2Field.setText("g*x");
        press(f.equalityButton);
        assertEquals("g*x is not an arrow of Tri", messages.remove(0));
        // An unknown arrow gives a message and leaves the earlier result text in place.
        assertEquals("g*f and h are equal.\n", f.resultArea.getText());
        // Picking Free makes it current; the next frame reads the category when it opens.
        pick(w.categoryChoice, "Free");
        menu("Equality of Composites");
        EqualityComposites free = shown(EqualityComposites.class);
        free.path1Field.setText("g*f");
        free.path2Field.setText("h");
        press(free.equalityButton);
        assertEquals("g*f and h are NOT equal.\n", free.resultArea.getText());
        // a*a = 1 turns g*a*a*a*a into g*1*1
        typeCategory("Loop", new String[] {"X", "Y"}, new String[] {"a:X->X", "g:X->Y"}, new String[] {"a*a = 1"});
        menu("Equality of Composites");
        EqualityComposites loop = shown(EqualityComposites.class);
        // Using a*a = 1 twice, a*a*a*a becomes 1*1, so the path equals g.
        loop.path1Field.setText("g*a*a*a*a");
        loop.path2Field.setText("g");
        press(loop.equalityButton);
        assertEquals("g*a*a*a*a and g are equal.\n", loop.resultArea.getText());
    }

    @Test
    public void initialObjectsAreFound() {
        typeXY("XY");
        menu("Initial Object");
        InitialObjectFrame f = shown(InitialObjectFrame.class);
        // Select All checks every object in list order, and each result block starts with a
        // newline.
        press(f.selectAllButton);
        press(f.checkButton);
        // X reaches Y by f, but Y has no arrow back to X, so Y is not initial.
        assertEquals("\nX is an initial object!!\n\nY NOT INITIAL...\nno path to object X\n", f.textArea1.getText());
        // with g*f = h and k = 1, A is initial in the sample
        typeSample("Tri");
        menu("Initial Object");
        InitialObjectFrame tri = shown(InitialObjectFrame.class);
        // List index 0 is A, since objects are listed in the order they were typed.
        tri.objectList.select(0);
        press(tri.checkButton);
        assertEquals("\nA is an initial object!!\n", tri.textArea1.getText());
        // Checking clears the list's selection.
        assertEquals(0, tri.objectList.getSelectedIndexes().length);
        typeChain();
        menu("Initial Object");
        InitialObjectFrame chain = shown(InitialObjectFrame.class);
        // Index 4 is Z, the last object of the chain.
        chain.objectList.select(4);
        press(chain.checkButton);
        assertEquals("\nZ is an initial object!!\n", chain.textArea1.getText());
    }

    @Test
    public void terminalObjectsAreFound() {
        typeXY("XY");
        menu("Terminal Object");
        TerminalObjectFrame f = shown(TerminalObjectFrame.class);
        press(f.selectAllButton);
        press(f.checkButton);
        // Y has no path to X, so X is not terminal, while every object reaches Y.
        assertEquals("\nX NOT TERMINAL...\nno path from object Y\n\nY is a terminal object!!\n",
                f.textArea1.getText());
        typeSample("Tri");
        menu("Terminal Object");
        TerminalObjectFrame tri = shown(TerminalObjectFrame.class);
        // Index 2 is C; the check leaves the current category unchanged.
        tri.objectList.select(2);
        press(tri.checkButton);
        assertEquals("\nC is a terminal object!!\n", tri.textArea1.getText());
        assertEquals("Tri", w.cat.name);
        typeChain();
        menu("Terminal Object");
        TerminalObjectFrame chain = shown(TerminalObjectFrame.class);
        chain.objectList.select(0);
        press(chain.checkButton);
        assertEquals("\nV is a terminal object!!\n", chain.textArea1.getText());
    }

    /** Opens Sum?, picks the object as a user does and types both injections. */
    private String sum(String object, String alpha, String beta) {
        menu("Sum?");
        SumFrame f = shown(SumFrame.class);
        pick(f.objectChoice, object);
        // Picking an object must not close the window before the injections are typed.
        assertTrue("picking the object closed the Sum window", f.isShowing());
        f.alphaField.setText(alpha);
        f.betaField.setText(beta);
        press(f.sumButton);
        // The result is read back from the frame's viewbox.
        return f.viewbox.getText();
    }

    @Test
    public void sumIsRecognised() {
        typeCategory("Empty", new String[0], new String[0], new String[0]);
        menu("Sum?");
        // With no objects, Sum? refuses with a message and opens no window.
        assertEquals("Can not perform sum, category has 0 Objects", messages.remove(0));
        typeCategory("Sum", new String[] {"A", "B", "S"}, new String[] {"i:A->S", "j:B->S"}, new String[0]);
        // i and j are the only arrows into S, so S is a sum of A and B.
        assertEquals("\nS is a sum.\n", sum("S", "i", "j"));
        // an empty injection is the identity on S
        assertEquals("\nS is a sum.\n", sum("S", "", "j"));
        assertEquals("\nS is a sum.\n", sum("S", "i", ""));
        // T gets two maps from S, told apart by their first injections a1 and a2
        typeCategory("Two", new String[] {"A", "B", "S", "T"},
                new String[] {"i:A->S", "j:B->S", "a1:A->T", "a2:A->T", "b:B->T", "u:S->T", "v:S->T"},
                new String[] {"u*i = a1", "u*j = b", "v*i = a2", "v*j = b"});
        // u and v agree on j but differ on i (a1 against a2), so each pair of maps still has one
        // arrow S->T.
        assertEquals("\nS is a sum.\n", sum("S", "i", "j"));
        typeCategory("NoSum", new String[] {"A", "B", "S"}, new String[] {"i:A->S", "j:B->S", "k:A->S"},
                new String[0]);
        // For the pair (k, j) the only arrow S->S is the identity, and 1*i = i is not k, so no
        // arrow fits. Only the ending is checked, since the text before it can vary.
        assertTrue(sum("S", "i", "j").endsWith("\nS is not a sum.\n"));
        assertTrue(messages.isEmpty());
    }

    @Test
    public void endomorphismOrderSetsMaxloop() {
        menu("Endomorphism Order");
        EndomorphismFrame f = shown(EndomorphismFrame.class);
        // Before any change the order is 15 and Other is selected.
        assertEquals("Current Order: 15", f.label1.getText());
        assertSame(f.orderOther, f.orderGroup.getSelectedCheckbox());
        f.orderThree.setState(true);
        press(f.okButton);
        assertFalse(f.isShowing());
        // Picking Three and pressing OK sets maxloop to 3 and closes the window.
        assertEquals(3, w.cons.maxloop);
        menu("Endomorphism Order");
        f = shown(EndomorphismFrame.class);
        // Reopened, the window selects the radio button that matches the current maxloop.
        assertSame(f.orderThree, f.orderGroup.getSelectedCheckbox());
        f.orderOther.setState(true);
        f.orderField.setText("two");
        press(f.okButton);
        assertEquals("Endomorphism value must be an integer", messages.remove(0));
        // Text that is not an integer gives a message, and maxloop stays at 3.
        assertEquals(3, w.cons.maxloop);
        menu("Endomorphism Order");
        f = shown(EndomorphismFrame.class);
        f.orderOther.setState(true);
        f.orderField.setText("7");
        press(f.okButton);
        // Other takes its value from orderField.
        assertEquals(7, w.cons.maxloop);
    }
}
