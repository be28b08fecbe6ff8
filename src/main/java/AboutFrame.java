/*
 * Shows a 400 by 500 About window: paint draws a small logo from images/smallgdct.gif at the left
 * and a column of title, version and affiliation lines to its right, then a horizontal rule below
 * them. The OK button sits in a panel on the south edge, and the event handlers hide and dispose
 * the frame on a window close, any action event, or a second Enter press.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Panel;

class AboutFrame extends Frame {
    /**
     * Stays 0 until the first Enter press, then 1; Enter closes the window only once it is 1.
     */
    int check_enter = 0;
    Button exit = new Button();
    Panel button_panel = new Panel();
    BorderLayout borderLayout1 = new BorderLayout();
    
    public AboutFrame() {
        this.setTitle("About GDCT");
        exit.setLabel("OK");
        this.setLayout(borderLayout1);
        button_panel.add(exit);
        this.add("South", button_panel);
        resize(400,500);
    }
    
    public void paint(Graphics g) {
        g.drawImage(getToolkit().getImage("images/smallgdct.gif"),10,30,this);
        Font f = new Font("TimesRoman",Font.BOLD,12);
        g.setFont(f);
        // Text lines start at x=200 and step down by 20 pixels, from y=50 to y=150, clear of the
        // logo drawn at x=10.
        g.drawString("Graphical Database for Category Theory",200,50);
        g.drawString("Version 1.0, Developed 1998-2000",200,70);
        g.drawString("A. Smith, B. Jones",200,90);
        g.drawString("Dept. of Mathematics & Computer Science",200,110);
        g.drawString("Example University",200,130);
        g.drawString("Sampletown, Sample Province, Country",200,150);
        g.drawLine(10,175,425,175);
        Font fcont = new Font("TimesRoman",Font.PLAIN,14);
        g.setFont(fcont);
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
        }
        else return false;
    }
}
