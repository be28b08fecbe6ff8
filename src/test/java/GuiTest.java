import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.io.File;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;

/**
 * Starts a main window as main does and drives it as a user would: menu items, Enter in fields,
 * picks in choices. Modal dialogs block the thread that opens them, so a watcher thread records
 * and closes every MessageDialog and answers Dialog1 with the name in dialog1Answer.
 */
public abstract class GuiTest {
    MainWindow w;
    final Vector<String> messages = new Vector<String>();
    volatile String dialog1Answer = "renamed";
    volatile boolean watching = true;
    Thread watcher;

    @Before
    public void startWindow() {
        new File("target").mkdirs();
        new File("target/recent-test.dat").delete();
        w = new MainWindow();
        w.loadRecent("target/recent-test.dat");
        w.pack();
        w.show();
        watcher = new Thread(() -> {
            Vector<Dialog> closed = new Vector<Dialog>();
            while (watching) {
                // a dialog closed before its modal loop began is hidden again, which ends that loop
                for (Dialog d : closed)
                    d.hide();
                for (Window win : Window.getWindows()) {
                    if (win instanceof MessageDialog && win.isShowing()) {
                        messages.add(((MessageDialog) win).messageLabel.getText());
                        ((MessageDialog) win).okButton_actionPerformed(null);
                        closed.add((Dialog) win);
                    } else if (win instanceof Dialog1 && win.isShowing()) {
                        ((Dialog1) win).nameField.setText(dialog1Answer);
                        ((Dialog1) win).okButton_actionPerformed(null);
                        closed.add((Dialog) win);
                    }
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        watcher.setDaemon(true);
        watcher.start();
    }

    @After
    public void closeWindows() {
        watching = false;
        for (Window win : Window.getWindows()) {
            win.setVisible(false);
            win.dispose();
        }
    }

    /** Runs the main window's menu item with this label. */
    void menu(String label) {
        MenuBar bar = w.getMenuBar();
        for (int i = 0; i < bar.getMenuCount(); i++) {
            MenuItem item = find(bar.getMenu(i), label);
            if (item != null) {
                for (ActionListener l : item.getActionListeners())
                    l.actionPerformed(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, label));
                return;
            }
        }
        throw new AssertionError("no menu item " + label);
    }

    static MenuItem find(Menu menu, String label) {
        for (int i = 0; i < menu.getItemCount(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getLabel().equals(label))
                return item;
            if (item instanceof Menu && find((Menu) item, label) != null)
                return find((Menu) item, label);
        }
        return null;
    }

    /** Types text in a field and presses Enter. */
    static void enter(TextField field, String text) {
        field.setText(text);
        field.dispatchEvent(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, text));
    }

    static void press(Button button) {
        button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getLabel()));
    }

    /** Picks an item in a choice as a user would, so its item listeners run. */
    static void pick(Choice choice, String item) {
        choice.select(item);
        choice.dispatchEvent(new ItemEvent(choice, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED));
    }

    /** The newest showing frame of this class, as a menu item opened it. */
    static <T extends Window> T shown(Class<T> type) {
        T found = null;
        for (Window win : Window.getWindows())
            if (type.isInstance(win) && win.isShowing())
                found = type.cast(win);
        if (found == null)
            throw new AssertionError("no " + type.getName() + " is showing");
        return found;
    }

    /** Types a whole category in the New Category card, one Enter per item, Done between steps. */
    void typeCategory(String name, String[] objects, String[] arrows, String[] relations) {
        menu("New Category");
        enter(w.categoryNameField, name);
        for (String o : objects)
            enter(w.catInputField, o);
        press(w.catDoneButton);
        for (String a : arrows) {
            String[] parts = a.split("[:>-]+");
            enter(w.catInputField, parts[0]);
            enter(w.catInputField, parts[1]);
            enter(w.catInputField, parts[2]);
        }
        press(w.catDoneButton);
        for (String r : relations) {
            String[] sides = r.split("=");
            enter(w.catInputField, sides[0].trim());
            enter(w.catInputField, sides[1].trim());
        }
        press(w.catDoneButton);
    }

    /** A category with objects A, B, C; f:A->B, g:B->C, h:A->C, k:C->C; g*f = h, k = 1. */
    void typeSample(String name) {
        typeCategory(name, new String[] {"A", "B", "C"},
                new String[] {"f:A->B", "g:B->C", "h:A->C", "k:C->C"},
                new String[] {"g*f = h", "k = 1"});
    }

    static String text(Component c) {
        return c instanceof Label ? ((Label) c).getText() : c.toString();
    }

    /** Every label's text in a container, for checking what a frame shows. */
    static String labels(Container c) {
        StringBuilder s = new StringBuilder();
        for (Component child : c.getComponents()) {
            if (child instanceof Label)
                s.append(((Label) child).getText()).append('\n');
            if (child instanceof Container)
                s.append(labels((Container) child));
        }
        return s.toString();
    }
}
