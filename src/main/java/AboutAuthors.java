/*
 * Shows a 300 by 600 window that paints the authors image from images/authors.jpg above an OK
 * button; the event handlers hide and dispose it on a window close, any action event, or a
 * repeated Enter press.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Panel;

class AboutAuthors extends Frame {
    /**
     * Counts ignored Enter presses; it only moves from 0 to 1, after which Enter closes the
     * window.
     */
    int check_enter = 0;
    Button exit = new Button();
    Panel button_panel = new Panel();
    BorderLayout borderLayout1 = new BorderLayout();

    public AboutAuthors() {
        this.setTitle("About GDCT Authors");
        exit.setLabel("OK");
        this.setLayout(borderLayout1);
        button_panel.add(exit);
        this.add("South", button_panel);
        resize(300, 600);
    }

    public void paint(Graphics g) {
        // The image is fetched through the toolkit on every repaint and drawn at 10,25 with this
        // frame as observer, so the frame repaints as image data arrives.
        g.drawImage(getToolkit().getImage("images/authors.jpg"), 10, 25, this);
    }

    public boolean handleEvent(Event e) {
        if (e.id == Event.WINDOW_DESTROY || e.id == Event.ACTION_EVENT) {
            hide();
            dispose();
            return true;
        }
        // the first Enter press is ignored, the next one closes the window
        if (e.key == Event.ENTER) {
            if (check_enter == 0) check_enter++;
            else {
                hide();
                dispose();
            }
            return true;
        }

        return super.handleEvent(e);
    }

    public boolean action(Event e, Object arg) {
        if (e.target == exit || e.key == Event.ENTER) {
            hide();
            dispose();
            return true;
        } else
            return false;
    }
}
