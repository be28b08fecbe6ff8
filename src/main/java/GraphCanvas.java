import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

/** Scrollable, scalable canvas that draws a Graph and lets the user select and drag nodes. */
public class GraphCanvas extends OffsetCanvas {
    /** Identity rotations; kept for printCategory's axes. */
    public Matrix44 rotxMatrix_ = Matrix44.rotx(0), rotzMatrix_ = Matrix44.rotz(0);
    /** Graph to screen: scale, then translation by -offset. */
    public Matrix44 viewTransform_ = new Matrix44();
    public int quality_ = 1;
    public boolean xyPlane_ = true;

    /** Extra room (pixels) right of and below the furthest node. */
    private static final double MARGIN = 80;
    private Graph graph_;
    private double scale_ = 1, offX_, offY_;
    private Font labelFont_ = new Font("Dialog", Font.PLAIN, 12);
    private Vector highlight_;
    private Color highlightColor_ = Color.black;
    private Image buffer_;
    private Node dragged_;
    private double grabX_, grabY_;

    public GraphCanvas(Graph g) {
        setBackground(Color.white);
        setPreferredSize(new Dimension(300, 250));
        setGraph(g);
        MouseAdapter m = new MouseAdapter() {
            public void mousePressed(MouseEvent e) { press(e.getX(), e.getY()); }
            public void mouseDragged(MouseEvent e) { drag(e.getX(), e.getY()); }

            public void mouseReleased(MouseEvent e) {
                if (dragged_ != null) {
                    dragged_ = null;
                    update(false);
                }
            }
        };
        addMouseListener(m);
        addMouseMotionListener(m);
    }

    public void setGraph(Graph g) {
        graph_ = g == null ? new Graph() : g;
        dragged_ = null;
        update(true);
    }

    public Graph getGraph() { return graph_; }

    /** Draws at scale s (graph units to pixels); the offset is kept. */
    public void setScale(double s) {
        if (s <= 0)
            return;
        scale_ = s;
        makeView();
        update(false);
    }

    /** Recomputes the content size, refreshes the enclosing ViewingPanel's scrollbars, repaints. */
    public void update(boolean newPositions) {
        Container p = getParent();
        while (p != null && !(p instanceof ViewingPanel))
            p = p.getParent();
        if (p != null)
            ((ViewingPanel) p).updateScrollbars();
        repaint();
    }

    /** Moves the offset by (dx, dy) pixels and repaints. */
    public void setOffsets(double dx, double dy, boolean grow) {
        offX_ += dx;
        offY_ += dy;
        makeView();
        repaint();
    }

    /** From (0,0) to the furthest node times the scale, plus a margin. */
    public DDimension contentsSize() {
        double w = 0, h = 0;
        for (Node n = graph_.firstNode(); n != null; n = graph_.nextNode(n)) {
            w = Math.max(w, n.x * scale_);
            h = Math.max(h, n.y * scale_);
        }
        return new DDimension(w + MARGIN, h + MARGIN);
    }

    public DPoint getOffset() { return new DPoint(offX_, offY_); }

    public void setLabelFont(Font f) {
        if (f != null)
            labelFont_ = f;
        update(false);
    }

    public Font getLabelFont() { return labelFont_; }

    /** Draws the Nodes and Edges in items in colour c, the rest black; null or empty clears. */
    public void setHighlight(Vector items, Color c) {
        highlight_ = items == null || items.isEmpty() ? null : (Vector) items.clone();
        highlightColor_ = c == null ? Color.black : c;
        repaint();
    }


    private void makeView() {
        viewTransform_ = Matrix44.translate(-offX_, -offY_, 0).mult(Matrix44.scale(scale_));
    }

    private Color colorOf(Object o) {
        return highlight_ != null && highlight_.contains(o) ? highlightColor_ : Color.black;
    }

    /** Paints without clearing first; paint itself double-buffers. */
    public void update(Graphics g) { paint(g); }

    public void paint(Graphics g) {
        Dimension d = getSize();
        if (d.width <= 0 || d.height <= 0)
            return;
        if (buffer_ == null || buffer_.getWidth(null) != d.width || buffer_.getHeight(null) != d.height)
            buffer_ = createImage(d.width, d.height);
        Graphics bg = buffer_ == null ? g : buffer_.getGraphics();
        bg.setColor(getBackground());
        bg.fillRect(0, 0, d.width, d.height);
        bg.setFont(labelFont_);
        boolean directed = graph_.isDirected();
        for (Enumeration en = graph_.getEdges(); en.hasMoreElements();) {
            Edge e = (Edge) en.nextElement();
            e.draw(bg, viewTransform_, xyPlane_, true, false, quality_, this, 1, colorOf(e),
                    directed, null);
        }
        for (Node n = graph_.firstNode(); n != null; n = graph_.nextNode(n))
            n.draw(this, bg, viewTransform_, quality_, colorOf(n));
        if (bg != g) {
            bg.dispose();
            g.drawImage(buffer_, 0, 0, null);
        }
    }

    /** Selects the topmost node under (x,y), or deselects all on empty space. */
    private void press(int x, int y) {
        FontMetrics fm = getFontMetrics(labelFont_);
        Node hit = null;
        for (Node n = graph_.firstNode(); n != null; n = graph_.nextNode(n)) {
            n.setSelected(false);
            if (n.contains(x, y, viewTransform_, fm))
                hit = n; // later nodes are drawn on top
        }
        dragged_ = hit;
        if (hit != null) {
            hit.setSelected(true);
            grabX_ = (x + offX_) / scale_ - hit.x;
            grabY_ = (y + offY_) / scale_ - hit.y;
        }
        repaint();
    }

    /** Moves the dragged node; it stays at non-negative coordinates so scrolling can reach it. */
    private void drag(int x, int y) {
        if (dragged_ == null)
            return;
        dragged_.x = Math.max(0, (x + offX_) / scale_ - grabX_);
        dragged_.y = Math.max(0, (y + offY_) / scale_ - grabY_);
        repaint();
    }
}
