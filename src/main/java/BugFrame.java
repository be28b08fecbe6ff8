/*
 * Shows a grey 400 by 500 bug-report help window: paint draws an image from images/bug.jpg and, to
 * its right, a block of instructions that points the user to a web page, drawn in blue with a
 * drawn underline. An OK button sits on the south edge, and the event handlers hide and dispose
 * the frame on a window close, any action event, or a second Enter press.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Panel;

class BugFrame extends Frame {
    /**
     * Set to 1 by the first Enter press so that only a later Enter closes the window.
     */
    int check_enter = 0;
    Button exit = new Button();
    Panel button_panel = new Panel();
    BorderLayout borderLayout1 = new BorderLayout();
    
    public BugFrame() {
        this.setTitle("GDCT: Bug Report");
        exit.setLabel("OK");
        this.setLayout(borderLayout1);
        button_panel.add(exit);
        this.add("South", button_panel);
        this.setBackground(new Color(192, 192, 192));
        resize(400,500);
    }
    
    public void paint(Graphics g) {
        g.drawImage(getToolkit().getImage("images/bug.jpg"),10,30,this);
        Font f = new Font("TimesRoman",Font.BOLD,12);
        g.setFont(f);
        g.drawString("If you notice any abnormal, behavior or incorrect",200,50);
        g.drawString("behavior on the part of the program please check to",200,70);
        g.drawString("see if this is a known bug on the CTDT webpage at",200,90);
        g.setColor(Color.blue);
        g.drawString("http://research.example/gdct/comments.htm",200,110);
        // Underlines the blue line two pixels below its baseline at y=110; the colour goes back to
        // black before the remaining text.
        g.drawLine(200,112,455,112);
        g.setColor(Color.black);
        g.drawString("If you do not see your problem listed please click",200,130);
        g.drawString("the Report Bug button on that page and fill out",200,150);
        g.drawString("the provided online form.",200,170);
        g.drawLine(10,340,465,340);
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
