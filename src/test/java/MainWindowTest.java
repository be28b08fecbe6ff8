/*
 * Checks the window main starts: its title, its five menus in order, that every listed item is
 * found in some menu or submenu, and that menu commands switch which card panel is visible.
 */
import static org.junit.Assert.*;

import java.awt.MenuBar;

import org.junit.Test;

/** The window that main starts: its menus and their items, and its text cards. */
public class MainWindowTest extends GuiTest {
    @Test
    public void startsWithEveryMenuAndCard() {
        assertEquals("Category Theory Database Tools", w.getTitle());
        MenuBar bar = w.getMenuBar();
        // Labels are joined with trailing commas, so one assert checks both the names and their
        // order.
        String menus = "";
        for (int i = 0; i < bar.getMenuCount(); i++)
            menus += bar.getMenu(i).getLabel() + ",";
        assertEquals("File,Category,Functor,Settings,Help,", menus);
        String[] items = {"New Category", "New Functor", "Open...", "Save Category...", "Save Functor...",
            "Download Category", "Download Category Graph", "Download Functor", "Print Category (Text)",
            "Print Category (Graph)", "Print Functor", "Recent Files", "Exit", "Display Category", "Add Data",
            "Change Name", "Remove Category", "View GML", "Make Dual", "Make Confluent", "Equality of Composites",
            "Initial Object", "Terminal Object", "Sum?", "Endomorphism Order", "Display Functor",
            "Remove Functor", "Text Settings", "Graphical Settings", "Graphical Functor Settings",
            "Animation Settings", "Server Settings", "Show Controls", "Help Topics", "About", "About Authors",
            "Bug Report"};
        // An item may sit in any menu at any depth; order is not checked, and a failure names the
        // missing item.
        for (String item : items) {
            boolean found = false;
            for (int i = 0; i < bar.getMenuCount(); i++)
                found |= find(bar.getMenu(i), item) != null;
            assertTrue(item, found);
        }
        // the four cards: category display first, then the two input cards and the functor display
        assertTrue(w.displayPanel.isVisible());
        // New Category must hide the category display card; each later command brings its own card
        // up.
        menu("New Category");
        assertTrue(w.createCategoryPanel.isVisible());
        assertFalse(w.displayPanel.isVisible());
        menu("New Functor");
        assertTrue(w.createFunctorPanel.isVisible());
        menu("Display Functor");
        assertTrue(w.functorDisplayPanel.isVisible());
        menu("Display Category");
        assertTrue(w.displayPanel.isVisible());
    }
}
