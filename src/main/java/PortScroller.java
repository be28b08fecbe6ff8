import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Small overview of a ViewingPanel: content and port rectangles; click or drag to scroll. */
public class PortScroller extends Canvas {
    private ViewingPanel vp_;
    private double offX_, offY_;

    public PortScroller(ViewingPanel vp) {
        vp_ = vp;
        setBackground(Color.white);
        MouseAdapter m = new MouseAdapter() {
            public void mousePressed(MouseEvent e) { jump(e.getX(), e.getY()); }
            public void mouseDragged(MouseEvent e) { jump(e.getX(), e.getY()); }
        };
        addMouseListener(m);
        addMouseMotionListener(m);
        // follow the panel's scrollbars (their values are the canvas offset)
        Component[] cs = vp.getComponents();
        for (int i = 0; i < cs.length; i++)
            if (cs[i] instanceof Scrollbar)
                ((Scrollbar) cs[i]).addAdjustmentListener(new AdjustmentListener() {
                    public void adjustmentValueChanged(AdjustmentEvent e) {
                        Scrollbar b = (Scrollbar) e.getAdjustable();
                        if (b.getOrientation() == Scrollbar.HORIZONTAL)
                            setOffset(b.getValue(), offY_);
                        else
                            setOffset(offX_, b.getValue());
                    }
                });
    }

    /** Remembers the port's offset within the content and repaints. */
    public void setOffset(double x, double y) {
        offX_ = x;
        offY_ = y;
        repaint();
    }

    public Dimension getPreferredSize() { return new Dimension(80, 60); }

    /** Pixels per content unit: fits the larger of content and port into this control. */
    private double factor(DDimension content, DDimension port) {
        Dimension d = getSize();
        double w = Math.max(1, Math.max(content.width, port.width));
        double h = Math.max(1, Math.max(content.height, port.height));
        return Math.min((d.width - 4) / w, (d.height - 4) / h);
    }

    public void paint(Graphics g) {
        DDimension content = vp_.getContentSize(), port = vp_.getPortSize();
        double f = factor(content, port);
        g.setColor(Color.lightGray);
        g.fillRect(2, 2, (int) (content.width * f), (int) (content.height * f));
        g.setColor(Color.blue);
        g.drawRect(2 + (int) Math.round(offX_ * f), 2 + (int) Math.round(offY_ * f),
                (int) (port.width * f), (int) (port.height * f));
    }

    /** Centres the port on the clicked place, kept within the content where possible. */
    private void jump(int mx, int my) {
        DDimension content = vp_.getContentSize(), port = vp_.getPortSize();
        double f = factor(content, port);
        if (f <= 0)
            return;
        double x = clamp((mx - 2) / f - port.width / 2, content.width - port.width);
        double y = clamp((my - 2) / f - port.height / 2, content.height - port.height);
        vp_.scrollTo((int) x, (int) y);
        setOffset((int) x, (int) y);
    }

    /** Limits v to between 0 and slack (slack may be negative when the content is smaller). */
    private static double clamp(double v, double slack) {
        return Math.max(Math.min(0, slack), Math.min(Math.max(0, slack), v));
    }
}
