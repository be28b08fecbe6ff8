/*
 * Drives the Help frame, the Text Settings font chooser, the recent files list and its store, and
 * the category and functor print routines. Page records every string a print routine draws on an
 * offscreen image, so printed output is compared as a list of lines. The font chooser is modal, so
 * choose answers it from a second thread while the test thread blocks in the press that opened it.
 */
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DebugGraphics;

import org.junit.Test;

/** Help, Text Settings, recent files and what the print routines draw. */
public class MiscTest extends GuiTest {
    /** A page: records each string drawn on it. A line break draws nothing, so it is dropped. */
    static class Page extends DebugGraphics {
        /**
         * One entry per drawString call, in call order.
         */
        final List<String> lines = new ArrayList<String>();

        Page() {
            // An 800 by 600 image gives the print code a real Graphics with font metrics to lay
            // out against.
            super(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB).createGraphics());
            setFont(new Font("Serif", Font.PLAIN, 14));
        }

        public void drawString(String s, int x, int y) {
            // Line breaks are removed only from the recorded copy; the full string is still drawn.
            lines.add(s.replace("\n", ""));
            super.drawString(s, x, y);
        }
    }

    /** A help file's lines up to END, each with its line break. */
    private static String helpFile(String name) throws Exception {
        String text = "";
        // Paths are relative to the working directory; reading stops at the first line that is
        // exactly END, so a file starting with END gives an empty string.
        for (String line : Files.readAllLines(Paths.get("help", name))) {
            if (line.equals("END"))
                break;
            text += line + "\n";
        }
        return text;
    }

    @Test
    public void helpShowsThePickedTopicAndFindsATypedPrefix() throws Exception {
        menu("Help Topics");
        HelpFrame help = shown(HelpFrame.class);
        assertEquals(helpFile("about.dat"), help.helpFileDisplay.getText());
        help.helpFileList.select(Arrays.asList(help.helpFileList.getItems()).indexOf("Open Category"));
        help.helpFileList.dispatchEvent(new ActionEvent(help.helpFileList, ActionEvent.ACTION_PERFORMED, "Open Category"));
        // A non-empty expected text keeps the next assert from passing when both sides are empty.
        assertTrue(helpFile("catopen.dat").length() > 0);
        assertEquals(helpFile("catopen.dat"), help.helpFileDisplay.getText());
        help.topic.setText("Make");
        // Only a key release is sent and the text was set directly, so the match must come from
        // the field's whole text, Make.
        help.topic.dispatchEvent(new KeyEvent(help.topic, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_E, 'e'));
        assertEquals("Make Confluent", help.helpFileList.getSelectedItem()); // the first entry that starts so
    }

    @Test
    public void closeBoxClosesAWindowAfterItsFieldHadFocus() throws Exception {
        menu("Help Topics");
        HelpFrame help = shown(HelpFrame.class);
        help.topic.requestFocus();
        // Waits up to 100 tries of 20 ms, about two seconds, for focus, and goes on even if focus
        // never arrives.
        for (int tries = 0; tries < 100 && !help.topic.isFocusOwner(); tries++)
            Thread.sleep(20);
        help.dispatchEvent(new WindowEvent(help, WindowEvent.WINDOW_CLOSING));
        assertFalse(help.isShowing());
    }

    /** Every component of this class in c, in order. */
    private static <T> List<T> all(Container c, Class<T> type) {
        // Matches are collected in pre-order, a parent before its descendants, searching nested
        // containers to any depth.
        List<T> found = new ArrayList<T>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child))
                found.add(type.cast(child));
            if (child instanceof Container)
                found.addAll(all((Container) child, type));
        }
        return found;
    }

    /** Waits for the font chooser titled so, picks family, style and size, and presses OK. */
    private static void choose(String title, String... picks) {
        // 500 tries of 20 ms give the chooser about ten seconds to appear; if it never does, the
        // method returns without picking.
        for (int tries = 0; tries < 500; tries++) {
            for (Window win : Window.getWindows())
                if (win instanceof Dialog && win.isShowing() && ((Dialog) win).getTitle().equals(title)) {
                    // The first three choices in component order are taken as family, style and
                    // size, in the order of picks.
                    List<Choice> choices = all(win, Choice.class);
                    for (int i = 0; i < 3; i++)
                        choices.get(i).select(picks[i]);
                    for (Button b : all(win, Button.class))
                        if (b.getLabel().equals("OK"))
                            press(b);
                    // a modal loop that began after OK is ended by hiding the dialog again
                    for (int i = 0; i < 10; i++, pause())
                        win.hide();
                    return;
                }
            pause();
        }
    }

    private static void pause() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
        }
    }

    @Test(timeout = 30000) // the chooser is modal: a miss would block
    public void textSettingsApplyAChosenFontToOneGroup() throws Exception {
        menu("Text Settings");
        SettingsText settings = shown(SettingsText.class);
        Font other = w.viewbox.getFont();
        settings.displayCategoryBox.setState(true);
        // press on the line below blocks while the modal chooser is up, so the thread that answers
        // it must be started first.
        Thread user = new Thread(() -> choose("Display Category Font", "Serif", "Bold", "20"));
        user.start();
        press(settings.fontButton);
        // The join waits at most ten seconds, inside the test's thirty second limit.
        user.join(10000);
        Font chosen = new Font("Serif", Font.BOLD, 20);
        // All five display category components get the chosen font, while the viewbox, outside
        // that group, keeps its earlier one.
        for (Component c : new Component[] {w.categoryChoice, w.commentArea, w.objectArea, w.arrowArea, w.relationArea})
            assertEquals(chosen, c.getFont());
        assertEquals("[ name=Serif,style=bold,size=20 ]", settings.displayCategoryLabel.getText());
        assertFalse(settings.displayCategoryBox.getState());
        assertEquals(other, w.viewbox.getFont());
        press(settings.okButton);
        assertFalse(settings.isShowing());
    }

    @Test
    public void recentFilesKeepTheLastEightAndReopenOne() {
        typeSample("Tri");
        String[] paths = new String[9];
        // Nine saves of the same category push nine paths; only the last eight are kept, so
        // paths[0] drops out.
        for (int i = 0; i < 9; i++) {
            paths[i] = new File("target/recent" + i + ".cat").getAbsolutePath();
            w.saveCategory(paths[i]);
        }
        // Reloading the store shows the list was written to the file, newest first.
        w.loadRecent("target/recent-test.dat"); // as the next start of the program does
        List<String> menuItems = new ArrayList<String>();
        for (int i = 0; i < w.recentMenu.getItemCount(); i++)
            menuItems.add(w.recentMenu.getItem(i).getLabel());
        List<String> newestFirst = Arrays.asList(paths[8], paths[7], paths[6], paths[5], paths[4], paths[3], paths[2], paths[1]);
        assertEquals(newestFirst, Arrays.asList(w.recentFiles.recent));
        assertEquals(newestFirst, menuItems);
        menu("Remove Category");
        assertEquals(0, w.categoryChoice.getItemCount());
        // A recent path is a menu label; opening it reloads the category and moves that path to
        // the front, ahead of paths[8].
        menu(paths[3]);
        assertEquals("Tri", w.categoryChoice.getSelectedItem());
        assertEquals("f:A->B, g:B->C, h:A->C, k:C->C.\n", w.arrowArea.getText());
        assertEquals(paths[3], w.recentFiles.recent[0]);
        assertEquals(paths[8], w.recentFiles.recent[1]);
        assertEquals(paths[3], w.recentMenu.getItem(0).getLabel());
        // a short name drops a longer one: the store holds the eight entries and nothing after them
        String shorter = new File("target/r.cat").getAbsolutePath();
        w.saveCategory(shorter);
        // Each entry is expected to take two bytes plus one per character: eight 30-character
        // paths give 256 bytes, and a longer file would mean bytes left from the earlier, longer
        // store.
        long bytes = 0;
        for (String path : w.recentFiles.recent)
            bytes += 2 + path.length();
        assertEquals(bytes, new File("target/recent-test.dat").length());
        // a store that cannot be opened leaves the list to this run
        w.loadRecent("target/no-such-folder/recent.dat");
        w.saveCategory(paths[0]);
        assertEquals(paths[0], w.recentMenu.getItem(0).getLabel());
        assertTrue(messages.isEmpty());
    }

    /** Five arrows, so the text needs two arrow lines; g runs opposite to f. */
    private void typeDemo() {
        typeCategory("Demo", new String[] {"A", "B", "C"},
                new String[] {"f:A->B", "g:B->A", "h:B->C", "k:C->C", "m:A->C"},
                new String[] {"g*f = 1", "k*h = h"});
    }

    @Test
    public void categoryPrintsAsTextAndAsGraph() {
        typeDemo();
        Page text = new Page();
        // printOAR draws the category as text: arrows wrap after four entries and relations lose
        // their composition star, so g*f prints as gf.
        new printCategory(w).printOAR(text);
        assertEquals(Arrays.asList("category", "         Demo", "objects", "         A, B, C.", "arrows",
                "                  f:A->B,          g:B->A,          h:B->C,          k:C->C, ",
                "         m:A->C. ", "relations", "         gf = 1,kh = h."), text.lines);
        // as printGraphicalCategory: unselected objects, selected ones, then the arrows, where
        // of f and g, which run opposite ways, only the first is printed
        w.graph_.firstNode().setSelected(true);
        // Selecting A moves it into the second pass, so it prints after B and C.
        Page graph = new Page();
        printCategory print = new printCategory(w);
        print.printObjects(false, graph, 0);
        print.printObjects(true, graph, 0);
        print.printArrows(graph);
        assertEquals(Arrays.asList("B", "C", "A", "f", "h", "k", "m"), graph.lines);
    }

    @Test
    public void functorPrintsBothCategoriesAndItsMaps() {
        // Two has an endomorphism e on X and an arrow u; Path has p then q; neither has relations,
        // which print as a lone dot.
        typeCategory("Two", new String[] {"X", "Y"}, new String[] {"e:X->X", "u:X->Y"}, new String[0]);
        typeCategory("Path", new String[] {"P", "Q", "R"}, new String[] {"p:P->Q", "q:Q->R"}, new String[0]);
        menu("New Functor");
        pick(w.functorFromChoice, "Two");
        pick(w.functorToChoice, "Path");
        enter(w.functorNameField, "F");
        // Images are entered in order: X to P, Y to R, e to the identity 1, u to q*p.
        for (String image : new String[] {"P", "R", "1", "q*p"})
            enter(w.functorInputField, image);
        assertEquals("F(e) = 1\nF(u) = q*p\n", w.functorArrowArea.getText());
        Page page = new Page();
        printFunctor print = new printFunctor(w);
        // The page gets the source category, the target category, the functor name, its object map
        // and its arrow map, in that order; q*p prints as qp.
        print.printCat(page, w.fnode.A);
        print.printCat(page, w.fnode.B);
        print.printName(page);
        print.printObjects(page);
        print.printArrows(page);
        assertEquals(Arrays.asList(
                "category", "         Two", "objects", "         X, Y.", "arrows",
                "                  e:X->X,          u:X->Y. ", "relations", "         .",
                "category", "         Path", "objects", "         P, Q, R.", "arrows",
                "                  p:P->Q,          q:Q->R. ", "relations", "         .",
                "functor", "         F", "objects", "         F(X) = P, F(Y) = R.",
                // e is sent to the identity, which prints as 1 as in the functor display
                "arrows", "         F(e) = 1, F(u) = qp."), page.lines);
    }
}
