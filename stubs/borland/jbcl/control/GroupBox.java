// Stand-in for Borland JBCL's GroupBox, which no registry serves: only what this program calls.
package borland.jbcl.control;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionListener;

/** A panel framed by a line with its label written over the top of the frame. */
public class GroupBox extends Panel {
    String label = "";

    public void setLabel(String label) {
        this.label = label;
        repaint();
    }

    public String getLabel() { return label; }

    /** Kept for the callers that register one; a group box fires no action. */
    public void addActionListener(ActionListener l) { }

    public Insets getInsets() { return new Insets(18, 8, 8, 8); }

    public void paint(Graphics g) {
        Dimension d = getSize();
        FontMetrics fm = g.getFontMetrics();
        int top = fm.getAscent() / 2 + 2;
        g.setColor(Color.gray);
        g.drawRect(1, top, d.width - 3, d.height - top - 2);
        if (label.length() > 0) {
            g.setColor(getBackground());
            g.fillRect(8, 0, fm.stringWidth(label) + 6, fm.getHeight());
            g.setColor(Color.black);
            g.drawString(label, 11, fm.getAscent());
        }
        super.paint(g);
    }
}
