import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.util.Enumeration;

/** A labelled directed edge from tail_ (source) to head_ (target). */
public class Edge {
    public Node tail_, head_;
    private String label_;

    /** Gap in pixels between neighbouring parallel edges at their middle. */
    private static final double SPREAD = 24;

    public Edge(Node tail, Node head, String label) {
        tail_ = tail;
        head_ = head;
        label_ = label == null ? "" : label;
    }

    public String getLabel() { return label_; }

    /**
     * Draws the edge (a curve between node borders, or a loop), an arrow head when directed and
     * the label when drawLabel. gc supplies the graph used to spread parallel edges and loops;
     * xyPlane, quality and unused are ignored.
     */
    public void draw(Graphics g, Matrix44 view, boolean xyPlane, boolean drawLabel,
            boolean selected, int quality, GraphCanvas gc, int lineWidth, Color color,
            boolean directed, Object unused) {
        FontMetrics fm = g.getFontMetrics();
        g.setColor(color);
        int width = Math.max(1, lineWidth) + (selected ? 1 : 0);
        Stroke old = null;
        if (width > 1 && g instanceof Graphics2D) {
            old = ((Graphics2D) g).getStroke();
            ((Graphics2D) g).setStroke(new BasicStroke(width));
        }
        int[] pos = position(gc == null ? null : gc.getGraph());
        if (tail_ == head_)
            drawLoop(g, fm, view, pos[0], drawLabel, directed);
        else
            drawCurve(g, fm, view, pos[0] - (pos[1] - 1) / 2.0, drawLabel, directed);
        if (old != null)
            ((Graphics2D) g).setStroke(old);
    }

    /** {index of this edge, count} among the edges joining the same pair (or loops on the node). */
    private int[] position(Graph graph) {
        int index = 0, count = 0;
        Enumeration en = graph == null ? null : graph.getEdges();
        while (en != null && en.hasMoreElements()) {
            Edge e = (Edge) en.nextElement();
            if ((e.tail_ == tail_ && e.head_ == head_) || (e.tail_ == head_ && e.head_ == tail_)) {
                if (e == this)
                    index = count;
                count++;
            }
        }
        return new int[] { index, Math.max(count, 1) };
    }

    /** Draws a quadratic curve whose middle is bent by rank*SPREAD pixels. */
    private void drawCurve(Graphics g, FontMetrics fm, Matrix44 view, double rank,
            boolean drawLabel, boolean directed) {
        DPoint p0 = tail_.screenPos(view), p2 = head_.screenPos(view);
        // The bend side is measured from the lower id to the higher one, so edges running
        // in opposite directions between the same nodes still bend apart.
        DPoint a = tail_.id_ <= head_.id_ ? p0 : p2, b = a == p0 ? p2 : p0;
        double dx = b.x - a.x, dy = b.y - a.y, len = Math.hypot(dx, dy);
        if (len < 1)
            return;
        double nx = -dy / len, ny = dx / len, off = rank * SPREAD;
        DPoint c = new DPoint((p0.x + p2.x) / 2 + 2 * off * nx, (p0.y + p2.y) / 2 + 2 * off * ny);
        DPoint mid = bez(p0, c, p2, 0.5);
        if (tail_.inside(mid.x, mid.y, p0, fm) || head_.inside(mid.x, mid.y, p2, fm))
            return; // nodes overlap: nothing sensible to draw
        double t0 = border(p0, c, p2, tail_, p0, fm, 0, 0.5);
        double t1 = border(p0, c, p2, head_, p2, fm, 1, 0.5);
        int n = 24;
        int[] xs = new int[n + 1], ys = new int[n + 1];
        for (int i = 0; i <= n; i++) {
            DPoint q = bez(p0, c, p2, t0 + (t1 - t0) * i / n);
            xs[i] = (int) Math.round(q.x);
            ys[i] = (int) Math.round(q.y);
        }
        g.drawPolyline(xs, ys, n + 1);
        if (directed) {
            DPoint tip = bez(p0, c, p2, t1);
            // derivative of the quadratic Bezier at t1
            double tx = 2 * (1 - t1) * (c.x - p0.x) + 2 * t1 * (p2.x - c.x);
            double ty = 2 * (1 - t1) * (c.y - p0.y) + 2 * t1 * (p2.y - c.y);
            arrow(g, tip.x, tip.y, tx, ty);
        }
        if (drawLabel) {
            double side = off >= 0 ? 1 : -1;
            label(g, fm, mid.x, mid.y, side * nx, side * ny);
        }
    }

    /** Draws loop number k on the node as a circle beside it; later loops turn and grow. */
    private void drawLoop(Graphics g, FontMetrics fm, Matrix44 view, int k, boolean drawLabel,
            boolean directed) {
        DPoint p = tail_.screenPos(view);
        double ang = -Math.PI / 4 - k * Math.PI / 2, r = 15 + 7 * (k / 4);
        double ux = Math.cos(ang), uy = Math.sin(ang);
        double d = tail_.borderDistance(ux, uy, fm) + 0.6 * r;
        double mx = p.x + ux * d, my = p.y + uy * d;
        int n = 96, cnt = 0;
        int[] xs = new int[n + 1], ys = new int[n + 1];
        // start facing the node (inside it), so the outside points form one run
        for (int i = 0; i <= n; i++) {
            double th = ang + Math.PI + 2 * Math.PI * i / n;
            double qx = mx + r * Math.cos(th), qy = my + r * Math.sin(th);
            if (tail_.inside(qx, qy, p, fm))
                continue;
            xs[cnt] = (int) Math.round(qx);
            ys[cnt] = (int) Math.round(qy);
            cnt++;
        }
        g.drawPolyline(xs, ys, cnt);
        if (directed && cnt >= 2)
            arrow(g, xs[cnt - 1], ys[cnt - 1], xs[cnt - 1] - xs[cnt - 2], ys[cnt - 1] - ys[cnt - 2]);
        if (drawLabel)
            label(g, fm, mx + ux * r, my + uy * r, ux, uy);
    }

    /** Point of the quadratic Bezier p0,c,p2 at t. */
    private static DPoint bez(DPoint p0, DPoint c, DPoint p2, double t) {
        double u = 1 - t;
        return new DPoint(u * u * p0.x + 2 * t * u * c.x + t * t * p2.x,
                u * u * p0.y + 2 * t * u * c.y + t * t * p2.y);
    }

    /** Bisects between tIn (inside node n at centre nc) and tOut (outside) for the border. */
    private static double border(DPoint p0, DPoint c, DPoint p2, Node n, DPoint nc,
            FontMetrics fm, double tIn, double tOut) {
        for (int i = 0; i < 30; i++) {
            double t = (tIn + tOut) / 2;
            DPoint q = bez(p0, c, p2, t);
            if (n.inside(q.x, q.y, nc, fm))
                tIn = t;
            else
                tOut = t;
        }
        return tOut;
    }

    /** Filled arrow head with its tip at (x,y) pointing along (dx,dy). */
    private static void arrow(Graphics g, double x, double y, double dx, double dy) {
        double len = Math.hypot(dx, dy);
        if (len == 0)
            return;
        dx /= len;
        dy /= len;
        double bx = x - 10 * dx, by = y - 10 * dy;
        int[] xs = { (int) Math.round(x), (int) Math.round(bx - 4 * dy), (int) Math.round(bx + 4 * dy) };
        int[] ys = { (int) Math.round(y), (int) Math.round(by + 4 * dx), (int) Math.round(by - 4 * dx) };
        g.fillPolygon(xs, ys, 3);
    }

    /** Draws the label just beside point (x,y), pushed out along unit direction (ux,uy). */
    private void label(Graphics g, FontMetrics fm, double x, double y, double ux, double uy) {
        double w = fm.stringWidth(label_), h = fm.getAscent() + fm.getDescent();
        double push = Math.abs(ux) * w / 2 + Math.abs(uy) * h / 2 + 3;
        double cx = x + ux * push, cy = y + uy * push;
        g.drawString(label_, (int) Math.round(cx - w / 2),
                (int) Math.round(cy + (fm.getAscent() - fm.getDescent()) / 2.0));
    }
}
