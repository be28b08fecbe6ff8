import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;

/** A labelled graph node drawn as text inside an oval. */
public class Node {
    /** Position in graph coordinates. */
    public double x, y;
    /** Identifier used in GML; set by Graph.addNode. */
    int id_;
    private String label_;
    private boolean selected_;

    public Node(String label, double x, double y) {
        label_ = label == null ? "" : label;
        this.x = x;
        this.y = y;
    }

    public String getLabel() { return label_; }
    public void setLabel(String label) { label_ = label == null ? "" : label; }
    public boolean getSelected() { return selected_; }
    public void setSelected(boolean s) { selected_ = s; }

    /** Screen position of the centre under the view transform. */
    DPoint screenPos(Matrix44 view) {
        DPoint3 p = new DPoint3(x, y, 0);
        p.transform(view);
        return new DPoint(p.x, p.y);
    }

    /** Half width and half height of the oval for the given font metrics. */
    double[] halfSize(FontMetrics fm) {
        double tw = fm.stringWidth(label_), th = fm.getAscent() + fm.getDescent();
        return new double[] { tw * 0.7 + 8, th * 0.7 + 3 };
    }

    /** Distance from the centre to the oval's border along direction (dx, dy). */
    double borderDistance(double dx, double dy, FontMetrics fm) {
        double[] h = halfSize(fm);
        double len = Math.hypot(dx, dy);
        if (len == 0)
            return h[1];
        double ux = dx / len / h[0], uy = dy / len / h[1];
        return 1 / Math.sqrt(ux * ux + uy * uy);
    }

    /** True when screen point (px, py) is inside the oval centred at c. */
    boolean inside(double px, double py, DPoint c, FontMetrics fm) {
        double[] h = halfSize(fm);
        double ex = (px - c.x) / h[0], ey = (py - c.y) / h[1];
        return ex * ex + ey * ey <= 1;
    }

    /** Hit test: true when screen point (px, py) falls in this node's oval. */
    public boolean contains(int px, int py, Matrix44 view, FontMetrics fm) {
        return inside(px, py, screenPos(view), fm);
    }

    /** Draws the label centred at view*(x,y,0) inside an oval, in the given colour. */
    public void draw(Component c, Graphics g, Matrix44 view, int quality, Color color) {
        FontMetrics fm = g.getFontMetrics();
        DPoint p = screenPos(view);
        double[] h = halfSize(fm);
        int ox = (int) Math.round(p.x - h[0]), oy = (int) Math.round(p.y - h[1]);
        int w = (int) Math.round(2 * h[0]), ht = (int) Math.round(2 * h[1]);
        g.setColor(Color.white);
        g.fillOval(ox, oy, w, ht);
        g.setColor(color);
        g.drawOval(ox, oy, w, ht);
        if (selected_) // a second ring marks the selection
            g.drawOval(ox - 2, oy - 2, w + 4, ht + 4);
        g.drawString(label_, (int) Math.round(p.x - fm.stringWidth(label_) / 2.0),
                (int) Math.round(p.y + (fm.getAscent() - fm.getDescent()) / 2.0));
    }
}
